package app.model

/** The results of one search, each list filled by its own fetcher. */
class SearchData(
    var albums: MutableList<Album> = mutableListOf(),
    var artists: MutableList<Artist> = mutableListOf(),
    var songs: MutableList<Song2> = mutableListOf()
)
