/*
 * Drives a CircleImageView inside a CoordinatorLayout from a Toolbar's vertical position,
 * shrinking the image and sliding it sideways as the toolbar moves up. On each toolbar change,
 * maybeInitProperties first captures the starting geometry. onDependentViewChanged then divides
 * the toolbar's current Y by its starting Y. Above scaleRatio, the avatar keeps its full size,
 * stays centred horizontally and only moves vertically. Below it, size and horizontal position
 * interpolate toward endSize and finalOffset.
 */
package com.meldavan.sanamterikasam.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CustomImageview.CircleImageView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<CircleImageView> {
    private float startY, endY, endX, startX, endSize, startMargin;
    private float spacing;
    private int toolbarY;
    private int toolbarHalfHeight;
    private int finalOffset;
    private int avatarHeight;
    private int centerX;
    private float imageWidth;
    private float scaleRatio;
    private Context context;

    /**
     * The dimensions come from the layout attributes. Without attrs they stay 0, and an endSize of
     * 0 lets the avatar shrink to zero size when fully collapsed.
     */
    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            startX = arr.getDimension(R.styleable.AvatarImageBehavior_startX, 0);
            startMargin = arr.getDimension(R.styleable.AvatarImageBehavior_startMargin, 0);
            endX = arr.getDimension(R.styleable.AvatarImageBehavior_endX, 0);
            endY = arr.getDimension(R.styleable.AvatarImageBehavior_endY, 0);
            endSize = arr.getDimension(R.styleable.AvatarImageBehavior_endSize, 0);
            arr.recycle();
        }

        init();
        spacing = context.getResources().getDimension(R.dimen.spacing_normal);
        spacing = context.getResources().getDimension(R.dimen.spacing_normal);
    }

    private void init() {
        bindImageWidth();
    }

    private void bindImageWidth() {
        imageWidth = context.getResources().getDimension(R.dimen.image_width);

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CircleImageView child, View dependency) {
        // Makes any Toolbar sibling a dependency, so its moves trigger onDependentViewChanged.
        return dependency instanceof Toolbar;
    }

    // Moves the avatar toward the toolbar and shrinks it as the toolbar collapses
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CircleImageView child, View dependency) {
        maybeInitProperties(child, dependency);

        final int maxScrollDistance = (int) startY;
        // The factor is 1 with the toolbar at its starting Y and 0 at Y 0. startY comes from the
        // same first reading as toolbarY.
        float expandedPercentageFactor = dependency.getY() / maxScrollDistance;

        if (expandedPercentageFactor < scaleRatio) {
            // Worked example: with an avatar of 120 px, endSize 40, toolbarY 300 and half height
            // 28, scaleRatio is 80/544 ≈ 0.147. With the toolbar at Y 30 the factor is 0.1 and
            // collapsedFactor ≈ 0.32, so about 25.6 px is removed and each side becomes about 94
            // px.
            float collapsedFactor = (scaleRatio - expandedPercentageFactor) / scaleRatio;
            // Vertical travel scales the span from toolbarY down to half the toolbar height. Half
            // the child's height is added so that setY places the avatar's centre on that line.
            float distanceYToSubtract = ((1f - expandedPercentageFactor) * ((float) toolbarY - (float) toolbarHalfHeight)) + (child.getHeight() / 2);
            float distanceXToSubtract = (collapsedFactor * ((float) centerX - (float) finalOffset)) + (child.getHeight() / 2);

            float heightToSubtract = ((float) avatarHeight - endSize) * collapsedFactor;
            child.setY(((float) toolbarY - distanceYToSubtract));
            child.setX(((float) centerX - distanceXToSubtract));
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = (int) ((float) avatarHeight - heightToSubtract);
            layoutParams.height = (int) ((float) avatarHeight - heightToSubtract);
            child.setLayoutParams(layoutParams);
        } else {
            // In the expanded range the avatar keeps avatarHeight and stays centred on centerX.
            float distanceYToSubtract = ((1f - expandedPercentageFactor) * ((float) toolbarY - (float) toolbarHalfHeight)) + (avatarHeight / 2);
            child.setY(((float) toolbarY - distanceYToSubtract));
            child.setX(((float) centerX - (child.getWidth() / 2)));
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = avatarHeight;
            layoutParams.height = avatarHeight;
            child.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * Each value is captured on the first call, with 0 meaning not yet set. A measured value that
     * really is 0 is read again on later calls.
     */
    private void maybeInitProperties(CircleImageView child, View dependency) {
        if (toolbarY == 0)
            toolbarY = (int) dependency.getY();

        if (toolbarHalfHeight == 0)
            toolbarHalfHeight = dependency.getHeight() / 2;


        if (avatarHeight == 0)
            avatarHeight = child.getHeight();

        if (centerX == 0)
            centerX = (int) (child.getX() + child.getWidth() / 2);

        if (finalOffset == 0) {
            // The horizontal target reached at full collapse is the action bar content inset plus
            // half the end size.
            finalOffset = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int) endSize / 2;
        }
        if (startY == 0)
            startY = dependency.getY();

        if (scaleRatio == 0) {
            // Must follow the toolbarY and toolbarHalfHeight captures because it uses them. It is
            // the expanded factor below which shrinking begins.
            scaleRatio = (float) (child.getHeight() - endSize) / ((float) 2 * ((float) toolbarY - (float) toolbarHalfHeight));
        }

    }
}
