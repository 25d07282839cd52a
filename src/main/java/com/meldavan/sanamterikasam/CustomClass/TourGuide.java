/*
 * GuideView is a FrameLayout laid over the activity's decor view. Its fluent setters only store
 * values, and show() applies them: it inflates the description, wires the stored click listeners,
 * watches the target for layout changes and attaches the overlay. onLayout turns the target's
 * window position into the hole and places the description. dispatchDraw paints the dim layer with
 * the hole, then the border, then the description. A touch that the description's buttons do not
 * take reaches onTouchEvent, which may dismiss the guide and then calls the outside listener;
 * dismiss() undoes show().
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * First-run tours: a GuideView dims the whole window, leaves a rounded hole around one target view
 * and shows a description layout beside it.
 */
public class TourGuide {

    /**
     * The showcase overlay. It is configured fluently, then show() adds it over the activity's
     * window and dismiss() removes it; one instance can be reused for the next step of a tour.
     */
    public static class GuideView extends FrameLayout {
        private View targetView;
        private int overlayColor = 0xCC000000;
        private int highlightColor = Color.WHITE;
        /**
         * Set to 2dp in the constructor. A value of 0 or less draws no border.
         */
        private float borderWidth;
        /**
         * 0 gives a square-cornered hole.
         */
        private float cornerRadius;
        private float padding;
        /**
         * 0 means no description layout is inflated.
         */
        private int contentLayout;
        private int contentGravity = Gravity.BOTTOM;
        private boolean hideOnOutsideTouch = true;
        private int margin;
        private View.OnTouchListener outsideTouchListener;
        /**
         * Keyed by view id. Setting a listener again for the same id replaces the old one.
         */
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        private View contentView;
        private final RectF targetRect = new RectF();
        private final Path overlayPath = new Path();
        private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * When the target moves or resizes, the overlay lays out again so the hole follows it.
         */
        private final View.OnLayoutChangeListener targetLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                requestLayout();
                invalidate();
            }
        };

        public GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
            borderPaint.setStyle(Paint.Style.STROKE);
            // INVERSE_WINDING fills everything outside the path. The rounded rectangle therefore
            // becomes a hole, and an empty path dims the whole view.
            overlayPath.setFillType(Path.FillType.INVERSE_WINDING);
        }

        public static GuideView create(Activity activity) {
            // An Activity is required, because show() casts the context to one to reach its
            // window.
            return new GuideView(activity);
        }

        public GuideView setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public GuideView setOverlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        /** Colour of the border drawn around the hole. */
        public GuideView setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public GuideView setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public GuideView setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /** Space between the target's bounds and the edge of the hole. */
        public GuideView setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        /**
         * @param gravity Gravity.BOTTOM puts the layout below the target, Gravity.TOP above it, and
         *                any other value centres it in the window
         */
        public GuideView setContentLayout(int layoutId, int gravity) {
            this.contentLayout = layoutId;
            this.contentGravity = gravity;
            return this;
        }

        /** Whether a touch outside the description's buttons closes the guide by itself. */
        public GuideView setHideOnOutsideTouch(boolean hideOnOutsideTouch) {
            this.hideOnOutsideTouch = hideOnOutsideTouch;
            return this;
        }

        /** Distance between the hole and the description layout. */
        public GuideView setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        /** Called for every touch outside the description's buttons, after any auto close. */
        public GuideView setOutSideTouchHideListener(View.OnTouchListener listener) {
            this.outsideTouchListener = listener;
            return this;
        }

        /** Sets, from the next show() on, the click listener of the view with this id inside the description layout. */
        public GuideView setOnViewClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public void show() {
            // Dismissing first means a second show() neither adds the overlay twice nor registers
            // the layout listener twice. The description is inflated again, so listeners set since
            // the last show apply.
            dismiss();
            removeAllViews();
            contentView = null;
            if (contentLayout != 0) {
                // Inflated against this view without attaching. The root's layout params are then
                // replaced by full width and wrapped height.
                contentView = LayoutInflater.from(getContext()).inflate(contentLayout, this, false);
                for (int i = 0; i < clickListeners.size(); i++) {
                    View child = contentView.findViewById(clickListeners.keyAt(i));
                    if (child != null) {
                        child.setOnClickListener(clickListeners.valueAt(i));
                    }
                }
                addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (targetView != null) {
                targetView.addOnLayoutChangeListener(targetLayoutListener);
            }
            // Added last to the decor view at full size, so it covers all of the window's content.
            ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void dismiss() {
            if (targetView != null) {
                targetView.removeOnLayoutChangeListener(targetLayoutListener);
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // An empty rect means no hole is drawn and the description is centred.
            targetRect.setEmpty();
            // A width of 0 means the target is not laid out yet. The layout listener runs this
            // method again once it is.
            if (targetView != null && targetView.getWidth() > 0) {
                int[] target = new int[2];
                int[] self = new int[2];
                targetView.getLocationInWindow(target);
                getLocationInWindow(self);
                // The difference between the two window positions puts the target into this view's
                // coordinates. For example, a 200x50 target at (100, 300), an overlay at (0, 0)
                // and padding 8 give (92, 292, 308, 358).
                targetRect.set(target[0] - self[0] - padding, target[1] - self[1] - padding,
                        target[0] - self[0] + targetView.getWidth() + padding, target[1] - self[1] + targetView.getHeight() + padding);
            }
            if (contentView != null) {
                int height = contentView.getMeasuredHeight();
                int contentTop;
                // Gravity is compared by equality, so a combined value such as BOTTOM|CENTER falls
                // through to centring. The description always starts at x 0.
                if (contentGravity == Gravity.BOTTOM && !targetRect.isEmpty()) {
                    contentTop = (int) targetRect.bottom + margin;
                } else if (contentGravity == Gravity.TOP && !targetRect.isEmpty()) {
                    // For example, with the hole top at 292, margin 16 and height 100, the top is
                    // 176. Nothing stops it from going negative when the target is near the top.
                    contentTop = (int) targetRect.top - margin - height;
                } else {
                    // Centred vertically in the overlay.
                    contentTop = (bottom - top - height) / 2;
                }
                contentView.layout(0, contentTop, contentView.getMeasuredWidth(), contentTop + height);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The path is rebuilt on each draw from the rect that onLayout last computed.
            overlayPath.reset();
            if (!targetRect.isEmpty()) {
                overlayPath.addRoundRect(targetRect, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            overlayPaint.setColor(overlayColor);
            // The dim layer is painted before super.dispatchDraw, so the description appears above
            // it.
            canvas.drawPath(overlayPath, overlayPaint);
            if (!targetRect.isEmpty() && borderWidth > 0) {
                borderPaint.setColor(highlightColor);
                borderPaint.setStrokeWidth(borderWidth);
                canvas.drawRoundRect(targetRect, cornerRadius, cornerRadius, borderPaint);
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN triggers the close and the listener. Returning true consumes every
            // touch, so nothing under the overlay receives it, the target in the hole included.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (hideOnOutsideTouch) {
                    dismiss();
                }
                if (outsideTouchListener != null) {
                    outsideTouchListener.onTouch(this, event);
                }
            }
            return true;
        }
    }
}
