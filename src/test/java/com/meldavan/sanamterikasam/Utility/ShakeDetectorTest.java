package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.meldavan.sanamterikasam.Activity.SongsTabActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.songs.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The shake threshold of ShakeDetector, as the shuffle-songs tab registers it to reload its songs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShakeDetectorTest {

    /** A shake above 2.7 g reloads the shuffled songs; a smaller jolt does nothing. */
    @Test
    public void shakingThePhoneReloadsTheShuffleSongs() throws Exception {
        Services.server();
        Data.setupTables();
        AppPreferences.setShuffleSongActivityHelpShown(Data.context(), true);
        SensorManager sensors = (SensorManager) Data.context().getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(accelerometer);

        SongsTabActivity activity = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.song_view_pager)).setCurrentItem(2);
        final RecyclerView list = Screens.waitFor(() -> (RecyclerView) activity.findViewById(R.id.rv_shuffle_song));
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        final RecyclerView.Adapter first = list.getAdapter();

        shadowSensors.sendSensorEventToListeners(shake(accelerometer, 2.5f));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowSensors.sendSensorEventToListeners(shake(accelerometer, 3f));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor(() -> list.getAdapter() != first && list.getAdapter().getItemCount() > 0);
    }

    private static android.hardware.SensorEvent shake(Sensor sensor, float gravities) {
        float axis = (float) (gravities * SensorManager.GRAVITY_EARTH / Math.sqrt(3));
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{axis, axis, axis})
                .setTimestamp(System.nanoTime()).build();
    }
}
