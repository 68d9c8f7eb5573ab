/*
 * Follows an agriturismo from the tab 1 results into AgriturismoDetail and checks what the screen
 * shows and starts. That covers the text fields, the map label, the toggles that keep one section
 * open, the call, mail, navigation, web, gallery and share actions, and the toasts when data or
 * the network is missing. The last test adds favourites from the detail menu, then lists, opens
 * and deletes them in tab 5.
 */
package jalrotec.Terranostra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * An agriturismo's detail, its actions and web pages, and the favourites.
 */
public class DetailTest extends AppTest {

	private AgriturismoDetail openDetail(String name) {
		// Tab 1 is selected first because a test may have left another tab showing; the first row
		// of the name search is then opened through its started intent.
		main.getActionBar().setSelectedNavigationItem(0);
		tapRow(searchAgriturismi(name), 0);
		return open(started(main, AgriturismoDetail.class));
	}

	/**
	 * Reads a TextView's text as a String so that assertEquals compares it by value.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheAgriturismoAndRunsItsActions() {
		AgriturismoDetail detail = openDetail("Leccio");
		View screen = detail.getWindow().getDecorView();
		assertEquals("Podere Il Leccio", text(screen, R.id.titleTextView));
		assertEquals("Località Sant'Angelo 12 - 53024 Montalcino (SI), Toscana", text(screen, R.id.textAdress));
		assertEquals("0577 848101", text(screen, R.id.textPhone));
		// The detail map shows one label, the agriturismo's name.
		assertEquals("Podere Il Leccio", markers(screen).get(0).getText().toString());

		// One section open at a time
		((ToggleButton) detail.findViewById(R.id.strutturaToggleButton)).setChecked(true);
		((ToggleButton) detail.findViewById(R.id.serviziToggleButton)).setChecked(true);
		// Checking servizi after struttura hides struttura's scroll view; checking dove then hides
		// servizi and shows the map layout.
		assertEquals(View.GONE, detail.findViewById(R.id.strutturaScrollView).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.serviziScrollView).getVisibility());
		((ToggleButton) detail.findViewById(R.id.doveToggleButton)).setChecked(true);
		assertEquals(View.GONE, detail.findViewById(R.id.serviziScrollView).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.doveRelativeLayout).getVisibility());

		click(detail, R.id.callButton);
		// The call button dials the stored number through a tel: URI.
		assertEquals("tel:0577 848101", shadowOf(detail).getNextStartedActivity().getDataString());
		click(detail, R.id.mailButton);
		// Mail and share start a chooser, so the real intent is the EXTRA_INTENT inside the
		// started one.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@podereilleccio.it", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(detail, R.id.navButton);
		// With no start position, navigation starts nothing and only shows the no_start_position
		// toast.
		assertEquals(detail.getString(R.string.no_start_position), ShadowToast.getTextOfLatestToast());

		click(detail, R.id.textWeb);
		// The web text opens WebSite, which loads the stored site address.
		WebSite site = open(started(detail, WebSite.class));
		assertEquals("http://www.podereilleccio.it", shadowOf((android.webkit.WebView) site.findViewById(R.id.siteWebView)).getLastLoadedUrl());
		click(detail, R.id.img_agriturismo);
		Fotogallery gallery = open(started(detail, Fotogallery.class));
		// The gallery address is the url_foto_scheda string followed by the agriturismo code.
		assertEquals(detail.getString(R.string.url_foto_scheda) + "1001", shadowOf((android.webkit.WebView) gallery.findViewById(R.id.galleryWebView)).getLastLoadedUrl());

		menu(detail, R.id.invia_amico);
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text begins with the name, a newline and the address.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Podere Il Leccio\nLocalità Sant'Angelo 12 - 53024 Montalcino (SI),"));
	}

	@Test
	public void missingPhoneMailAndNetworkGiveToasts() {
		AgriturismoDetail detail = openDetail("Borgo");
		// This agriturismo has no phone and no mail, so each button gives its toast instead.
		click(detail, R.id.callButton);
		assertEquals(detail.getString(R.string.no_phone), ShadowToast.getTextOfLatestToast());
		click(detail, R.id.mailButton);
		assertEquals(detail.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());

		// With no active network the photo tap shows the offline toast instead of opening the
		// gallery.
		shadowOf((android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(detail, R.id.img_agriturismo);
		assertEquals(detail.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesAddedFromTheDetailAreListedAndDeletedInTab5() {
		menu(openDetail("Leccio"), R.id.add_preferiti);
		AgriturismoDetail selva = openDetail("Selva");
		menu(selva, R.id.add_preferiti);
		// Adding the same favourite a second time shows no_add_preferito and stores nothing, so
		// tab 5 lists two rows.
		menu(selva, R.id.add_preferiti);
		assertEquals(selva.getString(R.string.no_add_preferito), ShadowToast.getTextOfLatestToast());

		// Tab 5 is navigation item 4; idling lets its list fill.
		main.getActionBar().setSelectedNavigationItem(4);
		idle();
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.preferitiContainer);
		assertEquals(2, rows.getChildCount());
		// The favourite added last is listed first.
		assertEquals("Fattoria La Selva", text(rows.getChildAt(0), R.id.preferitoTitleTextView));
		assertEquals("Montepulciano (SI) Toscana", text(rows.getChildAt(0), R.id.preferitoDoveTextView));
		rows.getChildAt(0).findViewById(R.id.preferitoListItemLayout).performClick();
		assertEquals("1002", started(main, AgriturismoDetail.class).getStringExtra("id"));

		// The delete menu item shows a delete button on each row; pressing the second row's button
		// removes that favourite.
		menu(main, R.id.action_elimina_agriturismo);
		View delete = rows.getChildAt(1).findViewById(R.id.delete_button);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		idle();
		assertEquals(1, rows.getChildCount());

		// A favourite added after a delete keeps the one left
		menu(openDetail("Crete"), R.id.add_preferiti);
		// The container is looked up again after switching back to tab 5; the new favourite is
		// listed above the one left.
		main.getActionBar().setSelectedNavigationItem(4);
		idle();
		rows = (ViewGroup) main.findViewById(R.id.preferitiContainer);
		assertEquals(2, rows.getChildCount());
		assertEquals("Agriturismo Le Crete", text(rows.getChildAt(0), R.id.preferitoTitleTextView));
		assertEquals("Fattoria La Selva", text(rows.getChildAt(1), R.id.preferitoTitleTextView));
	}
}
