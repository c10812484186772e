package app.ui.viewmodel

import app.ui.prefs.DisplayPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SongDetailViewModel.isNavBarShown() {
  // Read off the main thread. navBarShown is then set in the caller's context, which must be main.
  val isEnable = withContext(Dispatchers.IO) { DisplayPrefs.hasNavBar(context.resources) }
  navBarShown.value = isEnable
}
