package com.meldavan.sanamterikasam;

/**
 * Attribute sets for obtainStyledAttributes, each listed in the order its reader indexes the
 * resulting TypedArray.
 */
public final class ResourceIds {

    public static final class Styleable {
        /**
         * Attributes of AvatarImageBehavior: 0 endSize, 1 startX, 2 endY, 3 endX, 4 startMargin.
         */
        public static final int[] AvatarImageBehavior = {
                R.attr.endSize, R.attr.startX, R.attr.endY, R.attr.endX, R.attr.startMargin};
    }
}
