/*
 * Drives the 地图 screen with fixes fed through Robolectric's location manager shadow, which the
 * AMap location SDK listens to. Setup grants fine and coarse location and enables the GPS provider
 * before the screen opens, then takes the AMap from its MapView. fix() builds a GPS Location and
 * feed() delivers it once the SDK listens. The single test walks through a fix without satellites,
 * an error, a good fix, a later fix, and finally leaving the screen.
 */
package com.tallavel.cardvr.camera;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private ShadowLocationManager gps;
    private TheMapActivityXCJLY screen;
    private AMap map;

    @Before
    public void openWithGps() {
        shadowOf(App.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) App.context().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen = App.open("地图");
        map = ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    /**
     * A GPS fix; the SDK takes one with no satellites and no altitude for a mock.
     */
    private static Location fix(double latitude, double longitude, int satellites) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(satellites > 0 ? 44 : 0);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", satellites);
        location.setExtras(extras);
        return location;
    }

    /**
     * Feeds the fix to the SDK once it listens, and lets its threads run for up to 10 s of looper time.
     */
    private void feed(Location fix) throws InterruptedException {
        boolean sent = false;
        // Stops early once any marker is on screen. For a fix that should add none, all 100 rounds
        // run, each a 10 ms sleep for the SDK's threads plus 100 ms of looper time.
        for (int i = 0; i < 100 && map.getMapScreenMarkers().isEmpty(); i++) {
            // The fix is sent once, and only after the SDK has registered a listener;
            // assertTrue(sent) fails if that never happened within the rounds.
            if (!sent && !gps.getLocationUpdateListeners().isEmpty()) {
                gps.simulateLocation(fix);
                sent = true;
            }
            Thread.sleep(10);
            idleMainLooper(100, MILLISECONDS);
        }
        assertTrue(sent);
    }

    /**
     * One test, since the SDK keeps the last fix for the next client in this JVM.
     */
    @Test
    public void firstGoodFixCentresTheMapWithAPinUntilTheScreenIsLeft() throws Exception {
        assertTrue(map.isMyLocationEnabled());
        // A fix with no satellites must be ignored: the zoom stays at 10 and no pin appears.
        feed(fix(39.9087, 116.3975, 0));
        // An error result handed straight to the listener must only be logged under AmapError with
        // its code, leaving the map unchanged.
        AMapLocation error = new AMapLocation("gps");
        error.setErrorCode(12);
        screen.onLocationChanged(error);
        assertEquals(10f, map.getCameraPosition().zoom, 0.01f);
        assertTrue(map.getMapScreenMarkers().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AmapError").stream().anyMatch(log -> log.msg.contains("ErrCode:12")));

        feed(fix(39.9087, 116.3975, 8));
        CameraPosition camera = map.getCameraPosition();
        // A fix with 8 satellites must centre the map at zoom 17 with a pin.
        assertEquals(17f, camera.zoom, 0.01f);
        // The SDK gives the fix in the map's coordinates.
        assertEquals(39.910096, camera.target.latitude, 1e-4);
        assertEquals(116.403751, camera.target.longitude, 1e-4);
        int markers = map.getMapScreenMarkers().size();
        assertTrue(markers > 0);

        // A later fix elsewhere, given straight to the listener, must neither move the camera nor
        // add pins: only the first good fix counts.
        screen.onLocationChanged(new AMapLocation(fix(31.2304, 121.4737, 8)));
        idleMainLooper();
        assertEquals(camera.target, map.getCameraPosition().target);
        assertEquals(markers, map.getMapScreenMarkers().size());

        // mLocationClient is private, so it is read by reflection to check that the client starts
        // with the screen and stops after destroy.
        Field field = TheMapActivityXCJLY.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        AMapLocationClient client = (AMapLocationClient) field.get(screen);
        assertTrue(client.isStarted());
        // Takes the opened screen's controller through pause, stop and destroy.
        App.opened.pause().stop().destroy();
        // The SDK stops on its own thread.
        for (int i = 0; i < 100 && client.isStarted(); i++) {
            Thread.sleep(10);
            idleMainLooper(100, MILLISECONDS);
        }
        assertFalse(client.isStarted());
    }
}
