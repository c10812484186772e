/*
 * Builds the app's main window: onCreate inflates the main layout, hands its binding to the shared
 * MainController, opens the library page only on a fresh start and begins loading an interstitial
 * ad. The ad loads in the background. Its listener is given this activity and later fills or
 * clears interstitialAd, so the field stays null until a load succeeds. showRating is used as a
 * click handler and builds a new rating dialog on each call.
 */
package com.pelnotra.audioplayer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityMainBinding
import app.databinding.RatingDialogBinding
import app.extensions.goToFragment
import app.ui.InterstitialAdListener
import app.ui.RatingChangeListener
import app.ui.fragments.LibraryFragment
import app.ui.viewmodel.MainController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.pelnotra.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.get

/** The app's start: hosts the library screen and the pages opened from it in nav_host_fragment. */
class HomeActivity : BaseActivity() {

    /** Set by InterstitialAdListener when an ad loads, cleared when a load fails. */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    /**
     * Assigned first thing in onCreate; as a lateinit property, reading it before then throws.
     */
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)
        setContentView(binding.root)
        // The song menus show their snackbars in this screen's rootLayout.
        get<MainController>().binding = binding
        // After a recreation the fragment manager restores the pages itself.
        if (savedInstanceState == null) {
            goToFragment(R.id.nav_host_fragment, LibraryFragment(), "library_fragment")
        }
        // This runs on every creation, including a recreation after rotation, so each recreation
        // starts a new ad load.
        InterstitialAd.load(
            this,
            getString(R.string.interstitial_ad_unit_id),
            AdRequest.Builder().build(),
            InterstitialAdListener(this)
        )
    }

    /** The drawer's rate row: the stars set the smiley's face, submit closes the dialog. */
    fun showRating(view: View) {
        // Each call inflates a fresh dialog layout, so nothing from an earlier rating carries
        // over.
        val rating = DataBindingUtil.inflate<RatingDialogBinding>(layoutInflater, R.layout.dialog_rating1, null, false)
        val dialog = AlertDialog.Builder(this).setView(rating.root).show()
        rating.ratingBar.onRatingBarChangeListener = RatingChangeListener(rating)
        // Submitting only closes the dialog; the chosen rating is not stored here.
        rating.submitButton.setOnClickListener { dialog.dismiss() }
    }
}
