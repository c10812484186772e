package app.ui.viewmodel

import android.support.v4.media.session.MediaControllerCompat
import kotlinx.coroutines.delay

internal suspend fun SongPlayerViewModel.bindTime() {
  while (true) {
    // Polls every 100 ms. The loop only ends on cancellation or on a canceled state seen while a
    // controller is set.
    delay(100)
    if (mediaController.value != null) {
      val controller: MediaControllerCompat? = mediaController.value
      // A session that has published no state yet is at the start.
      val position: Long = controller?.playbackState?.position ?: 0L
      if (state == SongPlayerViewModel.STATE_BOUND) {
        updateProgress(position.toInt())
      }
      if (state == SongPlayerViewModel.STATE_CANCELED) break
    }
  }
}
