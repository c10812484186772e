/*
 * Draws a half-face smiley whose mouth and eyes depend on an integer rating from 0 to 4. All
 * geometry, colors and paint live in the SmileyController's AnimState. onMeasure sizes the face
 * and mouth rectangles from the measured bounds and places the eyes at once for the current
 * rating. setSmiley stores a new rating and animates the eyes toward that rating's frame, passing
 * an invalidate action to the eye-Y updater. onDraw paints the face, the eyes and the mouth shape
 * chosen from the same rating. Any rating outside 0 to 4 falls back to the neutral expression.
 */
package dev.aldalin.smileyrating;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.extensions.Extensions;
import app.helpers.RectHelpers;

import view.anim.AnimHost;
import view.anim.AnimState;
import view.anim.AnimatedValueUpdater;
import view.anim.EyeXUpdater;
import view.anim.SmileyController;
import view.anim.SmileyState;

public final class SmileyRatingView extends View {
    public final SmileyController controller;

    /**
     * Wraps invalidate as a Kotlin function so an animation listener can request a redraw of this
     * view.
     */
    public final class InvalidateAction extends Lambda<Unit> implements Function0<Unit> {

        public InvalidateAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            SmileyRatingView.this.invalidate();
            return Unit.INSTANCE;
        }
    }

    public SmileyRatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        this.controller = new SmileyController(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        SmileyController smileyController = this.controller;
        AnimState animState = smileyController.state;
        // One paint is shared by every shape, so its color and style are set again before each
        // shape is drawn.
        animState.paint.setColor(animState.faceColor);
        animState.paint.setAntiAlias(true);
        animState.paint.setStyle(Paint.Style.FILL);
        // The sweep from 0 to 180 degrees runs clockwise through the bottom. Because faceRect
        // spans from -height to height, this lower half of the oval fills the view's full height.
        // useCenter true draws it as a filled sector that reaches 120 dp past each side.
        canvas.drawArc(animState.faceRect, 0.0F, 180.0F, true, animState.paint);
        animState.paint.setColor(animState.eyeColor);
        animState.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(animState.leftEyeX, animState.eyeY, animState.eyeRadius, animState.paint);
        canvas.drawCircle(animState.rightEyeX, animState.eyeY, animState.eyeRadius, animState.paint);
        int rating = animState.rating;
        SmileyState expression;
        // This is the same rating-to-expression mapping used in onMeasure and setSmiley. Any other
        // value, including a negative one, draws as neutral.
        if (rating == 0) {
            expression = SmileyState.Sad.INSTANCE;
        } else if (rating == 1) {
            expression = SmileyState.Neutral.INSTANCE;
        } else if (rating == 2) {
            expression = SmileyState.SlightSmile.INSTANCE;
        } else if (rating == 3) {
            expression = SmileyState.Smile.INSTANCE;
        } else if (rating == 4) {
            expression = SmileyState.Laugh.INSTANCE;
        } else {
            expression = SmileyState.Neutral.INSTANCE;
        }
        animState.paint.setColor(animState.mouthColor);
        animState.paint.setStyle(Paint.Style.STROKE);
        if (expression == SmileyState.Sad.INSTANCE) {
            // A -180 sweep runs counterclockwise through the top of the oval, which gives a
            // downturned mouth.
            canvas.drawArc(animState.sadMouthRect, 0.0F, -180.0F, false, animState.paint);
        } else if (expression == SmileyState.Neutral.INSTANCE) {
            RectF line = animState.neutralMouthRect;
            // The neutral rect is used only as the two endpoints of a line, top-left to
            // bottom-right, not as an oval.
            canvas.drawLine(line.left, line.top, line.right, line.bottom, animState.paint);
        } else if (expression == SmileyState.SlightSmile.INSTANCE
                || expression == SmileyState.Smile.INSTANCE) {
            // Both smile levels draw the unfilled lower half of an oval and differ only in which
            // rect they use.
            canvas.drawArc(expression instanceof SmileyState.SlightSmile ? animState.slightSmileRect : animState.smileRect,
                    0.0F, 180.0F, false, animState.paint);
        } else if (expression == SmileyState.Laugh.INSTANCE) {
            // Laugh fills a sector for the open mouth and then draws the tongue over it. With
            // useCenter false and the FILL style still set, the tongue fills the area between its
            // arc and the chord.
            animState.paint.setStyle(Paint.Style.FILL);
            animState.paint.setColor(animState.mouthColor);
            canvas.drawArc(animState.openMouthRect, 0.0F, 180.0F, true, animState.paint);
            animState.paint.setColor(animState.tongueColor);
            canvas.drawArc(animState.tongueRect, 0.0F, 180.0F, false, animState.paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth and getMeasuredHeight return
        // this pass's sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        SmileyController smileyController = this.controller;
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        AnimState animState = smileyController.state;
        animState.width = measuredWidth;
        animState.height = measuredHeight;
        animState.centerX = measuredWidth / 2;
        // The overflow is converted from 120 dp and also stored in the state. The face rect
        // extends this far beyond each side of the view.
        int overflow = animState.faceOverflow = Extensions.dpToPxInt(120);
        float faceOverflow = overflow;
        float height = animState.height;
        animState.faceRect.set(-faceOverflow, -height, animState.width + faceOverflow, height);
        // Each mouth rect is symmetric about centerX, with left and right set by the same dp
        // offset. For example, the sad mouth spans centerX minus 90 dp to centerX plus 90 dp, and
        // its next value is the height minus 180 dp.
        RectHelpers.setRect(20.0F, animState.height, animState.sadMouthRect,
                animState.centerX - Extensions.dpToPx(90.0F),
                animState.height - Extensions.dpToPx(180.0F),
                animState.centerX + Extensions.dpToPx(90.0F));
        RectHelpers.setRect(110.0F, animState.height, animState.neutralMouthRect,
                animState.centerX - Extensions.dpToPx(120.0F),
                animState.height - Extensions.dpToPx(110.0F),
                animState.centerX + Extensions.dpToPx(120.0F));
        RectHelpers.setRect(70.0F, animState.height, animState.slightSmileRect,
                animState.centerX - Extensions.dpToPx(110.0F),
                animState.height - Extensions.dpToPx(250.0F),
                animState.centerX + Extensions.dpToPx(110.0F));
        RectHelpers.setRect(70.0F, animState.height, animState.smileRect,
                animState.centerX - Extensions.dpToPx(130.0F),
                animState.height - Extensions.dpToPx(330.0F),
                animState.centerX + Extensions.dpToPx(130.0F));
        RectHelpers.setRect(50.0F, animState.height, animState.openMouthRect,
                animState.centerX - Extensions.dpToPx(132.0F),
                animState.height - Extensions.dpToPx(330.0F),
                animState.centerX + Extensions.dpToPx(132.0F));
        RectHelpers.setRect(75.0F, animState.height, animState.tongueRect,
                animState.centerX - Extensions.dpToPx(70.0F),
                animState.height - Extensions.dpToPx(220.0F),
                animState.centerX + Extensions.dpToPx(70.0F));
        int rating = animState.rating;
        SmileyState expression;
        if (rating == 0) {
            expression = SmileyState.Sad.INSTANCE;
        } else if (rating == 1) {
            expression = SmileyState.Neutral.INSTANCE;
        } else if (rating == 2) {
            expression = SmileyState.SlightSmile.INSTANCE;
        } else if (rating == 3) {
            expression = SmileyState.Smile.INSTANCE;
        } else if (rating == 4) {
            expression = SmileyState.Laugh.INSTANCE;
        } else {
            expression = SmileyState.Neutral.INSTANCE;
        }
        // The eyes jump straight to the frame for the current rating, with no animation, so a
        // relayout never leaves them in old positions.
        AnimState.Frame frame = animState.eyesFor(expression);
        animState.leftEyeX = frame.leftEyeX;
        animState.rightEyeX = frame.rightEyeX;
        animState.eyeY = frame.eyeY;
        // Here applyFrame gets null, while setSmiley passes the target frame.
        smileyController.animHost.applyFrame(null);
    }

    public final void setSmiley(float rating) {
        SmileyController smileyController = this.controller;
        InvalidateAction invalidateAction = new InvalidateAction();

        // The rating is truncated toward zero, so 2.9 becomes 2 (slight smile) and -0.5 becomes 0
        // (sad). The mouth changes on the next draw, with no animation.
        smileyController.state.rating = (int) rating;
        AnimHost animHost = smileyController.animHost;

        // The rating is read back from the host's state to choose the frame the eyes animate
        // toward.
        AnimState animState = animHost.state;
        int current = animState.rating;
        SmileyState expression;
        if (current == 0) {
            expression = SmileyState.Sad.INSTANCE;
        } else if (current == 1) {
            expression = SmileyState.Neutral.INSTANCE;
        } else if (current == 2) {
            expression = SmileyState.SlightSmile.INSTANCE;
        } else if (current == 3) {
            expression = SmileyState.Smile.INSTANCE;
        } else if (current == 4) {
            expression = SmileyState.Laugh.INSTANCE;
        } else {
            expression = SmileyState.Neutral.INSTANCE;
        }
        AnimState.Frame frame = animState.eyesFor(expression);
        // Each animator runs from the host's current eye value to the target value. The two X
        // updaters are told apart by the indexes 0 and 1.
        ValueAnimator leftEyeAnimator = animHost.createAnimator(animHost.leftEyeX, frame.leftEyeX);
        leftEyeAnimator.addUpdateListener(new EyeXUpdater(0, animHost));
        ValueAnimator rightEyeAnimator = animHost.createAnimator(animHost.rightEyeX, frame.rightEyeX);
        rightEyeAnimator.addUpdateListener(new EyeXUpdater(1, animHost));
        ValueAnimator eyeYAnimator = animHost.createAnimator(animHost.eyeY, frame.eyeY);
        // Only the eye-Y animator carries the invalidate action. The two X animators get updaters
        // without one.
        eyeYAnimator.addUpdateListener(new AnimatedValueUpdater(animHost, invalidateAction));
        AnimatorSet animatorSet = new AnimatorSet();
        // All three animators run together for 220 ms and slow down toward the end because of the
        // decelerating interpolator.
        animatorSet.setDuration(220L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(leftEyeAnimator, rightEyeAnimator, eyeYAnimator);
        animatorSet.start();
        animHost.applyFrame(frame);
    }
}
