/*
 * Shows the farm stays linked to one wine route, both as a tappable list and as markers on a map.
 * onCreate reads the route and the farm-stay list from the launching intent, fills the title and
 * the list, and makes sure a map fragment sits in the map container. onResume, once the map
 * exists, centres it on the route's coordinates and calls putMarker. The fields sdv, posizione and
 * markersMap are shared between these steps, so putMarker relies on onResume having set posizione
 * first. Both the list path and the marker path end in AgriturismoDetail.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsStradeVino;
import jalrotec.BE.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SdvAgriturismiList extends FragmentActivity {

	ArrayList<ClsAgriturismo> agriturismiList = new ArrayList<ClsAgriturismo>();
	ClsStradeVino sdv;
	LatLng posizione;
	/**
	 * Maps a map marker's id to the Codice of the farm stay it stands for; putMarker fills it and
	 * the info-window click handler reads it.
	 */
	Map<String, String> markersMap = new HashMap<String, String>();
	
	private NiceSupportMapFragment niceFragment;
	private GoogleMap map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdv_agr_list);
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null){
            Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
            
            actionBar.setBackgroundDrawable(topBarDrawable);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(R.drawable.ic_action_hidden);
		}
		// These keys match the ones SdvDetail's task puts in its intent: the route under
		// "strada_vino" and the farm stays under "evento_agr_list".
		Bundle b = getIntent().getExtras();
		if(b != null){
			sdv = (ClsStradeVino)b.getParcelable("strada_vino");
			agriturismiList = b.getParcelableArrayList("evento_agr_list");
		}
		
		TextView titoloSdv = (TextView) findViewById(R.id.sdvAgrTitleTxt);
		if(titoloSdv != null)
			titoloSdv.setText(sdv.Denominazione);
		
		ListView sdvAgrListView = (ListView) findViewById(R.id.sdvAgrList);
		if(sdvAgrListView != null)
			sdvListAdapter(sdvAgrListView);
		
		FragmentManager fm = getSupportFragmentManager();
	    // Looks for a fragment already attached to map_layout, so a recreated activity reuses the
	    // one the FragmentManager restored instead of adding a second map.
	    niceFragment = (NiceSupportMapFragment) fm.findFragmentById(R.id.map_layout);
	    if (niceFragment == null) {
	      niceFragment = new NiceSupportMapFragment();
	      niceFragment.setPreventParentScrolling(true);
	      fm.beginTransaction().replace(
	          R.id.map_layout, niceFragment).commit();
	    }
	}
	
	private void sdvListAdapter(ListView resultListView){
		// An empty list gets no adapter and no click handler, only a long toast saying there are
		// no results.
		if (agriturismiList.size()>0){
			
			resultListView.setAdapter(new SearchResultAdapter(SdvAgriturismiList.this, 
					android.R.layout.simple_list_item_1, 
					agriturismiList));
			
			resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The adapter holds ClsAgriturismo items, so the clicked row is passed whole
					// to AgriturismoDetail as a parcelable under "agriturismo".
					ClsAgriturismo itemSelected = (ClsAgriturismo) parent.getItemAtPosition(position);
					
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putParcelable("agriturismo", itemSelected);
					i.putExtras(b);
					i.setClass(getApplicationContext(), AgriturismoDetail.class);
					startActivity(i);
					
				}
				
			});
		}
		else{
			Toast.makeText(getBaseContext(), 
					R.string.no_result, 
					Toast.LENGTH_LONG).show();
		}
	}
	
	public void onResume() {
		super.onResume();
		// The map is set up only once per activity instance, and later resumes skip this block. It
		// is fetched here rather than in onCreate because the fragment transaction committed there
		// runs asynchronously.
		if (map == null) {
		  map = niceFragment.getMap();
		  map.getUiSettings().setZoomControlsEnabled(false);

		double latitude = sdv.Lat;
		double longitude = sdv.Lon;
		// Kept in a field because putMarker places the route's own marker at this position.
		this.posizione = new LatLng(latitude, longitude);
		CameraUpdate center = CameraUpdateFactory.newLatLng(posizione);
		
		// Jumps to ZOOM_MIDDLE at once only when the current zoom is farther out, so a closer zoom
		// is kept; the animated move that follows changes only the centre.
		if(map.getCameraPosition().zoom < Constants.ZOOM_MIDDLE){
			CameraUpdate zoom=CameraUpdateFactory.zoomTo(Constants.ZOOM_MIDDLE);
			map.moveCamera(zoom);
		}

		map.animateCamera(center);
		putMarker(agriturismiList);
		
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener(){

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning false keeps the map's default handling, which centres on the marker
				// and opens its info window.
				return false;
			}
			
		});
		
		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){

			@Override
			public void onInfoWindowClick(Marker marker) {
				
				// The route's own marker is recognised by its title and opens nothing. Other
				// markers pass only the farm stay's Codice as "id" plus the map_dettaglio_marker
				// flag, unlike the list, which passes the whole object.
				if(!marker.getTitle().equals(sdv.Denominazione)){
					Intent i = new Intent();
					Bundle b = new Bundle();
					String id = markersMap.get(marker.getId());
					b.putString("id", id);
					b.putBoolean("map_dettaglio_marker", true);
					i.putExtras(b);
					i.setClass(getApplicationContext(), AgriturismoDetail.class);
					startActivity(i);
				}
				
			}
			
		});
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lista_agriturismi, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        
	        case R.id.action_legenda:
	        	Intent i_legenda = new Intent();
	    		i_legenda.setClass(getApplicationContext(), LegendaFragment.class);
	    		startActivity(i_legenda);
	    		
	        	break;
	
	        }
	
	        // Returns true for every menu item, including ids the switch does not handle.
	        return true;
	}

	private void putMarker(ArrayList<ClsAgriturismo> listMap){
		
		// Clearing first removes every marker, so each call redraws the route marker and the whole
		// list from scratch.
		map.clear();
		String denominazione = sdv.Denominazione;
		
		map.addMarker(new MarkerOptions().position(posizione).title(denominazione)
	            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_my)));
		
		MarkerOptions opt;
		Marker marker;
		String titolo;
		for (ClsAgriturismo agriturismo:listMap){
			
			// The prefix is added only when it is non-empty; for example, Prefisso "Agriturismo"
			// and Denominazione "Il Poggio" give "Agriturismo Il Poggio".
			if (agriturismo.Prefisso.isEmpty())
				titolo = agriturismo.Denominazione;
			else
				titolo = String.format("%s %s", agriturismo.Prefisso, agriturismo.Denominazione);
			
			// Farm-stay coordinates are stored as strings and parsed to doubles here, unlike the
			// route's numeric Lat and Lon. The snippet reads "Comune (Provincia)".
			opt = new MarkerOptions()
			.position(new LatLng(Double.parseDouble(agriturismo.Lat), Double.parseDouble(agriturismo.Long)))
			.title(titolo)
			.snippet(String.format("%s (%s)", agriturismo.Comune, agriturismo.Provincia))
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
			
			marker = map.addMarker(opt);
			
			// A marker's id is only known after addMarker, so the id-to-Codice entry is recorded
			// here, one per farm stay.
			markersMap.put(marker.getId(), agriturismo.Codice);

		}
	}
	
}
