/*
 * Binds the player screen to a song view model and a settings view model through a bit set of
 * dirty flags. Setters and LiveData change callbacks each OR in one bit under the object lock and
 * request a rebind. executeBindings takes and clears the bits, reads only the LiveData whose bit,
 * view-model bit or full-refresh bit is set, re-registers observers on them, and writes only the
 * views whose inputs changed. Bits 1 to 128 match the eight observed LiveData in slots 0 to 7, 256
 * and 512 the two view models, and 1024 a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.gms.ads.AdView;
import com.pelnotra.music.ajaudioplayer.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import rm.com.audiowave.AudioWaveView;

import app.model.PlaybackState;
import app.model.Song;
import app.binding.BindingAdapters;
import app.ui.viewmodel.IsNavBarShownCoroutineKt;
import app.ui.viewmodel.SettingsViewModel;
import app.ui.viewmodel.SongPlayerViewModel;
import app.util.TrackUtils;

public class PlayerScreenBinding extends PlayerContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 13 to 26 are located by view id. Slots 0 to 12 hold the views that carry binding
        // tags, and the constructor clears those tags.
        sViewsWithIds.put(R.id.song_list, 13);
        sViewsWithIds.put(R.id.bannerad, 14);
        sViewsWithIds.put(R.id.show_visualizer, 15);
        sViewsWithIds.put(R.id.info_container, 16);
        sViewsWithIds.put(R.id.constraintLayout, 17);
        sViewsWithIds.put(R.id.previous_btn, 18);
        sViewsWithIds.put(R.id.play_container, 19);
        sViewsWithIds.put(R.id.next_btn, 20);
        sViewsWithIds.put(R.id.aux, 21);
        sViewsWithIds.put(R.id.lyrics_container, 22);
        sViewsWithIds.put(R.id.lyrics, 23);
        sViewsWithIds.put(R.id.btn_container, 24);
        sViewsWithIds.put(R.id.description_container, 25);
        sViewsWithIds.put(R.id.sharedSong, 26);
    }

    /**
     * The root layout is kept only in this class rather than the base class, and it needs nothing
     * beyond having its tag cleared.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to the full-refresh
     * bit 1024.
     */
    private long dirtyFlags = -1L;

    public PlayerScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 27 slots, one for each index from 0 to 26 used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private PlayerScreenBinding( DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 reserves observer slots 0 to 7 for the LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 8, (ImageButton)bindings[9], (View)bindings[21], (AdView)bindings[14], (ConstraintLayout)bindings[24], (ConstraintLayout)bindings[17], (TextView)bindings[3], (TextView)bindings[5], (LinearLayout)bindings[25], (TextView)bindings[11], (LinearLayout)bindings[4], (RelativeLayout)bindings[16], (TextView)bindings[23], (LinearLayout)bindings[22], (ImageButton)bindings[20], (ImageButton)bindings[8], (LinearLayout)bindings[19], (ImageButton)bindings[18], (ImageButton)bindings[12], (AudioWaveView)bindings[7], (ImageButton)bindings[26], (ImageButton)bindings[15], (ImageButton)bindings[10], (DiscreteScrollView)bindings[13], (TextView)bindings[6], (ImageButton)bindings[2], (View)bindings[1]);
        super.favoriteButton.setTag(null);
        super.currentTimeText.setTag(null);
        super.titleText.setTag(null);
        super.songNameText.setTag(null);
        super.infoContainer.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        super.repeatButton.setTag(null);
        super.playStateButton.setTag(null);
        super.waveView.setTag(null);
        super.shuffleButton.setTag(null);
        super.durationText.setTag(null);
        super.playButton.setTag(null);
        super.dividerView.setTag(null);
        setRootTag(root);
        // Requests the first full pass, so every view receives its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1024 is the full-refresh bit, and every mask in executeBindings includes it, so the
            // next pass recomputes and writes every view.
            this.dirtyFlags = 1024;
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
     * Every onChange handler follows the same pattern: field id 0 means the LiveData value
     * changed, so its bit is set and true is returned to ask for a rebind; any other id is
     * ignored. Bit 1 here marks the sleep timer.
     */
    private boolean onChangeSleepTimer(LiveData item, int fieldId) {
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
     * Bit 2 marks the current song, which feeds the title, the favorite lookup, the duration and
     * the remaining time.
     */
    private boolean onChangeCurrentSong(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
    }

    /**
     * Bit 4 marks the nav bar flag, which makes the divider height be recalculated.
     */
    private boolean onChangeNavBarShown(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4;
                return true;
            }
        }
    }

    /**
     * Bit 8 marks the favorite flag, which rewrites the favorite button's visibility.
     */
    private boolean onChangeIsFavorite(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8;
                return true;
            }
        }
    }

    /**
     * Bit 16 marks the extra-info setting, which rewrites the info container's visibility.
     */
    private boolean onChangeShowExtraInfo(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 16;
                return true;
            }
        }
    }

    /**
     * Bit 32 marks the position, which rewrites both the elapsed text and the remaining text.
     */
    private boolean onChangePosition(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 32;
                return true;
            }
        }
    }

    /**
     * Bit 64 marks the wave data, which is pushed to the wave view.
     */
    private boolean onChangeWaveData(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 64;
                return true;
            }
        }
    }

    /**
     * Bit 128 marks the playback state, which drives the repeat, play-state and shuffle buttons.
     */
    private boolean onChangePlaybackState(LiveData item, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        }
    }

    @Override

	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so these case numbers
        // must stay in step with the registrations in executeBindings.
        LiveData item;

        switch(localFieldId) {
            case 0:
                item = (LiveData)object;
                return this.onChangeSleepTimer(item, fieldId);
            case 1:
                item = (LiveData)object;
                return this.onChangeCurrentSong(item, fieldId);
            case 2:
                item = (LiveData)object;
                return this.onChangeNavBarShown(item, fieldId);
            case 3:
                item = (LiveData)object;
                return this.onChangeIsFavorite(item, fieldId);
            case 4:
                item = (LiveData)object;
                return this.onChangeShowExtraInfo(item, fieldId);
            case 5:
                item = (LiveData)object;
                return this.onChangePosition(item, fieldId);
            case 6:
                item = (LiveData)object;
                return this.onChangeWaveData(item, fieldId);
            case 7:
                item = (LiveData)object;
                return this.onChangePlaybackState(item, fieldId);
            default:
                return false;
        }
    }

    @Override
	protected void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            // Snapshotting and clearing under the lock lets a change that arrives mid-pass set its
            // bit again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SettingsViewModel playbackViewModel = this.playbackViewModel;
        SongPlayerViewModel songViewModel = this.songViewModel;
        boolean navBarShown = false;
        boolean showExtraInfo;
        boolean sleepTimerActive;

        // 0x511 combines the full-refresh, settings-model, extra-info and sleep-timer bits; only
        // then is the settings view model read.
        if ((dirtyFlags & 0x511L) != 0L) {
            if ((dirtyFlags & 0x501L) != 0L) {
                LiveData<Integer> sleepTimer;
                if (playbackViewModel != null) {
                    sleepTimer = playbackViewModel.sleepTimer();
                } else {
                    sleepTimer = null;
                }
                // Registering on every pass moves the slot's observer to the LiveData now
                // returned, and passing null drops it when the model is absent.
                this.updateLiveDataRegistration(0, sleepTimer);
                // safeUnbox turns a null value into 0, so a missing model or an unset value reads
                // as inactive; any nonzero value, for example 15, reads as active.
                if (safeUnbox(sleepTimer != null ? sleepTimer.getValue() : null) != 0) {
                    sleepTimerActive = true;
                } else {
                    sleepTimerActive = false;
                }
            } else {
                sleepTimerActive = false;
            }

            if ((dirtyFlags & 0x510L) != 0L) {
                LiveData<Boolean> showExtraInfoData;
                if (playbackViewModel != null) {
                    showExtraInfoData = playbackViewModel.isExtraInfo();
                } else {
                    showExtraInfoData = null;
                }
                this.updateLiveDataRegistration(4, showExtraInfoData);
                showExtraInfo = safeUnbox(showExtraInfoData != null ? showExtraInfoData.getValue() : null);
            } else {
                showExtraInfo = false;
            }
        } else {
            showExtraInfo = false;
            sleepTimerActive = false;
        }

        // Mask 0x604 covers the full-refresh, song-model and nav bar bits. It is reused below to
        // decide whether the nav bar flag is read and the divider resized.
        long heightFlags = dirtyFlags & 0x604L;
        int dividerHeight;
        if (heightFlags != 0L) {
            // For example, a screen height of 2000 with a 120 navigation bar gives 2000 - (120 +
            // 30) = 1850.
            // screen height minus the navigation bar and a fixed margin
            dividerHeight = TrackUtils.screenHeight - (TrackUtils.getNavigationBarHeight(getRoot().getContext()) + 30);
        } else {
            dividerHeight = 0;
        }

        String remainingText;
        String positionText;
        int shuffleMode;
        boolean isFavorite;
        int playState;
        int repeatMode;
        byte[] waveData;
        String songTitle;

        // 0x6ee gathers every bit that is read from the song view model: current song, nav bar,
        // favorite, position, wave data, playback state, song model and full refresh.
        if ((dirtyFlags & 0x6eeL) != 0L) {
            int songDuration;
            // 0x62a: the song is needed for the favorite lookup (8), for the duration that pairs
            // with position (32) and for the title (2).
            if ((dirtyFlags & 0x62aL) != 0L) {
                LiveData<Song> currentSongData;
                if (songViewModel != null) {
                    currentSongData = songViewModel.currentSong;
                } else {
                    currentSongData = null;
                }
                this.updateLiveDataRegistration(1, currentSongData);

                Song currentSong;
                if (currentSongData != null) {
                    currentSong = currentSongData.getValue();
                } else {
                    currentSong = null;
                }

                if ((dirtyFlags & 0x60aL) != 0L) {
                    // With no song, id 0 is passed to the favorite lookup.
                    long songId = currentSong != null ? currentSong.id : 0L;
                    LiveData<Boolean> isFavoriteData;
                    if (songViewModel != null) {
                        // The lookup is repeated whenever the song changes, and slot 3 then
                        // observes whichever LiveData it returns.
                        isFavoriteData = songViewModel.isFavorite(songId);
                    } else {
                        isFavoriteData = null;
                    }
                    this.updateLiveDataRegistration(3, isFavoriteData);
                    isFavorite = safeUnbox(isFavoriteData != null ? isFavoriteData.getValue() : null);
                } else {
                    isFavorite = false;
                }

                // Duration is read when either position or song changed, because the remaining
                // time depends on both; the title is read only when the song changed.
                songDuration = (dirtyFlags & 0x622L) != 0L && currentSong != null ? currentSong.duration : 0;
                songTitle = (dirtyFlags & 0x602L) != 0L && currentSong != null ? currentSong.title : null;
            } else {
                songTitle = null;
                isFavorite = false;
                songDuration = 0;
            }

            if (heightFlags != 0L) {
                LiveData navBarShownData;
                if (songViewModel != null) {
                    // Launched for a new view model only: a pass caused by navBarShown itself
                    // changing would otherwise launch it again, without end.
                    if ((dirtyFlags & 0x600L) != 0L) IsNavBarShownCoroutineKt.refreshNavBarShown(songViewModel);
                    navBarShownData = songViewModel.navBarShown;
                } else {
                    navBarShownData = null;
                }
                this.updateLiveDataRegistration(2, navBarShownData);
                // A null model or unset value unboxes to false.
                navBarShown = safeUnbox(navBarShownData != null ? (Boolean) navBarShownData.getValue() : null);
            }

            if ((dirtyFlags & 0x622L) != 0L) {
                LiveData<Integer> positionData;
                if (songViewModel != null) {
                    positionData = songViewModel.position;
                } else {
                    positionData = null;
                }
                this.updateLiveDataRegistration(5, positionData);
                int position = safeUnbox(positionData != null ? positionData.getValue() : null);
                // Remaining time is duration minus position with a leading minus sign; for
                // example, duration 200 and position 50 pass 150 to formatTime and show "-" in
                // front of its result.
                remainingText = "-" + TrackUtils.formatTime(songDuration - position);
                // The elapsed text depends only on position, so a song change alone leaves it null
                // and unwritten.
                if ((dirtyFlags & 0x620L) != 0L) {
                    positionText = TrackUtils.formatTime(position);
                } else {
                    positionText = null;
                }
            } else {
                remainingText = null;
                positionText = null;
            }

            if ((dirtyFlags & 0x640L) != 0L) {
                LiveData waveDataLive;
                if (songViewModel != null) {
                    waveDataLive = songViewModel.waveData;
                } else {
                    waveDataLive = null;
                }
                this.updateLiveDataRegistration(6, waveDataLive);
                if (waveDataLive != null) {
                    waveData = (byte[]) waveDataLive.getValue();
                } else {
                    waveData = null;
                }
            } else {
                waveData = null;
            }

            if ((dirtyFlags & 0x680L) != 0L) {
                LiveData<PlaybackState> playbackStateData;
                if (songViewModel != null) {
                    playbackStateData = songViewModel.playbackState;
                } else {
                    playbackStateData = null;
                }
                this.updateLiveDataRegistration(7, playbackStateData);

                PlaybackState playbackState;
                if (playbackStateData != null) {
                    playbackState = playbackStateData.getValue();
                } else {
                    playbackState = null;
                }

                int stateRepeatMode;
                if (playbackState != null) {
                    playState = playbackState.playState;
                    shuffleMode = playbackState.shuffleMode;
                    stateRepeatMode = playbackState.repeatMode;
                } else {
                    // With no playback state, all three modes default to 0.
                    stateRepeatMode = 0;
                    playState = 0;
                    shuffleMode = 0;
                }
                repeatMode = safeUnbox(stateRepeatMode);
            } else {
                repeatMode = 0;
                playState = 0;
                shuffleMode = 0;
            }
        } else {
            repeatMode = 0;
            isFavorite = false;
            playState = 0;
            shuffleMode = 0;
            navBarShown = false;
            songTitle = null;
            remainingText = null;
            waveData = null;
            positionText = null;
        }

        // Each write is guarded by the same mask that computed its value, so the defaults assigned
        // in skipped branches never reach a view.
        if ((dirtyFlags & 0x60aL) != 0L) {
            BindingAdapters.setVisible(this.favoriteButton, isFavorite);
        }

        if ((dirtyFlags & 0x620L) != 0L) {
            TextViewBindingAdapter.setText(this.currentTimeText, positionText);
        }

        if ((dirtyFlags & 0x602L) != 0L) {
            BindingAdapters.setMarqueeText(this.titleText, songTitle);
            BindingAdapters.setText(this.songNameText, songTitle);
        }

        if ((dirtyFlags & 0x510L) != 0L) {
            BindingAdapters.bindVisibility(this.infoContainer, showExtraInfo, false);
        }

        if ((dirtyFlags & 0x680L) != 0L) {
            BindingAdapters.setRepeatMode(this.repeatButton, repeatMode);
            BindingAdapters.setPlayState(this.playStateButton, playState);
            // Shuffle mode 1 selects the shuffle-all icon; any other value, including 0 when no
            // state is known, selects the plain icon.
            this.shuffleButton.setImageResource(shuffleMode != 1 ? R.drawable.ic_shuffle : R.drawable.ic_shuffle_all);
        }

        if ((dirtyFlags & 0x640L) != 0L) {
            BindingAdapters.setWaveData(this.waveView, waveData);
        }

        if ((dirtyFlags & 0x622L) != 0L) {
            TextViewBindingAdapter.setText(this.durationText, remainingText);
        }

        if ((dirtyFlags & 0x501L) != 0L) {
            // The play button's active state follows the sleep timer value, not the play state.
            BindingAdapters.setActive(this.playButton, sleepTimerActive);
        }

        if (heightFlags != 0L) {
            BindingAdapters.setViewHeight(this.dividerView, null, dividerHeight, navBarShown);
        }
    }

    @Override
    public void setPlaybackViewModel(SettingsViewModel playbackViewModel) {
        // The model is stored first so the pass requested below reads it. Bit 256 makes that pass
        // re-read and re-register the sleep timer and extra-info LiveData.
        super.playbackViewModel = playbackViewModel;
        synchronized(this) {
            this.dirtyFlags |= 256L;
        }

        super.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSongViewModel(SongPlayerViewModel songViewModel) {
        // Bit 512 forces every song-model LiveData to be re-read and re-registered, and it
        // relaunches the nav bar refresh.
        super.songViewModel = songViewModel;
        synchronized(this) {
            this.dirtyFlags |= 512L;
        }

        super.notifyPropertyChanged(22);
        super.requestRebind();
    }
}
