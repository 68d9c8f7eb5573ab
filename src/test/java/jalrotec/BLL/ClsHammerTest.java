/*
 * Checks the rules that ClsHammer adds to the ClsZion queries, run against the database that
 * ClsZion provides. These are the hint entry at the head of each spinner list, the province filter
 * applied after the query and the metre range of the nearby lists. They also cover the event store
 * that skips codes it already holds, and null for rows that do not exist. All tests share one
 * ClsHammer per test instance, and each of its calls opens and closes the database itself.
 */
package jalrotec.BLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsAgriturismoMap;
import jalrotec.BE.ClsProvincia;
import jalrotec.BE.ClsRegione;
import jalrotec.DAL.ClsZion;
import jalrotec.Terranostra.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the business layer adds to the queries of ClsZion.
 */
@RunWith(RobolectricTestRunner.class)
public class ClsHammerTest {

	/**
	 * JUnit builds a new test object for each test, so each test gets its own ClsHammer and needs
	 * no setup or teardown.
	 */
	ClsHammer hammer = new ClsHammer(RuntimeEnvironment.getApplication());

	@Test
	public void spinnerListsStartWithTheHintEntry() {
		List<ClsRegione> regioni = hammer.populateRegSpinner();
		// The hint entry comes first, with code 0 and the spinner_reg text; the size of five is
		// that entry plus the region rows of the query.
		assertEquals(0, regioni.get(0).CodRegione);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.spinner_reg), regioni.get(0).toString());
		assertEquals(5, regioni.size());

		List<ClsProvincia> province = hammer.populateProvSpinner(9);
		// For provinces the hint code is the empty string, which searchResult treats as no filter.
		assertEquals("", province.get(0).CodProvincia);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.spinner_prov), province.get(0).toString());
		assertEquals("Firenze", province.get(1).toString());
		assertEquals(4, province.size());
	}

	@Test
	public void aChosenProvinceKeepsOnlyItsRows() {
		// An empty province skips the filter and keeps every row of region 9; "GR" then keeps the
		// one row whose Provincia equals it.
		assertEquals(6, hammer.searchResult("", 9, "", false, false, false, false).size());
		ArrayList<ClsAgriturismo> grosseto = hammer.searchResult("", 9, "GR", false, false, false, false);
		assertEquals(1, grosseto.size());
		assertEquals("1006", grosseto.get(0).Codice);
		// Region 10 holds no GR rows, so the filter gives an empty list rather than null.
		assertTrue(hammer.searchResult("", 10, "GR", false, false, false, false).isEmpty());

		// searchMapResult takes the province itself, so these counts check the filter at query
		// level; with region 0 and a name fragment, the province alone decides the count.
		ClsZion zion = new ClsZion(RuntimeEnvironment.getApplication()).open();
		assertEquals(1, zion.searchMapResult("", 9, "GR", false, false, false, false).getCount());
		assertEquals(1, zion.searchMapResult("Morell", 0, "GR", false, false, false, false).getCount());
		assertEquals(0, zion.searchMapResult("Morell", 0, "SI", false, false, false, false).getCount());
	}

	@Test
	public void nearbyListsKeepTheRowsWithinTheRange() {
		List<String> codici = new ArrayList<String>();
		// Each row's distance comes from Location.distanceBetween and is kept when at most the
		// range; 40000 metres keeps three rows, in cursor order.
		for (ClsAgriturismoMap item : hammer.getListaIntornoAMe(new LatLng(43.077, 11.679), 40000)) {
			codici.add(item.Codice);
		}
		assertEquals(List.of("1001", "1002", "1003"), codici);
		// A range of 1000000 metres gives twelve rows.
		assertEquals(12, hammer.getListaIntornoAMe(new LatLng(43.077, 11.679), 1000000).size());
		// With no row within 40000 metres the share list still holds its placeholder, so its size
		// is 1, not 0.
		assertEquals(1, hammer.getListaAgriturismiShare(new LatLng(45.46, 9.19), 40000).size());
	}

	@Test
	public void theEventStoreAddsOnlyEventsNotYetPresent() throws Exception {
		// The feed holds event code 2, which the database already has, so updateEventi must skip
		// it and return false.
		JSONArray feed = new JSONArray("[{CodEvento: '2', Data_start: '2026-11-13', CodComune: 'Montalcino', CodIn_Uso: '1', CodStato: '2', Data_end: '2026-11-16', lat: '43.05', lon: '11.48', titolo: 'Doppione', Descrizione: ''}]");
		assertFalse(hammer.updateEventi(feed));
		// Event 2 keeps its stored title, so the duplicate did not overwrite it; the Date
		// constructor counts years from 1900 and months from 0.
		assertEquals("Benvenuto Brunello", hammer.searchEvents(9, new java.util.Date(126, 10, 14)).get(0).Titolo);

		// A new code and new dates make the same object a new event: the first update stores it
		// and returns true, the second finds it and returns false.
		feed.getJSONObject(0).put("CodEvento", "120").put("Data_start", "2027-05-01").put("Data_end", "2027-05-02");
		assertTrue(hammer.updateEventi(feed));
		assertFalse(hammer.updateEventi(feed));
		// The new event heads getLast7Events, and its start reads back through readEventi's
		// dd/MM/yyyy parsing.
		assertEquals("Doppione", hammer.getLast7Events().get(0).Titolo);
		assertEquals("01/05/2027", new java.text.SimpleDateFormat("dd/MM/yyyy").format(hammer.getLast7Events().get(0).Inizio));

		// deleteEvento removes both the master and the detail row, after which another event heads
		// the list.
		hammer.deleteEvento(hammer.getLast7Events().get(0));
		assertEquals("Festa di Sant'Antonio Abate", hammer.getLast7Events().get(0).Titolo);
	}

	@Test
	public void missingRowsGiveNull() {
		// A code or CAP with no row gives null; a matching province and comune gives its stored
		// coordinates.
		assertNull(hammer.getAgriturismoPreferito("9999"));
		assertNull(hammer.getCoordinateByCap("99999"));
		assertEquals(new LatLng(43.0986, 11.7873), hammer.getCoordinatebyComuneProv("SI", "Montepulciano"));
	}
}
