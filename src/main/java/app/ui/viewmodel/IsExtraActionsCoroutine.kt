package app.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This function updates the value of [extraActions] based on if the option is enabled or disabled.
 */
internal suspend fun SettingsViewModel.isExtraActions() {
  // Callers must be on the main thread, since extraActions.value is set right after this IO read.
  val isEnable = withContext(Dispatchers.IO) { settingsUtility.isExtraActionsEnabled() }
  extraActions.value = isEnable
}
