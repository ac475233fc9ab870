/*
 * Holds process-wide state as public static fields that any class may read or change.
 */
package com.tallavel.cardvr.camera.util;

/**
 * State shared by the screens and the service for the app's life. The stores are created when
 * the app starts.
 */
public class Assist {
    /**
     * The tests show AccelerationService checking isRecording before it reacts to a jolt, setting
     * crash and foreverSave when it does, and sending stopVideo instead of crash_stop_record while
     * isBackgroundWork is set.
     */
    public static boolean isRecording = false;
    public static boolean crash = false;
    public static boolean foreverSave = false;
    public static boolean isBackgroundWork = false;

    /**
     * Null until CarDvrApplication.onCreate assigns them.
     */
    public static ImageDBHelper imageDBHelper;
    public static VideoDBHelper videoDBHelper;
}
