/*
 * Watches the accelerometer and, on a hard jolt during recording, marks the current recording as a
 * crash to keep, broadcasts a notice, and three seconds later broadcasts a stop command chosen by
 * background state. onCreate gets the sensor manager that onStartCommand registers with and
 * onDestroy unregisters from.
 */
package com.tallavel.cardvr.camera

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.IBinder

import com.tallavel.cardvr.camera.util.Assist
import com.tallavel.cardvr.camera.util.Util

class AccelerationService : Service() , SensorEventListener {

    internal var sm: SensorManager? = null
    override fun onCreate() {
        super.onCreate()
        sm = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sm!!.registerListener(this, sm!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        // START_STICKY asks the system to recreate the service after it is killed, so monitoring
        // resumes.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val values = event.values
            // Compares squared magnitude against 400, meaning above 20 m/s², so a device at rest
            // (about 9.8² ≈ 96) does not trigger.
            if (values[0] * values[0] + values[1] * values[1] + values[2] * values[2] > 400) {// 检测重力异动
                if (Assist.isRecording) { // 只有在录制过程中才能触发结束录制
                    Assist.crash = true
                    Assist.foreverSave = true
                    Util.sendBroadcast(applicationContext, "Toast", "现在录制的画面,将保存为事故录像")
                    // Recording state is checked again after three seconds, so no stop is sent if
                    // recording already ended.
                    Handler().postDelayed({
                        if (Assist.isRecording) {
                            if (Assist.isBackgroundWork) {
                                Util.sendBroadcast(this@AccelerationService, "stopVideo")
                            }else{
                                Util.sendBroadcast(this@AccelerationService, "crash_stop_record")
                            }
                        }
                    }, 3000)
                }
            }
        }
    }

    override fun onDestroy() {
        sm!!.unregisterListener(this)
        super.onDestroy()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }
}
