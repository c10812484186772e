/*
 * Forwards each rating change from a RatingBar to the binding's smiley view, passing the rating
 * unchanged; fromUser is not checked, so programmatic changes update it too.
 */
package app.ui;

import android.widget.RatingBar;

import app.databinding.RatingBaseBinding;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingBaseBinding binding;

    public RatingChangeListener(RatingBaseBinding dialogRating) {
        this.binding = dialogRating;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        binding.smileyRatingView.setSmiley(rating);
    }

}
