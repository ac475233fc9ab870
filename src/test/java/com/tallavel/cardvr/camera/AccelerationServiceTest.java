/*
 * Checks crash detection from end to end. The service is started from the launcher's own intent
 * and fed accelerometer readings through Robolectric's sensor shadow. It is judged by Assist's
 * flags, by the toasts it shows and by the broadcasts it sends. Setup resets the shared flags,
 * adds an accelerometer before the service is created, and records the actions stopVideo and
 * crash_stop_record as they arrive. Each test drives the main looper by hand, so delayed work runs
 * only when the test moves time forward.
 */
package com.tallavel.cardvr.camera;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tallavel.cardvr.camera.util.Assist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AccelerationServiceTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private final List<String> sent = new ArrayList<>();
    private AccelerationService service;

    /**
     * Starts the service that the launcher starts, with an accelerometer on the phone.
     */
    @Before
    public void startFromTheLauncher() {
        // These flags are static, so a value set by one test would otherwise carry into the next.
        Assist.isRecording = Assist.crash = Assist.foreverSave = Assist.isBackgroundWork = false;
        SensorManager manager = (SensorManager) App.context().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor must exist before the service is created, since the test expects the service
        // to be listening to it as soon as it has started.
        sensors.addSensor(accelerometer);
        Activity main = App.start();
        Intent start = shadowOf(main).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as the system would for a first
        // start.
        service = Robolectric.buildService(AccelerationService.class, start).create().startCommand(0, 1).get();
        assertTrue(sensors.hasListener(service, accelerometer));
        // Receivers on the application context hear the service's broadcasts, which are limited to
        // this package.
        for (String action : new String[]{"stopVideo", "crash_stop_record"}) {
            App.context().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    sent.add(intent.getAction());
                }
            }, new IntentFilter(action));
        }
    }

    private void jolt(float x) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, 0, 9.8f}).build());
        // Runs the work the reading posted for now, such as the toast, but not work delayed into
        // the future.
        idleMainLooper();
    }

    @Test
    public void joltWhileRecordingMarksTheClipAndStopsItThreeSecondsLater() {
        Assist.isRecording = true;
        // x = 30 with gravity on z counts as a jolt; the smallReadings test shows that x = 17 does
        // not.
        jolt(30);
        assertTrue(Assist.crash && Assist.foreverSave);
        assertEquals("现在录制的画面,将保存为事故录像", ShadowToast.getTextOfLatestToast());
        // Moving time forward by 2900 ms and then by 100 ms pins the stop to exactly three seconds
        // after the jolt.
        idleMainLooper(2900, MILLISECONDS);
        assertTrue(sent.isEmpty());
        idleMainLooper(100, MILLISECONDS);
        assertEquals("[crash_stop_record]", sent.toString());

        // With background work on, the same jolt ends in stopVideo instead.
        Assist.isBackgroundWork = true;
        jolt(30);
        idleMainLooper(3, SECONDS);
        assertEquals("[crash_stop_record, stopVideo]", sent.toString());
    }

    @Test
    public void restartedWithoutAnIntentAfterAKillItListensAgain() {
        ((SensorManager) App.context().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(service);
        assertFalse(sensors.hasListener(service, accelerometer));
        // A null intent is what the system passes when it restarts a sticky service after killing
        // it.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
        assertTrue(sensors.hasListener(service, accelerometer));
    }

    @Test
    public void nothingIsStoppedOnceRecordingHasEnded() {
        Assist.isRecording = true;
        jolt(30);
        // Clearing the flag before the three seconds pass shows that the delayed stop checks
        // recording again.
        Assist.isRecording = false;
        idleMainLooper(3, SECONDS);
        assertTrue(sent.isEmpty());
    }

    @Test
    public void smallReadingsOrNoRecordingChangeNothing() {
        Assist.isRecording = true;
        jolt(17);
        // The second jolt is large but comes while nothing is recording, so it must be ignored
        // too.
        Assist.isRecording = false;
        jolt(30);
        idleMainLooper(3, SECONDS);
        assertFalse(Assist.crash || Assist.foreverSave);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(sent.isEmpty());
    }
}
