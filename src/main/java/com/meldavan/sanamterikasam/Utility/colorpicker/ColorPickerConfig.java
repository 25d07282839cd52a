package com.meldavan.sanamterikasam.Utility.colorpicker;

/**
 * Settings of the colour picker dialog.
 */
public class ColorPickerConfig {

    /**
     * How the colour choices are laid out. FLOWER: dots in rings around a white centre, the hue
     * going round and the saturation growing outwards.
     */
    public enum ColorPickerStyle {
        FLOWER
    }
}
