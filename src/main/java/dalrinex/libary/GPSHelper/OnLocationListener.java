/*
 * Callbacks for a location request: first the manager and listener before updates begin, then the
 * fix or an empty timeout Location.
 */
package dalrinex.libary.GPSHelper;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public abstract class OnLocationListener {

	public abstract void onGetLocationStarted(LocationManager locationManager,
			LocationListener locationListener);

	public abstract void onGetLocationCompleted(Location location);
}
