/*
 * Feeds the now-playing list with one card per song, each bound to the host fragment's songs view
 * model for live playback data. The host must be a BaseMusicFragment. Each card's menu, play-pause
 * tap and double-tap seek all go through it, reaching its MainController's transport controls and
 * its settings. The adapter keeps the RecyclerView it is attached to so that setCurrent can scroll
 * it.
 */
package com.pelnotra.audioplayer.ui.adapters

import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerCardBaseBinding
import app.model.Song2
import com.pelnotra.audioplayer.ui.fragments.base.BaseMusicFragment
import com.pelnotra.music.ajaudioplayer.R

/**
 * The now-playing covers, one card per queue item in queue order. A card's position is the
 * player's queue item id, so getItemId gives what skipToQueueItem takes.
 */
class SongDetailAdapter(var fragment: Fragment) : RecyclerView.Adapter<SongDetailAdapter.ViewHolder>() {

    private val songs = mutableListOf<Song2>()
    private var recyclerView: RecyclerView? = null
    /**
     * Cast on each use, so a fragment that is not a BaseMusicFragment fails at the first card.
     */
    private val host get() = fragment as BaseMusicFragment

    fun submit(list: List<Song2>) {
        songs.clear()
        songs.addAll(list)
        notifyDataSetChanged()
    }

    /** Brings the card of the queue position [current] into view. */
    fun setCurrent(current: Int?) {
        // Null or out-of-range positions are ignored, as is a call while detached; the jump is not
        // animated.
        if (current != null && current in songs.indices) recyclerView?.scrollToPosition(current)
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount() = songs.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept only so setCurrent can scroll it; cleared again on detach.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<PlayerCardBaseBinding>(
            LayoutInflater.from(parent.context), R.layout.song_detail_item, parent, false
        )
        // With the fragment's view lifecycle, the card's LiveData bindings stop when that view is
        // destroyed.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        binding.setViewModel(host.songsViewModel())
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = songs[position]
        val binding = holder.binding
        binding.setSongInfo(song)
        binding.executePendingBindings()
        binding.menuView.setOnClickListener {
            // The menu gets the row's current position and a snapshot of the list.
            host.onItemMenuClick(it, holder.bindingAdapterPosition, song, songs.toList())
        }
        binding.backButton.setOnClickListener { fragment.requireActivity().onBackPressed() }
        binding.doubleTapView.setOnClickListener { togglePlayback() }
        // A double tap seeks by the forward/rewind setting, while a single tap toggles playback.
        binding.doubleTapView.onDoubleTap = { forward -> seekBy(forward) }
    }

    fun togglePlayback() {
        // Without transport controls the tap does nothing.
        val controls = host.mainController.transportControls ?: return
        // Any state other than PLAYING, including no state yet, leads to play.
        if (host.songsViewModel().playbackState.value?.playState == PlaybackStateCompat.STATE_PLAYING) {
            controls.pause()
        } else {
            controls.play()
        }
    }

    private fun seekBy(forward: Boolean) {
        val controls = host.mainController.transportControls ?: return
        val step = host.settings().forwardRewindTime.toLong()
        val position = host.songsViewModel().position.value?.toLong() ?: 0L
        // Backward seeks stop at 0: at position 4000 with a step of 10000, the seek goes to 0.
        // Forward seeks are not capped here.
        controls.seekTo((if (forward) position + step else position - step).coerceAtLeast(0L))
    }

    class ViewHolder(val binding: PlayerCardBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
