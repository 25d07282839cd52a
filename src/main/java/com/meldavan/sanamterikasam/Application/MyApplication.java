/*
 * An Application subclass whose onCreate adds nothing beyond the base class.
 */
package com.meldavan.sanamterikasam.Application;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
