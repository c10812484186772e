/*
 * Binds a lyrics header to a song player view model: artist and album come from its currentSong
 * LiveData, and the status line and loading spinner from its statusText LiveData. Setting the view
 * model marks bit 0x4. LiveData changes arrive through onFieldChange and mark 0x1 for the song or
 * 0x2 for the status, and 0x8 stands for the first bind. executeBindings takes and clears these
 * bits under a lock, then updates only the views whose inputs are dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.music.ajaudioplayer.R;

import app.model.Song;
import app.ui.viewmodel.SongPlayerViewModel;

public class LyricsBinding extends LyricsHeaderBaseBinding {

    /**
     * Id-located views occupy slots 5 to 7; slots 0 to 4 are found by tag and have their tags
     * cleared in the constructor.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;
    // views
    public final ConstraintLayout rootLayout;
    public final ProgressBar loadingSpinner;

    static {
        viewsWithIds.put(R.id.back, 5);
        viewsWithIds.put(R.id.info_container, 6);
        viewsWithIds.put(R.id.editLyrics, 7);
    }

    public LyricsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    private LyricsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 and 1 for the two LiveData registrations made in
        // executeBindings.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingSpinner = (ProgressBar) bindings[4];
        this.loadingSpinner.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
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
        SongPlayerViewModel viewModel = this.viewModel;
        int loadingVisibility = View.VISIBLE;
        String statusTextValue = null;
        String songArtist;
        String songAlbum;

        // Mask 0xD covers a song change, a new view model or the first bind; 0xE covers a status
        // change, a new view model or the first bind. For example, a status change alone sets 0x2,
        // so only the spinner and primary text are rewritten and the artist and album views keep
        // their text.
        if ((dirtyFlags & 0xFL) != 0) {
            if ((dirtyFlags & 0xDL) != 0) {
                LiveData<Song> viewModelCurrentSong;
                if (viewModel != null) {
                    viewModelCurrentSong = viewModel.currentSong;
                } else {
                    viewModelCurrentSong = null;
                }
                // Registers this LiveData under local id 0 so its changes reach
                // onChangeViewModelCurrentSong. With no view model the registration is given null,
                // and a missing song leaves both texts null, which empties them.
                updateLiveDataRegistration(0, viewModelCurrentSong);

                Song songModel;
                if (viewModelCurrentSong != null) {
                    songModel = viewModelCurrentSong.getValue();
                } else {
                    songModel = null;
                }

                if (songModel != null) {
                    songArtist = songModel.artist;
                    songAlbum = songModel.album;
                } else {
                    songAlbum = null;
                    songArtist = null;
                }
            } else {
                songAlbum = null;
                songArtist = null;
            }

            long statusDirty = dirtyFlags & 0xEL;
            if (statusDirty != 0) {
                LiveData viewModelStatusText;
                if (viewModel != null) {
                    viewModelStatusText = viewModel.statusText;
                } else {
                    viewModelStatusText = null;
                }
                boolean hasStatus = true;
                updateLiveDataRegistration(1, viewModelStatusText);

                if (viewModelStatusText != null) {
                    // The cast assumes the status LiveData holds strings. A null value, or no view
                    // model, keeps the spinner visible and empties the primary text.
                    statusTextValue = (String) viewModelStatusText.getValue();
                }
                if (statusTextValue == null) {
                    hasStatus = false;
                }

                if (statusDirty != 0) {
                    if (hasStatus) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // the spinner hides once a status text is present
                if (hasStatus) {
                    loadingVisibility = View.GONE;
                }
            }
        } else {
            songAlbum = null;
            songArtist = null;
        }
        if ((dirtyFlags & 0xEL) != 0) {
            loadingSpinner.setVisibility(loadingVisibility);
            TextViewBindingAdapter.setText(primaryText, statusTextValue);
        }
        if ((dirtyFlags & 0xDL) != 0) {
            TextViewBindingAdapter.setText(secondaryText, songArtist);
            TextViewBindingAdapter.setText(tertiaryText, songAlbum);
        }
    }

    @Override
    public void setViewModel(SongPlayerViewModel aViewModel) {
        // A new view model dirties both groups through 0x4, so every text and the spinner are
        // refreshed on the next pass and both LiveData registrations move to the new model's
        // fields.
        this.viewModel = aViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the binding library a rebind is needed; unknown local ids report no
        // change.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelCurrentSong((LiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelStatusText((LiveData) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Marks the song group dirty; any other field id is ignored and returns false, so no rebind
     * follows.
     */
    private boolean onChangeViewModelCurrentSong(LiveData currentSong, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatusText(LiveData statusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
