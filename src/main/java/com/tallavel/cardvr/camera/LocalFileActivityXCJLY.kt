/*
 * Full-screen, portrait-only activity that shows the localfile layout. Back finishes it, and the
 * menu key lazily creates one MyDialog that is reused for later presses.
 */
package com.tallavel.cardvr.camera

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.KeyEvent
import android.view.Menu
import android.view.Window
import android.view.WindowManager
import com.tallavel.cardvr.camera.dialog.MyDialog

 class LocalFileActivityXCJLY: FragmentActivity() {

    var myDialog:MyDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 定义全屏参数
        val flag = WindowManager.LayoutParams.FLAG_FULLSCREEN
        // 获得当前窗体对象
        val window = this.window
        // 设置当前窗体为全屏显示
        window.setFlags(flag, flag)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        //设置为无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.localfile)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> finish()
            KeyEvent.KEYCODE_MENU -> {
                if (myDialog == null) {
                    myDialog = MyDialog(this)
                }
                myDialog!!.showUserDialog()
            }
        }
        // Returns true for every key, so keys not handled above also skip the default handling.
        return true
    }

}
