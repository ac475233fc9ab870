/*
 * Fits a horizontal RecyclerView with a snap helper and end padding in its constructor, then
 * recomputes every visible child's look after each layout and each scroll. update() measures each
 * child's distance from the view's centre and turns it into a fraction of the child's width, from
 * 0 to 1. It then blends the child's scale and alpha from full towards the base values by that
 * fraction. The nearest child's adapter position is kept in selectedPosition, and the listener
 * hears only when that position changes.
 */
package com.tallavel.cardvr.camera;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal gallery that snaps the nearest item to its centre, shrinks and fades the items by
 * their distance from the centre, and reports the centred item.
 */
public class GalleryRecyclerView extends RecyclerView {

    public interface OnViewSelectedListener {
        void onSelected(View view, int position);
    }

    /**
     * Both are off until set, so by default the items keep their full size and opacity.
     */
    private boolean canScale, canAlpha;
    /**
     * The scale and alpha a child gets when it is one child-width or more from the centre; a value
     * of 1 leaves the child unchanged.
     */
    private float baseScale = 1f, baseAlpha = 1f;
    /**
     * Starts with no position, so the first centred item is always reported.
     */
    private int selectedPosition = NO_POSITION;
    private OnViewSelectedListener listener;

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper settles each fling with the nearest item's centre on the view's centre.
        new LinearSnapHelper().attachToRecyclerView(this);
        // Space before the first item and after the last, so that each of them can be centred.
        // The items' layouts give them a fixed width.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                // For a view 1080 pixels wide and items 600 pixels wide, edge is 240, so the first
                // item's centre lands at 240 + 300 = 540, which is the view's centre.
                int edge = (parent.getWidth() - view.getLayoutParams().width) / 2;
                outRect.left = position == 0 ? edge : 0;
                outRect.right = position == state.getItemCount() - 1 ? edge : 0;
            }
        });
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setCanAlpha(boolean canAlpha) {
        this.canAlpha = canAlpha;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A new adapter's centred item is reported even when it has the old one's position.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        selectedPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Running after layout means the children have positions, so the first centred item is
        // reported before any scroll.
        update();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        update();
    }

    private void update() {
        int centre = getWidth() / 2;
        View centred = null;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            // For a 400-pixel child that is 200 pixels off centre, far is 0.5; with baseScale 0.8
            // the scale becomes 1 - 0.2 * 0.5 = 0.9. Math.max keeps an unmeasured child of width 0
            // from dividing by zero, and Math.min caps far at 1.
            float far = Math.min(1f, distance / (float) Math.max(1, child.getWidth()));
            if (canScale) {
                child.setScaleX(1 - (1 - baseScale) * far);
                child.setScaleY(1 - (1 - baseScale) * far);
            }
            if (canAlpha) {
                child.setAlpha(1 - (1 - baseAlpha) * far);
            }
            // Strict less-than keeps the first child in layout order when two children are equally
            // near the centre.
            if (distance < nearest) {
                nearest = distance;
                centred = child;
            }
        }
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        // Reports only a real change, so scrolling within the same item sends nothing more; a
        // child not yet bound to the adapter gives NO_POSITION and is skipped.
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onSelected(centred, position);
            }
        }
    }
}
