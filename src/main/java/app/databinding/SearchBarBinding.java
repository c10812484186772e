/*
 * Binds an album header: the album art, title and artist, a subtitle of year and length, a button
 * shown according to a favorite lookup, and an empty view shown when the album has no songs. Four
 * setters (album, item view model, time value, album view model) and two LiveData callbacks (songs
 * by album in slot 0, favorite in slot 1) each set one dirty bit and request a rebind, and
 * invalidateAll sets bit 64. executeBindings snapshots and clears the bits, computes only the
 * values whose mask is hit, re-registers both LiveData and writes the affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.music.ajaudioplayer.R;

import java.util.List;

import app.model.Album;
import app.model.Song2;
import app.binding.BindingAdapters;
import app.ui.viewmodel.AlbumViewModel;
import app.ui.viewmodel.ItemListViewModel;
import app.util.TrackUtils;

public class SearchBarBinding extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 are located by id, and slots 0 to 6 come from the tagged views.
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.back, 8);
        sViewsWithIds.put(R.id.search, 9);
        sViewsWithIds.put(R.id.menu, 10);
        sViewsWithIds.put(R.id.info, 11);
    }

    /**
     * The root layout and the two text views below are held only by this class, not by the base
     * binding.
     */
    private final ConstraintLayout contentLayout;
    private long dirtyFlags = -1L;
    private final TextView subtitleText;
    private final TextView titleText;

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots, covering indices 0 to 11 used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two LiveData observer slots.
        super(bindingComponent, root, 2, (ImageButton)bindings[1], (ConstraintLayout)bindings[7], (ImageButton)bindings[8], (ImageView)bindings[2], (LinearLayout)bindings[11], (ImageButton)bindings[10], (ImageButton)bindings[9], (TextView)bindings[4], (TextView)bindings[6]);
        this.backButton.setTag(null);
        this.appBar.setTag(null);
        this.contentLayout = (ConstraintLayout)bindings[0];
        this.contentLayout.setTag(null);
        this.titleText = (TextView)bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView)bindings[5];
        this.subtitleText.setTag(null);
        this.artistText.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 is the full-refresh bit, and every mask in executeBindings includes it.
            this.dirtyFlags = 64;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Field id 0 means the songs-by-album LiveData emitted a value, and bit 1 then makes the empty
     * view be recomputed.
     */
    private boolean onChangeItemViewModalEmptyPlaylists(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
    }

    /**
     * Bit 2 marks a new favorite value, which rewrites the button visibility.
     */
    private boolean onChangeItemViewModalIsFavorite(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        LiveData item;
        switch(localFieldId) {
            case 0:
                item = (LiveData)object;
                return onChangeItemViewModalEmptyPlaylists(item, fieldId);
            case 1:
                item = (LiveData)object;
                return onChangeItemViewModalIsFavorite(item, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ItemListViewModel itemViewModal = this.itemViewModal;
        Album album = this.song;
        Integer timeValue = this.timeValue;
        AlbumViewModel playlistViewModel = this.playlistViewModel;
        boolean hasSongs = true;
        int albumYear;
        boolean yearUnknown;
        String albumTitle;
        String albumArtist;
        long albumId;
        boolean isFavorite;

        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x58 combines full refresh (64), time value (16) and album (8), because the subtitle
            // depends on both the year and the length.
            long yearFlags = dirtyFlags & 0x58L;
            if (yearFlags != 0L) {
                if (album != null) {
                    albumYear = album.year;
                } else {
                    albumYear = 0;
                }
                // Year 0 counts as unknown, and so does the case where no album is set.
                yearUnknown = albumYear == 0;
                if (yearFlags != 0L) {
                    if (yearUnknown) {
                        // Bits 0x100 and 0x80 exist only in this local copy and record which
                        // subtitle branch applies; 0x80 lets yearText be built only for a known
                        // year.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                albumYear = 0;
                yearUnknown = false;
            }

            if ((dirtyFlags & 0x48L) != 0L && album != null) {
                albumTitle = album.title;
                albumArtist = album.artist;
            } else {
                albumTitle = null;
                albumArtist = null;
            }

            // 0x6f: the album id is needed by both the favorite lookup and the songs query, so the
            // id is read when the album, either view model or either LiveData bit changed.
            if ((dirtyFlags & 0x6fL) != 0L) {
                if (album != null) {
                    albumId = album.id;
                } else {
                    albumId = 0L;
                }

                // With no album, id 0 is passed to the lookup.
                if ((dirtyFlags & 0x4eL) != 0L) {
                    LiveData<Boolean> isFavoriteData;
                    if (itemViewModal != null) {
                        isFavoriteData = itemViewModal.isFavorite(albumId);
                    } else {
                        isFavoriteData = null;
                    }
                    updateLiveDataRegistration(1, isFavoriteData);
                    isFavorite = safeUnbox(isFavoriteData != null ? isFavoriteData.getValue() : null);
                } else {
                    isFavorite = false;
                }
            } else {
                albumId = 0L;
                isFavorite = false;
            }
        } else {
            isFavorite = false;
            albumTitle = null;
            albumYear = 0;
            albumArtist = null;
            yearUnknown = false;
            albumId = 0L;
        }

        String timeText;
        if ((dirtyFlags & 0x58L) != 0L) {
            // A null time value unboxes to 0.
            long time = safeUnbox(timeValue);
            timeText = TrackUtils.formatTime(time);
        } else {
            timeText = null;
        }

        long songsFlags = dirtyFlags & 0x69L;
        int emptyVisibility;
        if (songsFlags != 0L) {
            LiveData<List<Song2>> songsData;
            if (playlistViewModel != null) {
                // The query runs again on each pass where the album, the album view model or the
                // songs bit changed, and slot 0 then observes the returned LiveData; null
                // unregisters it.
                songsData = playlistViewModel.getSongsByAlbum(albumId);
            } else {
                songsData = null;
            }
            updateLiveDataRegistration(0, songsData);

            List<Song2> songs;
            if (songsData != null) {
                songs = songsData.getValue();
            } else {
                songs = null;
            }

            // A null list counts as size 0, so the empty view shows both while no data has arrived
            // and when the album has no songs.
            if ((songs != null ? songs.size() : 0) <= 0) {
                hasSongs = false;
            }

            if (songsFlags != 0L) {
                // 1024 and 512 record the chosen branch in the local copy only.
                dirtyFlags |= hasSongs ? 1024L : 512L;
            }

            emptyVisibility = hasSongs ? View.GONE : View.VISIBLE;
        } else {
            // This value goes unused, because the visibility write below is guarded by the same
            // mask.
            emptyVisibility = View.VISIBLE;
        }

        String yearText = (dirtyFlags & 0x80L) != 0L ? String.valueOf(albumYear) : null;
        long subtitleFlags = dirtyFlags & 0x58L;
        // The subtitle reads year, space, separator string, space, formatted time. For example,
        // year 1999 gives "1999 " followed by the separator, a space and formatTime of the time
        // value; year 0 puts the unknown string in place of the year.
        String subtitle = subtitleFlags != 0L
                ? (yearUnknown ? this.subtitleText.getResources().getString(R.string.unknown) : yearText) + " "
                        + this.subtitleText.getResources().getString(R.string.separator) + " " + timeText
                : null;

        if ((dirtyFlags & 0x4eL) != 0L) {
            // The back button's visibility follows the favorite flag looked up for the album id.
            BindingAdapters.setVisible(this.backButton, isFavorite);
        }

        if ((dirtyFlags & 0x48L) != 0L) {
            // The album art in the app bar is reloaded only when the album or the full-refresh bit
            // is set.
            BindingAdapters.loadAlbumArt(this.appBar, albumId, true, false);
            TextViewBindingAdapter.setText(this.titleText, albumTitle);
            TextViewBindingAdapter.setText(this.artistText, albumArtist);
        }

        if (subtitleFlags != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }

        if ((dirtyFlags & 0x69L) != 0L) {
            this.emptyView.setVisibility(emptyVisibility);
        }
    }

    @Override
    public void setSong(Album song) {
        // Bit 8 recomputes the title, artist, art, subtitle, favorite flag and songs query.
        super.song = song;
        synchronized(this) {
            this.dirtyFlags |= 8;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItemViewModel(ItemListViewModel itemViewModel) {
        // Bit 4 re-reads the favorite LiveData from the new model and re-registers slot 1.
        super.itemViewModal = itemViewModel;
        synchronized(this) {
            this.dirtyFlags |= 4;
        }

        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setTimeValue(Integer timeValue) {
        // Bit 16 rebuilds only the subtitle.
        super.timeValue = timeValue;
        synchronized(this) {
            this.dirtyFlags |= 16;
        }

        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setPlaylistViewModel(AlbumViewModel playlistViewModel) {
        // Bit 32 reruns the songs query and updates the empty view.
        super.playlistViewModel = playlistViewModel;
        synchronized(this) {
            this.dirtyFlags |= 32;
        }

        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
