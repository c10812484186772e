/*
 * Shows a SortDialog of every type except INPUT on a HomeActivity built over a temporary music
 * folder. For each one it checks which window kind is used, the order of the texts, the colour and
 * weight of the plain and selected options, and that dismiss hides the dialog. The style fixes
 * distinct title and accent colours, so the two option looks can be told apart by text colour
 * alone.
 */
package app.dialog

import android.graphics.Typeface
import android.widget.TextView
import app.dialog.option.SortOption
import app.model.Playlist
import app.ui.adapter.PlaylistAdapter
import app.dialog.style.DialogStyle
import app.dialog.type.*
import app.ui.songmenu.SongMenuFragmentTest.Companion.findAll
import app.ui.songmenu.SongMenuFragmentTest.Companion.texts
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortDialogTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: HomeActivity
    /**
     * The two colours differ, so a plain option and a selected one cannot pass the colour check by
     * accident.
     */
    private val style = DialogStyle().apply { titleColor = 0xFF111111.toInt(); accentColor = 0xFFFF0000.toInt() }

    @Before
    fun start() {
        TestMusic.host(folder.root)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Returns the window only after the dialog fragment's dialog is showing, so the checks never
     * look at a dialog that has not appeared yet.
     */
    private fun show(dialog: SortDialog) = dialog.run {
        show(activity)
        TestMusic.idleUntil { dialogFragment?.dialog?.isShowing == true }
        dialogFragment!!.dialog!!
    }

    @Test
    fun eachKindShowsTitleMessageItsListAndOptionsUntilDismissed() {
        val rows = PlaylistAdapter {}.apply { submit(listOf(Playlist(1, "row 0"), Playlist(2, "row 1"))) }
        for (type in DialogType.values().filter { it != DialogType.INPUT }) {
            // Only CUSTOM_DIALOG and QUEUE_LIST get the two playlist rows; every other type is
            // built without a list.
            val adapter = rows.takeIf { type == DialogType.CUSTOM_DIALOG || type == DialogType.QUEUE_LIST }
            val dialog = SortDialog("Title", "Message", style, type, adapter = adapter)
            // One option of each kind: plain, selected, and an ACCEPT action.
            listOf(SortOption("Plain"), SortOption("Chosen", true), SortOption("OK", false, ActionType.ACCEPT)).forEach(dialog::addAction)
            val shown = show(dialog)
            // DIALOG must produce a plain dialog, and every other type a bottom sheet.
            assertEquals(type.name, type != DialogType.DIALOG, shown is BottomSheetDialog)
            val root = shown.window!!.decorView
            val list = if (adapter != null) listOf("row 0", "row 1") else emptyList()
            // The expected order is title, message, the rows if any, then the options. For
            // QUEUE_LIST that makes seven texts; for DIALOG it makes five.
            assertEquals(type.name, listOf("Title", "Message") + list + listOf("Plain", "Chosen", "OK"), texts(root))
            val (plain, chosen) = listOf("Plain", "Chosen").map { t -> findAll(root).filterIsInstance<TextView>().first { it.text == t } }
            // The plain option takes the title colour and the selected one the accent colour, and
            // only the selected one is bold.
            assertEquals(listOf(style.titleColor, style.accentColor), listOf(plain.currentTextColor, chosen.currentTextColor))
            assertEquals(listOf(false, true), listOf(plain, chosen).map { it.typeface?.style == Typeface.BOLD })
            dialog.dismiss()
            // Dismissal may finish on a later pass of the looper, so the check waits for it.
            TestMusic.idleUntil { !shown.isShowing }
            assertFalse(type.name, shown.isShowing)
        }
    }
}
