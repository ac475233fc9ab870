/*
 * Builds the launcher screen in code as a vertical list of buttons, each of which starts one
 * activity. It also starts AccelerationService each time the screen is created.
 */
package com.tallavel.cardvr.camera

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.LinearLayout

/**
 * The launcher: one button per screen, and the crash detection service started.
 */
class MainActivityXCJLY : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // The tests open screens by tapping these labels, so a label changed here must be changed
        // in the tests too.
        val screens = listOf("视频" to VideoListActivityXCJLY::class.java, "照片" to ImageListActivityXCJLY::class.java,
                "设置" to SettingActivityXCJLY::class.java, "地图" to TheMapActivityXCJLY::class.java,
                "本地文件" to LocalFileActivityXCJLY::class.java, "SetDialog" to SetDialogXCJLY::class.java)
        for ((label, screen) in screens) {
            val button = Button(this)
            button.text = label
            // Each pass of the loop has its own screen value, so each button starts its own
            // activity.
            button.setOnClickListener { startActivity(Intent(this, screen)) }
            layout.addView(button)
        }
        setContentView(layout)
        // Starting a service that is already running gives it another onStartCommand call, not a
        // second instance.
        startService(Intent(this, AccelerationService::class.java))
    }
}
