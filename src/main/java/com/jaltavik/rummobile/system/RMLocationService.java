package com.jaltavik.rummobile.system;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMLocalization;

import java.util.List;

/**
 * Manages the location services for the application
 */
public class RMLocationService extends Service implements LocationListener
{
	// The minimum distance to change Updates in meters
	private static final long MIN_DISTANCE_FOR_UPDATE = 0;

	// The minimum time in ms to wait before requesting a location update
	private static final long MIN_TIME_FOR_UPDATE = 1000 * 30;

	/**
	 * Stays null if the constructor could not obtain the service; getLocation then fails inside
	 * its try block and returns null.
	 */
	protected LocationManager locationManager;
	/**
	 * Last fix read by getLocation; onLocationChanged does not update this field.
	 */
	Location location;

	/**
	 * Creates a new instance
	 * @param context the context used to obtain the location manager
	 */
	public RMLocationService(Context context)
	{
		// The system service comes from the given context rather than the service's own, so an
		// instance can be built with new; a failure here is only logged.
		try
		{
			this.locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
		}
		catch (Exception e)
		{
			RMLogging.RMException(e);
		}
	}

	/**
	 * Gets the last known location from the given provider and registers for location updates
	 * @param provider the location provider to use
	 * @return the last known location, or null if unavailable
	 */
	public Location getLocation(String provider)
	{
		// Verbose logging
		RMLogging.RMVerbose(">> RMLocationService getLocation");

		try
		{
			// A disabled provider gets no update registration and yields null.
			if (this.locationManager.isProviderEnabled(provider))
			{
				// Requests for location updates
				this.locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);

				// If the location manager is available, return the last known location
				if (this.locationManager != null)
				{
					// Sets the location
					this.location = this.locationManager.getLastKnownLocation(provider);

					// May be null when the provider has no cached fix yet; later fixes still
					// arrive through onLocationChanged, spaced by at least 30 s (30,000 ms) and
					// with no distance threshold.
					return this.location;
				}
			}

			// Verbose logging
			RMLogging.RMVerbose("<< RMLocationService getLocation");

			return null;
		}
		catch (Exception e)
		{
			RMLogging.RMException(e);
			// Any failure, such as a missing location permission or no location manager, gives
			// null rather than an exception to the caller.
			return null;
		}
	}

	/** Fired when the location is changed*/
	@Override
	public void onLocationChanged(Location location)
	{
		try
		{
			// If the location is available
			if (location != null)
			{
				// Retrieves the coordinates and updates the configured localization
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// Only latitude and longitude are kept; each fix replaces the shared
				// RMConfig.localization with a new object, while a null fix leaves the previous
				// value in place.
				RMLocalization loc = new RMLocalization(latitude, longitude);
				RMConfig.localization = loc;
			}
		}
		catch (Exception e)
		{
			RMLogging.RMException(e);
		}
	}


	/** Fired when the provider is disabled*/
	@Override
	public void onProviderDisabled(String provider)
	{
	}


	/** Fired when the provider is enabled*/
	@Override
	public void onProviderEnabled(String provider)
	{
	}


	/** Fired when the location services status/availability changes*/
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}


	/**
	 * Returning null means clients cannot bind to this service.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}


	/**
	 * Checks if Network location is enabled
	 * @param context the context used to check permissions and providers
	 * @return true if the fine location permission is granted and the network provider is enabled
	 */
	public static boolean checkNetworkEnabled(Context context)
	{
		// Verbose logging
		RMLogging.RMVerbose(">> RMLocationService checkNetworkEnabled");

		try
		{
			PackageManager pm = context.getApplicationContext().getPackageManager();
			// Only ACCESS_FINE_LOCATION is checked, so an app granted coarse location alone gets
			// false.
			int hasPerm = pm.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, context.getApplicationContext().getPackageName());
			if (hasPerm == PackageManager.PERMISSION_GRANTED)
			{
				// Creates a reference to the location manager
				LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
				List<String> providersList = locationManager.getAllProviders();

				// Checking the provider list first covers devices that have no network provider at
				// all.
				if (providersList.contains(LocationManager.NETWORK_PROVIDER) && (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
				{
					// getting network status
					boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
					if (isNetworkEnabled)
					{
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
			RMLogging.RMException(e);
		}

		// Verbose logging
		RMLogging.RMVerbose("<< RMLocationService checkNetworkEnabled");

		// Reached when the permission is missing, the provider is absent or disabled, or a lookup
		// threw.
		return false;
	}


	/**
	 * Checks if GPS location is enabled
	 * @param context the context used to check permissions and providers
	 * @return true if the fine location permission is granted and the GPS provider is enabled
	 */
	public static boolean checkGPSEnabled(Context context)
	{
		// Verbose logging
		RMLogging.RMVerbose(">> RMLocationService checkGPSEnabled");

		try
		{
			PackageManager pm = context.getApplicationContext().getPackageManager();
			// Same rule as checkNetworkEnabled: the fine location permission is required.
			int hasPerm = pm.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, context.getApplicationContext().getPackageName());
			if (hasPerm == PackageManager.PERMISSION_GRANTED)
			{
				// Creates a reference to the location manager
				LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
				List<String> providersList = locationManager.getAllProviders();

				// Devices without a GPS receiver have no GPS provider in the list.
				if (providersList.contains(LocationManager.GPS_PROVIDER) && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)))
				{
					// getting GPS status
					boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (isGPSEnabled)
					{
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
			RMLogging.RMException(e);
		}

		// Verbose logging
		RMLogging.RMVerbose("<< RMLocationService checkGPSEnabled");

		return false;
	}
}
