// Stand-in for the DiscreteScrollView library (not served by any registry): a horizontal list that settles on one item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private int itemTransitionTimeMillis = 150;
    private int lastScrollState = SCROLL_STATE_IDLE;
    private int startPosition = NO_POSITION;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // A fast enough fling may run past several items; the snap on idle still settles on one.
            if (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold) {
                return false;
            }
            return super.onFling(velocityX, velocityY);
        }

        @Override
        protected SmoothScroller createScroller(@NonNull LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                    action.update(distance[0], distance[1], itemTransitionTimeMillis, mDecelerateInterpolator);
                }
            };
        }
    };

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The library lays items out with its own layout manager and throws if setLayoutManager is
        // called on the view; this stub uses a plain horizontal LinearLayoutManager and accepts a
        // replacement.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        this.slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformer();
    }

    /** The adapter position of the item the list rests on, or NO_POSITION when it is empty. */
    public int getCurrentItem() {
        View snapView = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (lastScrollState == SCROLL_STATE_IDLE && state != SCROLL_STATE_IDLE) {
            startPosition = getCurrentItem();
        } else if (state == SCROLL_STATE_IDLE) {
            // Only a scroll that ends on another item counts as a change; layout alone never reports one.
            int position = getCurrentItem();
            // Unlike the library, which also reports the current item after the first layout, the
            // listeners here hear only of a scroll that comes to rest on a different item from
            // where it started.
            if (position != NO_POSITION && position != startPosition) {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
                    listener.onCurrentItemChanged(holder, position);
                }
            }
        }
        lastScrollState = state;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = child.getWidth() == 0 ? 0f : ((child.getLeft() + child.getRight()) / 2f - center) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
