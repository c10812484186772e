package app.ui.songmenu

import androidx.fragment.app.Fragment

/** The fragment every screen with a song menu builds on. */
open class SongMenuBase : Fragment()
