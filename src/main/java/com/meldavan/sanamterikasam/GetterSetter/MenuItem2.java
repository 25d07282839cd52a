package com.meldavan.sanamterikasam.GetterSetter;

/**
 * Date and slot are public fields. Only date has a getter.
 */
public class MenuItem2 {
   public String date;
   public int slot;

    public String getDate() {
        return date;
    }
}
