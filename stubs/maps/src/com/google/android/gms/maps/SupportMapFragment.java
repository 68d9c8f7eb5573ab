// Stand-in for the Google Maps Android API (not served by any registry here): a Fragment whose view lists the markers.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
	/** Exists from construction, so getMap works before the view does; a map and its markers belong to one view. */
	private GoogleMap map = new GoogleMap(this);
	private LinearLayout markerViews;

	public GoogleMap getMap() {
		return map;
	}

	/** One clickable label per marker, showing its title and tagged with its id. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		markerViews = new LinearLayout(inflater.getContext());
		markerViews.setOrientation(LinearLayout.VERTICAL);
		showMarkers();
		return markerViews;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		markerViews = null;
		map = new GoogleMap(this);
	}

	void showMarkers() {
		if (markerViews == null) return;
		markerViews.removeAllViews();
		for (final Marker marker : map.markers()) {
			TextView label = new TextView(markerViews.getContext());
			label.setText(marker.getTitle());
			label.setTag(marker.getId());
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					map.tap(marker);
				}
			});
			markerViews.addView(label);
		}
	}

	/** The view's width and height in dp; before layout the display's size stands in. */
	float[] sizeDp() {
		Resources resources = getActivity() != null ? getActivity().getResources() : Resources.getSystem();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		View view = getView();
		int width = view != null ? view.getWidth() : 0;
		int height = view != null ? view.getHeight() : 0;
		if (width <= 0 || height <= 0) {
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}
		return new float[] { width / metrics.density, height / metrics.density };
	}
}
