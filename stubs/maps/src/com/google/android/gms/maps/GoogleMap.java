// Stand-in for the Google Maps Android API (not served by any registry here): camera, markers and listeners, no tiles.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public interface OnMarkerClickListener {
		/** True means handled: no info window opens. */
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private static final float MIN_ZOOM = 2f;
	private static final float MAX_ZOOM = 21f;
	/** Width of the whole world at zoom 0, in dp. */
	private static final double TILE_SIZE = 256;

	private final SupportMapFragment fragment;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int nextMarkerId = 0;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnCameraChangeListener cameraChangeListener;

	GoogleMap(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	public Marker addMarker(MarkerOptions options) {
		Removal removal = new Removal();
		Marker marker = new Marker("m" + nextMarkerId, options, removal);
		removal.marker = marker;
		nextMarkerId++;
		markers.add(marker);
		fragment.showMarkers();
		return marker;
	}

	public void clear() {
		markers.clear();
		fragment.showMarkers();
	}

	public void moveCamera(CameraUpdate update) {
		LatLng target = update.target != null ? update.target : camera.target;
		float zoom = Float.isNaN(update.zoom) ? camera.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
		camera = new CameraPosition(target, zoom);
		if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
	}

	/** No animation here: the camera gets there in one step, once the main thread's current work is done. */
	public void animateCamera(final CameraUpdate update) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				moveCamera(update);
			}
		});
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/**
	 * Web Mercator: at zoom z the world is 256 * 2^z dp wide, the camera target sits at the
	 * centre of the view and the view's size in dp gives the corners.
	 */
	public Projection getProjection() {
		float[] size = fragment.sizeDp();
		double world = TILE_SIZE * Math.pow(2, camera.zoom);
		double centreY = mercatorY(camera.target.latitude) * world;
		double north = latitudeAt(Math.max(0, centreY - size[1] / 2) / world);
		double south = latitudeAt(Math.min(world, centreY + size[1] / 2) / world);
		double west = -180, east = 180;
		if (size[0] < world) {
			double halfWidth = size[0] / 2 / world * 360;
			west = wrap(camera.target.longitude - halfWidth);
			east = wrap(camera.target.longitude + halfWidth);
		}
		LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		return new Projection(new VisibleRegion(bounds));
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	/** Markers now on the map, oldest first, for the fragment's view. */
	List<Marker> markers() {
		return new ArrayList<Marker>(markers);
	}

	/** A tap on a marker; unless the listener handles it the info window opens and is tapped too. */
	void tap(Marker marker) {
		if (!markers.contains(marker)) return;
		boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
		if (!handled && infoWindowClickListener != null && markers.contains(marker))
			infoWindowClickListener.onInfoWindowClick(marker);
	}

	/** Fraction of the world's height from the top, 0 at about 85.05 N and 1 at 85.05 S. */
	private static double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
		return Math.max(0, Math.min(1, y));
	}

	private static double latitudeAt(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
	}

	private static double wrap(double longitude) {
		if (longitude > 180) return longitude - 360;
		if (longitude < -180) return longitude + 360;
		return longitude;
	}

	/** What Marker.remove does: takes that marker off this map. */
	private class Removal implements Runnable {
		Marker marker;

		public void run() {
			if (markers.remove(marker)) fragment.showMarkers();
		}
	}
}
