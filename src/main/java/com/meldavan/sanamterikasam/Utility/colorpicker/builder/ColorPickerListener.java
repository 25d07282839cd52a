package com.meldavan.sanamterikasam.Utility.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Receives the colour chosen in the picker dialog when its positive button is pressed.
 */
public interface ColorPickerListener {
    /**
     * @param allColors every colour picked in the dialog; the picker holds one, selectedColor
     */
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
