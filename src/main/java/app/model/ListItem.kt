package app.model

/** Marker for the rows the song lists and menus hand to their listeners. */
interface ListItem
