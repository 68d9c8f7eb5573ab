/*
 * Shows ClsAgriturismoMap items on a map around the user's position. onCreateView registers
 * location updates and picks a starting coordinate. onActivityCreated attaches the map child
 * fragment, and onResume wires the map once. The first live fix after the map exists centers the
 * camera and starts SearchTask, which loads nearby items in the background into
 * listaTotaleAgriturismi. After that, every camera move syncs markers with the visible region
 * through addItemsToMap. myLocation and myLocationLatLng are shared by the location listener, the
 * menu actions and the searches.
 */
package jalrotec.Terranostra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jalrotec.BE.ClsAgriturismoMap;
import jalrotec.BE.Constants;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment2 extends Fragment
{
	private LocationManager	locationManager;
    private LocationListener locationListener;
	/**
	 * Marker for the user's own position; markMyLocation removes the old one before adding a new
	 * one, so at most one exists.
	 */
	private Marker myPositionMarker;
	private GoogleMap map;
	private NiceSupportMapFragment niceFragment;
	private Location myLocation;
	/**
	 * Coordinate used to center the map and seed searches; it starts at Constants.ROMA until a
	 * last-known or live fix replaces it.
	 */
	private LatLng myLocationLatLng = Constants.ROMA;
	/**
	 * Markers now on the map, keyed by item code; the info-window handler finds the clicked item's
	 * code here, so an entry must be removed together with its map marker.
	 */
	private HashMap<String, Marker> visibleMarkers = new HashMap<String, Marker>();
	/**
	 * Set once the first live fix has centered the map and started a search; later fixes only move
	 * the position marker.
	 */
	private boolean firstZoom = false;
	/**
	 * Last search result; while it is empty, camera moves start a new search instead of redrawing
	 * markers.
	 */
	private ArrayList<ClsAgriturismoMap> listaTotaleAgriturismi = new ArrayList<ClsAgriturismoMap>();
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.tab2, container, false);
		
	    // Get the location manager
	    this.locationManager = (LocationManager)this.getActivity().getSystemService(Context.LOCATION_SERVICE);
	    // The network provider is always used; GPS is added only when PackageManager reports the
	    // feature.
	    String locationProvider = LocationManager.NETWORK_PROVIDER;
	    String locationProviderGps = null;
	    PackageManager pm = this.getActivity().getPackageManager();
	    if (pm != null){
		    if (pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
		    	locationProviderGps = LocationManager.GPS_PROVIDER;
		    }
	    }
	    // Define a listener that responds to location updates
	    this.locationListener = new LocationListener() {
	        public void onLocationChanged(Location location) 
	        {
	            // The != test compares references, so any new Location object passes it; the
	            // effective guards are firstZoom and a non-null map. Fixes that arrive before
	            // onResume sets map only update the stored position.
	            if( location != myLocation 
	            		&& !firstZoom
	            		&& map != null) 
	            {
	            	zoomMyLocation(new LatLng(location.getLatitude(), location.getLongitude()), map);
	            	new SearchTask().execute(new LatLng(location.getLatitude(), location.getLongitude()));
	            	firstZoom = true;
	            }
	            myLocation = location;
	            myLocationLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                markMyLocation(myLocationLatLng, map);
	        }

	        public void onStatusChanged(String provider, int status, Bundle extras) {}

	        public void onProviderEnabled(String provider) {}

	        public void onProviderDisabled(String provider) {}
	    };	
	    
	    Location lastKnownLocation = this.locationManager.getLastKnownLocation(locationProvider);
	    Location lastKnownLocationGps = null;
	    if (locationProviderGps != null) {
	    	lastKnownLocationGps = this.locationManager.getLastKnownLocation(locationProviderGps);
	    }
		// Register the listener with the Location Manager to receive location updates
	    if (locationProviderGps != null) {
	    	// GPS updates have no minimum time but a 500 metre minimum distance, while the network
	    	// provider below uses a 5000 ms minimum interval and no minimum distance; both feed
	    	// the same listener.
	    	this.locationManager.requestLocationUpdates(locationProviderGps, 0, 500, locationListener);
	    }
	    this.locationManager.requestLocationUpdates(locationProvider, 5000, 0, locationListener);
	    
	    // Fallback order is network last-known first, then GPS last-known; if both are null,
	    // myLocationLatLng keeps its default.
	    if(this.myLocation == null) {
	    	this.myLocation = lastKnownLocation;
	    }
	    if(this.myLocation == null) {
	    	this.myLocation = lastKnownLocationGps;
	    }

	    if(myLocation != null){
	    	double latitude = myLocation.getLatitude();
	    	double longitude = myLocation.getLongitude();
	    	this.myLocationLatLng = new LatLng(latitude,longitude);
	    }
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
    	// Reuses a map fragment the child manager already holds; a new one is created and
    	// committed into the container only when none is found.
    	this.niceFragment = (NiceSupportMapFragment)fm.findFragmentById(R.id.intorno_a_me_layout);
        if (this.niceFragment == null) 
        {
            this.niceFragment = new NiceSupportMapFragment();
            this.niceFragment.setPreventParentScrolling(true);
            fm.beginTransaction().replace(R.id.intorno_a_me_layout, this.niceFragment).commit();
        }      
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The map is fetched and its listeners are attached once per view; later resumes keep them.
		// The first zoom uses myLocationLatLng, which is either the last known fix or the default.
		if(this.map == null)
		{
			this.map = niceFragment.getMap();
			
			this.zoomMyLocation(this.myLocationLatLng, this.map);
			
			this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() 
			{
				 @Override
					public boolean onMarkerClick(Marker marker) 
					{
						// Returning false leaves the map's default marker-click handling in place,
						// so the info window still opens.
						return false;
					}
			});
			this.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {
					// The own-position marker is recognised by its title and opens nothing. For
					// any other marker, the item code comes from the first key that
					// getKeysFromValue returns for it in visibleMarkers, and is sent to
					// AgriturismoDetail.
					if(!marker.getTitle().equals(getString(R.string.my_position)) )
					{
						ClsHammer objHammer =  new ClsHammer();
						Intent i = new Intent();
					    Bundle b = new Bundle();
					    
					    String id = objHammer.getKeysFromValue(visibleMarkers, marker).get(0).toString();
				   
					    b.putString("id",id);
					    b.putBoolean("map_dettaglio_marker", true);
			
					    i.putExtras(b);
						i.setClass(getActivity().getApplicationContext(), AgriturismoDetail.class);
				    	  	
				    	startActivity(i);
					}
				}
				
			});
			
			this.map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
				
				@Override
				public void onCameraChange(CameraPosition cameraPosition) {
					// A non-empty cache is redrawn for the new viewport; an empty one triggers a
					// search at the current position, so each camera move repeats the search until
					// a result arrives.
					if(listaTotaleAgriturismi.size() > 0) {
						addItemsToMap(listaTotaleAgriturismi);
					}
					else {
    					new SearchTask().execute(myLocationLatLng);
					}
				}
			});
		}
	}
	
    /**
     * Markers are added for items inside the visible bounds that have none, and removed for items
     * outside. For example, panning item A out of view deletes its marker and key, and panning
     * back creates a fresh marker. Lat and Long are parsed with Double.parseDouble, so a
     * non-numeric value throws NumberFormatException.
     */
    private void addItemsToMap(ArrayList<ClsAgriturismoMap> items) {
        if (this.map != null) {
        	
        	LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        	
            for (ClsAgriturismoMap item : items) {
            	if(bounds.contains(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLong())))) {

                    if(!visibleMarkers.containsKey(item.getCodice())) {
                        visibleMarkers.put(item.getCodice(), map.addMarker(getMarkerForItem(item)));
                    }
            	}	
            	else {
            		if(visibleMarkers.containsKey(item.getCodice())) {
            			visibleMarkers.get(item.getCodice()).remove();
            			visibleMarkers.remove(item.getCodice());
            		}
            	}
            }
        }
    }
	
    /**
     * Title comes from the item's toString and the snippet has the form "Comune (Provincia)", e.g.
     * "X (Y)".
     */
    private MarkerOptions getMarkerForItem(ClsAgriturismoMap item) {
        MarkerOptions options = new MarkerOptions();
        String escapedTitle = item.toString();
        LatLng position = new LatLng(Double.parseDouble(item.Lat), Double.parseDouble(item.Long));
        options = options.position(position);
        options = options.title(escapedTitle);
        options = options.snippet(String.format("%s (%s)", item.Comune, item.Provincia));
        options = options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
        return options;
    }
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Stops the listener from reaching the map after the view is gone; onCreateView registers
		// it again when the view is recreated. The map and its markers go with the view, and
		// onResume fetches the new view's map.
		if(this.locationManager != null && this.locationListener != null) {
			this.locationManager.removeUpdates(this.locationListener);
		}
		this.map = null;
		visibleMarkers.clear();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		// Clearing first drops items added elsewhere, so only the intorno_a_me entries appear.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.intorno_a_me, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		switch (item.getItemId()) 
		{
			case R.id.action_my_position:
				// May center on the default coordinate when no fix has been found yet.
				this.zoomMyLocation(this.myLocationLatLng, this.map);
				break;
			case R.id.action_facebook:
				// Sharing needs a real fix, because the raw latitude and longitude are passed as
				// extras; without one a toast is shown. The method reports every item as handled.
				if(this.myLocation != null)
				{
                    Intent i_share = new Intent();
                    Bundle b = new Bundle();
                    b.putDouble("latitude",this.myLocation.getLatitude());
                    b.putDouble("longitude",this.myLocation.getLongitude());
                    i_share.putExtras(b);
                    i_share.setClass(this.getActivity().getApplicationContext(), FacebookActivity.class);
                    this.startActivity(i_share);
				}
				else
				{
					Toast.makeText(getActivity().getBaseContext(), getString(R.string.share_no_position), Toast.LENGTH_SHORT).show();	
				}
                break;
			case R.id.action_share:
				if(this.myLocation != null)				
				{
	                Intent i_share = new Intent();
	                Bundle b = new Bundle();
	                b.putDouble("latitude",this.myLocation.getLatitude());
	                b.putDouble("longitude",this.myLocation.getLongitude());
	                i_share.putExtras(b);
	                i_share.setClass(this.getActivity().getApplicationContext(), ShareActivity.class);
	                this.startActivity(i_share);
				}
				else
				{
					Toast.makeText(getActivity().getBaseContext(), getString(R.string.share_no_position), Toast.LENGTH_SHORT).show();						
				}
			default:
				break;
		}
	    return true;
	}
	
	/**
	 * map must be non-null because getCameraPosition is called on it, while markMyLocation on its
	 * own skips a null map.
	 */
	private void zoomMyLocation(LatLng myCoord, GoogleMap map)
	{
		markMyLocation(myCoord, map);
	    // Centra la mappa sulla posizione dell'utente
	    // Sposta la camera in un punto con creta coordinate
	    CameraUpdate center = CameraUpdateFactory.newLatLng(myCoord);
	    
	    // Setta lo zoom
	    Float myZoom = Constants.ZOOM_INTORNO_A_ME;
	    
	    // Zoom is only ever raised. At zoom 5 the camera jumps to ZOOM_INTORNO_A_ME (10.5), but
	    // at zoom 15 it stays at 15. The center move is animated after that.
	    if(map.getCameraPosition().zoom < myZoom)
	    {
	    	CameraUpdate zoom = CameraUpdateFactory.zoomTo(myZoom);
	    	map.moveCamera(zoom);
	    }
	    	
	    // Anima lo spostamento verso la posizione corrente
	    map.animateCamera(center);
	}
	
	private void markMyLocation(LatLng myCoord, GoogleMap map)
	{
		if(map != null)
		{
		    // The title must match R.string.my_position, because the info-window handler relies on
		    // it to skip this marker.
		    if (this.myPositionMarker!=null){
		        this.myPositionMarker.remove();
		        this.myPositionMarker = map.addMarker(new MarkerOptions().position(myCoord).title(getResources().getString(R.string.my_position)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_my)));
		    }
		    else{
		        myPositionMarker = map.addMarker(new MarkerOptions().position(myCoord).title(getResources().getString(R.string.my_position)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_my)));
		    }
		}
	}
	
	private class SearchTask extends AsyncTask<LatLng, Void, ArrayList<ClsAgriturismoMap>> 
	{
		
		/**
		 * These fields are set when the task is constructed on the UI thread, so getActivity must
		 * be non-null at that moment.
		 */
		final LinearLayout mapProgressLayout = (LinearLayout)getActivity().findViewById(R.id.intornoMeProgress_layout);
		/**
		 * Search radius passed to getListaIntornoAMe together with the center point.
		 */
		final int rangeAgriturismi = 150000;
		ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
		
		@Override
		protected void onPreExecute()
		{
			if(isAdded())
			{
                mapProgressLayout.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected ArrayList<ClsAgriturismoMap> doInBackground(LatLng... params) 
		{
			ArrayList<ClsAgriturismoMap> listTot = null;
		    // The background call is skipped when the fragment is no longer attached.
		    if(isAdded())
		    {
		    	listTot = objHammer.getListaIntornoAMe(params[0], rangeAgriturismi);
		    }
		    return listTot;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ClsAgriturismoMap> listTot) 
		{
			if(isAdded())
			{
				// The result replaces the cache as a whole, and the markers of the old one go.
				listaTotaleAgriturismi = listTot;
				for (Marker marker : visibleMarkers.values()) {
					marker.remove();
				}
				visibleMarkers.clear();
			    if(mapProgressLayout != null) {
		            mapProgressLayout.setVisibility(View.GONE);	
		        }
				addItemsToMap(listaTotaleAgriturismi);
			}
		}
				
	}
}
