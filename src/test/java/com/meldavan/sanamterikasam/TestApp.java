package com.meldavan.sanamterikasam;

import com.meldavan.sanamterikasam.Application.MyApplication;

import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application under test (robolectric.properties names it): the app's own, created anew for each test, which
 * first puts back the JVM-wide state that one test's screens leave behind for the next: ButterKnife's click debounce
 * (re-armed only by a looper message that a new test never runs), the crash handler that SplashScreenActivity installs
 * and the time zone that a test may move.
 */
public class TestApp extends MyApplication {
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    private static final TimeZone JVM_ZONE = TimeZone.getDefault();

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        TimeZone.setDefault(JVM_ZONE);
        super.onCreate();
    }
}
