package com.meldavan.sanamterikasam.GetterSetter;

/**
 * Label and position are public fields. Only label has a getter.
 */
public class MenuItem2 {
   public String label;
   public int position;

    public String getLabel() {
        return label;
    }
}
