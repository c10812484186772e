/*
 * Declares the views and the two bindable view models of the player screen, leaving it to a
 * subclass to map the views from the inflated layout and run the binding logic. The constructor
 * passes the root view and the observed-field count to ViewDataBinding and stores each view once
 * in a final field, so these references stay fixed for the life of the binding. Callers supply the
 * song and settings view models through the abstract setters, which the subclass uses to mark the
 * binding dirty and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.ui.viewmodel.SettingsViewModel;
import app.ui.viewmodel.SongPlayerViewModel;

import rm.com.audiowave.AudioWaveView;

public abstract class PlayerContentBinding extends ViewDataBinding {

    /**
     * In the subclass, the source of the current song, position, wave data, playback state,
     * favorite flag and nav bar flag; while it is null, each bound value falls back to its
     * default.
     */
    @Nullable @Bindable
    public SongPlayerViewModel songViewModel;
    /**
     * In the subclass, the source of the sleep timer and the extra-info setting; it may be null,
     * which leaves both read as off.
     */
    @Nullable @Bindable
    public SettingsViewModel playbackViewModel;
    @NonNull public final ImageButton favoriteButton;
    @NonNull public final View auxButton;
    @NonNull public final AdView bannerAdView;
    @NonNull public final ConstraintLayout buttonContainer;
    @NonNull public final ConstraintLayout headerLayout;
    @NonNull public final TextView currentTimeText;
    @NonNull public final TextView titleText;
    @NonNull public final LinearLayout descriptionContainer;
    @NonNull public final TextView songNameText;
    @NonNull public final LinearLayout infoContainer;
    @NonNull public final RelativeLayout infoLayout;
    @NonNull public final TextView lyricsText;
    @NonNull public final LinearLayout lyricsContainer;
    @NonNull public final ImageButton nextButton;
    @NonNull public final ImageButton repeatButton;
    @NonNull public final LinearLayout playContainer;
    @NonNull public final ImageButton previousButton;
    @NonNull public final ImageButton playStateButton;
    @NonNull public final AudioWaveView waveView;
    @NonNull public final ImageButton shareButton;
    @NonNull public final ImageButton visualizerButton;
    @NonNull public final ImageButton shuffleButton;
    @NonNull public final DiscreteScrollView songListView;
    @NonNull public final TextView durationText;
    @NonNull public final ImageButton playButton;
    @NonNull public final View dividerView;

    /**
     * The parameter order must match the casts in the subclass constructor. Several parameters are
     * named differently from the field they fill (aux, bannerad, constraintLayout, lyrics,
     * nextBtn, previousBtn), so match them by position, not by name.
     */
    public PlayerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton favoriteButton, View aux, AdView bannerad, ConstraintLayout buttonContainer,
        ConstraintLayout constraintLayout, TextView currentTimeText, TextView titleText,
        LinearLayout descriptionContainer, TextView songNameText, LinearLayout infoContainer,
        RelativeLayout infoLayout, TextView lyrics, LinearLayout lyricsContainer,
        ImageButton nextBtn, ImageButton repeatButton, LinearLayout playContainer,
        ImageButton previousBtn, ImageButton playStateButton, AudioWaveView waveView,
        ImageButton shareButton, ImageButton visualizerButton, ImageButton shuffleButton,
        DiscreteScrollView songListView, TextView durationText, ImageButton playButton,
        View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteButton = favoriteButton;
        this.auxButton = aux;
        this.bannerAdView = bannerad;
        this.buttonContainer = buttonContainer;
        this.headerLayout = constraintLayout;
        this.currentTimeText = currentTimeText;
        this.titleText = titleText;
        this.descriptionContainer = descriptionContainer;
        this.songNameText = songNameText;
        this.infoContainer = infoContainer;
        this.infoLayout = infoLayout;
        this.lyricsText = lyrics;
        this.lyricsContainer = lyricsContainer;
        this.nextButton = nextBtn;
        this.repeatButton = repeatButton;
        this.playContainer = playContainer;
        this.previousButton = previousBtn;
        this.playStateButton = playStateButton;
        this.waveView = waveView;
        this.shareButton = shareButton;
        this.visualizerButton = visualizerButton;
        this.shuffleButton = shuffleButton;
        this.songListView = songListView;
        this.durationText = durationText;
        this.playButton = playButton;
        this.dividerView = dividerView;
    }

    /**
     * The subclass stores the model in the field and ORs in a dirty bit before requesting a
     * rebind, so the next pass re-reads every LiveData taken from that model.
     */
    public abstract void setPlaybackViewModel(@Nullable SettingsViewModel playbackViewModel);
    public abstract void setSongViewModel(@Nullable SongPlayerViewModel songViewModel);
}
