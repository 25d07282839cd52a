package com.meldavan.sanamterikasam;

import com.meldavan.sanamterikasam.Application.MyApplication;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application under test (robolectric.properties names it): the app's own, created anew for each test, which
 * first puts back the JVM-wide state that one test's screens leave behind for the next: ButterKnife's click debounce
 * (re-armed only by a looper message that a new test never runs) and the crash handler that SplashScreenActivity installs.
 */
public class TestApp extends MyApplication {
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        super.onCreate();
    }
}
