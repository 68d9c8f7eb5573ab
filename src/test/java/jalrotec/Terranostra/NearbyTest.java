/*
 * Drives the nearby tab (navigation index 1), whose map is the stub SupportMapFragment showing one
 * TextView label per marker. locateAtPienza switches to the tab and then feeds a network-provider
 * fix through the shadow LocationManager. titles collects the marker labels' text, so map state is
 * read as plain strings. The tests cover markers following the camera and surviving a destroyed
 * view, the share screen's checks and outgoing intent, and the Facebook screen left mid-search and
 * then fed a large gallery photo.
 */
package jalrotec.Terranostra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The agriturismi around the device, and sharing one of them.
 */
public class NearbyTest extends AppTest {

	private void locateAtPienza() {
		main.getActionBar().setSelectedNavigationItem(1);
		idle();
		Location pienza = new Location(LocationManager.NETWORK_PROVIDER);
		pienza.setLatitude(43.077);
		pienza.setLongitude(11.679);
		// simulateLocation hands the fix to the listeners registered with the LocationManager, and
		// the idle that follows lets whatever they post reach the screen.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(pienza);
		idle();
	}

	/**
	 * Returns one entry per marker label, in the order the stub fragment lists them: oldest marker
	 * first.
	 */
	private static List<String> titles(Activity activity) {
		List<String> titles = new ArrayList<String>();
		for (TextView label : markers(activity.getWindow().getDecorView())) {
			titles.add(label.getText().toString());
		}
		return titles;
	}

