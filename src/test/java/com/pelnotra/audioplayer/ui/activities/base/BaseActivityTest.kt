/*
 * Drives the home and settings screens through clicks and checks both what lands in the "settings"
 * preferences and what each screen shows afterwards. Each test hosts an empty music folder and
 * keeps the home activity's controller. That way the activity can be paused while settings is open
 * and restarted to show the stored values. The helpers find choices in the bottom sheet tagged
 * SortDialog, read marked ones by their bold type, and wait on background loads with a timeout
 * that fails the test.
 */
package com.pelnotra.audioplayer.ui.activities.base

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.media.audiofx.AudioEffect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.extensions.getColorFromAttr
import app.ui.viewmodel.SettingsViewModel
import app.util.PrefsManager
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.audioplayer.WebViewActivity
import com.pelnotra.audioplayer.ui.activities.SettingsActivity
import com.pelnotra.music.ajaudioplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The library's drawer, the overflow menu, the settings screen and the choosers they open. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var controller: ActivityController<HomeActivity>
    private lateinit var activity: HomeActivity
    /**
     * Mode 0 is MODE_PRIVATE, and the getter fetches the file anew on each use.
     */
    private val prefs get() = activity.application.getSharedPreferences("settings", 0)

    @Before
    fun start() {
        TestMusic.host(folder.root)
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Returns the views rather than their strings, hidden ones included. SwitchCompat is a
     * TextView, so switches are found too.
     */
    private fun texts(root: View): List<TextView> = when (root) {
        is TextView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Asserts done once more because idleUntil returns quietly on timeout.
     */
    private fun waitFor(done: () -> Boolean) = TestMusic.idleUntil(done = done).also { assertTrue(done()) }

    /** The option [text] of the bottom sheet [host] shows, and whether it is marked. */
    private fun option(host: BaseActivity, text: String): Pair<TextView, Boolean> {
        waitFor { host.supportFragmentManager.findFragmentByTag("SortDialog")?.view != null }
        // first throws if no option's text equals text exactly, and a null typeface counts as
        // unmarked.
        val view = texts(host.supportFragmentManager.findFragmentByTag("SortDialog")!!.requireView()).first { it.text == text }
        return view to (view.typeface?.style == Typeface.BOLD)
    }

    /**
     * single fails unless exactly one switch sits under the view with this id.
     */
    private fun switchIn(id: Int) = texts(activity.findViewById(id)).filterIsInstance<SwitchCompat>().single()

    @Test
    fun forwardRewindTimeFromTheDrawerIsStoredAndMarkedNextTime() {
        val row = checkNotNull(activity.findViewById<ViewGroup>(R.id.forward_rewind_time))
        // The row's label comes from a background load, so it is waited for before the sheet opens
        // with 10 marked.
        waitFor { texts(row).any { it.text == "10 seconds" } }
        row.performClick()
        assertTrue(option(activity, "10").second)
        assertFalse(option(activity, "30").second)
        option(activity, "30").first.performClick()
        // A choice of 30 is stored in milliseconds: 30 × 1000 = 30000.
        assertEquals(30000, prefs.getInt("forward_rewind_time", 0))
        waitFor { texts(row).any { it.text == "30 seconds" } }
        row.performClick()
        assertTrue(option(activity, "30").second)
        assertFalse(option(activity, "10").second)
    }

    @Test
    fun drawerAndSettingsScreenShowAndStoreTheSameSettings() {
        switchIn(R.id.extra_info_container).performClick()
        assertTrue(prefs.getBoolean("extra_info", false))
        // Home is paused and stopped, as when another activity covers it.
        controller.pause().stop()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switches = texts(settings.window.decorView).filterIsInstance<SwitchCompat>()
        // In layout order: the extra-info switch, set from the drawer, then extra actions, which
        // is still off.
        assertEquals(listOf(true, false), switches.map { it.isChecked })
        switches[1].performClick()
        assertTrue(prefs.getBoolean("extra_actions", false))
        settings.findViewById<View>(R.id.second_row).performClick()
        // The second row opens the cover-transition chooser with the normal transition marked.
        assertTrue(option(settings, activity.getString(R.string.normal_cover_transition)).second)
        option(settings, activity.getString(R.string.cube_cover_transition)).first.performClick()
        assertEquals("cube_transformer", prefs.getString("cover_transformer", null))

        // The view model reads what was stored, and the first commit's defaults otherwise.
        val model = SettingsViewModel(PrefsManager(activity))
        val values = listOf(model.isExtraInfo(), model.forwardRewindTime(), model.sleepTimer())
        // Each value stays null until its load delivers, so all three are waited for.
        waitFor { values.all { it.value != null } }
        // Extra info was set above. Forward/rewind shows its default of 10000 ms and the sleep
        // timer shows 0.
        assertEquals(listOf(true, 10000, 0), values.map { it.value })

        // Once back, the drawer shows the extra-actions value that was set only in settings.
        controller.restart().resume()
        waitFor { switchIn(R.id.extra_actions_container).isChecked }
    }

    @Test
    fun darkThemePickedInSettingsRestartsTheAppWithTheDarkTheme() {
        // Before any choice, the title color is the auto theme's.
        assertEquals(ContextCompat.getColor(activity, R.color.auto_title_text), activity.getColorFromAttr(R.attr.titleTextColor))
        controller.pause().stop()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.first_row).performClick()
        option(settings, activity.getString(R.string.dark_theme)).first.performClick()
        assertEquals("dark_theme", prefs.getString("theme", null))

        // Once brought back, home finishes and starts itself again in a new, cleared task. The
        // flags are compared exactly.
        controller.restart().resume()
        assertTrue(activity.isFinishing)
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, relaunch.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.flags)
        val restarted = Robolectric.buildActivity(HomeActivity::class.java, relaunch).setup().get()
        // The relaunched activity, built from that intent, takes the dark theme's title color and
        // stays open.
        assertEquals(ContextCompat.getColor(restarted, R.color.dark_title_text), restarted.getColorFromAttr(R.attr.titleTextColor))
        assertFalse(restarted.isFinishing)
    }

    @Test
    fun menuItemsOpenTheEqualizerOrWarnAndOpenSettings() {
        val anchor = activity.findViewById<View>(R.id.menu)
        // Opens the menu from its anchor, then clicks the row at position in the menu's list: 0 is
        // the equalizer and 1 is settings.
        fun click(position: Int) = anchor.performClick().also { activity.powerMenu.listView.performItemClick(null, position, 0) }
        // No app handles the audio-effect panel: a warning in the main container.
        click(0)
        assertFalse(activity.powerMenu.isShowing)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // With nothing to handle the panel, no activity is started for a result, the menu closes
        // and the no_eq text appears.
        waitFor { texts(activity.window.decorView).any { it.text == activity.getString(R.string.no_eq) } }

        val eq = ComponentName("org.example.eq", "org.example.eq.Panel")
        shadowOf(activity.packageManager).addActivityIfNotPresent(eq)
        shadowOf(activity.packageManager).addIntentFilterForActivity(eq,
            IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        click(0)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.intent.action)
        // The panel is started for a result under request code 2.
        assertEquals(2, started.requestCode)

        click(1)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(activity.powerMenu.isShowing)

        // Back closes an open menu and nothing else.
        anchor.performClick()
        activity.onBackPressed()
        assertFalse(activity.powerMenu.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun termsRowOpensTheBundledTermsPage() {
        activity.findViewById<View>(R.id.terms).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val terms = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = terms.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("file:///android_asset/terms.html", url)
        // The asset must exist and must not be empty.
        assertTrue(terms.assets.open("terms.html").available() > 0)
    }
}
