/*
 * Opens the rating dialog from the home screen and checks that its smiley follows the star bar.
 * The smiley's state object is taken once and read after every change, so the view updates it in
 * place. The rating changes at once, while the eyes move only as the main looper's clock advances.
 */
package dev.aldalin.smileyrating

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.music.ajaudioplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import view.anim.SmileyState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmileyRatingViewTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun starsOfTheRatingDialogMoveTheSmileyAndSubmitClosesIt() {
        TestMusic.host(folder.root)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.rate).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val smiley = dialog.findViewById<SmileyRatingView>(R.id.smiley_view)!!
        val state = smiley.controller.state
        // Idling lets the dialog lay out, so the smiley has a height. It starts at a rating of 1.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(state.height > 0f)
        assertEquals(1, state.rating)

        val bar = dialog.findViewById<RatingBar>(R.id.rating_bar)!!
        // Each step jumps to a distant face: 4 stars laugh, 0 is sad and 2 is a slight smile.
        for ((stars, face) in listOf(4 to SmileyState.Laugh, 0 to SmileyState.Sad, 2 to SmileyState.SlightSmile)) {
            bar.rating = stars.toFloat()
            assertEquals(stars, state.rating)
            // The eyes glide to the face's frame within the 220 ms animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val frame = state.eyesFor(face)
            // Eye positions must land within 0.01 of the face's target frame.
            assertEquals(frame.leftEyeX, state.leftEyeX, 0.01f)
            assertEquals(frame.rightEyeX, state.rightEyeX, 0.01f)
            assertEquals(frame.eyeY, state.eyeY, 0.01f)
        }

        dialog.findViewById<Button>(R.id.submit)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