	@Test
	public void nearbyMarksTheAgriturismiInViewAsTheCameraMoves() {
		locateAtPienza();
		String me = main.getString(R.string.my_position);
		List<String> shown = titles(main);
		assertTrue(shown.contains(me));
		assertTrue(shown.contains("Agriturismo Le Crete"));
		assertTrue(shown.contains("Fattoria La Selva"));
		// There are three labels: the device's own position and the two agriturismi around it.
		assertEquals(3, shown.size());
		// The tab's view goes while the pager is far from it, and comes back with its markers
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// When the page's view goes, the stub fragment's onDestroyView swaps in a fresh GoogleMap
		// with no markers. The three labels after coming back therefore show that the app adds its
		// markers again.
		pager.setCurrentItem(4, false);
		idle();
		pager.setCurrentItem(1, false);
		idle();
		assertEquals(3, titles(main).size());
		assertTrue(titles(main).contains("Fattoria La Selva"));

		// The map fragment sits in the child fragment manager of the second fragment. The stub's
		// moveCamera calls the camera-change listener at once, so the labels can be read without
		// idling.
		SupportMapFragment mapFragment = (SupportMapFragment) main.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().findFragmentById(R.id.intorno_a_me_layout);
		mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(43.0712, 11.474)));
		shown = titles(main);
		// The camera now targets longitude 11.474, west of the fix at 11.679, and only two labels
		// remain; one of them is the agriturismo now in view.
		assertEquals(2, shown.size());
		assertTrue(shown.contains("Podere Il Leccio"));

		// Tapping the own-position label must start nothing. The stub's tap passes the marker to
		// the click listener and, unless that handles it, to the info-window listener.
		for (TextView label : markers(main.getWindow().getDecorView())) {
			if (label.getText().toString().equals(me)) {
				label.performClick();
			}
		}
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// The second label belongs to an agriturismo, and tapping it opens that agriturismo's
		// detail with id "1001".
		markers(main.getWindow().getDecorView()).get(1).performClick();
		assertEquals("1001", started(main, AgriturismoDetail.class).getStringExtra("id"));

		// The my-position menu item brings back the three labels of the original fix.
		menu(main, R.id.action_my_position);
		assertEquals(3, titles(main).size());
	}

	@Test
	public void shareNeedsAPositionAChoiceAndAPhoto() {
		main.getActionBar().setSelectedNavigationItem(1);
		idle();
		// Before any fix, share only shows a toast.
		menu(main, R.id.action_share);
		assertEquals(main.getString(R.string.share_no_position), ShadowToast.getTextOfLatestToast());

		locateAtPienza();
		menu(main, R.id.action_share);
		ShareActivity share = open(started(main, ShareActivity.class));
		Spinner spinner = (Spinner) share.findViewById(R.id.spinnerShare);
		assertEquals(share.getString(R.string.share_seleziona_agriturismo), spinner.getItemAtPosition(0).toString());
		// The spinner has four entries: the prompt and three agriturismi.
		assertEquals(4, spinner.getCount());

		// The checks run in order: an agriturismo must be chosen first, then a photo taken, and
		// each missing piece gives its own toast.
		click(share, R.id.shareButton);
		assertEquals(share.getString(R.string.share_agriturismo_necessario), ShadowToast.getTextOfLatestToast());
		select(share, R.id.spinnerShare, "Podere Il Leccio");
		click(share, R.id.shareButton);
		assertEquals(share.getString(R.string.share_immagine_necessaria), ShadowToast.getTextOfLatestToast());

		takePhoto(share);
		((TextView) share.findViewById(R.id.editText)).setText("Bellissimo");
		// A media store that can't save the photo
		click(share, R.id.shareButton);
		// With no output stream registered, writing the photo fails, so the screen shows a toast
		// and starts nothing.
		assertEquals(share.getString(R.string.share_immagine_non_salvata), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(share).getNextStartedActivity());
		// The device's media store keeps the photo that is shared, in its second row
		shadowOf(share.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new ByteArrayOutputStream());
		click(share, R.id.shareButton);
		// The share goes out as a chooser whose EXTRA_INTENT holds the send intent. Its text
		// starts with the typed comment and names the chosen agriturismo, and its stream is the
		// Uri just registered.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bellissimo\n"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Podere Il Leccio - Montalcino (SI)"));
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** A camera app on the device answers with a picture. */
	private static void takePhoto(Activity activity) {
		// A resolve entry for ACTION_IMAGE_CAPTURE lets the package manager find an activity for
		// the capture intent.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		click(activity, R.id.scattaButton);
		// The result carries a 40 by 30 bitmap in the "data" extra, which is where an image
		// capture without an output Uri returns its thumbnail.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// Delivers the result against the intent the tap started, as the camera app's answer.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, photo);
		idle();
	}

	@Test
	public void facebookScreenListsTheNearbyAgriturismiShowsAGalleryPhotoAndAsksToLogIn() throws Exception {
		locateAtPienza();
		menu(main, R.id.action_facebook);
		Intent intent = started(main, FacebookActivity.class);
		// Left while its search runs
		List<Runnable> searching = new ArrayList<Runnable>();
		// Background work is queued instead of run, so the first screen can be left while its
		// search is still pending.
		ShadowPausedAsyncTask.overrideExecutor(searching::add);
		ActivityController<FacebookActivity> left = Robolectric.buildActivity(FacebookActivity.class, intent).setup();
		// The queued work runs while that screen is alive, destroy follows, and only then does
		// idle deliver what was posted to the main thread. The executor then goes back to running
		// work at once for the rest of the test.
		searching.forEach(Runnable::run);
		left.pause().stop().destroy();
		idle();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		// A second launch of the same intent must behave normally: four spinner entries, the login
		// button shown and the share button hidden.
		FacebookActivity facebook = open(intent);
		Spinner spinner = (Spinner) facebook.findViewById(R.id.spinnerShare);
		assertEquals(4, spinner.getCount());
		assertEquals(facebook.getString(R.string.share_seleziona_agriturismo), spinner.getItemAtPosition(0).toString());
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.login_button).getVisibility());
		assertEquals(View.GONE, facebook.findViewById(R.id.shareButton).getVisibility());

		// A full-size photo in the device's gallery
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "foto.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri picked = facebook.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The inserted media row gives a file path in its DATA column. A 3000 by 2000 PNG is
		// written there, so picking the row yields a real image.
		Cursor row = facebook.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		row.close();
		// The parent folder may not exist yet, and FileOutputStream does not create it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(facebook, R.id.rullinoButton);
		// Returns the picked Uri as the gallery's answer to the intent the button started.
		shadowOf(facebook).receiveResult(shadowOf(facebook).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		Bitmap shown = ((BitmapDrawable) ((ImageView) facebook.findViewById(R.id.shareImageView)).getDrawable()).getBitmap();
		// The image view holds a bitmap 1500 wide, half the 3000 of the file.
		assertEquals(1500, shown.getWidth());
	}
}
