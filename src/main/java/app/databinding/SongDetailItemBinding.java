/*
 * Binds the song card: texts and album art from a Song2, the cover's play state from the view
 * model's playbackState LiveData, and one-time marquee, clipping and accent-color styling. Setters
 * and the LiveData callback OR bits into dirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock and runs only the groups whose mask they hit. Each pass that
 * sees the view model bit or the LiveData bit re-registers the current playbackState LiveData in
 * local slot 0. A new view model therefore swaps the observed LiveData, and its value changes come
 * back through onFieldChange as bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.audioplayer.ui.widgets.doubletap.DoubleTapView;
import com.pelnotra.music.ajaudioplayer.R;

import app.binding.BindingAdapters;
import app.model.PlaybackState;
import app.model.Song2;
import app.ui.viewmodel.SongPlayerViewModel;
import app.util.TrackUtils;

/**
 * Bits of dirtyFlags: 0x1 is the playback state LiveData value, 0x2 songInfo, 0x4 viewModel and
 * 0x8 the first full bind.
 */
public class SongDetailItemBinding extends PlayerCardBaseBinding {

    /**
     * Maps the ids of views that are located by id, rather than by binding tag, to their index in
     * the bindings array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;
    // views
    public final RelativeLayout backgroundLayout;

    static {
        viewsWithIds.put(R.id.cover_front, 6);
        viewsWithIds.put(R.id.double_tap_view, 7);
        viewsWithIds.put(R.id.back, 8);
        viewsWithIds.put(R.id.menu_song_detail, 9);
        viewsWithIds.put(R.id.info_container, 10);
        viewsWithIds.put(R.id.title, 11);
        viewsWithIds.put(R.id.album, 12);
    }

    public SongDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are 13 views. Indices 6 to 12 are found by id and the lower indices by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewsWithIds));
    }

    private SongDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single observed slot, the playbackState LiveData. The
        // array entries are handed over in the base constructor's parameter order, and the view
        // fields read below, such as titleText and coverContainer, are set by this call.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[12]
                , (TextView) bindings[5]
                , (ImageButton) bindings[8]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (DoubleTapView) bindings[7]
                , (LinearLayout) bindings[10]
                , (View) bindings[9]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[11]
        );
        // The views bound below have their binding tags cleared now that they are mapped.
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        // backgroundLayout, at index 1, is the one view this class holds itself; it receives the
        // accent background on the first pass.
        this.backgroundLayout = (RelativeLayout) bindings[1];
        this.backgroundLayout.setTag(null);
        this.coverImage.setTag(null);
        this.subtitleText.setTag(null);
        this.coverContainer.setTag(null);
        // Tags the root with this binding so the data binding library can find the binding from
        // the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Only 0x8 is set at the start, so the first pass applies every group, including the
            // one-time styling.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Song2 songInfo = this.songInfo;
        SongPlayerViewModel viewModel = this.viewModel;

        // Mask 0xA covers songInfo or the first bind. A null songInfo yields an album id of 0 and
        // null texts.
        long songInfoDirty = dirtyFlags & 0xAL;
        long songInfoAlbumId;
        String songInfoExtraInfo;
        String songInfoSubtitle;
        // The fields are read only when the group is dirty. Otherwise the defaults go unused,
        // because the text and art group below is skipped as well.
        if (songInfoDirty != 0 && songInfo != null) {
            songInfoAlbumId = songInfo.albumId;
            songInfoExtraInfo = songInfo.extraInfo;
            songInfoSubtitle = songInfo.subtitle;
        } else {
            songInfoAlbumId = 0;
            songInfoSubtitle = null;
            songInfoExtraInfo = null;
        }

        // Mask 0xD covers the LiveData value, the view model or the first bind.
        long stateDirty = dirtyFlags & 0xDL;
        int playbackState;
        if (stateDirty != 0) {
            LiveData<PlaybackState> viewModelPlaybackState;
            if (viewModel != null) {
                viewModelPlaybackState = viewModel.playbackState;
            } else {
                viewModelPlaybackState = null;
            }
            // Slot 0 now watches this LiveData, and passing null drops any earlier one. LiveData
            // updates reach onFieldChange only while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelPlaybackState);

            PlaybackState state;
            if (viewModelPlaybackState != null) {
                state = viewModelPlaybackState.getValue();
            } else {
                state = null;
            }

            // A missing view model, LiveData or value all give state 0.
            if (state != null) {
                playbackState = state.playState;
            } else {
                playbackState = 0;
            }
        } else {
            // This 0 is never applied, because the play-state call below needs the same mask.
            playbackState = 0;
        }
        // Example: a songInfo change alone leaves 0x2, so 0x2 & 0xA = 2 rewrites the texts and
        // art, while 0x2 & 0xD = 0 leaves the play state as it was.
        if (songInfoDirty != 0) {
            TextViewBindingAdapter.setText(titleText, songInfoExtraInfo);
            BindingAdapters.loadAlbumArt(coverImage, songInfoAlbumId, true, false);
            TextViewBindingAdapter.setText(subtitleText, songInfoSubtitle);
        }
        // Bit 0x8 only: the styling and accent colors are applied once, on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.setMarquee(titleText, true);
            // The accent color is read from the root view's context at bind time.
            BindingAdapters.setBackgroundColors(backgroundLayout, null, TrackUtils.getAccentColor(getRoot().getContext()), false);
            BindingAdapters.setMarquee(subtitleText, true);
            BindingAdapters.setClipToOutline(coverContainer, true);
            BindingAdapters.setBackgroundColors(coverContainer, TrackUtils.getAccentColor(getRoot().getContext()),
                    TrackUtils.getAccentColor(getRoot().getContext()), false);
        }
        if (stateDirty != 0) {
            // Example: a LiveData change leaves 0x1, so 0x1 & 0xA = 0 skips the texts and art and
            // only this call runs.
            BindingAdapters.setPlayState(coverContainer, playbackState);
        }
    }

    @Override
    public void setSongInfo(Song2 aSongInfo) {
        this.songInfo = aSongInfo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 17 is the variable id of songInfo.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the playback state LiveData. Its change sets 0x1, so the next pass rereads the
        // state.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelPlaybackState((LiveData<PlaybackState>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelPlaybackState(LiveData<PlaybackState> playbackState, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the binding is now dirty, so it schedules a
            // rebind.
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SongPlayerViewModel aViewModel) {
        this.viewModel = aViewModel;
        synchronized (this) {
            // Bit 0x4 also makes the next pass read playbackState from the new model.
            dirtyFlags |= 0x4L;
        }
        // 22 is the variable id of viewModel.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
