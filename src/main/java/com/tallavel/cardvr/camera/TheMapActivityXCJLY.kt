/*
 * Shows a 2D map of the device's current position and offers two buttons: one closes the screen
 * and one opens a feedback dialog. onCreate sets up the map, registers the activity as the map's
 * location source, and then starts a location client that reports fixes to onLocationChanged every
 * 2000 ms. The map gives the activity a listener through activate. The first successful fix is
 * forwarded to that listener, the map zooms to 17 and centres on it, and a marker is added; every
 * fix after that is only printed. Each lifecycle callback is passed on to mapView, and onDestroy
 * stops and releases the location client.
 */
package com.tallavel.cardvr.camera

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.tallavel.cardvr.camera.dialog.CommentDialog
import com.tallavel.cardvr.camera.util.AndroidShareUtils

import java.text.SimpleDateFormat
import java.util.Date

class TheMapActivityXCJLY : AppCompatActivity(), View.OnClickListener, AMapLocationListener, LocationSource {
    private var aMap: AMap? = null
    private lateinit var mapView: MapView
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    private var nativeViewContainer: LinearLayout? = null
    /**
     * Stays true until the first successful fix has centred the map and placed the marker, then
     * stays false, so later fixes never move the camera or add more markers.
     */
    private var isFirstLoc = true
    private lateinit var fanhuiImage: ImageView
    private lateinit var huaImage: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xcjly_activity_the_map)
        mapView = findViewById(R.id.map)
        mapView.onCreate(savedInstanceState)
        // aMap is null on every new instance, so this setup runs once per onCreate; the location
        // source is registered before my-location is enabled so the map has a source to call
        // activate on.
        if (aMap == null) {
            aMap = mapView.map
            val uiSettings: UiSettings = aMap!!.uiSettings
            aMap!!.setLocationSource(this)
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            aMap!!.isMyLocationEnabled = true
        }
        // Fixes arrive later through onLocationChanged, so the map and aMap must already be set up
        // by this point.
        location()
        fanhuiImage = findViewById(R.id.fanhui)
        fanhuiImage.setOnClickListener(this)
        huaImage = findViewById(R.id.hua)
        huaImage.setOnClickListener(this)
    }

    /**
     * Builds a location client on the application context with continuous updates
     * (setOnceLocation(false)), address lookup, active Wi-Fi scanning and mock locations turned
     * off, then starts it only after the options have been applied.
     */
    private fun location() {
        mLocationClient = AMapLocationClient(this.applicationContext)
        mLocationClient!!.setLocationListener(this)
        //声明mLocationOption对象
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationOption!!.setNeedAddress(true)
        mLocationOption!!.setOnceLocation(false)
        mLocationOption!!.setWifiActiveScan(true)
        mLocationOption!!.setMockEnable(false)
        // The interval is in milliseconds, so 2000 requests roughly one fix every two seconds.
        mLocationOption!!.setInterval(2000)
        mLocationClient!!.setLocationOption(mLocationOption)
        mLocationClient!!.startLocation()
    }

    /**
     * Paired with mapView.onCreate(savedInstanceState) in onCreate, so the map view can restore
     * what it saves here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * A null fix is ignored, errorCode 0 marks success, and any other code is logged with its
     * errorInfo.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation == null) {
            return
        }
        if (aMapLocation.errorCode == 0) {
            aMapLocation.locationType
            aMapLocation.latitude
            aMapLocation.longitude
            aMapLocation.accuracy
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = Date(aMapLocation.time)
            df.format(date)
            aMapLocation.address
            aMapLocation.country
            aMapLocation.province
            aMapLocation.city
            aMapLocation.district
            aMapLocation.street
            aMapLocation.streetNum
            aMapLocation.cityCode
            aMapLocation.adCode
            println("定位信息 1 ：" + aMapLocation.address)
            println(
                    "定位信息 2 ："
                            + aMapLocation.country
                            + aMapLocation.province
                            + aMapLocation.city
                            + aMapLocation.district
                            + aMapLocation.street
                            + aMapLocation.streetNum
            )
            println("经度：" + aMapLocation.longitude + "      纬度：" + aMapLocation.latitude)
            // Runs for the first successful fix only; every fix is still printed above.
            if (isFirstLoc) {
                //设置缩放级别
                aMap!!.moveCamera(CameraUpdateFactory.zoomTo(17f))
                //将地图移动到定位点
                aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(aMapLocation.latitude, aMapLocation.longitude)))
                // Hands the fix to the listener the map supplied through activate, so the map can
                // show its own position indicator.
                mListener!!.onLocationChanged(aMapLocation)
                //添加图钉
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(aMapLocation.latitude, aMapLocation.longitude))
                markerOptions.visible(true)
                // The marker icon is decoded from the dinwei drawable each time this branch runs,
                // which is once per activity instance.
                val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.dinwei)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                aMap!!.addMarker(markerOptions)
                val buffer = StringBuffer()
                buffer.append(aMapLocation.country + aMapLocation.province + aMapLocation.city + aMapLocation.province + aMapLocation.district + aMapLocation.street + aMapLocation.streetNum)

                // Cleared after the marker is added, so a second fix cannot add a second marker.
                isFirstLoc = false
            }
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.errorCode + ", errInfo:"
                    + aMapLocation.errorInfo)
        }
    }

    /**
     * Stores the listener the map passes in; onLocationChanged forwards the first fix to it.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        mListener = onLocationChangedListener
    }

    /**
     * Clears the stored listener when the map stops using this source.
     */
    override fun deactivate() {
        mListener = null
    }

    /**
     * The map view must follow the activity's resume and pause so that its rendering keeps in step
     * with the screen.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Location updates are stopped before the client is destroyed, so no further callbacks
        // reach the finished activity.
        mLocationClient!!.stopLocation()
        mLocationClient!!.onDestroy()
    }

    /**
     * Routes clicks by view id: fanhui closes the activity, hua opens a CommentDialog whose two
     * buttons call AndroidShareUtils.feedBack or goToMarket, and any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fanhui -> {
                finish()
            }
            R.id.hua -> CommentDialog.Builder(this).setHint("感谢您使用行车记录仪" +
                    "\n    希望您能给些建议" +
                    "\n        帮助我们让APP变的更好!").setFeedbackButton("用的不开心", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    AndroidShareUtils.feedBack(this@TheMapActivityXCJLY)
                }
            }).setGoCommentButton("去评价", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    AndroidShareUtils.goToMarket(this@TheMapActivityXCJLY)
                }
            }).create().showOnce()
            else -> {
            }
        }
    }
}
