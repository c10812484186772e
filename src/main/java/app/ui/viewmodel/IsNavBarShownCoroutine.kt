package app.ui.viewmodel

import app.util.TrackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun SongPlayerViewModel.isNavBarShown() {
  // Read off the main thread. navBarShown is then set in the caller's context, which must be main.
  val isEnable = withContext(Dispatchers.IO) { TrackUtils.hasNavBar(context.resources) }
  navBarShown.value = isEnable
}

/** Entry point for Java bindings, which cannot call a suspend function. */
fun SongPlayerViewModel.refreshNavBarShown(): Job = launch { isNavBarShown() }
