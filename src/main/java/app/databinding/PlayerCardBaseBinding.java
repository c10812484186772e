/*
 * Holds the twelve views of a player card layout and two bound variables, a song player view model
 * and a Song2 record, for subclasses to fill and bind. Subclasses pass the views positionally to
 * the constructor and implement the two setters that store the variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pelnotra.audioplayer.ui.widgets.doubletap.DoubleTapView;

import app.model.Song2;
import app.ui.viewmodel.SongPlayerViewModel;

public abstract class PlayerCardBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout animationContainer;
    public final TextView titleText;
    public final ImageButton backButton;
    public final RelativeLayout rootLayout;
    public final LinearLayout controlsContainer;
    public final DoubleTapView doubleTapView;
    public final LinearLayout infoContainer;
    /**
     * Typed as a plain View, so the layout may use any view kind here.
     */
    public final View menuView;
    public final ImageView coverImage;
    public final TextView subtitleText;
    public final RelativeLayout coverContainer;
    public final LinearLayout titleContainer;
    // variables
    public SongPlayerViewModel viewModel;
    public Song2 songInfo;

    /**
     * Stores each argument as given, with no null checks. The argument order must match the
     * subclass call, since several parameters share a type and a swap still compiles.
     */
    public PlayerCardBaseBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, LinearLayout animationContainer,
                                    TextView titleText, ImageButton backButton,
                                    RelativeLayout rootLayout, LinearLayout controlsContainer,
                                    DoubleTapView doubleTapView, LinearLayout infoContainer,
                                    View menuView, ImageView coverImage, TextView subtitleText,
                                    RelativeLayout coverContainer, LinearLayout titleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationContainer = animationContainer;
        this.titleText = titleText;
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.controlsContainer = controlsContainer;
        this.doubleTapView = doubleTapView;
        this.infoContainer = infoContainer;
        this.menuView = menuView;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.coverContainer = coverContainer;
        this.titleContainer = titleContainer;
    }

    /**
     * Implementations store the value and mark it dirty. SongDetailItemBinding uses bit 0x4 for the view
     * model and bit 0x2 for songInfo.
     */
    public abstract void setViewModel(SongPlayerViewModel viewModel);

    /**
     * Takes the Song2 variable; each subclass decides how it is stored and marked dirty.
     */
    public abstract void setSongInfo(Song2 songInfo);
}
