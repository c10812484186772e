package app.ui.songmenu

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SortDialog
import app.dialog.option.SortOption
import app.dialog.style.DialogStyle
import app.dialog.style.InputDialogStyle
import app.dialog.type.ActionType
import app.dialog.type.DialogType
import app.extensions.getColorFromAttr
import app.extensions.goToFragment
import app.extensions.showSnackbar
import app.listener.ItemListener
import app.model.ListItem
import app.model.Playlist
import app.model.Song2
import app.model.Option
import app.ui.adapter.MenuAdapter
import app.favorite.ui.AlbumDetailFragment
import app.favorite.ui.ArtistDetailFragment
import app.favorite.ui.EditLyricsFragment
import app.ui.fragments.FolderFragment
import app.ui.viewmodel.FavoriteViewModel
import app.ui.viewmodel.ItemListViewModel
import app.ui.viewmodel.MainController
import app.ui.viewmodel.PlaylistViewModel
import app.ui.viewmodel.SongPlayerViewModel
import app.util.PrefsManager
import app.util.TrackUtils
import com.google.android.material.snackbar.Snackbar
import com.pelnotra.audioplayer.ui.activities.SelectSongActivity
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class SongMenuFragment<T : ListItem> : SongMenuBase(),
    ItemListener<T> {

    val mainController: MainController by inject()
    val mainViewModel: SongPlayerViewModel by sharedViewModel()
    val settings: PrefsManager by inject()
    /**
     * Holds the action to run once write access is confirmed. It is replaced on each delete
     * request, so the permission result always runs the latest request.
     */
    private var onDone: () -> Unit = {}
    private val songListModel: FavoriteViewModel by inject()
    private val playlistModel: PlaylistViewModel by inject()
    private val playbackModel: ItemListViewModel by inject()
    lateinit var dialog: SortDialog
    protected lateinit var songDialog: SortDialog
    protected var playlistDialog: SortDialog? = null
    private lateinit var currentItem: T
    private var currentPosition = 0L

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is started. Only RESULT_OK runs the pending action; a
     * cancelled or denied request leaves the song untouched.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) onDone()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onItemMenuClick(view: View, position: Int, item: T, itemList: List<T>) {
        // Must run before the menu is shown, because the Favorites action reads currentItem
        // instead of taking the song as an argument.
        setCurrentItem(item, itemList, currentPosition)
        val menuItems = listOf(
            Option(11L, R.string.play_next, R.drawable.ic_play_next),
            Option(7L, R.string.add_play_list, R.drawable.ic_playlist_add, true),
            Option(4L, R.string.go_to_album, R.drawable.ic_album),
            Option(5L, R.string.go_to_artist, R.drawable.ic_artist),
            Option(6L, R.string.go_to_folder, R.drawable.ic_folder, true),
            Option(8L, R.string.edit_lyrics, R.drawable.ic_edit),
            Option(10L, R.string.delete_from_device, R.drawable.ic_delete)
        )
        // Throws ClassCastException if the item is not a Song2.
        val adapter = MenuAdapter(item as Song2)
        // This cast is unchecked and erased at runtime, so a mismatch shows up only when the
        // adapter calls back.
        adapter.listener = this as ItemListener<Song2>
        adapter.updateList(menuItems)
        val menu = buildDialog(
            adapter = adapter,
            type = DialogType.CUSTOM_DIALOG
        )
        menu.show(requireActivity() as AppCompatActivity)
        // Stored so that onSongOptionSelected can reach the menu that is open.
        songDialog = menu
    }

    /**
     * Handles the action chosen for a song in the song menu.
     *
     * Depending on the id of the song's selected option, this method can:
     * - Navigate to related fragments (Album, Artist, Folder, Edit Lyrics)
     * - Show the playlist picker dialog
     * - Show a delete confirmation dialog
     * - Send the "play next" action to the player
     *
     * Unknown options do nothing. At the end, the current [songDialog] is dismissed.
     *
     * @param song The selected [Song2] item.
     */
    fun onSongOptionSelected(song: Song2) {
        // These ids must match the options built in onItemMenuClick. An id with no branch does
        // nothing, but the step after the branches still runs.
        when (song.menuOption.id) {
            // Skipped when transportControls is null.
            11L ->
                mainController.transportControls?.sendCustomAction(
                    "action_play_next",
                    bundleOf("song_key" to song.id)
                )

            // Does nothing until buildPlaylistDialog has run, because playlistDialog starts as
            // null.
            7L -> playlistDialog?.show(requireActivity() as AppCompatActivity)
            4L -> requireActivity().goToFragment(
                R.id.nav_host_fragment,
                AlbumDetailFragment(),
                "album_detail_fragment",
                addToBackStack = true,
                args = bundleOf("album_key" to song.albumId)
            )

            5L -> requireActivity().goToFragment(
                R.id.nav_host_fragment,
                ArtistDetailFragment(),
                "artist_detail",
                addToBackStack = true,
                args = bundleOf("artist_key" to song.artistId)
            )

            6L -> requireActivity().goToFragment(
                R.id.nav_host_fragment,
                FolderFragment(),
                "folder_key",
                addToBackStack = true,
                args = bundleOf("folder_key" to song.folderId)
            )

            8L -> requireActivity().goToFragment(
                R.id.nav_host_fragment,
                EditLyricsFragment(),
                "song_key",
                addToBackStack = true,
                args = bundleOf("song_key" to song.id)
            )

            10L -> buildDeleteDialog(song).show(requireActivity() as AppCompatActivity)
        }
        // Runs after every branch. songDialog is lateinit, so calling this before onItemMenuClick
        // has shown a menu throws UninitializedPropertyAccessException.
        songDialog.dialogFragment?.dismiss()
    }

    /**
     * Builds a bottom sheet dialog for selecting a playlist to add the given song to.
     *
     * The dialog includes:
     * - A "Favorites" option to add the current item to the favorites.
     * - One option for each of [playlists].
     * - A "New Playlist" option to create a new playlist with the song.
     *
     * @param playlists The user's playlists.
     * @param song The [Song2] item to be added to a playlist.
     */
    open fun buildPlaylistDialog(playlists: List<Playlist>, song: Song2) {
        val style = DialogStyle()
        // The !! throws if the fragment is not attached to an activity.
        style.titleColor = activity?.getColorFromAttr(R.attr.titleTextColor)!!
        style.accentColor = activity?.getColorFromAttr(R.attr.colorAccent)!!
        style.backgroundColor = activity?.getColorFromAttr(R.attr.colorPrimarySecondary2)!!
        val playlistsDialog = SortDialog(
            getString(R.string.playlists),
            getString(R.string.choose_playlist),
            style,
            DialogType.BOTTOM_SHEET
        )
        // Favorites always comes first, then the playlists in the given order, then New Playlist
        // last. The Favorites entry adds currentItem, not [song].
        playlistsDialog.addAction(
            SortOption(
                getString(R.string.favorites),
                false,
                onClick = { showCurrentItemAddResult() }
            )
        )
        for (playlist in playlists) {
            playlistsDialog.addAction(
                SortOption(
                    playlist.name,
                    false,
                    onClick = {
                        showSongAddResult(
                            playlistKey = playlist.id,
                            song = song
                        )
                    }
                )
            )
        }
        playlistsDialog.addAction(
            SortOption(
                getString(R.string.new_playlist),
                false,
                ActionType.ACCEPT,
                onClick = {
                    showCreatePlaylistDialog(listOf(song))
                }
            )
        )
        playlistDialog = playlistsDialog
    }

    /**
     * Builds a delete confirmation dialog for a given [Song2] item.
     *
     * This dialog includes a destructive action to delete the song from the device.
     *
     * @param s The [Song2] item to be deleted.
     * @return A [SortDialog] configured to show a delete confirmation.
     */
    fun buildDeleteDialog(s: Song2): SortDialog {
        val style = DialogStyle()
        style.titleColor = requireActivity().getColorFromAttr(R.attr.titleTextColor)
        style.accentColor = requireActivity().getColorFromAttr(R.attr.colorAccent)
        requireActivity().getColorFromAttr(R.attr.colorAccentOpacity)
        style.backgroundColor = activity?.getColorFromAttr(R.attr.colorPrimarySecondary2)!!
        val deleteDialog = SortDialog(
            getString(R.string.delete_conf_title),
            getString(R.string.delete_conf, s.title),
            style,
            DialogType.DIALOG
        )
        deleteDialog.addAction(
            SortOption(
                getString(R.string.delete),
                false,
                ActionType.ACCEPT,
                onClick = { requestDeleteSong(s.id) }
            )
        )
        return deleteDialog
    }

    private fun requestDeleteSong(songKey: Long) {
        // Set before requesting access because the action can run either right away or later from
        // the permission result.
        onDone = { playbackModel.deleteSong(songKey) }
        requestWriteAccess(songKey)
    }

    /**
     * Runs [onDone] if the song file can be opened for writing; on Android 10 and newer
     * asks the user for access when the system allows recovering from the denial. Any other
     * failure is shown as a failed operation.
     */
    fun requestWriteAccess(songKey: Long) {
        // Opening in "rw" mode and closing at once only probes write access; a successful open
        // runs the action immediately.
        try {
            requireContext().contentResolver
                .openFileDescriptor(TrackUtils.getSongUri(songKey), "rw")?.close()
            onDone()
        } catch (securityException: Exception) {
            // Below Android 10 any failure is shown and nothing is deleted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                return showOperationResult(mainController.binding.rootLayout, 0, R.string.op_err)
            // On Android 10 and newer only a RecoverableSecurityException can be answered by
            // asking the user; any other failure is shown the same way.
            val recoverableException = (securityException as? RecoverableSecurityException)
                ?: return showOperationResult(mainController.binding.rootLayout, 0, R.string.op_err)
            val intentSender = recoverableException.userAction
                .actionIntent
                .intentSender
            val senderRequest = IntentSenderRequest.Builder(intentSender).build()
            permissionLauncher.launch(senderRequest)
        }
    }

    fun createBottomSheet(
        titleText: String,
        subTitleText: String,
        actions: List<SortOption>
    ) = buildDialog(
        titleText = titleText,
        subTitleText = subTitleText,
        actions = actions,
        type = DialogType.BOTTOM_SHEET
    )

    /**
     * Building dialog
     *
     * @param actions is a dialog action List<SortOption>
     * @param adapter is an optional list adapter shown in the dialog
     * @param type is the kind of dialog
     * @param titleText is dialog title
     * @param subTitleText is dialog message
     */
    fun buildDialog(
        titleText: String = "",
        subTitleText: String = "",
        actions: List<SortOption> = listOf(),
        adapter: RecyclerView.Adapter<*>? = null,
        type: DialogType
    ): SortDialog {
        val style = DialogStyle()
        style.titleColor = requireActivity().getColorFromAttr(R.attr.titleTextColor)
        style.accentColor = requireActivity().getColorFromAttr(R.attr.colorAccent)
        style.backgroundColor = requireActivity().getColorFromAttr(R.attr.colorPrimarySecondary2)
        style.cornerRadius = resources.getDimension(R.dimen.bottom_panel_radius)
        return SortDialog(
            titleText,
            subTitleText,
            style,
            type,
            adapter = adapter
        ).apply {
            // Actions are added in list order, which is the order they appear in the dialog.
            actions.forEach(::addAction)
        }
    }

    /**
     * Showing add [currentItem] to favorites result
     */
    private fun showCurrentItemAddResult() {
        // A count above zero means success. Retry repeats the same add with whatever currentItem
        // is at that moment.
        val r = songListModel.addToFavorites(listOf(currentItem as Song2))
        // Requires this fragment's view to contain main_container; requireView() throws once the
        // view is destroyed.
        val container = requireView().findViewById<ConstraintLayout>(R.id.main_container)
        if (r > 0) container.showSnackbar(
            TAG = "com.androidstore.sound.SUCCESS",
            text = getString(
                R.string.song_added_success
            ),
            duration = Snackbar.LENGTH_SHORT
        ) else {
            container.showSnackbar(
                TAG = "com.androidstore.sound.ERROR",
                text = getString(R.string.song_added_error),
                duration = Snackbar.LENGTH_SHORT,
                actionLabel = getString(R.string.retry),
                onAction = { showCurrentItemAddResult() }
            )
        }
    }

    /**
     * Showing add [song] to Playlist result success or error message
     * @param song is [Song2] of current song that we will add
     * @param playlistKey the key of Playlist that will add [song]
     */
    private fun showSongAddResult(playlistKey: Long, song: Song2) {
        val r = playlistModel.addSongs(playlistKey, listOf(song))

        // Any count above zero means the song was added.
        if (r > 0L) {
            mainController.binding.rootLayout.showSnackbar(
                TAG = "com.androidstore.sound.SUCCESS",
                text = getString(R.string.song_added_success),
                duration = Snackbar.LENGTH_SHORT
            )
        } else mainController.binding.rootLayout.showSnackbar(
            TAG = "com.androidstore.sound.ERROR",
            text = getString(R.string.song_added_error),
            duration = Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Building dialog for Add Playlist
     * @param songsToAdd is a List of [Song2] which have to be added to the new playlist
     * @param playlist is Playlist title; a numbered default name is used when it is null
     */
    fun showCreatePlaylistDialog(songsToAdd: List<Song2> = listOf(), playlist: String? = null) {
        val menu = createPlaylistOptions(songsToAdd)
        showTextInputDialog(
            titleText = getString(R.string.new_playlist),
            subTitleText = getString(R.string.create_playlist),
            inputText = playlist ?: defaultPlaylistName(),
            hintText = getString(R.string.input_hint),
            actions = menu
        )
    }

    /**
     * Default playlist name: the localized word followed by the next number, padded to three digits
     */
    private fun defaultPlaylistName(): String {
        // For example, 4 playlists give "<word> 005", 41 give "<word> 042", and 149 give "<word>
        // 150". Numbers below 10 fall to the else branch.
        val number = playlistModel.repository.playlistCount() + 1
        return "${requireActivity().getString(R.string.playlist)} ${
            when (number) {
                in 10..99 -> "0$number"
                in 100..Int.MAX_VALUE -> "$number"
                else -> "00$number"
            }
        }"
    }

    private fun showTextInputDialog(
        titleText: String,
        subTitleText: String,
        inputText: String,
        hintText: String,
        actions: List<SortOption>
    ) {
        val style = InputDialogStyle(
            requireActivity().getColorFromAttr(R.attr.colorPrimarySecondary2),
            requireActivity().getColorFromAttr(R.attr.colorPrimarySecondary),
            requireActivity().getColorFromAttr(R.attr.titleTextColor),
            requireActivity().getColorFromAttr(R.attr.bodyTextColor),
            requireActivity().getColorFromAttr(R.attr.colorAccent),
            inputText,
            resources.getDimension(R.dimen.bottom_panel_radius)
        )
        val inputDialog = SortDialog(titleText, subTitleText, style, DialogType.INPUT, hintText)
        // Actions are added in list order, so Cancel comes before Create.
        actions.forEach(inputDialog::addAction)
        inputDialog.show(requireActivity() as AppCompatActivity)
    }

    /**
     * Create new Playlist List Dialog
     * @param songsToAdd is list of songs which need to be add to the Playlist;
     * when it is empty, the song picker is opened for the new playlist
     */
    private fun createPlaylistOptions(songsToAdd: List<Song2>) = listOf(
        SortOption(getString(R.string.cancel), false, ActionType.ACCEPT, onClick = { }),
        SortOption(getString(R.string.create_playlist_btn), false, ActionType.ACCEPT, onClick = { sortOption ->
            if (playlistModel.isPlaylistExist(sortOption.text)) {
                mainController.binding.rootLayout.showSnackbar(
                    TAG = "com.androidstore.sound.ERROR", text = getString(R.string.playlist_name_error),
                    duration = Snackbar.LENGTH_SHORT,
                    actionLabel = getString(R.string.retry),
                    onAction = { showCreatePlaylistDialog(songsToAdd, sortOption.text) }
                )
            } else if (songsToAdd.isEmpty()) {
                val intent = Intent(requireActivity(), SelectSongActivity::class.java).apply {
                    putExtra("play_list_detail", sortOption.text)
                }
                // Started from the activity, so request code 1 comes back to the activity's
                // onActivityResult, not to this fragment.
                requireActivity().startActivityForResult(intent, 1)
            } else {
                val result = playlistModel.createPlaylist(
                    sortOption.text,
                    songsToAdd
                )
                // -1L is the failure value returned by createPlaylist.
                if (result != -1L) {
                    requireView().showSnackbar(
                        TAG = "com.androidstore.sound.SUCCESS",
                        text = getString(R.string.playlist_added_success),
                        duration = Snackbar.LENGTH_SHORT
                    )
                } else requireView().showSnackbar(
                    TAG = "com.androidstore.sound.ERROR",
                    text = getString(R.string.playlist_added_error, sortOption.text),
                    duration = Snackbar.LENGTH_LONG
                )
            }
        })
    )

    /**
     * Set's currentItem and currentPosition
     */
    fun setCurrentItem(item: T, itemList: List<T>, position: Long) {
        currentItem = item
        currentPosition = position
    }

    /**
     * Left empty so this listener reacts only to menu clicks.
     */
    override fun onSortClick(view: View) = Unit
    override fun onPlayAllClick(view: View) = Unit
    override fun onShuffleClick(view: View) = Unit
    override fun onItemClick(view: View, position: Int, item: T) = Unit

    /**
     * A value of [r] above zero shows [string]. Any other value shows the generic op_err text and
     * ignores [string].
     */
    open fun showOperationResult(v: View, r: Int, string: Int) {
        v.showSnackbar(
            TAG = if (r > 0) "com.androidstore.sound.SUCCESS" else "com.androidstore.sound.ERROR",
            text = if (r > 0) getString(string) else getString(R.string.op_err),
            duration = Snackbar.LENGTH_SHORT
        )
    }
}
