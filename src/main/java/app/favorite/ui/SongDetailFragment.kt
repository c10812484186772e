/*
 * Shows the now-playing screen: a swipeable carousel of queued songs, a wave-shaped seek bar and
 * transport buttons. LiveData from the view model returned by songsViewModel() drives the screen,
 * and it sends commands through mainController's transport controls. onCreateView inflates the
 * binding, and onActivityCreated then wires listeners and observers to it, so the binding must
 * exist before that step. onItemMenuClick opens a song's options menu; while that menu stays open,
 * showSongOptions treats item clicks as menu choices, and otherwise it plays the clicked song.
 * Bottom sheets for the sleep timer and the queue are built on demand from the share and play
 * buttons.
 */
package app.favorite.ui

import android.content.Intent
import android.media.audiofx.AudioEffect
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import app.databinding.PlayerContentBinding
import app.dialog.SortDialog
import app.dialog.style.DialogStyle as SortColors
import app.dialog.option.SortOption
import app.dialog.type.ActionType as OptionType
import app.dialog.type.DialogType
import app.extensions.hideKeyboard
import app.extensions.inflateBinding
import app.extensions.observeOnce
import app.extensions.getColorFromAttr
import app.extensions.showSnackbar
import app.favorite.ui.SongsObserver
import app.model.ExtraInfo
import app.model.Option as MenuItem
import app.model.Song2
import com.pelnotra.audioplayer.ui.activities.SettingsActivity
import app.ui.BannerAdListener
import app.ui.adapter.MenuAdapter
import com.pelnotra.audioplayer.ui.adapters.QueueAdapter
import com.pelnotra.audioplayer.ui.adapters.SongDetailAdapter
import com.pelnotra.audioplayer.ui.fragments.base.BaseMusicFragment
import app.ui.viewmodel.PlaylistViewModel2
import app.ui.viewmodel.SongPlayerViewModel
import com.pelnotra.audioplayer.utils.AutoClearBinding
import app.extensions.goToFragment
import app.ui.fragments.FolderFragment
import app.util.TrackUtils
import com.pelnotra.music.ajaudioplayer.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SongDetailFragment: BaseMusicFragment(), SongsObserver {

    /**
     * Assigned in onCreateView; every later use, in lifecycle callbacks and click handlers, reads
     * this delegate, so it must not be read before inflation.
     */
    private var binding: PlayerContentBinding by AutoClearBinding(this)
    /**
     * Koin's sharedViewModel scopes both view models to the hosting activity, so other fragments
     * of that activity get the same instances.
     */
    private val songViewModel: SongPlayerViewModel by sharedViewModel()
    private val queueViewModel: PlaylistViewModel2 by sharedViewModel()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateUi()

        with(binding){

            // Drag start, drag end and each progress change of the wave view are forwarded
            // unchanged to the view model's matching handlers.
            binding.waveView.onStartTracking = {
                songsViewModel().onStartTracking(it)
            }
            binding.waveView.onStopTracking = {
                songsViewModel().onStopTracking(it)
            }
            binding.waveView.onProgressChanged = { progress, byUser ->
                songsViewModel().onProgressChanged(progress, byUser)
            }
            // Playback moves the wave's played share; while the user drags, the drag does.
            songsViewModel().position.observe(viewLifecycleOwner, Observer {
                // Progress is a percentage of the current song's length: a position of 30000 with
                // a duration of 120000 gives 25f. A missing song or a zero duration yields 0f, and
                // the wave only moves while state equals STATE_BOUND.
                val duration = songsViewModel().currentSong.value?.duration ?: 0
                if (songsViewModel().state == SongPlayerViewModel.STATE_BOUND)
                    binding.waveView.progress = if (duration > 0) it * 100f / duration else 0f
            })
            binding.shareButton.setOnClickListener {
                showTimerDialog()
            }
            binding.playButton.setOnClickListener {
                showQueueDialog()
            }
            binding.previousButton.setOnClickListener { mainController.transportControls?.skipToPrevious() }
            binding.nextButton.setOnClickListener { mainController.transportControls?.skipToNext() }
            // Repeat steps none, all, one; shuffle toggles none and all.
            binding.repeatButton.setOnClickListener {
                // A null playbackState, or any mode other than ALL and ONE, such as NONE or GROUP,
                // falls to the else branch and turns repeat-all on.
                mainController.transportControls?.setRepeatMode(when (songsViewModel().playbackState.value?.repeatMode) {
                    PlaybackStateCompat.REPEAT_MODE_ALL -> PlaybackStateCompat.REPEAT_MODE_ONE
                    PlaybackStateCompat.REPEAT_MODE_ONE -> PlaybackStateCompat.REPEAT_MODE_NONE
                    else -> PlaybackStateCompat.REPEAT_MODE_ALL
                })
            }
            binding.shuffleButton.setOnClickListener {
                // Any shuffle mode other than ALL, including GROUP or a missing state, switches
                // shuffle to ALL.
                mainController.transportControls?.setShuffleMode(
                    if (songsViewModel().playbackState.value?.shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL)
                        PlaybackStateCompat.SHUFFLE_MODE_NONE else PlaybackStateCompat.SHUFFLE_MODE_ALL)
            }
            // One adapter instance serves both the carousel and the play/pause button, so the
            // toggle acts on the same adapter that receives the song list below.
            val adapter = SongDetailAdapter(this@SongDetailFragment)
            binding.playStateButton.setOnClickListener { adapter.togglePlayback() }
            adapter.fragment = this@SongDetailFragment
            binding.songListView.adapter = adapter
            // Settling on a carousel item asks the session to jump to that item's queue id, taken
            // from adapter.getItemId, so swiping changes the playing song.
            binding.songListView.addOnItemChangedListener(
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> { _, position ->
                    mainController.transportControls?.skipToQueueItem(adapter.getItemId(position))
                })
            (binding.songListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            binding.songListView.setSlideOnFling(false)
            binding.songListView.setItemTransitionTimeMillis(150)
            binding.songListView.setSlideOnFlingThreshold(5100)
            // The song list fills the carousel. Each queue position change marks the current item
            // and then flushes pending bindings, so the layout shows the change without waiting
            // for the next frame.
            songsViewModel().songsLiveData.observe(viewLifecycleOwner, Observer { adapter.submit(it) })
            songsViewModel().queuePosition.observe(viewLifecycleOwner, Observer { adapter.setCurrent(it) })
            songsViewModel().queuePosition.observe(viewLifecycleOwner, Observer { binding.executePendingBindings() })
            songsViewModel().extraInfo.observe(viewLifecycleOwner, Observer { updateExtraInfo(it) })
            // Tapping the header acts like the back button and leaves this screen.
            binding.headerLayout.setOnClickListener {
                requireActivity().onBackPressed()
            }
            binding.lyricsContainer.setOnClickListener {
                requireActivity().goToFragment(R.id.nav_host_fragment, LyricsFragment(), "lyrics_fragment", true)
            }

            // Any change to settingsUtility reapplies updateUi, which also runs at the start of
            // this method and on every resume.
            songsViewModel().settingsUtility.observe(viewLifecycleOwner, Observer { updateUi() })
            with(binding) {
                // The layout's binding variables get the song view model and settingsViewModel.
                // The lifecycle owner lets LiveData bound in the layout update itself, and
                // executePendingBindings applies the values at once.
                binding.setSongViewModel(songsViewModel())
                binding.setPlaybackViewModel(settingsViewModel)
                binding.lifecycleOwner = viewLifecycleOwner
                executePendingBindings()

            }

            context.hideKeyboard()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before onActivityCreated, which relies on this binding for all of its wiring.
        binding = inflater.inflateBinding(R.layout.fragment_song_detail, container)
        return binding.root
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {

        // Nothing is sent when transportControls is null. The move travels as a custom action
        // carrying both positions under their keys; whoever handles that action changes the queue,
        // not this method.
        mainController.transportControls?.let {
            val args = bundleOf("from_position_key" to fromPosition,
                "to_position_key" to toPosition)
                it.sendCustomAction("swap_action", args)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The view model is shared with the activity and outlives this fragment, so these calls
        // act on state that other screens keep using.
        songsViewModel().refresh()
        songsViewModel().update()
    }

    override fun onResume() {
        // The cover transformer is read from settings on every resume, so a change made in
        // settings applies when the user returns to this screen. updateUi runs before
        // super.onResume.
        val transformer = TrackUtils.transformer(settings().coverTransformer)
        binding.songListView.setItemTransformer(transformer)
        updateUi()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // A new ad request is made on every start. The landscape layout has no banner, so it is
        // skipped there.
        binding.bannerAdView?.let { it.adListener = BannerAdListener(it) }
        binding.bannerAdView?.loadAd(AdRequest.Builder().build())
    }

    private fun openFragment(fragment: Fragment, tag: String, key: String, value: Long?) {

        // value is nullable; bundleOf then stores a null entry under key.
        val bundle = bundleOf(key to value)

        requireActivity().goToFragment(
            R.id.nav_host_fragment,
             fragment,
            tag,
            true,
            bundle
        )

    }

    private fun deleteFromDevice(item: Song2) {

        // The deletion itself is not done here; this only builds the dialog for the song and shows
        // it.
        val dialog = buildDeleteDialog(item)

            dialog.show(requireActivity() as AppCompatActivity)
    }

    override fun onItemMenuClick(view: View, pos: Int, item: Song2, itemList: List<Song2>) {

        // Clicks on the row's item_menu view keep the base class behaviour; only other views open
        // this fragment's own menu.
        if (view.id == R.id.item_menu) {
            super.onItemMenuClick(view, pos, item, itemList)
            return
        }

        // Setting the flag before showing the menu lets showSongOptions route the next item click
        // as a menu choice.
        isSongDialogShown = true

        // Each MenuItem id is matched in showSongOptions: 7 playlist, 2 save queue, 3 clear queue,
        // 4 album, 5 artist, 6 folder, 8 lyrics editor, 10 delete, 1 equalizer, 13 settings. The
        // order here is only the display order.
        val items = listOf(
            MenuItem(7, R.string.add_play_list , R.drawable.ic_playlist_add),
            MenuItem(2, R.string.save_queue_list , R.drawable.ic_save),
            MenuItem(3, R.string.clear_queue_list , R.drawable.ic_clear, separator =  true),
            MenuItem(4, R.string.go_to_album , R.drawable.ic_album),
            MenuItem(5,  R.string.go_to_artist , R.drawable.ic_artist),
            MenuItem(6,  R.string.go_to_folder, R.drawable.ic_folder, separator =  true),
            MenuItem(8, R.string.edit_lyrics , R.drawable.ic_edit),
            MenuItem(10,  R.string.delete_from_device, R.drawable.ic_delete, separator =  true),
            MenuItem(1,  R.string.equalizer, R.drawable.ic_equalizer),
            MenuItem(13,  R.string.settings, R.drawable.ic_settings)

        )

        // The menu adapter is built for the chosen song with this fragment attached;
        // showSongOptions later reads the picked option from item.menuOption.id.
        val adapter = MenuAdapter(item)
        adapter.fragment = this
        adapter.showArrow = false
        adapter.updateList(items)

        val dialog = buildDialog(
            adapter = adapter,
            type = DialogType.CUSTOM_DIALOG
        )

        dialog.show(requireActivity() as AppCompatActivity)
        // Stored so that showSongOptions can check whether the menu is still showing and dismiss
        // it.
        songDialog = dialog

        // Keeps the menu's queue-related items updated for this song while the view lifecycle is
        // active; the observer of an earlier menu is dropped first.
        queueViewModel.playlists().apply { removeObservers(viewLifecycleOwner) }.observe(viewLifecycleOwner, Observer {
               updateQueueItems(it, item)
        })

    }

    /**
     * Set by onItemMenuClick and cleared only when showSongOptions handles a menu choice.
     */
    private var isSongDialogShown = false

    override fun onItemClick(view: View, pos: Int, item: Song2) {
        showSongOptions(view, item)
    }

    // Menu choices are handled only while the song menu is open; otherwise the item is played.
    fun showSongOptions(view: View, item: Song2) {

        // While the song menu is open, item clicks come from the menu's MenuAdapter and are
        // treated as menu choices. Otherwise, also once the menu was closed without a choice, a
        // click plays the song.
        if(isSongDialogShown && songDialog.dialogFragment?.dialog?.isShowing == true) {
            isSongDialogShown = false
            songDialog.dismiss()

            // Ids not matched below do nothing beyond closing the menu.
            val pos = item.menuOption.id
            if (pos == 7L) {
                // playlistDialog may be null, in which case choosing this item only closes the
                // menu.
                playlistDialog?.show(requireActivity() as AppCompatActivity)
            } else if (pos == 1L) {
                val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                // resolveActivity checks that some app handles the equalizer panel before starting
                // it. Without one, a short snackbar shows the no_eq text instead.
                if (intent.resolveActivity(requireActivity().packageManager ) != null)
                    startActivityForResult(intent, 2)
                else
                    binding.root.showSnackbar(
                        "com.androidstore.sound.WARN",
                        getString(R.string.no_eq),
                        Snackbar.LENGTH_SHORT
                    )
            } else if (pos == 2L) {
                // The current queue is read from songsLiveData and passed to saveQueue.
                songsViewModel().songsLiveData.observeOnce {
                    saveQueue(it)
                }

            } else if (pos == 3L) {

                // The screen is left first, and then the clear-queue custom action is sent, but
                // only if transport controls exist.
                requireActivity().onBackPressed()

                mainController.transportControls?.let {
                    it.sendCustomAction("action_clear_queue", null)
                }

            } else if (pos == 5L) {
                // Each destination gets the song's matching id as its only argument.
                openFragment(ArtistDetailFragment(), "artist_detail", "artist_key", item.artistId)
            } else if (pos == 6L) {
                openFragment(FolderFragment(), "folder_key",  "folder_key", item.folderId)
            } else if (pos == 4L) {
                openFragment(AlbumDetailFragment(), "album_detail_fragment", "album_key", item.albumId)
            } else if (pos == 8L) {
                openFragment(EditLyricsFragment(), "song_key",  "song_key", item.id)
            }
            else if (pos == 10L){
                deleteFromDevice(item)
            }
            else if(pos == 13L){
                startActivity(Intent(requireContext(), SettingsActivity::class.java))
            }
        } else {
            playSong(item)
        }
    }

    private fun updateExtraInfo(extraInfo: ExtraInfo) {
        // Each extraInfo emission starts its own coroutine, and loadExtraInfo runs inside it, so
        // the observer returns without waiting.
        launch {
            songsViewModel().loadExtraInfo(extraInfo)
        }
    }

    private fun showTimerDialog() {
        val title = getString(R.string.timer_title)
        val description = getString(R.string.timer_msg)
        
        // Timer values are milliseconds, 60000 per minute, so 5 min stores 300000. An option is
        // marked selected only when settings().sleepTimer equals its value exactly, so a stored
        // value not in this list marks none, and 0 marks Disabled.
        val itemList = listOf(
            SortOption(requireContext().getString(R.string.disabled), settings().sleepTimer == 0, OptionType.DEFAULT) { setSleepTimer(0) },
            SortOption("5 min", settings().sleepTimer == 5 * 60000, OptionType.DEFAULT) { setSleepTimer(5 * 60000) },
            SortOption("10 min", settings().sleepTimer == 10 * 60000, OptionType.DEFAULT) { setSleepTimer(10 * 60000) },
            SortOption("15 min", settings().sleepTimer == 15 * 60000, OptionType.DEFAULT) { setSleepTimer(15 * 60000) },
            SortOption("20 min", settings().sleepTimer == 20 * 60000, OptionType.DEFAULT) { setSleepTimer(20 * 60000) },
            SortOption("30 min", settings().sleepTimer == 30 * 60000, OptionType.DEFAULT) { setSleepTimer(30 * 60000) },
            SortOption("45 min", settings().sleepTimer == 45 * 60000, OptionType.DEFAULT) { setSleepTimer(45 * 60000) },
            SortOption("60 min", settings().sleepTimer == 60 * 60000, OptionType.DEFAULT) { setSleepTimer(60 * 60000) },
            SortOption("120 min", settings().sleepTimer == 120 * 60000, OptionType.DEFAULT) { setSleepTimer(120 * 60000) }
        )

        // The bottom sheet shows these options under the timer title and message; each option's
        // lambda calls setSleepTimer with its own value.
        val dialog = createBottomSheet(
            titleText = title,
            subTitleText = description,
            actions = itemList
        )

        dialog.show(requireActivity() as AppCompatActivity)
    }
    
    private fun showQueueDialog() {

        // Title, accent and background colors for the queue dialog's style are read from the
        // activity's theme attributes.
        val colors = SortColors().also {
            it.titleColor = activity?.getColorFromAttr(R.attr.titleTextColor)!!
            it.accentColor = activity?.getColorFromAttr(R.attr.colorAccent)!!
            it.backgroundColor = activity?.getColorFromAttr(R.attr.colorPrimarySecondary2)!!

        }

        // The adapter gets the view lifecycle and the shared view model. Its rows come from
        // songsLiveData through observeOnce, and a null list leaves it empty.
        val adapter = QueueAdapter(viewLifecycleOwner, songsViewModel())
        adapter.fragment = this
        adapter.listener = this
        songsViewModel().songsLiveData.observeOnce {
            it?.let {
                adapter.submit(it)
            }
        }

        val title = getString(R.string.queue_title)
        val description = getString(R.string.queue_msg)

        val dialog = SortDialog(
            title = title,
            description = description,
            style = colors,
            type = DialogType.QUEUE_LIST,
            adapter = adapter
        )

        dialog.show(activity as AppCompatActivity)
    }
}
