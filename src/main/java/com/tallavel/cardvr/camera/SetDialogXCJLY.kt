/*
 * Landscape, untitled activity that only displays the webfile layout.
 */
package com.tallavel.cardvr.camera

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window

class SetDialogXCJLY : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.webfile)
    }

}
