/*
 * Runs HomeActivity with the real player service over three WAV files titled Alpha, Bravo and
 * Charlie. It drives the now-playing screen as a user would, tapping rows, buttons and menu
 * options found by their text. It then compares the PlaybackConnection's queue, now-playing title
 * and state with what the screen shows. Robolectric's main looper is advanced by fixed spans where
 * timing matters, so progress, seeking and the sleep timer are checked against known clock time.
 * The companion helpers find views by text and climb to the nearest clickable parent.
 */
package app.favorite.ui

import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.data.PlaylistRepository
import app.databinding.PlayerContentBinding
import app.playback.PlaybackConnection
import app.ui.viewmodel.PlaylistViewModel2
import app.util.PrefsManager
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.audioplayer.playback.services.BeatPlayerService
import com.pelnotra.audioplayer.ui.activities.SettingsActivity
import com.pelnotra.music.ajaudioplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The now-playing screen over the real player service, started from HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class SongDetailFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: HomeActivity
    /**
     * Read from the global Koin context on every access, so a test always gets the instance
     * currently registered.
     */
    private val connection get() = GlobalContext.get().get<PlaybackConnection>()
    /**
     * Queue titles in queue order; the !! means the queue must already have been published.
     */
    private val queue get() = connection.queue.value!!.map { it.description.title.toString() }
    private val playing get() = connection.nowPlaying.value?.title?.toString()
    /**
     * Like queue, this fails if no playback state has arrived yet.
     */
    private val state get() = connection.playbackState.value!!.state

    @Before
    fun start() {
        // Raises jaudiotagger's log level to keep its informational messages out of the output.
        java.util.logging.Logger.getLogger("org.jaudiotagger").level = java.util.logging.Level.WARNING
        listOf("Alpha", "Bravo", "Charlie").forEachIndexed { i, title ->
            TestMusic.write(folder.root, "m/$i.wav", title, "Artist $i", "Album $i")
        }
        TestMusic.host(folder.root)
        // Long enough that no song ends while animations move the clock on.
        folder.root.walkTopDown().filter { it.isFile }.forEach {
            // 600000 ms gives each song ten minutes in the shadow media player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.absolutePath), ShadowMediaPlayer.MediaInfo(600_000, 0))
        }
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Charlie on screen means the songs list has bound all three rows.
        TestMusic.idleUntil { connection.transportControls != null && texts(activity.window.decorView).contains("Charlie") }
    }

    @After
    fun stop() {
        stopKoin()
    }

    /** Taps [title] in the songs list, then opens the player as the mini player does. */
    private fun playAndOpen(title: String): PlayerContentBinding {
        clickText(activity.window.decorView, title)
        // Waits for the session to report the tapped song before opening the player.
        TestMusic.idleUntil { playing == title }
        activity.findViewById<View>(R.id.mini_player).performClick()
        TestMusic.idleUntil { screen() != null }
        return screen()!!
    }

    private fun screen(): PlayerContentBinding? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? SongDetailFragment)
            ?.view?.let { DataBindingUtil.getBinding(it) }

    /**
     * The last showing dialog fragment is taken, so when one dialog opens another, the newest one
     * is the root.
     */
    private fun dialogRoot(): View = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .last { it.dialog?.isShowing == true }.dialog!!.window!!.decorView

    private fun openMenu(player: PlayerContentBinding) {
        // Uses the active queue item id as the adapter position of the playing row, which holds in
        // these queues because ids follow positions.
        player.songListView.findViewHolderForAdapterPosition(connection.playbackState.value!!.activeQueueItemId.toInt())!!
            .itemView.findViewById<View>(R.id.menu_song_detail).performClick()
        // A condition that never holds, used to let pending work run before the menu is touched;
        // the same idiom settles the screen after other taps below.
        TestMusic.idleUntil(300) { false }
    }

    @Test
    fun tappedSongPlaysWithTheListAsQueueAndShowsOnTheScreen() {
        val player = playAndOpen("Bravo")
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), queue)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state)
        assertEquals("Bravo", player.titleText.text.toString())
        // Just after starting, the elapsed time reads 0:00 or 0:01, depending on how far the clock
        // has moved.
        assertTrue(player.currentTimeText.text.matches(Regex("0:0[01]")))
        assertTrue(player.durationText.text.matches(Regex("-0:0[01]")))
        // While playing, the button shows the pause icon.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(player.playStateButton.drawable).createdFromResId)
        assertTrue(texts(player.songListView).contains("Artist 1 • Album 1"))
        // The navigation bar is looked up for the screen, not again on each pass its answer causes.
        val navBar = player.songViewModel!!.navBarShown
        TestMusic.idleUntil { navBar.value != null }
        var answers = 0
        // observeForever hands over the current value straight away. That is the one expected
        // answer, and any later lookup would add another.
        navBar.observeForever { answers++ }
        TestMusic.idleUntil(300) { false }
        assertEquals(1, answers)
    }

    @Test
    fun nextAndPreviousButtonsMoveThroughTheQueueAndTheScreenFollows() {
        val player = playAndOpen("Alpha")
        player.nextButton.performClick()
        TestMusic.idleUntil { player.titleText.text.toString() == "Bravo" }
        assertEquals("Bravo", playing)
        player.previousButton.performClick()
        TestMusic.idleUntil { player.titleText.text.toString() == "Alpha" }
        assertEquals("Alpha", playing)
    }

    @Test
    fun playNextFromTheSongMenuIsPlayedAfterTheCurrentSong() {
        clickText(activity.window.decorView, "Alpha")
        TestMusic.idleUntil { playing == "Alpha" }
        // Picks the overflow button of the song row whose texts include Charlie.
        findAll(activity.window.decorView).first { it.id == R.id.item_menu && texts(it.parent as View).contains("Charlie") }.performClick()
        TestMusic.idleUntil(300) { false }
        clickText(dialogRoot(), "Play next")
        // Play next inserts a second Charlie after Alpha, making four items.
        TestMusic.idleUntil { connection.queue.value?.size == 4 }
        connection.transportControls!!.skipToNext()
        TestMusic.idleUntil { playing == "Charlie" }
        assertEquals(listOf("Alpha", "Charlie", "Bravo", "Charlie"), queue)
        // The inserted copy sits at index 1, so skipping lands there rather than on the original
        // Charlie at index 3.
        assertEquals(1L, connection.playbackState.value!!.activeQueueItemId)
    }

    @Test
    fun touchingTheWaveSeeksThePlayer() {
        val wave = playAndOpen("Alpha").waveView
        // The wave's expansion animation moves the clock on; seek once it is over.
        TestMusic.idleUntil { wave.scaledData.isNotEmpty() && !wave.expansionAnimator.isRunning }
        // A down and an up 10 ms apart, at the middle of the wave, make a tap.
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wave.width / 2f, 1f, 0))
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, wave.width / 2f, 1f, 0))
        TestMusic.idleUntil(300) { false }
        // One progress tick later the session reports the player from the seeked position on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(600L, connection.mediaController.value!!.playbackState.position)
        // The screen's position may trail the session by up to one 100 ms tick.
        assertTrue(screen()!!.songViewModel!!.position.value!! in 500..600)
    }

    @Test
    fun waveFollowsPlaybackAndStartsOverForTheNextSong() {
        val player = playAndOpen("Alpha")
        // Half a second of playback moves the wave forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val song = player.songViewModel!!
        assertTrue(player.waveView.progress > 30f)
        // Progress is a percentage of the song's duration: a position of 2000 out of 6000 ms gives
        // 33.33.
        assertEquals(song.position.value!! * 100f / song.currentSong.value!!.duration, player.waveView.progress, 0.01f)
        val skippedAt = SystemClock.uptimeMillis()
        player.nextButton.performClick()
        TestMusic.idleUntil { player.titleText.text.toString() == "Bravo" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The cover's slide moves the clock on, so the next song is checked against the time since the skip.
        assertTrue(song.position.value!! <= SystemClock.uptimeMillis() - skippedAt)
        // The wave follows the new song's position from its start.
        assertEquals(song.position.value!! * 100f / song.currentSong.value!!.duration, player.waveView.progress, 0.01f)
    }

    @Test
    fun playPauseRepeatAndShuffleButtonsDriveTheSession() {
        val player = playAndOpen("Alpha")
        player.playStateButton.performClick()
        TestMusic.idleUntil { state == PlaybackStateCompat.STATE_PAUSED }
        // One progress tick brings the position up to the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val held = player.songViewModel!!.position.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // While paused, the position must not change across half a second of clock.
        assertEquals(held, player.songViewModel!!.position.value)
        player.playStateButton.performClick()
        TestMusic.idleUntil { state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state)

        // Reads a mode the service publishes in the playback state's extras under the given key.
        fun mode(key: String) = connection.playbackState.value!!.extras!!.getInt(key)
        player.repeatButton.performClick()
        // Full opacity marks the repeat button as on.
        TestMusic.idleUntil { player.repeatButton.alpha == 1f }
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, mode(BeatPlayerService.REPEAT_MODE_KEY))
        player.shuffleButton.performClick()
        // A single shuffle tap switches to SHUFFLE_MODE_ALL, and the button then shows the
        // matching icon.
        TestMusic.idleUntil { mode(BeatPlayerService.SHUFFLE_MODE_KEY) == PlaybackStateCompat.SHUFFLE_MODE_ALL }
        assertEquals(R.drawable.ic_shuffle_all, shadowOf(player.shuffleButton.drawable).createdFromResId)
    }

    @Test
    fun swipingTheCoversSkipsToThatQueueItem() {
        val player = playAndOpen("Alpha")
        // Scrolling the cover list to the third item and letting two seconds pass makes the player
        // follow to that queue item.
        player.songListView.smoothScrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestMusic.idleUntil { playing == "Charlie" }
        assertEquals("Charlie", player.titleText.text.toString())
    }

    @Test
    fun queueDialogListsTheQueueAndADragMovesTheItem() {
        val player = playAndOpen("Alpha")
        player.playButton.performClick()
        // A tap on playButton brings up the queue dialog, recognised here by the texts it shows.
        TestMusic.idleUntil { texts(dialogRoot()).contains("Charlie") }
        val list = findAll(dialogRoot()).filterIsInstance<RecyclerView>().first()
        // Only texts that are queue titles are compared, so other labels in the rows do not
        // matter.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), texts(list).filter { it in queue })
        // A drag from the first row to the last reaches the touch helper's callback one row at a time.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        for (from in 0..1) {
            // Moving 0 to 1 and then 1 to 2 turns Alpha, Bravo, Charlie into Bravo, Alpha,
            // Charlie, then into Bravo, Charlie, Alpha.
            drag.onMove(list, list.findViewHolderForAdapterPosition(from)!!, list.findViewHolderForAdapterPosition(from + 1)!!)
            TestMusic.idleUntil(300) { false }
        }
        TestMusic.idleUntil { queue.first() == "Bravo" }
        assertEquals(listOf("Bravo", "Charlie", "Alpha"), queue)
        assertEquals("Alpha", playing)
        // Alpha keeps playing, now at index 2.
        assertEquals(2L, connection.playbackState.value!!.activeQueueItemId)
    }

    @Test
    fun queueRowPlaysItsSongAfterTheSongMenuWasUsed() {
        val player = playAndOpen("Alpha")
        openMenu(player)
        // Settings is chosen here so the menu has been used once before the queue row is tapped.
        clickText(dialogRoot(), "Settings")
        player.playButton.performClick()
        TestMusic.idleUntil { texts(dialogRoot()).contains("Charlie") }
        clickText(dialogRoot(), "Charlie")
        TestMusic.idleUntil { playing == "Charlie" }
        assertEquals("Charlie", playing)
        // A menu closed without a choice takes no tap either, and its opens leave one playlists observer.
        repeat(2) {
            openMenu(player)
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.cancel()
        }
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        // Reads the private observer map of the playlists LiveData and counts its entries.
        assertEquals(1, (observers.get(activity.getViewModel<PlaylistViewModel2>().playlists()) as SafeIterableMap<*, *>).size())
        player.playButton.performClick()
        TestMusic.idleUntil { texts(dialogRoot()).contains("Alpha") }
        // After the cancelled menus, a queue row must still switch playback.
        clickText(dialogRoot(), "Alpha")
        TestMusic.idleUntil { playing == "Alpha" }
        assertEquals("Alpha", playing)
    }

    @Test
    fun clearQueueFromTheMenuEmptiesTheQueueAndStops() {
        val player = playAndOpen("Alpha")
        openMenu(player)
        clickText(dialogRoot(), "Clear queue")
        TestMusic.idleUntil { connection.queue.value!!.isEmpty() }
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state)
        assertEquals(null, playing)
        // Clearing the queue also takes the player screen away.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) !is SongDetailFragment)
    }

    @Test
    fun menuSavesTheQueueOpensSettingsAndWarnsWithoutEqualizer() {
        val player = playAndOpen("Alpha")
        openMenu(player)
        clickText(dialogRoot(), "Save queue as playlist")
        // Create confirms the dialog, and the repository must then hold exactly one playlist with
        // the queue's songs in order.
        clickText(dialogRoot(), "Create")
        val playlists = GlobalContext.get().get<PlaylistRepository>()
        val saved = playlists.getPlaylists().single()
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), playlists.getSongs(saved.id).map { it.title })
        openMenu(player)
        clickText(dialogRoot(), "Equalizer")
        // The no_eq message must appear somewhere in the window.
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.no_eq)))
        openMenu(player)
        clickText(dialogRoot(), "Settings")
        // Robolectric records the started intent, whose target must be SettingsActivity.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        openMenu(player)
        clickText(dialogRoot(), "Edit lyrics")
        val editor = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as EditLyricsFragment
        // The editor's song_key argument must match the playing media id.
        assertEquals(connection.nowPlaying.value!!.mediaId, editor.requireArguments().getLong("song_key").toString())
    }

    @Test
    fun sleepTimerIsStoredAndStopsPlaybackWhenItRunsOut() {
        val player = playAndOpen("Alpha")
        player.shareButton.performClick()
        TestMusic.idleUntil(300) { false }
        clickText(dialogRoot(), "5 min")
        val prefs = GlobalContext.get().get<PrefsManager>()
        // The 5 min choice is stored as 300000 ms.
        assertEquals(5 * 60000, prefs.sleepTimer)
        // At 299 s the timer has not yet fired; two more seconds take the clock past its 300 s
        // mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestMusic.idleUntil { state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)
        // Once the timer has fired, the stored value is back to 0.
        assertEquals(0, prefs.sleepTimer)
    }

    companion object {
        /**
         * Texts of the shown TextViews under view, in the order findAll gives.
         */
        fun texts(view: View): List<String> = findAll(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

        fun findAll(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

        /** Taps the row or option that shows [text], as a finger would, scrolling lists down to it. */
        fun clickText(root: View, text: String) {
            fun find() = findAll(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            // RecyclerView does not bind rows beyond the screen, so when the text is missing,
            // every list is scrolled once to its last item.
            if (find() == null) findAll(root).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            TestMusic.idleUntil(300) { find() != null }
            // Fails with the visible texts listed, so the missing option is easy to spot.
            var view: View? = find() ?: error("no \"$text\" in ${texts(root)}")
            // A text inside a row is often not clickable itself, so the nearest ancestor with a
            // click listener takes the tap.
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
            // Lets the effects of the tap run before the caller goes on.
            TestMusic.idleUntil(300) { false }
        }
    }
}
