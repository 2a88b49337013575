/*
 * Asks the GPS or network location provider for one fix and passes it to an OnLocationListener.
 * Each request method builds a LocationListener that forwards the first fix and then unregisters
 * itself. Before registering, it calls onGetLocationStarted. It returns an NTDGPSStore so the
 * caller can cancel. The timed variants post a delayed runnable on the main looper that
 * unregisters the listener and delivers an empty Location. A fix that arrives first clears that
 * runnable. isLocationZero tells such an empty Location apart by its 0.0 coordinates.
 */
package dalrinex.libary.GPSHelper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * Cấp quyền cho ứng dụng<br>
 * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" /><br>
 * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" /><br>
 * <uses-permission android:name="android.permission.INTERNET" />
 */
public class NTDGPSUtils {

	/**
	 * Holds what a running request needs to be stopped: the location manager, the registered
	 * listener, and the timeout handler if there is one.
	 */
	public static class NTDGPSStore {
		private Handler handler = null;
		private LocationManager locationManager = null;
		private LocationListener locationListener = null;

		public void setHandler(Handler handler) {
			this.handler = handler;
		}

		/**
		 * Needs a location manager set beforehand. The handler is null for the untimed requests,
		 * so then only the location updates are removed.
		 */
		public void stopRequestGetLocation() {
			locationManager.removeUpdates(locationListener);
			if (handler != null)
				handler.removeCallbacksAndMessages(null);
		}

		public void setLocationManager(LocationManager locationManager) {
			this.locationManager = locationManager;
		}

		public void setLocationListener(LocationListener locationListener) {
			this.locationListener = locationListener;
		}

		public LocationManager getLocationManager() {
			return locationManager;
		}

		public LocationListener getLocationListener() {
			return locationListener;
		}

		public NTDGPSStore() {
		}

		/**
		 * The order of the setters does not matter, since each only stores its argument.
		 */
		public NTDGPSStore(LocationManager locationManager,
				LocationListener locationListener, Handler handler) {
			setLocationListener(locationListener);
			setLocationManager(locationManager);
			setHandler(handler);
		}
	}

	/**
	 * Lấy vị trí hiện tại
	 * 
	 * @param context
	 *            Đối tượng context
	 * @param onLocationListener
	 *            Interface OnLocationListener
	 * @return Đối tượng NTDGPSStore để stop request get location
	 */
	public static NTDGPSStore getCurrentLocationByGPSHW(final Context context,
			final OnLocationListener onLocationListener) {
		final LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		final LocationListener locationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			// Forwards the fix, then unregisters, so the request ends after its first location.
			@Override
			public void onLocationChanged(Location location) {
				onLocationListener.onGetLocationCompleted(location);
				locationManager.removeUpdates(this);
			}
		};
		// Runs before registration, so the caller has the manager and listener before any fix can
		// be delivered.
		onLocationListener.onGetLocationStarted(locationManager,
				locationListener);
		// A minimum time and distance of 0 ask the GPS provider for updates as often as it
		// produces them.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				0, 0, locationListener);
		// No handler, because this variant has no timeout to cancel.
		return new NTDGPSStore(locationManager, locationListener, null);
	}

	/**
	 * Lấy vị trí hiện tại
	 * 
	 * @param context
	 *            Đối tượng context
	 * @param onLocationListener
	 *            Interface OnLocationListener
	 * @param timeOut
	 *            Chờ bao nhiêu lâu
	 * @return Đối tượng NTDGPSStore để stop request get location
	 */
	public static NTDGPSStore getCurrentLocationByGPSHW(final Context context,
			final OnLocationListener onLocationListener, long timeOut) {
		// Bound to the main looper, so the timeout runnable and its callback run on the main
		// thread.
		final Handler handler = new Handler(context.getMainLooper());
		final LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		final LocationListener locationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				onLocationListener.onGetLocationCompleted(location);
				locationManager.removeUpdates(this);
				// Drops the pending timeout runnable, so completion is not reported a second time
				// when the timeout would have fired.
				handler.removeCallbacksAndMessages(null);
			}
		};
		onLocationListener.onGetLocationStarted(locationManager,
				locationListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				0, 0, locationListener);
		// With a timeOut of 30000, for example, if no fix arrives within 30 s the listener is
		// removed. An empty GPS-provider Location (latitude 0.0, longitude 0.0) is then delivered,
		// which isLocationZero reports as true.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				locationManager.removeUpdates(locationListener);
				onLocationListener.onGetLocationCompleted(new Location(LocationManager.GPS_PROVIDER));
				// Clears anything else still posted to this handler.
				handler.removeCallbacksAndMessages(null);
			}
		}, timeOut);
		return new NTDGPSStore(locationManager, locationListener, handler);
	}

	/**
	 * Lấy vị trí hiện tại
	 * 
	 * @param context
	 *            Đối tượng context
	 * @param onLocationListener
	 *            Interface OnLocationListener
	 * @return Đối tượng NTDGPSStore để stop request get location
	 */
	public static NTDGPSStore getCurrentLocationByAGPS(final Context context,
			final OnLocationListener onLocationListener) {
		final LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		final LocationListener locationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				onLocationListener.onGetLocationCompleted(location);
				locationManager.removeUpdates(this);
			}
		};
		onLocationListener.onGetLocationStarted(locationManager,
				locationListener);
		// Same flow as the GPS variant, but uses the network provider.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		return new NTDGPSStore(locationManager, locationListener, null);
	}

	/**
	 * Lấy vị trí hiện tại
	 * 
	 * @param context
	 *            Đối tượng context
	 * @param onLocationListener
	 *            Interface OnLocationListener
	 * @param timeOut
	 *            Chờ bao nhiêu lâu
	 * @return Đối tượng NTDGPSStore để stop request get location
	 */
	public static NTDGPSStore getCurrentLocationByAGPS(final Context context,
			final OnLocationListener onLocationListener, long timeOut) {
		final Handler handler = new Handler(context.getMainLooper());
		final LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		final LocationListener locationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				onLocationListener.onGetLocationCompleted(location);
				locationManager.removeUpdates(this);
				// As in the GPS variant, cancels the pending timeout once a real fix has been
				// delivered.
				handler.removeCallbacksAndMessages(null);
			}
		};

		onLocationListener.onGetLocationStarted(locationManager,
				locationListener);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

		// On timeout, delivers an empty network-provider Location in place of a fix.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				locationManager.removeUpdates(locationListener);
				onLocationListener.onGetLocationCompleted(new Location(LocationManager.NETWORK_PROVIDER));
				handler.removeCallbacksAndMessages(null);
			}
		}, timeOut);
		return new NTDGPSStore(locationManager, locationListener, handler);
	}

	
	/**
	 * Returns true only when both coordinates are exactly 0.0, as with the timeout placeholder; a
	 * real fix at exactly 0,0 also returns true. The location must not be null.
	 */
	public static boolean isLocationZero(Location location) {
		return location.getLatitude() == 0.0 && location.getLongitude() == 0.0;
	}
}
