/*
 * Checks SongPlayerViewModel.bindTime as a loop launched in the view model. In STATE_TRACKING the
 * loop leaves position as set, in STATE_BOUND it writes the player's position, and STATE_CANCELED
 * ends it. The test first waits until the PlaybackConnection has a media controller. It then
 * advances the main looper 150 ms after each state change, so the loop runs before the asserts.
 */
package app.ui.viewmodel

import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.MutableLiveData
import app.playback.PlaybackConnection
import com.pelnotra.audioplayer.TestMusic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BindTimeCoroutineTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun positionFollowsThePlayerOnlyWhileBoundAndTheLoopEndsWhenCanceled() {
        TestMusic.host(folder.root)
        val connection = GlobalContext.get().get<PlaybackConnection>()
        TestMusic.idleUntil { connection.mediaController.value != null }
        val viewModel = SongPlayerViewModel(RuntimeEnvironment.getApplication())
        // launch returns the Job whose isActive and isCompleted the asserts read.
        val loop = viewModel.launch { viewModel.bindTime() }
        fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))

        viewModel.state = SongPlayerViewModel.STATE_TRACKING
        viewModel.position.value = 42
        tick()
        assertEquals(42, viewModel.position.value)
        viewModel.state = SongPlayerViewModel.STATE_BOUND
        tick()
        // Bound state overwrites the 42 with the player's position, 0 here since nothing was
        // played.
        assertEquals(0, viewModel.position.value)
        assertTrue(loop.isActive)
        // A session that has published no state yet leaves the loop running at the start.
        val app = RuntimeEnvironment.getApplication()
        (connection.mediaController as MutableLiveData).value = MediaControllerCompat(app, MediaSessionCompat(app, "silent").sessionToken)
        tick()
        assertTrue(loop.isActive)
        assertEquals(0, viewModel.position.value)
        viewModel.state = SongPlayerViewModel.STATE_CANCELED
        tick()
        // The canceled state ends the loop, so the Job has completed.
        assertTrue(loop.isCompleted)
    }
}
