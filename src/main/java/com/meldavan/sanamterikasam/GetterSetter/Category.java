/*
 * Holds a public name and description; only name has a getter.
 */
package com.meldavan.sanamterikasam.GetterSetter;

public class Category {
    public String name,description;

    public String getName() {
        return name;
    }
}
