/*
 * Binds the player screen to two view models: a SettingsViewModel supplies the sleep-timer and
 * extra-info LiveData, and a SongPlayerViewModel supplies the current song, favorite state,
 * position, wave data and playback state. Each LiveData is observed through a slot from 0 to 6,
 * and a change in it sets the matching low bit of dirtyFlags, while the two setters set bits 7 and
 * 8. executeBindings takes and clears the bits, then tests, for each group of views, a mask naming
 * the bits it depends on. As a result only affected values are read and only affected views are
 * updated, and the divider height is set once, on the initial pass.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.music.ajaudioplayer.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import rm.com.audiowave.AudioWaveView;

import app.binding.BindingAdapters;
import app.model.PlaybackState;
import app.model.Song;
import app.ui.viewmodel.SettingsViewModel;
import app.ui.viewmodel.SongPlayerViewModel;
import app.util.TrackUtils;

public class PlayerBinding extends PlayerContentBinding {
    // Views without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bits 0-6: observed LiveData fields, bit 7: playback view model, bit 8: song view model, bit 9: initial binding
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        // These thirteen views are found by id alone and placed in slots 13 to 25 of the array
        // built by mapBindings.
        viewsWithIds.put(R.id.song_list, 13);
        viewsWithIds.put(R.id.show_visualizer, 14);
        viewsWithIds.put(R.id.info_container, 15);
        viewsWithIds.put(R.id.constraintLayout, 16);
        viewsWithIds.put(R.id.previous_btn, 17);
        viewsWithIds.put(R.id.play_container, 18);
        viewsWithIds.put(R.id.next_btn, 19);
        viewsWithIds.put(R.id.aux, 20);
        viewsWithIds.put(R.id.lyrics_container, 21);
        viewsWithIds.put(R.id.lyrics, 22);
        viewsWithIds.put(R.id.btn_container, 23);
        viewsWithIds.put(R.id.description_container, 24);
        viewsWithIds.put(R.id.sharedSong, 25);
    }

    public PlayerBinding(DataBindingComponent component, View view) {
        // 26 slots: the root at 0, and slots 1 to 25 each handed to the base constructor in the
        // order it declares them.
        this(component, view, ViewDataBinding.mapBindings(component, view, 26, null, viewsWithIds));
    }

    private PlayerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 7 is the number of LiveData slots, 0 to 6, that executeBindings registers.
        super(component, view, 7, (ImageButton) bindings[9], (View) bindings[20], null, (ConstraintLayout) bindings[23],
                (ConstraintLayout) bindings[16], (TextView) bindings[3], (TextView) bindings[5],
                (LinearLayout) bindings[24], (TextView) bindings[11], (LinearLayout) bindings[4],
                (RelativeLayout) bindings[15], (TextView) bindings[22], (LinearLayout) bindings[21],
                (ImageButton) bindings[19], (ImageButton) bindings[8], (LinearLayout) bindings[18],
                (ImageButton) bindings[17], (ImageButton) bindings[12], (AudioWaveView) bindings[7],
                (ImageButton) bindings[25], (ImageButton) bindings[14], (ImageButton) bindings[10],
                (DiscreteScrollView) bindings[13], (TextView) bindings[6], (ImageButton) bindings[2],
                (View) bindings[1]);
        this.favoriteButton.setTag(null);
        this.currentTimeText.setTag(null);
        this.titleText.setTag(null);
        this.songNameText.setTag(null);
        this.infoContainer.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.playStateButton.setTag(null);
        this.repeatButton.setTag(null);
        this.waveView.setTag(null);
        this.shuffleButton.setTag(null);
        this.durationText.setTag(null);
        this.playButton.setTag(null);
        this.dividerView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // 512 is bit 9 alone. Every mask below includes 0x200, so the first pass evaluates
            // everything and sizes the divider.
            this.dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both view models are read into locals once, so the whole pass works on one pair of
        // instances even if a setter runs meanwhile.
        SettingsViewModel playerViewModel = this.playbackViewModel;
        SongPlayerViewModel songPlayerViewModel = this.songViewModel;
        boolean timerActive;
        boolean showExtraInfo;
        // 0x289 is bits 0, 3, 7 and 9: sleep timer, extra info, the playback view model and the
        // initial pass. Without any of them both flags stay false, and the views that use them are
        // skipped.
        if ((0x289L & flags) != 0L) {
            if ((flags & 0x281L) != 0L) {
                LiveData<Integer> sleepTimer;
                if (playerViewModel != null) {
                    sleepTimer = playerViewModel.sleepTimer();
                } else {
                    sleepTimer = null;
                }
                updateLiveDataRegistration(0, sleepTimer);
                // A null view model, null LiveData or null value unboxes to 0, so the timer counts
                // as inactive; any nonzero value, such as 15, marks it active.
                if (ViewDataBinding.safeUnbox(sleepTimer != null ? sleepTimer.getValue() : null) != 0) {
                    timerActive = true;
                } else {
                    timerActive = false;
                }
            } else {
                timerActive = false;
            }
            // 0x288 narrows to the extra-info bit, so a sleep-timer tick with bit 0 alone skips
            // this lookup and leaves the info container untouched.
            if ((flags & 0x288L) != 0L) {
                LiveData<Boolean> extraInfo;
                if (playerViewModel != null) {
                    extraInfo = playerViewModel.isExtraInfo();
                } else {
                    extraInfo = null;
                }
                updateLiveDataRegistration(3, extraInfo);
                // A null view model, LiveData or value unboxes to false.
                showExtraInfo = ViewDataBinding.safeUnbox(extraInfo != null ? extraInfo.getValue() : null);
            } else {
                showExtraInfo = false;
            }
        } else {
            showExtraInfo = false;
            timerActive = false;
        }
        // The divider height is computed only on the initial pass. Later passes leave it at
        // that size.
        long initialBinding = 0x200L & flags;
        int listHeight;
        if (initialBinding != 0L) {
            // Display height minus the insets and a 12dp margin
            int available = TrackUtils.screenHeight - TrackUtils.getNavigationBarHeight(getRoot().getContext());
            Context context = getRoot().getContext();
            Resources resources = context.getResources();
            // Adding 0.5 before truncating rounds the 12dp margin: at density 2.75 it is 33
            // pixels, so a 2000-pixel screen with a 100-pixel navigation bar yields 1867.
            listHeight = available - (int) (12 * resources.getDisplayMetrics().density + 0.5F);
        } else {
            listHeight = 0;
        }
        String title;
        String elapsed;
        byte[] albumArt;
        int repeatMode;
        int playState;
        int shuffleMode;
        String remaining;
        boolean favorite;
        // 0x376 covers the song view model, the initial pass and the five song-side slots 1, 2, 4,
        // 5 and 6; when none is set every song value keeps its default and the matching views are
        // skipped below.
        if ((0x376L & flags) != 0L) {
            int duration;
            // The current song is read whenever the title, favorite or remaining time may change;
            // 0x316 adds the position bit because the remaining time needs the song's duration.
            if ((0x316L & flags) != 0L) {
                LiveData<Song> songData;
                if (songPlayerViewModel != null) {
                    songData = songPlayerViewModel.currentSong;
                } else {
                    songData = null;
                }
                updateLiveDataRegistration(1, songData);
                Song song;
                if (songData != null) {
                    song = songData.getValue();
                } else {
                    song = null;
                }
                if ((flags & 0x306L) != 0L) {
                    // With no current song the id falls back to 0 before isFavorite is asked. The
                    // returned LiveData takes slot 2, so its changes set bit 2 and repeat this
                    // lookup with the current song id.
                    long songId = song != null ? song.id : 0L;
                    LiveData<Boolean> favoriteData;
                    if (songPlayerViewModel != null) {
                        favoriteData = songPlayerViewModel.isFavorite(songId);
                    } else {
                        favoriteData = null;
                    }
                    updateLiveDataRegistration(2, favoriteData);
                    favorite = ViewDataBinding.safeUnbox(favoriteData != null ? favoriteData.getValue() : null);
                } else {
                    favorite = false;
                }
                // duration stays 0 when only bit 2 is set, because the remaining-time text is not
                // rewritten in that pass.
                duration = (flags & 0x312L) != 0L && song != null ? song.duration : 0;
                if ((flags & 0x302L) != 0L && song != null) {
                    title = song.title;
                } else {
                    title = null;
                }
            } else {
                title = null;
                favorite = false;
                duration = 0;
            }
            if ((flags & 0x312L) != 0L) {
                LiveData<Integer> position;
                if (songPlayerViewModel != null) {
                    position = songPlayerViewModel.position;
                } else {
                    position = null;
                }
                updateLiveDataRegistration(4, position);
                int current = ViewDataBinding.safeUnbox(position != null ? position.getValue() : null);
                // Example: duration 180 and position 60 give "-" followed by formatTime(120); with
                // no song the duration is 0, so the text is formatTime of minus the position.
                remaining = "-" + TrackUtils.formatTime(duration - current);
                // 0x310 drops the song bit, so a song change alone rewrites only the remaining
                // time and leaves the elapsed text as it was.
                if ((flags & 0x310L) != 0L) {
                    elapsed = TrackUtils.formatTime(current);
                } else {
                    elapsed = null;
                }
            } else {
                remaining = null;
                elapsed = null;
            }
            // Slot 5 tracks the view model's waveData, whose value is cast to a byte array for the
            // wave view.
            if ((flags & 0x320L) != 0L) {
                LiveData albumArtData;
                if (songPlayerViewModel != null) {
                    albumArtData = songPlayerViewModel.waveData;
                } else {
                    albumArtData = null;
                }
                updateLiveDataRegistration(5, albumArtData);
                if (albumArtData != null) {
                    albumArt = (byte[]) albumArtData.getValue();
                } else {
                    albumArt = null;
                }
            } else {
                albumArt = null;
            }
            if ((flags & 0x340L) != 0L) {
                LiveData<PlaybackState> stateData;
                if (songPlayerViewModel != null) {
                    stateData = songPlayerViewModel.playbackState;
                } else {
                    stateData = null;
                }
                updateLiveDataRegistration(6, stateData);
                PlaybackState state;
                if (stateData != null) {
                    state = stateData.getValue();
                } else {
                    state = null;
                }
                int rawPlayState;
                // A missing view model, LiveData or state falls back to 0 for play state, repeat
                // mode and shuffle mode.
                if (state != null) {
                    repeatMode = state.repeatMode;
                    shuffleMode = state.shuffleMode;
                    rawPlayState = state.playState;
                } else {
                    rawPlayState = 0;
                    repeatMode = 0;
                    shuffleMode = 0;
                }
                playState = ViewDataBinding.safeUnbox(rawPlayState);
            } else {
                playState = 0;
                repeatMode = 0;
                shuffleMode = 0;
            }
        } else {
            elapsed = null;
            albumArt = null;
            playState = 0;
            repeatMode = 0;
            title = null;
            favorite = false;
            remaining = null;
            shuffleMode = 0;
        }
        // Each block below applies only the values its mask covers, so the defaults assigned above
        // for unread values are never written to a view.
        if ((flags & 0x306L) != 0L) {
            BindingAdapters.setVisible(this.favoriteButton, favorite);
        }
        if ((flags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.currentTimeText, elapsed);
        }
        if ((flags & 0x302L) != 0L) {
            // The same title feeds both the marquee title and the song name text, so both receive
            // null when there is no song.
            BindingAdapters.setMarqueeText(this.titleText, title);
            BindingAdapters.setText(this.songNameText, title);
        }
        if ((0x288L & flags) != 0L) {
            BindingAdapters.bindVisibility(this.infoContainer, showExtraInfo, false);
        }
        if ((flags & 0x340L) != 0L) {
            BindingAdapters.setPlayState(this.playStateButton, playState);
            BindingAdapters.setRepeatMode(this.repeatButton, repeatMode);
            ImageView imageView = this.shuffleButton;
            // Shuffle mode 1 selects the shuffle-all icon; 0 or any other value shows the plain
            // shuffle icon.
            imageView.setImageResource(shuffleMode != 1 ? R.drawable.ic_shuffle : R.drawable.ic_shuffle_all);
        }
        if ((flags & 0x320L) != 0L) {
            BindingAdapters.setWaveData(this.waveView, albumArt);
        }
        if ((flags & 0x312L) != 0L) {
            TextViewBindingAdapter.setText(this.durationText, remaining);
        }
        if ((flags & 0x281L) != 0L) {
            // The play button's active state follows the sleep timer, not the playback state.
            BindingAdapters.setActive(this.playButton, timerActive);
        }
        if (initialBinding != 0L) {
            BindingAdapters.setViewHeight(this.dividerView, null, listHeight, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        // Slots 0 to 6 map to bits 0x1 to 0x40, one per LiveData. A value change (fieldId 0) sets
        // that bit and returns true to request a rebind; anything else returns false.
        switch (localFieldId) {
            case 0: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                LiveData data = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default:
                return false;
        }
    }

    @Override
    public void setPlaybackViewModel(SettingsViewModel playerViewModel) {
        this.playbackViewModel = playerViewModel;
        synchronized (this) {
            // Bit 7 is in masks 0x289, 0x281 and 0x288, so a new playback view model re-reads the
            // sleep timer and extra info; 13 is the property id notified.
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSongViewModel(SongPlayerViewModel songPlayerViewModel) {
        this.songViewModel = songPlayerViewModel;
        synchronized (this) {
            // Bit 8 is in every song-side mask, so a new song view model re-reads all five song
            // LiveData and rewrites their views.
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
