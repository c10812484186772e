/*
 * Tests check two things about logging. An error that a HomeActivity logs after its state is saved
 * must reach both a tree planted by the test and the tree set up by the Application.
 * Tree.prepareLog must also swallow, format and extend messages by fixed rules. The Recorder tree
 * stores every entry it receives so the asserts can read them back. The @After step calls stopKoin
 * to clear the global Koin context, so the next test can start it again.
 */
package app.logging

import android.util.Log
import android.view.View
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Keeps the priority, message and throwable of each call in arrival order and drops the tag,
     * so tests can read back the single or last entry.
     */
    private class Recorder : Logger.Tree() {
        val logs = mutableListOf<Triple<Int, String, Throwable?>>()
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logs += Triple(priority, message, t)
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun baseActivityErrorReachesPlantedTreesAndTheAppsLogTree() {
        TestMusic.host(folder.root)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Once the state is saved, showing the chooser throws; BaseActivity logs instead.
        controller.pause().stop()
        // Planted only after the activity is stopped, so anything logged during setup never
        // reaches it and single() sees just the chooser error.
        val recorder = Recorder().also { Logger.plant(it) }
        controller.get().showThemes1(View(controller.get()))
        // single() fails if no entry or more than one entry arrived.
        val (priority, _, error) = recorder.logs.single()
        assertEquals(Log.ERROR, priority)
        assertTrue(error is IllegalStateException)
        // The tree the Application planted wrote the same error to android.util.Log.
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.contains(error!!.message!!) })
    }

    @Test
    fun prepareLogRules() {
        val tree = Recorder()
        // Nothing to log: an empty or null message without a throwable is swallowed.
        tree.prepareLog(Log.INFO, null, "")
        tree.prepareLog(Log.INFO, null, null)
        assertTrue(tree.logs.isEmpty())

        val boom = RuntimeException("boom")
        tree.prepareLog(Log.WARN, boom, "")
        // With an empty message and a throwable, the logged message is the stack trace on its own.
        assertEquals(tree.stackTraceToString(boom), tree.logs.last().second)
        tree.prepareLog(Log.ERROR, boom, "failed %s", "x")
        // The format arguments are applied first, then a newline and the stack trace are appended.
        assertEquals("failed x\n" + tree.stackTraceToString(boom), tree.logs.last().second)

        tree.prepareLog(Log.DEBUG, null, "%d%% of %s", 50, "songs")
        assertEquals("50% of songs", tree.logs.last().second)
        // Without arguments the message is not run through formatting, so a lone percent sign
        // survives instead of breaking the format.
        tree.prepareLog(Log.DEBUG, null, "100%")
        assertEquals("100%", tree.logs.last().second)

        // Planting the broadcasting tree into itself is refused.
        assertThrows(IllegalArgumentException::class.java) { Logger.plant(Logger.TREE_BROADCAST) }
    }
}
