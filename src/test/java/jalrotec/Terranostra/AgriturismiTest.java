/*
 * Drives tab 1 of MainActivity as a user would, through the AppTest helpers. The user picks a
 * region and a province, ticks a service, searches and reads the result rows. From the results the
 * test opens the legend, the detail, the map and the credits. Other tests cover a search with no
 * match, and a map started from a saved query whose marker count changes with the zoom.
 */
package jalrotec.Terranostra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Tab 1's search, its results, their map, the legend and the credits.
 */
public class AgriturismiTest extends AppTest {

	@Test
	public void searchListsTheMatchesOfTheChosenProvinceAndOpensTheirScreens() {
		select(main, R.id.spinnerRegioni, "Toscana");
		select(main, R.id.spinnerProvince, "Siena");
		((CheckBox) main.findViewById(R.id.checkBox2)).setChecked(true);
		ListView list = searchAgriturismi("");

		// A search with results flips the switcher from the form to the results layout; back flips
		// it again.
		ViewSwitcher switcher = (ViewSwitcher) main.findViewById(R.id.viewSwitcher1);
		assertEquals(R.id.SearchResultLayout, switcher.getCurrentView().getId());
		// Toscana with a restaurant holds 1006 in Grosseto too: the province keeps it out
		assertEquals(3, list.getAdapter().getCount());
		// The row is built through the adapter, so the test reads the same text views that the
		// list shows.
		android.view.View row = list.getAdapter().getView(2, null, list);
		assertEquals("Podere Il Leccio", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertEquals("Montalcino (SI) Toscana", ((TextView) row.findViewById(R.id.textView2)).getText().toString());

		menu(main, R.id.action_legenda);
		started(main, LegendaFragment.class);
		// Tapping a row passes the whole ClsAgriturismo as the "agriturismo" extra, while a map
		// label below passes only its code as "id".
		tapRow(list, 2);
		assertEquals("1001", ((jalrotec.BE.ClsAgriturismo) started(main, AgriturismoDetail.class).getParcelableExtra("agriturismo")).Codice);

		menu(main, R.id.action_map);
		// The map shows one label per result, in list order, so the third label matches row 2.
		MapResult map = open(started(main, MapResult.class));
		java.util.List<TextView> markers = markers(map.getWindow().getDecorView());
		assertEquals(3, markers.size());
		TextView leccio = markers.get(2);
		assertEquals("Podere Il Leccio", leccio.getText().toString());
		leccio.performClick();
		assertEquals("1001", started(map, AgriturismoDetail.class).getStringExtra("id"));

		// Back from the results returns to the search form instead of closing the activity.
		main.onBackPressed();
		assertEquals(R.id.SearchLayout, switcher.getCurrentView().getId());
	}

	@Test
	public void searchWithoutMatchesStaysOnTheFormWithTheNoResultToast() {
		// A name that matches nothing keeps the form showing and raises the no_result toast.
		searchAgriturismi("Nessuno");
		assertEquals(main.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
		assertEquals(R.id.SearchLayout, ((ViewSwitcher) main.findViewById(R.id.viewSwitcher1)).getCurrentView().getId());

		menu(main, R.id.action_credits);
		open(started(main, CreditsFragment.class));
	}

	@Test
	public void mapOfAQueryLoadsAllResultsWhenZoomedPastTheMiddle() {
		// Fragment1 sends the query with the first 1000 results when there are more
		jalrotec.BE.ClsSearchQuery query = new jalrotec.BE.ClsSearchQuery("", 10, "", false, false, false, false);
		// Only the first result travels in the list extra; the query travels with it, so the map
		// can run it again.
		java.util.ArrayList<jalrotec.BE.ClsAgriturismoMap> first = new java.util.ArrayList<jalrotec.BE.ClsAgriturismoMap>();
		first.add(new jalrotec.BE.ClsAgriturismoMap("1007", "Fattoria", "Sagrantino", "42.899", "12.642", "PG", "Montefalco"));
		Intent intent = new Intent(main, MapResult.class).putExtra("query", query).putExtra("query_marker", "marker").putParcelableArrayListExtra("lista_agriturismi", first);
		MapResult map = open(intent);
		assertEquals(1, markers(map.getWindow().getDecorView()).size());

		// Zooming to ZOOM_NEAR loads all four results of the query, and zooming back to ZOOM_FAR
		// returns to the single marker.
		map.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(jalrotec.BE.Constants.ZOOM_NEAR));
		idle();
		assertEquals(4, markers(map.getWindow().getDecorView()).size());
		map.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(jalrotec.BE.Constants.ZOOM_FAR));
		assertEquals(1, markers(map.getWindow().getDecorView()).size());
	}
}
