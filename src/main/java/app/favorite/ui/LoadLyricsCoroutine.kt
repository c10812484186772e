/*
 * Loads a song's lyrics off the main thread and shows them in the fragment's lyrics field.
 */
package app.favorite.ui

import app.model.Song2
import app.ui.util.io.toFile
import app.ui.util.lyrics.LyricsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditLyricsFragment.loadLyrics(song: Song2) {
    // A null result from the loader becomes an empty string, so the field is cleared.
    val lyric = withContext(Dispatchers.IO) { LyricsLoader.load(requireContext(), song.path.toFile(), requestLyrics = true) ?: "" }
    // The view is updated on the UI thread, whatever dispatcher the caller resumes on.
    requireActivity().runOnUiThread { binding.lyrics.setText(lyric) }
}
