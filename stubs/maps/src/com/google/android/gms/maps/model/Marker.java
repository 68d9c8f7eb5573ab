// Stand-in for the Google Maps Android API (not served by any registry here): a marker placed by GoogleMap.addMarker.
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private final String title;
	private final Runnable remover;

	/** Only GoogleMap makes markers; remover takes this marker off its map. */
	public Marker(String id, MarkerOptions options, Runnable remover) {
		if (options.position == null) throw new IllegalArgumentException("no position is set");
		this.id = id;
		this.title = options.title;
		this.remover = remover;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void remove() {
		remover.run();
	}
}
