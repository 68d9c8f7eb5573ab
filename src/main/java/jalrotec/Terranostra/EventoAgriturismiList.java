/*
 * Shows one event together with a list of agriturismi and a map of their positions, all taken from
 * the launching Intent. onCreate reads the event and the list, fills the title and the list, and
 * makes sure a NiceSupportMapFragment sits in the map slot. onResume then takes the map once,
 * centers it on the event and calls putMarker. putMarker records in markersMap which agriturismo
 * code belongs to each marker id, and the info-window listener reads that map to open
 * AgriturismoDetail. A list tap passes the whole object, while an info-window tap passes only the
 * code.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsEvento;
import jalrotec.BE.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventoAgriturismiList extends FragmentActivity {

	ClsEvento evento;
	/**
	 * Set in onResume from the event's Lat and Lon and used by putMarker for the event marker, so
	 * putMarker must run after it is set.
	 */
	LatLng posizione;
	ArrayList<ClsAgriturismo> agriturismiList = new ArrayList<ClsAgriturismo>();
	
	private NiceSupportMapFragment niceFragment;
	private GoogleMap map;
	
	/**
	 * Maps a marker id to the Codice of the agriturismo that marker stands for; putMarker fills it
	 * and the info-window listener reads it.
	 */
	Map<String, String> markersMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evento_agr_list);
		
		ActionBar actionBar = getActionBar();
		
		if (actionBar != null) {
			Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
	        actionBar.setBackgroundDrawable(topBarDrawable);
	        actionBar.setHomeButtonEnabled(false);
	        actionBar.setIcon(R.drawable.ic_action_hidden);
		}
		
        Bundle b = getIntent().getExtras();
        if (b != null) {
        	// Both values are expected to be present, since evento is used without a null check
        	// below and in onResume.
        	evento = b.getParcelable(Constants.EVENTO);
        	agriturismiList = b.getParcelableArrayList(Constants.EVENTO_AGR_LIST);
        }
        
        TextView titoloEvento = (TextView) findViewById(R.id.eventoAgrTitleTxt);
        if (titoloEvento != null) {
        	titoloEvento.setText(evento.Titolo);
        }
        
        ListView eventoAgrListView =(ListView) findViewById(R.id.eventoAgrList);        
        if (eventoAgrListView != null) {
        	listAdapter(eventoAgrListView);
        }
        
        FragmentManager fm = getSupportFragmentManager();
        
		// Reuses a fragment already in the slot, as after the activity is recreated, and creates
		// one only otherwise; setPreventParentScrolling is applied just to a newly created
		// fragment.
		niceFragment = (NiceSupportMapFragment) fm.findFragmentById(R.id.map_layout);
        
		if (niceFragment == null) {
            niceFragment = new NiceSupportMapFragment();
            niceFragment.setPreventParentScrolling(true);
    		
    		FragmentTransaction transaction = fm.beginTransaction();
    		transaction.replace(R.id.map_layout, niceFragment).commit();
        }
		
	}
	
	private void listAdapter(ListView resultListView) {
		
		// An empty list only shows a toast, and no adapter or click listener is set.
		if(agriturismiList.size() > 0) {
			resultListView.setAdapter(new SearchResultAdapter(this, android.R.layout.simple_list_item_1, agriturismiList));
			
			resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
                public void onItemClick(AdapterView<?> parent, View v,
                        			    int position, long id) {
					// The tapped item is passed whole under Constants.AGRITURISMO.
					ClsAgriturismo itemSelected = (ClsAgriturismo)parent.getItemAtPosition(position);
					Intent i = new Intent();
	                Bundle b = new Bundle();
	                
	                b.putParcelable(Constants.AGRITURISMO, itemSelected);
	                i.putExtras(b);
	                i.setClass(getApplicationContext(), AgriturismoDetail.class);
	                startActivity(i);
                }
			});
		}
		else {
			Toast.makeText(getBaseContext(), R.string.no_result, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        
        // The map == null guard makes this setup run only on the first resume, so markers and
        // listeners are not added again each time the activity returns to the foreground.
        if (map == null) {
        	map = niceFragment.getMap();
        	map.getUiSettings().setZoomControlsEnabled(false);
        	
        	double latitude = evento.Lat;
        	double longitude = evento.Lon;
        	posizione = new LatLng(latitude, longitude);
        	
            CameraUpdate center = CameraUpdateFactory.newLatLng(posizione);
            CameraPosition current = map.getCameraPosition();
            
            // Raises the zoom to at least ZOOM_INTORNO_A_ME before centering: at zoom 5 the camera
            // jumps to 10.5, while at zoom 12 it stays as it is. The jump is instant, so the
            // following animateCamera only pans to the event.
            if(current.zoom < Constants.ZOOM_INTORNO_A_ME) {
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(Constants.ZOOM_INTORNO_A_ME);
                map.moveCamera(zoom);
            }
            
            map.animateCamera(center);
            // posizione is set just above, and putMarker needs it for the event marker.
            putMarker(agriturismiList);
            
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {

                    // Returning false leaves the default behaviour to the map, which centers on
                    // the marker and opens its info window.
                    return false;
                }
            });
            
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                	
                	// The event's own marker is told apart only by its title matching the event
                	// title, and tapping it opens nothing. For any other marker, the code is
                	// looked up by marker id and passed with MAP_MARKER set to true, so the detail
                	// screen receives an id rather than an object.
                	if(!marker.getTitle().equals(evento.Titolo)) {
	                	Intent i = new Intent();
	                    Bundle b = new Bundle();
	                    String id = markersMap.get(marker.getId());
	                    
	                    b.putString(Constants.AGRITURISMOID, id);
	                    b.putBoolean(Constants.MAP_MARKER, true);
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
	
	// metodo per catturare gli eventi sulla action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent i_legenda;
    	
        switch(item.getItemId()){
            // Opens LegendaFragment as a new activity; every item, recognised or not, is reported
            // as handled.
            case R.id.action_legenda:
                i_legenda = new Intent();
            	
            	i_legenda.setClass(getApplicationContext(), LegendaFragment.class);
            	startActivity(i_legenda);
            	
                break;
            default:
                break;
        }
        
        return true;
    }
    
    // metodo per piazzare i marker delle posizioni degli agriturismi
    private void putMarker(ArrayList<ClsAgriturismo> listMap) {
        
    	ClsAgriturismo agriturismo;
    	MarkerOptions opt;
    	Marker agrMarker;
    	String titolo;
    	
    	// Clears the map first so that any earlier markers are removed before the new set is
    	// drawn.
    	map.clear();
    	
    	String denominazione = evento.Titolo;
    	
    	map.addMarker(new MarkerOptions()
    	     .position(posizione)
    	     .title(denominazione)
    	     .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_my)));
    	
        Iterator<ClsAgriturismo> iter = listMap.iterator();
        
        while(iter.hasNext()) {
            agriturismo = iter.next();            
            // The title is Prefisso and Denominazione joined by a space, or Denominazione alone
            // when the prefix is empty; the snippet reads "Comune (Provincia)".
            titolo = (agriturismo.Prefisso.isEmpty()) ? agriturismo.Denominazione : String.format("%s %s", agriturismo.Prefisso, agriturismo.Denominazione);
            // Coordinates are stored as strings and parsed here; a non-numeric Lat or Long throws
            // NumberFormatException and stops marker placement.
            opt = new MarkerOptions()
            	  .position(new LatLng(Double.parseDouble(agriturismo.Lat), Double.parseDouble(agriturismo.Long)))
            	  .title(titolo)
            	  .snippet(String.format("%s (%s)", agriturismo.Comune, agriturismo.Provincia))
                  .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
            
            agrMarker = map.addMarker(opt);
            // The id returned by the map is the key the info-window listener later uses to find
            // this agriturismo's Codice.
            markersMap.put(agrMarker.getId(), agriturismo.Codice);
        }
    }

}
