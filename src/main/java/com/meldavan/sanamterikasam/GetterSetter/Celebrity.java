/*
 * Plain holder of public name, birthday and image strings, with no methods.
 */
package com.meldavan.sanamterikasam.GetterSetter;

public class Celebrity {
    public String name,birthday,image;
}
