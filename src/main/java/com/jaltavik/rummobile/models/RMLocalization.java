/*
 * An immutable latitude and longitude pair: the constructor sets both, and afterwards they can
 * only be read.
 */
package com.jaltavik.rummobile.models;

/**
 * Model Class that encapsulate a location fix
 */
public class RMLocalization {

	private double latitude;

	private double longitude;

	public RMLocalization(double pLatitude, double pLongitude) {
		latitude = pLatitude;
		longitude = pLongitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
