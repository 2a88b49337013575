/*
 * Tests NTDGPSUtils with fixes simulated through the LocationManager shadow. Each request reports
 * exactly one location to onGetLocationCompleted, from GPS or from the network provider. A request
 * that gets no fix before its time-out reports a zero location instead. The listener only collects
 * what it receives.
 */
package dalrinex.libary.GPSHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GPSUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private final List<Location> fixes = new ArrayList<>();

    private final OnLocationListener listener = new OnLocationListener() {
        @Override
        public void onGetLocationStarted(LocationManager locationManager, LocationListener locationListener) {
        }

        @Override
        public void onGetLocationCompleted(Location location) {
            fixes.add(location);
        }
    };

    private void simulate(String provider, double latitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(2);
        locations.simulateLocation(fix);
        // Idling delivers the simulated fix to listeners waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneFixFromGpsOrNetwork() {
        NTDGPSUtils.getCurrentLocationByGPSHW(app, listener);
        simulate(LocationManager.GPS_PROVIDER, 10);
        // A second GPS fix after the first was reported must add no entry, because each request
        // answers once.
        simulate(LocationManager.GPS_PROVIDER, 11);
        NTDGPSUtils.getCurrentLocationByAGPS(app, listener, 1000);
        simulate(LocationManager.NETWORK_PROVIDER, 20);
        // Two seconds passes the AGPS 1000 ms time-out, which shows that an answered request
        // reports nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(2, fixes.size());
        assertEquals(10, fixes.get(0).getLatitude(), 0);
        assertEquals(20, fixes.get(1).getLatitude(), 0);
    }

    @Test
    public void noFixBeforeTheTimeOutGivesTheZeroLocation() {
        NTDGPSUtils.getCurrentLocationByGPSHW(app, listener, 1000);
        // One second reaches the 1000 ms time-out exactly, and the request then reports a zero
        // location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, fixes.size());
        assertTrue(NTDGPSUtils.isLocationZero(fixes.get(0)));
    }
}
