/*
 * Checks that HomeActivity stays usable when its ad loads come back unfilled. The kept
 * interstitial is cleared and the error is logged, both native frames on the folders tab report
 * failure, and each of the three banners carries a BannerAdListener bound to its own view. The
 * banners helper walks the whole view tree to collect AdViews. The test compares the library's
 * banners with those present after activity.search is called on the mini player, so that it counts
 * distinct banners.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.music.ajaudioplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class AdsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Depth-first, in child order; any view that is neither an AdView nor a group contributes
     * nothing.
     */
    private fun banners(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { banners(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun unfilledAdsAreLoggedAndLeaveTheScreensWorking() {
        TestMusic.write(folder.root, "a/one.wav", "First Song", "Artist A", "Album A")
        TestMusic.host(folder.root)
        val controller = Robolectric.buildActivity(HomeActivity::class.java)
        val activity = controller.get()
        // An ad kept from an earlier load is dropped when the next load fails.
        activity.interstitialAd = object : InterstitialAd() {
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
            override fun show(activity: Activity) {}
        }
        controller.setup()
        assertNull(activity.interstitialAd)
        // The failed load is logged under the ContentValues tag with the ad error's message.
        assertTrue(ShadowLog.getLogsForTag("ContentValues").any { it.msg == "No fill." })

        // The folders tab (with the artists tab beside it) holds a banner and the native frames.
        activity.findViewById<ViewPager>(R.id.library_pager).currentItem = 3
        // Idles the looper until both native frames have reported failure; the next assert then
        // checks that no third failure came.
        TestMusic.idleUntil { ShadowLog.getLogsForTag("failNativeAd").size >= 2 }
        assertEquals(2, ShadowLog.getLogsForTag("failNativeAd").size)

        // Each banner (songs and folders, then the player's) reloads through BannerAdListener when closed.
        val library = banners(activity.window.decorView)
        activity.search(activity.findViewById(R.id.mini_player))
        // The predicate holds once the banners on screen differ from the library's, meaning the
        // player's banner is attached.
        TestMusic.idleUntil { banners(activity.window.decorView).isNotEmpty() && banners(activity.window.decorView) != library }
        val all = library + banners(activity.window.decorView)
        // Two library banners (songs and folders) plus the player's one make three.
        assertEquals(3, all.size)
        // Identity check: each listener must point at the very AdView it is set on, not at another
        // banner.
        all.forEach { assertTrue((it.adListener as BannerAdListener).adView === it) }
        assertTrue(activity.findViewById<View>(R.id.nav_host_fragment).isShown)
    }
}
