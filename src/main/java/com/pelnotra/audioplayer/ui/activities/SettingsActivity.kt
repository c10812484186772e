/*
 * Shows the settings screen through data binding. The layout reads BaseActivity's settings through
 * its settingsViewModel variable and this screen's SettingsViewModel through playerViewModel. Two
 * switches write their value back to settings on every change.
 */
package com.pelnotra.audioplayer.ui.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ActivitySettingsBinding
import app.ui.viewmodel.SettingsViewModel
import com.pelnotra.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The settings screen. Its rows open BaseActivity's choosers through the layout's onClick
 * handlers; the switches store their preference as soon as they change.
 */
class SettingsActivity : BaseActivity() {

    private val settingsViewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<ActivitySettingsBinding>(layoutInflater, R.layout.activity_settings, null, false)
        binding.lifecycleOwner = this
        // The names cross over: the settingsViewModel variable gets settings, and playerViewModel
        // gets the SettingsViewModel.
        binding.setSettingsViewModel(settings)
        binding.setPlayerViewModel(settingsViewModel)
        // Bound now, so the listeners below see only the user's changes.
        binding.executePendingBindings()
        setContentView(binding.root)
        // Each toggle is written immediately; there is no separate save step.
        binding.extraInfoSwitch.setOnCheckedChangeListener { _, checked -> settings.setExtraInfoEnabled(checked) }
        binding.extraActionsSwitch.setOnCheckedChangeListener { _, checked -> settings.setExtraActionsEnabled(checked) }
    }
}
