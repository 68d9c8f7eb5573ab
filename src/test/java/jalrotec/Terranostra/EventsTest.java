/*
 * Drives the events tab of the main screen under Robolectric. The tests cover the latest-events
 * list, a download that merges a local JSON feed into it, the search by region and date with
 * deletion from its results, and an event's detail screen with its gallery and nearby agriturismi.
 * Each test reaches the tab through eventsTab, which selects the action bar's third navigation
 * item before looking up the list. The download test starts the stub feed server on
 * EventiFeed.PORT and stops it before asserting.
 */
package jalrotec.Terranostra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sun.net.httpserver.HttpServer;

import eventifeed.EventiFeed;

import java.nio.file.Path;

import jalrotec.BE.ClsEvento;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The latest events, their download, the event search and an event's detail.
 */
public class EventsTest extends AppTest {

	/**
	 * Index 2 is the tab that StartTest pairs with the tab_eventi icon.
	 */
	private ListView eventsTab() {
		main.getActionBar().setSelectedNavigationItem(2);
		idle();
		return (ListView) main.findViewById(R.id.EventsListView);
	}

	private static String title(ListView list, int position) {
		// Builds a fresh row view from the adapter instead of reading a ListView child, so it
		// works even for rows the list has not laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.eventTitleTextView)).getText().toString();
	}

	@Test
	public void latestEventsAreListedAndTheDownloadAddsTheFeedsNewEvents() throws Exception {
		ListView list = eventsTab();
		// Seven events are listed before any download, and tapping the first row puts CodEvento 8
		// in the detail intent's "evento" extra.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Festa di Sant'Antonio Abate", title(list, 0));
		tapRow(list, 0);
		assertEquals(8, ((ClsEvento) started(main, EventoDetail.class).getParcelableExtra("evento")).CodEvento);

		// No feed server: the list stays as it was and the screen usable
		menu(main, R.id.action_download);
		assertEquals("Festa di Sant'Antonio Abate", title(list, 0));
		assertTrue(main.findViewById(R.id.buttonSearchAllEvents).isEnabled());

		// Serves stubs/eventi-feed/eventi.json on the port fixed by the stub class. The finally
		// block stops the server without delay even if the download throws, so the port is free
		// for any later start.
		HttpServer feed = EventiFeed.start(EventiFeed.PORT, Path.of("stubs/eventi-feed/eventi.json"));
		try {
			menu(main, R.id.action_download);
		} finally {
			feed.stop(0);
		}
		// The list is looked up again, so the asserts read the ListView the screen holds after the
		// download rather than the reference taken before it.
		list = (ListView) main.findViewById(R.id.EventsListView);
		// The feed's two events come first, and the event that was at row 0 moves down to row 2.
		assertEquals("Orvieto in tavola", title(list, 0));
		assertEquals("Chianti di primavera", title(list, 1));
		assertEquals("Festa di Sant'Antonio Abate", title(list, 2));
	}

	@Test
	public void searchByRegionAndDateOpensTheMatchesWhichCanBeDeleted() {
		eventsTab();
		// Child 0 of this animator shows the list and child 1 shows the search form, as the
		// getDisplayedChild asserts confirm.
		ViewAnimator animator = (ViewAnimator) main.findViewById(R.id.viewAnimator);
		click(main, R.id.buttonSearchAllEvents);
		assertEquals(1, animator.getDisplayedChild());
		select(main, R.id.eventSearchRegSpinner, "Toscana");
		click(main, R.id.eventSearchDateTxt);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 11 shows as 12 in the date field checked below.
		picker.updateDate(2026, 11, 18);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("18/12/2026", ((TextView) main.findViewById(R.id.eventSearchDateTxt)).getText().toString());

		click(main, R.id.eventSearchStartButton);
		EventiSearchResult result = open(started(main, EventiSearchResult.class));
		ViewGroup rows = (ViewGroup) result.findViewById(R.id.container);
		// Two events match the region and date; they are read as children of the container layout,
		// not through an adapter.
		assertEquals(2, rows.getChildCount());
		assertEquals("Vin Santo e cantucci", ((TextView) rows.getChildAt(0).findViewById(R.id.eventTitleTextView)).getText().toString());
		rows.getChildAt(0).findViewById(R.id.eventListItemLayout).performClick();
		assertEquals(5, ((ClsEvento) started(result, EventoDetail.class).getParcelableExtra("evento")).CodEvento);

		// The delete menu item makes each row's delete_button usable. Removing the first match
		// leaves one row, and the repeated search below shows the deletion outlasts the result
		// screen.
		menu(result, R.id.action_elimina_evento);
		rows.getChildAt(0).findViewById(R.id.delete_button).performClick();
		idle();
		assertEquals(1, rows.getChildCount());
		click(main, R.id.eventSearchStartButton);
		assertEquals(1, started(main, EventiSearchResult.class).getParcelableArrayListExtra("eventi_list").size());

		// Reset empties the date field, and back then returns the animator from the form to the
		// list.
		click(main, R.id.eventSearchResetBtn);
		assertEquals("", ((TextView) main.findViewById(R.id.eventSearchDateTxt)).getText().toString());
		main.onBackPressed();
		assertEquals(0, animator.getDisplayedChild());
	}

	@Test
	public void eventDetailShowsTheEventItsPhotosAndTheAgriturismiAround() {
		tapRow(eventsTab(), 3);
		EventoDetail detail = open(started(main, EventoDetail.class));
		assertEquals("Vin Santo e cantucci", ((TextView) detail.findViewById(R.id.eventDetailTitleTxt)).getText().toString());
		assertEquals("Pienza (SI)", ((TextView) detail.findViewById(R.id.eventDetailDoveTxt)).getText().toString());
		assertEquals("12/12/2026 - 20/12/2026", ((TextView) detail.findViewById(R.id.eventDetailDataTxt)).getText().toString());

		click(detail, R.id.eventDetailFotoButton);
		Fotogallery gallery = open(started(detail, Fotogallery.class));
		// The gallery loads url_foto_evento followed by 5, the CodEvento the search test found for
		// this same event title.
		assertEquals(detail.getString(R.string.url_foto_evento) + "5", shadowOf((android.webkit.WebView) gallery.findViewById(R.id.galleryWebView)).getLastLoadedUrl());

		click(detail, R.id.eventDetailAgrButton);
		EventoAgriturismiList near = open(started(detail, EventoAgriturismiList.class));
		ListView list = (ListView) near.findViewById(R.id.eventoAgrList);
		// The list has three agriturismi but there are four marker labels, so the map shows one
		// marker more than the list has rows.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(4, markers(near.getWindow().getDecorView()).size());
		tapRow(list, 0);
		started(near, AgriturismoDetail.class);
		menu(near, R.id.action_legenda);
		started(near, LegendaFragment.class);

		// Clearing the active network makes the device look offline, so the same gallery button
		// now gives the offline toast.
		shadowOf((android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(detail, R.id.eventDetailFotoButton);
		assertEquals(detail.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
	}
}
