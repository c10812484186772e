/*
 * Holds the rating bar, smiley rating view and submit button of a rating layout for subclasses; it
 * binds no variables and declares no setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.databinding.ViewDataBinding;

import dev.aldalin.smileyrating.SmileyRatingView;

public abstract class RatingBaseBinding extends ViewDataBinding {

    // views
    public final RatingBar ratingBar;
    public final SmileyRatingView smileyRatingView;
    public final Button submitButton;

    /**
     * Views are stored as passed, in constructor order.
     */
    public RatingBaseBinding(Object _bindingComponent, View _root,
                                int _localFieldCount, RatingBar ratingBar,
                                SmileyRatingView smileyRatingView, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingBar = ratingBar;
        this.smileyRatingView = smileyRatingView;
        this.submitButton = submitButton;
    }
}
