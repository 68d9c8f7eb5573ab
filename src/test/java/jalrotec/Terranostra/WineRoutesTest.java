/*
 * Drives the wine routes tab (navigation index 3). The tests cover region filtering, including a
 * filter given while the routes still load, and the detail screen's call, email and website
 * actions, which give toasts when a route lacks them. They also cover the route's agriturismi
 * shown both as list rows and as map marker labels. openRoute finds a route by its adapter item
 * text and returns the detail screen that the tap starts.
 */
package jalrotec.Terranostra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The wine routes, their filter, detail and agriturismi.
 */
public class WineRoutesTest extends AppTest {

	/**
	 * Index 3 is the tab that StartTest pairs with the tab_strade icon.
	 */
	private ListView routesTab() {
		main.getActionBar().setSelectedNavigationItem(3);
		idle();
		return (ListView) main.findViewById(R.id.sdvListView);
	}

	private SdvDetail openRoute(ListView list, String name) {
		// Taps every row whose item text equals the name, then opens the detail intent the main
		// screen started.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).toString().equals(name)) {
				tapRow(list, i);
			}
		}
		return open(started(main, SdvDetail.class));
	}

	@Test
	public void routesAreListedWithTheirRegionImageAndFilteredByRegion() {
		// A filter applied while the routes still load
		List<Runnable> loading = new ArrayList<Runnable>();
		// Route loading is queued, not run, so the filter below acts on an empty list.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		ListView list = routesTab();
		menu(main, R.id.action_search);
		select(main, R.id.sdvSearchRegSpinner, "Toscana");
		click(main, R.id.sdvSearchStartButton);
		assertEquals(0, list.getAdapter().getCount());
		// The executor is restored before the queued work runs, so any task that work starts also
		// runs at once. The count of five afterwards shows the filter given during loading is not
		// kept.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		loading.forEach(Runnable::run);
		idle();
		assertEquals(5, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Strada dei Vini della Tuscia", ((TextView) row.findViewById(R.id.sdvTitleTextView)).getText().toString());
		// Lazio.png
		assertNotNull(((ImageView) row.findViewById(R.id.sdvRegImageView)).getBackground());

		ViewAnimator animator = (ViewAnimator) main.findViewById(R.id.sdvViewAnimator);
		menu(main, R.id.action_search);
		// Search shows the form as child 1; starting it returns to the list, now holding the two
		// Toscana routes.
		assertEquals(1, animator.getDisplayedChild());
		select(main, R.id.sdvSearchRegSpinner, "Toscana");
		click(main, R.id.sdvSearchStartButton);
		assertEquals(0, animator.getDisplayedChild());
		assertEquals(2, list.getAdapter().getCount());

		menu(main, R.id.action_search);
		// Reset brings back all five routes.
		click(main, R.id.sdvSearchResetBtn);
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void routeDetailRunsItsActionsAndListsItsRegionsAgriturismi() {
		SdvDetail route = openRoute(routesTab(), "Strada del Sagrantino");
		assertEquals("Strada del Sagrantino", ((TextView) route.findViewById(R.id.sdvDetailTitleTxt)).getText().toString());
		// The three image views start, in order, a call, an email chooser and the WebSite screen.
		click(route, R.id.imageView3);
		assertEquals(Intent.ACTION_CALL, shadowOf(route).getNextStartedActivity().getAction());
		click(route, R.id.imageView);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(route).getNextStartedActivity().getAction());
		click(route, R.id.imageView2);
		started(route, WebSite.class);

		click(route, R.id.sdvDetailAgrButton);
		SdvAgriturismiList near = open(started(route, SdvAgriturismiList.class));
		ListView list = (ListView) near.findViewById(R.id.sdvAgrList);
		assertEquals(4, list.getAdapter().getCount());
		// The route's own marker first, which opens nothing
		java.util.List<TextView> markers = markers(near.getWindow().getDecorView());
		// There are five markers against four rows: the route's own marker plus one per
		// agriturismo. The second marker, like a list row, opens an agriturismo detail.
		assertEquals(5, markers.size());
		markers.get(0).performClick();
		assertEquals(null, shadowOf(near).getNextStartedActivity());
		markers.get(1).performClick();
		started(near, AgriturismoDetail.class);
		tapRow(list, 0);
		started(near, AgriturismoDetail.class);
	}

	@Test
	public void routeWithoutContactsGivesToasts() {
		SdvDetail route = openRoute(routesTab(), "Strada del Brunello di Montalcino");
		// For a route without phone, email or website, each button answers with its own toast.
		click(route, R.id.imageView3);
		assertEquals(route.getString(R.string.no_phone), ShadowToast.getTextOfLatestToast());
		click(route, R.id.imageView);
		assertEquals(route.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
		click(route, R.id.imageView2);
		assertEquals(route.getString(R.string.no_website), ShadowToast.getTextOfLatestToast());
	}
}
