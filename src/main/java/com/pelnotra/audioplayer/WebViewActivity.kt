/*
 * Opens a single screen whose web view shows an HTML page packaged with the app.
 */
package com.pelnotra.audioplayer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityWebViewBinding
import com.pelnotra.music.ajaudioplayer.R

/** Shows the terms of use bundled with the app. */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<ActivityWebViewBinding>(layoutInflater, R.layout.activity_web_view, null, false)
        setContentView(binding.root)
        binding.webView.loadUrl("file:///android_asset/terms.html")
    }
}
