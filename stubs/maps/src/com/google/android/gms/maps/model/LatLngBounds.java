// Stand-in for the Google Maps Android API (not served by any registry here): a latitude/longitude box.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** A box whose west edge lies east of its east edge crosses the 180th meridian. */
	public boolean contains(LatLng point) {
		if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
		double west = southwest.longitude, east = northeast.longitude, lng = point.longitude;
		return west <= east ? (lng >= west && lng <= east) : (lng >= west || lng <= east);
	}
}
