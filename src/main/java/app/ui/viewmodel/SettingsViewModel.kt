package app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.PrefsManager
import app.ui.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * View model display and change app settings
 *
 * @property [settingsUtility]  This is a settings holder used to handle the user settings.
 */
class SettingsViewModel(val settingsUtility: PrefsManager) : BaseViewModel(Dispatchers.Main) {

  /**
   * This function launches a coroutine to get the forward and rewind time
   */
  fun forwardRewindTime(): LiveData<Int> {
    // Each call starts a fresh read, and the returned LiveData holds no value until that read
    // completes.
    launch {
      val time = withContext(Dispatchers.IO) { settingsUtility.getForwardRewindTime() }
      // Runs back on the main dispatcher, which setting LiveData.value requires. Bindings call
      // this on every pass, this value's pass too, so an unchanged value is not set again.
      if (forwardRewindTime.value != time) forwardRewindTime.value = time
    }
    return forwardRewindTime
  }

  /**
   * Shared across calls, so repeated calls update the same observers.
   */
  private val forwardRewindTime = MutableLiveData<Int>()

  /**
   * This function launches a coroutine to get the sleep timer
   */
  fun sleepTimer(): LiveData<Int> {
    launch {
      val time = withContext(Dispatchers.IO) { settingsUtility.getSleepTimer() }
      if (sleepTimer.value != time) sleepTimer.value = time
    }
    return sleepTimer

  }

  private val sleepTimer = MutableLiveData<Int>()

  /**
   * This function launches a coroutine to get if the extra info option is enabled or not
   */
  fun isExtraInfo(): LiveData<Boolean> {
    launch {
      val isEnable = withContext(Dispatchers.IO) { settingsUtility.isExtraInfoEnabled() }
      if (extraInfo.value != isEnable) extraInfo.value = isEnable
    }
    return extraInfo
  }

  private val extraInfo = MutableLiveData<Boolean>()

  /**
   * Internal so the isExtraActions extension can set it. Only that function fills it.
   */
  internal val extraActions = MutableLiveData<Boolean>()

}
