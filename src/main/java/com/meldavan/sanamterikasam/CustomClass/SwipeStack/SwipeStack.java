/*
 * fillStack rebuilds the children from the adapter, starting at currentIndex. It runs on
 * setAdapter, resetStack, a data change and after each swipe. onInterceptTouchEvent takes a
 * sideways drag away from a card's own children, and onTouchEvent moves and tilts topView. On
 * release, swipeTopCard flies the card out; its end action advances currentIndex, rebuilds the
 * stack and then notifies the listener. While topView is null there is nothing to drag, and that
 * also covers the fly-out animation.
 */
package com.meldavan.sanamterikasam.CustomClass.SwipeStack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A pile of cards made from an adapter, the card of the current position on top and the next two
 * peeking out below it. The top card follows a sideways drag; released past a third of the width
 * it flies out, the listener hears which way, and the next card comes up. After the last card the
 * listener hears that the stack is empty.
 */
public class SwipeStack extends ViewGroup {
    /**
     * The most cards built at once. It also sets how many spacing steps onMeasure reserves in the
     * height.
     */
    private static final int STACK_SIZE = 3;
    private static final float STACK_SPACING_DP = 12;
    private static final float MAX_ROTATION = 30f;
    private static final int ANIMATION_DURATION = 300;

    private Adapter adapter;
    private SwipeListener listener;
    /**
     * Adapter position of the top card. Positions before it have been swiped away.
     */
    private int currentIndex;
    private View topView;
    private final int touchSlop;
    private final float stackSpacing;
    private float downX, downY;
    private boolean dragging;
    /**
     * A data change rebuilds the cards but keeps currentIndex.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStack();
        }
    };

    public interface SwipeListener {
        void onCardSwipedLeft(int position);

        void onCardSwipedRight(int position);

        void onSwipeStackEmpty();
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STACK_SPACING_DP, context.getResources().getDisplayMetrics());
        // Lets tilted, shifted and flying cards draw past the view's bounds.
        setClipChildren(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        currentIndex = 0;
        fillStack();
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** Puts every card back, starting again from the adapter's first position. */
    public void resetStack() {
        currentIndex = 0;
        fillStack();
    }

    private void fillStack() {
        removeAllViews();
        topView = null;
        if (adapter == null) {
            return;
        }
        int end = Math.min(currentIndex + STACK_SIZE, adapter.getCount());
        // Cards are added from the deepest to the top, so the last child, which is drawn last, is
        // the top card. For example, with currentIndex 4 and 6 items, end is 6: positions 5 and
        // then 4 are added, and 4 is on top.
        for (int position = end - 1; position >= currentIndex; position--) {
            addView(adapter.getView(position, null, this));
        }
        if (getChildCount() > 0) {
            topView = getChildAt(getChildCount() - 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cardWidth = width - getPaddingLeft() - getPaddingRight();
        // Room is reserved for the lower cards' downward shift. For example, 12dp at density 2 is
        // 24px, so a 500px view with no padding gives cards 500 - 48 = 452px tall.
        int cardHeight = (int) (height - getPaddingTop() - getPaddingBottom() - stackSpacing * (STACK_SIZE - 1));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any height other than MATCH_PARENT gets the card height only as an upper bound.
            int heightMode = child.getLayoutParams().height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            child.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, cardHeight), heightMode));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // Lower cards sit a little further down and a little smaller.
            int depth = getChildCount() - 1 - i;
            // Depth 0 is the top card. For example, depth 2 is shifted down two spacings and drawn
            // at 0.9 of its width.
            child.setTranslationY(depth * stackSpacing);
            child.setScaleX(1f - depth * 0.05f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No card is present, or a swipe is still animating.
        if (topView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the card's own translation does not move the
                // reference point.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // The drag is claimed only once the horizontal move passes the touch slop and
                // beats the vertical move. Taps and vertical scrolls inside a card stay with the
                // card's children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topView == null) {
            return false;
        }
        // Measured from the last down point recorded by either this method or the intercept.
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topView.setTranslationX(dx);
                // The tilt is proportional to the drag. For example, a drag across half the width
                // tilts the card 15 degrees. Math.max(1, ...) avoids dividing by zero before
                // layout.
                topView.setRotation(MAX_ROTATION * dx / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // For example, a 900px wide stack needs more than 300px to swipe; otherwise the
                // card springs back. A cancel is treated like a release, so a cancelled drag past
                // the line still swipes.
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx > 0);
                } else {
                    topView.animate().translationX(0).rotation(0).setDuration(ANIMATION_DURATION).start();
                }
                return true;
        }
        return false;
    }

    private void swipeTopCard(final boolean toRight) {
        // position is captured for the end action. Clearing topView blocks touches until the next
        // card is built.
        final View card = topView;
        final int position = currentIndex;
        topView = null;
        // Flying 1.5 widths carries the card fully out of view, even tilted.
        card.animate().translationX(toRight ? getWidth() * 1.5f : -getWidth() * 1.5f)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The index is advanced and the stack rebuilt before the listener runs, so
                        // the next card is already in place. The empty check compares with the
                        // adapter's count at that moment, and it only runs when a listener is set.
                        currentIndex = position + 1;
                        fillStack();
                        if (listener != null) {
                            if (toRight) {
                                listener.onCardSwipedRight(position);
                            } else {
                                listener.onCardSwipedLeft(position);
                            }
                            if (currentIndex >= adapter.getCount()) {
                                listener.onSwipeStackEmpty();
                            }
                        }
                    }
                }).start();
    }
}
