/*
 * Shows agriturismi as markers on a Google map, and a tapped info window opens AgriturismoDetail
 * for the marker's code. The intent carries an initial marker list and, when it holds more than
 * one extra, the search query that produced it. A camera listener swaps marker sets by zoom. Past
 * ZOOM_MIDDLE it shows the query's full result, fetched once by SearchTask and cached; back below,
 * it restores the initial list. putMarker redraws the whole map each time and records in
 * markersMap which code each marker belongs to.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsAgriturismoMap;
import jalrotec.BE.ClsSearchQuery;
import jalrotec.BE.Constants;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapResult extends FragmentActivity
{
	GoogleMap map;
	/**
	 * Initial list from the intent, drawn at load and again when zooming back out.
	 */
	ArrayList<ClsAgriturismoMap> listaAgriturismiMap = new ArrayList<ClsAgriturismoMap>();
	/**
	 * Full search result. It stays empty until SearchTask finishes; after that, zooming in reuses
	 * it without another search.
	 */
	ArrayList<ClsAgriturismoMap> listaTotaleAgriturismi = new ArrayList<ClsAgriturismoMap>();
	ClsSearchQuery query;
	/**
	 * True while the full set is on the map, so each crossing of ZOOM_MIDDLE redraws once rather
	 * than on every camera move.
	 */
	Boolean isZoomed = false;
	Boolean isLoaded = false;
	/**
	 * Maps a marker id to an agriturismo Codice; putMarker fills it and the info window listener
	 * reads it.
	 */
	Map<String, String> markersMap = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_result);

		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			// Setto immagine per action bar
			Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
			actionBar.setBackgroundDrawable(topBarDrawable);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setIcon(R.drawable.ic_action_hidden);
		}

		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

		// Recupero i parametri dell'intent relativi agli agriturismi
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			// Recupero elenco agriturismi totale
			if (b.size() > 1)
			{
				// More than one extra is read as the query plus the list. A bundle with only the
				// list leaves query null, which turns off the zoom switching below.
				this.query = (ClsSearchQuery) b.getParcelable("query");
				this.listaAgriturismiMap = b
						.getParcelableArrayList("lista_agriturismi");
			}
			else
				this.listaAgriturismiMap = b
						.getParcelableArrayList("lista_agriturismi");
		}

		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick(Marker marker)
			{
				// Returning false keeps the default marker behaviour of showing the info window,
				// and tapping that window opens the detail.
				return false;
			}
		});

		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
		{
			@Override
			public void onInfoWindowClick(Marker marker)
			{
				Intent i = new Intent();
				Bundle b = new Bundle();
				// Looks up the code that putMarker recorded for this marker.
				String id = markersMap.get(marker.getId());
				b.putString("id", id);
				// Utilizzo questo parametro per far vedere all'utente se il marker e' quello
				// oggetto del click
				b.putBoolean("map_dettaglio_marker", true);
				i.putExtras(b);
				i.setClass(getApplicationContext(), AgriturismoDetail.class);
				startActivity(i);
			}
		});

		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition cameraPosition)
			{
				// La task per la ricerca di tutti i risultati viene eseguita solo se l'utente
				// supera lo zoom intermedio
				if (cameraPosition.zoom > Constants.ZOOM_MIDDLE && query != null && !isZoomed)
				{
					// Effettuo la ricerca con tutti i risultati
					if (listaTotaleAgriturismi.size() > 0)
					{
						// The full list cached by an earlier search is redrawn without querying
						// again.
						putMarker(listaTotaleAgriturismi);
					}
					else
					{
						// On the first zoom-in SearchTask fetches and draws the full set. isZoomed
						// is set straight away, so camera moves during the search do not start
						// another one.
						SearchTask search = new SearchTask();
						search.execute(query);
					}

					// Metto il FLAG isZoomed a True, cosi da evitare di effettuare piu' volte la
					// ricerca all'interno dell'intervallo
					isZoomed = true;
				}
				// Riportando lo zoom sotto quello intermedio setto il FLAG isZoomed a false, cosi da permettere
				// all'utente di rieffettuare la ricerca e riottenere tutti i risultati
				else if (cameraPosition.zoom < Constants.ZOOM_MIDDLE && query != null && isZoomed)
				{
					// Zooming back below ZOOM_MIDDLE while the full set is shown restores the
					// initial markers.
					putMarker(listaAgriturismiMap);
					isZoomed = false;
				}
				else if (!isLoaded)
				{
					// Caricamento risultati iniziali
					putMarker(listaAgriturismiMap);
					// Otherwise only the first camera change draws the initial markers. This also
					// covers a zoom of exactly ZOOM_MIDDLE, which neither branch above takes, as
					// with the starting camera when there are 600 or fewer results.
					isLoaded = true;
				}
			}
		});

		// Posiziono la camera in base al numero di agriturismi
		if (listaAgriturismiMap.size() > 600)
		{
			// More than 600 results gives a wide view on Constants.ROMA at ZOOM_FAR; otherwise the
			// camera centres on the first result at ZOOM_MIDDLE.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.ROMA, Constants.ZOOM_FAR));
		}
		else
		{
			// Coordinates arrive as strings and are parsed here. This move fires the camera
			// listener, which draws the first markers.
			LatLng startingPoint = new LatLng(Double.parseDouble(listaAgriturismiMap.get(0).Lat),
					Double.parseDouble(listaAgriturismiMap.get(0).Long));
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(startingPoint, Constants.ZOOM_MIDDLE));
		}
	}

	// Inserimento marker in mappa
	private void putMarker(ArrayList<ClsAgriturismoMap> listMap)
	{
		// Ripulisco la mappa
		map.clear();

		// Espando gli elementi della lista per generare i marker
		for (ClsAgriturismoMap agriturismo : listMap)
		{
			// Recupero (Prefisso) Denominazione
			String titolo = agriturismo.Prefisso.isEmpty() ? agriturismo.Denominazione : String.format(
					"%s %s", agriturismo.Prefisso, agriturismo.Denominazione);

			// Title is Prefisso and Denominazione joined by a space, or Denominazione alone when
			// Prefisso is empty; the snippet is Comune (Provincia). A non-numeric Lat or Long
			// makes parseDouble throw NumberFormatException.
			MarkerOptions opt = new MarkerOptions()
					.position(
							new LatLng(Double.parseDouble(agriturismo.Lat), Double
									.parseDouble(agriturismo.Long))).title(titolo)
					.snippet(String.format("%s (%s)", agriturismo.Comune, agriturismo.Provincia))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));

			Marker marker = map.addMarker(opt);
			// Stores the marker id so a tap on the info window can find the Codice.
			markersMap.put(marker.getId(), agriturismo.Codice);
		}
	}

	// Task in background per recuperare tutti gli agriturismi della ricerca
	private class SearchTask extends AsyncTask<ClsSearchQuery, Void, ArrayList<ClsAgriturismo>>
	{
		/**
		 * Both fields are set when the task is created on the UI thread, before execute runs.
		 */
		final LinearLayout mapProgressLayout = (LinearLayout) findViewById(R.id.mapProgress_layout);
		ClsHammer objHammer = new ClsHammer(getApplicationContext());

		protected void onPreExecute()
		{
			// Setto visibile la progress
			mapProgressLayout.setVisibility(View.VISIBLE);
		}

		/**
		 * Runs the full search off the UI thread with every filter taken from the query.
		 */
		protected ArrayList<ClsAgriturismo> doInBackground(ClsSearchQuery... params)
		{
			// Recupero parametri query di ricerca
			ClsSearchQuery query = params[0];
			// Ricerca agriturismi
			return objHammer.searchResult(query.SearchName, query.SearchReg, query.SearchProv,
					query.SearchMangiare, query.SearchVendita, query.SearchDormire,
					query.SearchDisabili);
		}

		/**
		 * Caches the converted result in listaTotaleAgriturismi so later zoom-ins skip the search,
		 * draws it, then hides the progress shown in onPreExecute.
		 */
		protected void onPostExecute(ArrayList<ClsAgriturismo> listTot)
		{
			// Conversione lista agriturismi
			listaTotaleAgriturismi = objHammer.convertToClsAgriturismoMap(listTot);
			// Inserimento marker nella mappa, unless the user has zoomed back out meanwhile
			if (isZoomed)
				putMarker(listaTotaleAgriturismi);
			// Setto invisibile la progress
			mapProgressLayout.setVisibility(View.GONE);
		}
	}
}
