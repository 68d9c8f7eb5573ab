/*
 * Shows the detail screen for one farm-stay record and wires every action on it. onCreate resolves
 * the record code from the launching Intent, loads the detail and sheet objects through ClsHammer,
 * fills the header, photo and five collapsible sections, starts location updates and attaches the
 * click, toggle and touch listeners. onResume then places the map marker, and the first toggle
 * relies on it having run. The five toggles act as an accordion that shares the isOtherToggled
 * flag, while bringButtonToTop and pageMarginManager reposition the main scroll view. Favourites
 * are kept in SharedPreferences as one comma-separated string of codes, which
 * AddAgriturismoPrefTask extends.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsAgriturismoDett;
import jalrotec.BE.ClsAgriturismoScheda;
import jalrotec.BE.Constants;
import jalrotec.BLL.ClsHammer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Activity for a single record, built on FragmentActivity so the support FragmentManager can host
 * the NiceSupportMapFragment that holds the map.
 */
public class AgriturismoDetail extends FragmentActivity {

	/**
	 * Both objects are loaded once in onCreate for agriturismoCodice, then read by the listeners,
	 * onResume, the share menu and riempimentoInfoScheda, so they must be non-null before any of
	 * those run.
	 */
	ClsAgriturismoDett dettAgriturismo;
	ClsAgriturismoScheda schedaAgriturismo;
	private LocationManager locationManager;
	private LocationListener locationListener;
	/**
	 * Best device position known so far. It is seeded from the last-known fixes and overwritten by
	 * the location listener; while it is null the navigation button only shows a toast.
	 */
	private Location myLocation;
	SharedPreferences sharedPreferences;

	/**
	 * Assigned on the first onResume only. The first toggle's handler dereferences map and
	 * posizione, so it depends on onResume having completed.
	 */
	private GoogleMap map;
	LatLng posizione;
	private NiceSupportMapFragment niceFragment;

	/**
	 * Set by the toggle being checked just before it unchecks the others, so that the listener
	 * fired by that uncheck skips its own scroll reset. Each unchecking listener clears it again
	 * once it has read it.
	 */
	boolean isOtherToggled = false;
	/**
	 * Code of the displayed record, taken from either the "id" extra or the parcelable
	 * ClsAgriturismo. It is the key for both data lookups, the gallery extra and the favourites
	 * list.
	 */
	String agriturismoCodice = "";
	/**
	 * Comma-separated favourite codes, each followed by a comma (for example "A1,B2,"). It is null
	 * when the preferences object is null, and the add-favourite task then adds nothing.
	 */
	String listaId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Animation
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

		setContentView(R.layout.agriturismo_detail);

		// background action bar
		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so styling is skipped in
		// that case.
		if (actionBar != null) {
			Drawable topBarDrawable = getResources()
					.getDrawable(R.drawable.top_bar);
			actionBar.setBackgroundDrawable(topBarDrawable);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setIcon(R.drawable.ic_action_hidden);
		}

		// Two launch forms are supported. With more than one extra the caller passes the code as
		// the "id" string; with exactly one extra it must be the "agriturismo" parcelable. An
		// Intent with no extras makes getExtras return null and fails here.
		Bundle b = getIntent().getExtras();
		if (b.size() > 1) {
			this.agriturismoCodice = b.getString("id");
		}
		else{
			ClsAgriturismo agriturismo = b
					.getParcelable("agriturismo");
			agriturismoCodice = agriturismo.Codice;
		}

		// preferiti
		sharedPreferences = getSharedPreferences("terranostra_prefs", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			listaId = sharedPreferences.getString(
					"agriturismi_preferiti", "");
		}

		// ottengo l'oggetto dalla classe di business
		ClsHammer objHammer = new ClsHammer(getApplicationContext());
		// Both lookups use the same code. Everything below reads their fields without a null check
		// on the objects themselves.
		dettAgriturismo = objHammer.getDettaglioAgriturismo(agriturismoCodice);
		schedaAgriturismo = objHammer.getSchedaAgriturismo(agriturismoCodice);

		// finds layout control
		TextView nomeAgriturismo = (TextView) findViewById(R.id.titleTextView);
		ImageView imgAgriturismo = (ImageView) findViewById(R.id.img_agriturismo);
		Button callButton = (Button) findViewById(R.id.callButton);
		Button mailButton = (Button) findViewById(R.id.mailButton);
		Button navButton = (Button) findViewById(R.id.navButton);
		TextView adressTxt = (TextView) findViewById(R.id.textAdress);
		TextView phoneTxt = (TextView) findViewById(R.id.textPhone);
		TextView faxTxt = (TextView) findViewById(R.id.textFax);
		TextView webTxt = (TextView) findViewById(R.id.textWeb);
		final LinearLayout navLayout = (LinearLayout) findViewById(R.id.navLayout);

		final ToggleButton toggle1 = (ToggleButton) findViewById(R.id.doveToggleButton);
		final ToggleButton toggle2 = (ToggleButton) findViewById(R.id.strutturaToggleButton);
		final ToggleButton toggle3 = (ToggleButton) findViewById(R.id.serviziToggleButton);
		final ToggleButton toggle4 = (ToggleButton) findViewById(R.id.vicinanzeToggleButton);
		final ToggleButton toggle5 = (ToggleButton) findViewById(R.id.prodottiToggleButton);

		final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.doveRelativeLayout);

		final ScrollView scrollView1 = (ScrollView) findViewById(R.id.doveScrollView);
		final ScrollView scrollView2 = (ScrollView) findViewById(R.id.strutturaScrollView);
		final ScrollView scrollView3 = (ScrollView) findViewById(R.id.serviziScrollView);
		final ScrollView scrollView4 = (ScrollView) findViewById(R.id.vicinanzeScrollView);
		final ScrollView scrollView5 = (ScrollView) findViewById(R.id.prodottiScrollView);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView); // main
																					// scrollview

		String indirizzo = String.format("%s - %s %s (%s), %s",
				dettAgriturismo.Indirizzo, dettAgriturismo.Cap,
				dettAgriturismo.Comune, dettAgriturismo.Provincia,
				dettAgriturismo.Regione);

		// The address reads street - postal code town (province), region. Unlike the share text,
		// these fields are not null-checked, so String.format prints a null field as the word
		// null.
		if (nomeAgriturismo != null) {
			nomeAgriturismo.setText(dettAgriturismo.toString());
		}
		if (adressTxt != null) {
			adressTxt.setText(indirizzo);
		}
		if (phoneTxt != null) {
			phoneTxt.setText(dettAgriturismo.Telefono);
		}
		if (faxTxt != null) {
			faxTxt.setText(dettAgriturismo.Fax);
		}
		if (webTxt != null) {
			webTxt.setText(dettAgriturismo.Web);
		}

		// A record without a photo falls back to the "noimage.jpg" name. The name then passes
		// through convertToJpg before it is looked up in the APK assets.
		String imageName = dettAgriturismo.Foto;
		if (imageName == null) {
			imageName = "noimage.jpg";
		}
		imageName = objHammer.convertToJpg(imageName);

		if (imgAgriturismo != null) {
			// Any failure while decoding or rounding is only logged, and the ImageView keeps its
			// layout background. The value 10 is the corner argument handed to
			// getRoundedCornerBitmap.
			try {
				// get input stream
				InputStream ims = getAssets().open(imageName);
				Bitmap bitmap = BitmapFactory.decodeStream(ims);
				ims.close();
				bitmap = objHammer.getRoundedCornerBitmap(bitmap, 10);
				imgAgriturismo.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} catch (IOException ex) {
				Log.e("Terranostra", ex.toString());
			} catch (Exception ex) {
				Log.e("Terranostra", ex.toString());
			}
		}

		if (webTxt != null) {
			webTxt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

				}
			});
		}

		// step1 - receptionist
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// step2 - provider's name
		String provider = LocationManager.NETWORK_PROVIDER;
		String providerGps = LocationManager.GPS_PROVIDER;

		// The listener only stores the newest fix. The three status callbacks are required by the
		// interface and do nothing.
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location internalLocation) {
				myLocation = internalLocation;
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};

		// Cached fixes are read before updates are requested so the navigation button can work at
		// once, before any new fix arrives.
		Location location = locationManager.getLastKnownLocation(provider);
		Location locationGps = locationManager
				.getLastKnownLocation(providerGps);

		// myLocation is still null on a fresh start, so the network fix is preferred and the GPS
		// fix is used only when the network has none.
		if (myLocation == null) {
			myLocation = location;
		}
		if (myLocation == null) {
			myLocation = locationGps;
		}

		// A number counts as missing when it is null, empty or a single space. ACTION_CALL places
		// the call directly instead of opening the dialler, and a device with no handler gets a
		// toast instead of a crash.
		callButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dettAgriturismo.Telefono != null
						&& !dettAgriturismo.Telefono.isEmpty()
						&& !dettAgriturismo.Telefono.equals(" ")) {
					String number = dettAgriturismo.Telefono;
					// The number is trimmed so that padding from the data does not end up inside
					// the tel: URI.
					String uri = "tel:" + number.trim();
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));

					try {
						startActivity(intent);
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_phone_on_device),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_phone), Toast.LENGTH_SHORT)
							.show();
				}
			}

		});

		// The email address uses the same missing rule as the phone. The message/rfc822 type
		// narrows the chooser to mail apps, and subject and body are left blank for the user to
		// fill in.
		mailButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dettAgriturismo.Email != null
						&& !dettAgriturismo.Email.isEmpty()
						&& !dettAgriturismo.Email.equals(" ")) {

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("message/rfc822");
					i.putExtra(Intent.EXTRA_EMAIL,
							new String[] { dettAgriturismo.Email });
					i.putExtra(Intent.EXTRA_SUBJECT, "");
					i.putExtra(Intent.EXTRA_TEXT, "");

					try {
						startActivity(Intent.createChooser(i,
								getString(R.string.send_email)));
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_email_client),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_email), Toast.LENGTH_SHORT)
							.show();
				}
			}

		});

		// Opens a maps URL with the device as start and the record as destination; a device
		// position of 41.9,12.5 gives saddr=41.9,12.5&daddr=<Latitude>,<Longitude>. Latitude and
		// Longitude are inserted as the strings stored in the record.
		navButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (myLocation != null) {
					Intent intent = new Intent(
							android.content.Intent.ACTION_VIEW, Uri
									.parse("http://maps.google.com/maps?saddr="
											+ myLocation.getLatitude() + ","
											+ myLocation.getLongitude()
											+ "&daddr="
											+ dettAgriturismo.Latitude + ","
											+ dettAgriturismo.Longitude));
					startActivity(intent);
				} else {

					Toast.makeText(getApplicationContext(),
							getString(R.string.no_start_position),
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		// This replaces the empty listener set above. A blank Web value does nothing at all, and
		// the in-app WebSite screen opens only when isOnline reports a network, otherwise the
		// offline toast appears.
		webTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dettAgriturismo.Web != null
						&& !dettAgriturismo.Web.isEmpty()
						&& !dettAgriturismo.Web.equals(" ")) {

					boolean online = isOnline();

					Intent i = new Intent(getApplicationContext(),
							WebSite.class);
					i.putExtra("url", dettAgriturismo.Web);

					if (i != null && online == true) {
						startActivity(i);
					} else {
						Toast.makeText(getApplicationContext(), R.string.offline, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// The gallery is keyed by the record code and likewise opens only when a network is
		// active.
		imgAgriturismo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean online = isOnline();

				Intent i = new Intent(getApplicationContext(), Fotogallery.class);
				i.putExtra("gallery", agriturismoCodice);

				if (i != null && online == true) {
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(), R.string.offline, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Every section is filled before any toggle listener exists, so opening a section only
		// changes its visibility and the scroll position.
		riempimentoInfoScheda();

		// listeners
		if (toggle1 != null) {
			// Accordion for the "dove" section, which holds the map. Checking it closes any other
			// open section, shows this one, adds the bottom margin and scrolls this button to the
			// top. Unchecking it hides the section, removes the margin and scrolls back only when
			// no other toggle caused the uncheck.
			toggle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int nButton = 1;
					if (isChecked == true) {
						isOtherToggled = false;
						// isOtherToggled is set before setChecked(false) because that call runs
						// the other toggle's listener synchronously. That listener then sees true,
						// skips its own scroll reset, removes the margin and clears the flag,
						// after which this branch re-applies the margin and scrolls to this
						// button.
						if (toggle2.isChecked()) {
							isOtherToggled = true;
							toggle2.setChecked(false);
						}
						if (toggle3.isChecked()) {
							isOtherToggled = true;
							toggle3.setChecked(false);
						}
						if (toggle4.isChecked()) {
							isOtherToggled = true;
							toggle4.setChecked(false);
						}
						if (toggle5.isChecked()) {
							isOtherToggled = true;
							toggle5.setChecked(false);
						}

						// Zooms in to at least Constants.ZOOM_NEAR before animating to the marker,
						// and never zooms out when the user is already closer. posizione comes
						// from onResume.
						CameraUpdate center = CameraUpdateFactory.newLatLng(posizione);
						if (map.getCameraPosition().zoom < Constants.ZOOM_NEAR) {
							CameraUpdate zoom = CameraUpdateFactory.zoomTo(Constants.ZOOM_NEAR);
							map.moveCamera(zoom);
						}
						map.animateCamera(center);

						relativeLayout1.setVisibility(View.VISIBLE);
						pageMarginManager(navLayout, false);
						bringButtonToTop(scrollView, nButton, false);
					} else {
						relativeLayout1.setVisibility(View.GONE);
						// Reached directly by the user unchecking this toggle (flag false, so the
						// page scrolls back) or from another toggle's check (flag true, so no
						// scroll). The flag is then cleared for the next event.
						if (!isOtherToggled) {
							bringButtonToTop(scrollView, nButton, true);
						}
						pageMarginManager(navLayout, true);
						isOtherToggled = false;
					}

				}

			});
		}

		if (toggle2 != null) {
			// Same accordion pattern as the first toggle, with index 2 for the scroll offset and
			// without the camera step.
			toggle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int nButton = 2;
					if (isChecked == true) {
						isOtherToggled = false;
						if (toggle1.isChecked()) {
							isOtherToggled = true;
							toggle1.setChecked(false);
						}
						if (toggle3.isChecked()) {
							isOtherToggled = true;
							toggle3.setChecked(false);
						}
						if (toggle4.isChecked()) {
							isOtherToggled = true;
							toggle4.setChecked(false);
						}
						if (toggle5.isChecked()) {
							isOtherToggled = true;
							toggle5.setChecked(false);
						}

						scrollView2.setVisibility(View.VISIBLE);
						pageMarginManager(navLayout, false);
						bringButtonToTop(scrollView, nButton, false);
					} else {
						scrollView2.setVisibility(View.GONE);
						if (!isOtherToggled) {
							bringButtonToTop(scrollView, nButton, true);
						}
						pageMarginManager(navLayout, true);
						isOtherToggled = false;
					}
				}
			});
		}

		if (toggle3 != null) {
			// Same accordion pattern, with index 3.
			toggle3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int nButton = 3;
					if (isChecked == true) {
						isOtherToggled = false;
						if (toggle1.isChecked()) {
							isOtherToggled = true;
							toggle1.setChecked(false);
						}
						if (toggle2.isChecked()) {
							isOtherToggled = true;
							toggle2.setChecked(false);
						}
						if (toggle4.isChecked()) {
							isOtherToggled = true;
							toggle4.setChecked(false);
						}
						if (toggle5.isChecked()) {
							isOtherToggled = true;
							toggle5.setChecked(false);
						}

						scrollView3.setVisibility(View.VISIBLE);
						pageMarginManager(navLayout, false);
						bringButtonToTop(scrollView, nButton, false);
					} else {
						scrollView3.setVisibility(View.GONE);
						if (!isOtherToggled) {
							bringButtonToTop(scrollView, nButton, true);
						}
						pageMarginManager(navLayout, true);
						isOtherToggled = false;
					}

				}

			});
		}

		if (toggle4 != null) {
			// Same accordion pattern, with index 4.
			toggle4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int nButton = 4;
					if (isChecked == true) {
						isOtherToggled = false;
						if (toggle1.isChecked()) {
							isOtherToggled = true;
							toggle1.setChecked(false);
						}
						if (toggle2.isChecked()) {
							isOtherToggled = true;
							toggle2.setChecked(false);
						}
						if (toggle3.isChecked()) {
							isOtherToggled = true;
							toggle3.setChecked(false);
						}
						if (toggle5.isChecked()) {
							isOtherToggled = true;
							toggle5.setChecked(false);
						}

						scrollView4.setVisibility(View.VISIBLE);
						pageMarginManager(navLayout, false);
						bringButtonToTop(scrollView, nButton, false);
					} else {
						scrollView4.setVisibility(View.GONE);
						if (!isOtherToggled) {
							bringButtonToTop(scrollView, nButton, true);
						}
						pageMarginManager(navLayout, true);
						isOtherToggled = false;
					}
				}

			});
		}

		if (toggle5 != null) {
			// Same accordion pattern, with index 5.
			toggle5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int nButton = 5;
					if (isChecked == true) {
						isOtherToggled = false;
						if (toggle1.isChecked()) {
							isOtherToggled = true;
							toggle1.setChecked(false);
						}
						if (toggle2.isChecked()) {
							isOtherToggled = true;
							toggle2.setChecked(false);
						}
						if (toggle3.isChecked()) {
							isOtherToggled = true;
							toggle3.setChecked(false);
						}
						if (toggle4.isChecked()) {
							isOtherToggled = true;
							toggle4.setChecked(false);
						}

						scrollView5.setVisibility(View.VISIBLE);
						pageMarginManager(navLayout, false);
						bringButtonToTop(scrollView, nButton, false);
					} else {
						scrollView5.setVisibility(View.GONE);
						if (!isOtherToggled) {
							bringButtonToTop(scrollView, nButton, true);
						}
						pageMarginManager(navLayout, true);
						isOtherToggled = false;
					}
				}

			});
		}

		// Any touch reaching the outer scroll view lets it intercept gestures again by clearing
		// the disallow flag on each inner scroll view's parent. Returning false keeps normal
		// scrolling.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.doveScrollView).getParent()
						.requestDisallowInterceptTouchEvent(false);
				findViewById(R.id.strutturaScrollView).getParent()
						.requestDisallowInterceptTouchEvent(false);
				findViewById(R.id.serviziScrollView).getParent()
						.requestDisallowInterceptTouchEvent(false);
				findViewById(R.id.vicinanzeScrollView).getParent()
						.requestDisallowInterceptTouchEvent(false);
				findViewById(R.id.prodottiScrollView).getParent()
						.requestDisallowInterceptTouchEvent(false);

				return false;
			}
			
		});

		// Touches in the map section always stop the outer view from stealing the gesture, so the
		// user can pan the map.
		scrollView1.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
			
		});
		// The inner section claims the gesture only when its content is taller than
		// agr_detail_hidden_scrollview_height, meaning it actually has something to scroll;
		// shorter content lets the page scroll as a whole.
		scrollView2.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (((ScrollView) v).getChildAt(0).getHeight() > getResources()
						.getDimension(R.dimen.agr_detail_hidden_scrollview_height)) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
			
		});
		scrollView3.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (((ScrollView) v).getChildAt(0).getHeight() > getResources()
						.getDimension(R.dimen.agr_detail_hidden_scrollview_height)) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
			
		});
		scrollView4.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (((ScrollView) v).getChildAt(0).getHeight() > getResources()
						.getDimension(R.dimen.agr_detail_hidden_scrollview_height)) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
			
		});
		scrollView5.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (((ScrollView) v).getChildAt(0).getHeight() > getResources()
						.getDimension(R.dimen.agr_detail_hidden_scrollview_height)) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
			
		});

		// On recreation the fragment manager already holds the map fragment, so a new one is
		// created and committed only when none is found.
		FragmentManager fm = getSupportFragmentManager();
		niceFragment = (NiceSupportMapFragment) fm
				.findFragmentById(R.id.map_layout);
		if (niceFragment == null) {
			niceFragment = new NiceSupportMapFragment();
			// This flag is applied only to a fragment created here; the case where
			// findFragmentById returns an existing fragment does not set it.
			niceFragment.setPreventParentScrolling(true);
			fm.beginTransaction().replace(R.id.map_layout, niceFragment)
					.commit();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// GPS reports with no minimum time but only after 500 m of movement; the network provider
		// reports at most every 5000 ms with no distance threshold. Both feed the same listener
		// and both are removed in onPause.
		if (locationManager != null && locationListener != null) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 500, locationListener);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, locationListener);
		}

		String denominazione = dettAgriturismo.toString();

		// The map == null guard makes the setup run once per activity instance, so resuming never
		// adds a duplicate marker.
		if (map == null) {
			map = niceFragment.getMap();
			map.getUiSettings().setZoomControlsEnabled(false);

			// Latitude and Longitude must be decimal strings; Double.parseDouble throws on a null
			// or non-numeric value.
			double latitude = Double.parseDouble(dettAgriturismo.Latitude);
			double longitude = Double.parseDouble(dettAgriturismo.Longitude);
			posizione = new LatLng(latitude, longitude);

			map.addMarker(new MarkerOptions()
					.position(posizione)
					.title(denominazione)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.ic_marker)));

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	public void onBackPressed(){
		this.finish();
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both menu actions always return true, which marks the item as handled.
		switch (item.getItemId()) {
		case R.id.add_preferiti:
			// The current list is passed as the task parameter, and the task also rewrites the
			// same listaId field.
			new AddAgriturismoPrefTask().execute(listaId);
			break;

		case R.id.invia_amico:

			// The share body is the name, the address line, the region, the phone and the web
			// address on separate lines, with a null field written as an empty string.
			StringBuilder sb = new StringBuilder();
			sb.append(dettAgriturismo.toString());
			sb.append('\n');
			sb.append(String.format("%s - %s %s (%s),",
					dettAgriturismo.Indirizzo == null ? "" : dettAgriturismo.Indirizzo,
					dettAgriturismo.Cap == null ? "" : dettAgriturismo.Cap,
					dettAgriturismo.Comune == null ? "" : dettAgriturismo.Comune,
					dettAgriturismo.Provincia == null ? "" : dettAgriturismo.Provincia));
			sb.append('\n');
			sb.append(dettAgriturismo.Regione == null ? "" : dettAgriturismo.Regione);
			sb.append('\n');
			sb.append("Telefono: ");
			sb.append(dettAgriturismo.Telefono == null ? "" : dettAgriturismo.Telefono);
			sb.append('\n');
			sb.append ("Sito Web: ");
			sb.append(dettAgriturismo.Web == null ? "" : dettAgriturismo.Web);
			
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822"); // restricts the chooser to email clients
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_mail_subject));
			i.putExtra(Intent.EXTRA_TEXT, sb.toString());
			
			try{
				startActivity(Intent.createChooser(i, getString(R.string.send_email)));
			}
			catch(ActivityNotFoundException e){
				Toast.makeText(getBaseContext(), getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
			}
			
		default:
			break;
		}

		return true;
	}

	/**
	 * Checks off the UI thread whether the current code is already a favourite and, if not,
	 * appends it to listaId. onPostExecute then saves the list and shows the outcome.
	 */
	private class AddAgriturismoPrefTask extends
			AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {
			boolean canAdd = false;

			if (listaId != null && agriturismoCodice != null) {
				// Example: "A1,B2," splits into [A1, B2] because String.split drops trailing empty
				// strings, and an empty stored list splits into a single empty element that never
				// matches a code.
				List<String> lista = Arrays.asList(listaId.split(","));

				if (!lista.contains(agriturismoCodice)) {
					canAdd = true;
					// Each code is stored with its own trailing comma, so "A1,B2," becomes
					// "A1,B2,C3," when C3 is added.
					listaId = listaId.concat(String.format("%s,",
							agriturismoCodice));
				}
			}

			return canAdd;
		}

		@Override
		protected void onPostExecute(Boolean added) {
			// store preferiti
			if (added == true) {
				if (sharedPreferences != null) {
					if (listaId != null) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("agriturismi_preferiti",
								listaId);
						editor.commit();
					}
				}

				Toast.makeText(getBaseContext(),
						getString(R.string.add_preferito), Toast.LENGTH_SHORT)
						.show();

			} else {
				Toast.makeText(getBaseContext(),
						getString(R.string.no_add_preferito), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Scrolls the main view either to the chosen toggle or back down. The work is posted so it
	 * runs after the layout pass that follows the visibility change, when the heights are current.
	 */
	private void bringButtonToTop(final ScrollView sv, final int nButton,
			boolean reset) {
		final RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		final ToggleButton button = (ToggleButton) findViewById(R.id.doveToggleButton);
		if (reset) {
			sv.post(new Runnable() {
				public void run() {
					// The reset branch jumps to the view's top coordinate and then smoothly
					// scrolls toward its bottom coordinate.
					sv.scrollTo(0, sv.getTop());
					sv.smoothScrollTo(0, sv.getBottom());
				}
			});
		} else {
			sv.post(new Runnable() {
				public void run() {
					// Assumes every toggle button has the first one's height. With topLayout at
					// 200 px, buttons at 60 px and nButton 3, the target is 200 + 60 * 2 = 320 px.
					sv.smoothScrollTo(
							0,
							topLayout.getHeight()
									+ button.getHeight() * (nButton - 1));
				}
			});
		}

	}

	/**
	 * Gives navLayout a bottom margin of agr_detail_margin_bottom while a section is open, and
	 * zero when none is.
	 */
	private void pageMarginManager(LinearLayout navLayout, boolean reset) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (!reset) {
			int margin = Math.round(getResources().getDimension(
					R.dimen.agr_detail_margin_bottom));
			params.setMargins(0, 0, 0, margin);
		} else {
			params.setMargins(0, 0, 0, 0);
		}

		// The params object is built fresh, so the BELOW and CENTER_HORIZONTAL rules must be added
		// again here or the layout would lose its placement under topLayout.
		params.addRule(RelativeLayout.BELOW, R.id.topLayout);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		navLayout.setLayoutParams(params);
	}

	/**
	 * Fills the five sections from schedaAgriturismo. A value counts as present unless it is null,
	 * empty, a single space or "N/D". Present values are capitalised into their TextView, and rows
	 * with missing values are hidden. recordTrovati tracks each section separately, and when it
	 * stays false the section's no-data view gets the no_dati text. That view is always made
	 * visible.
	 */
	private void riempimentoInfoScheda() {
		String nd = getString(R.string.no_dati);
		boolean recordTrovati = false;

		// finds view control for "Dove siamo"
		TextView doveScrollTxt = (TextView) findViewById(R.id.doveScrollTxt);

		// finds view controls for "struttura"
		TextView strutturaNoData = (TextView) findViewById(R.id.strutturaNoDatiTextView);
		LinearLayout posizioneLayout = (LinearLayout) findViewById(R.id.posizioneLayout);
		TextView posizioneTxt = (TextView) findViewById(R.id.posizioneTextView);
		LinearLayout mslmLayout = (LinearLayout) findViewById(R.id.mslmLayout);
		TextView mslmTxt = (TextView) findViewById(R.id.mslmTextView);
		LinearLayout prezzoLayout = (LinearLayout) findViewById(R.id.prezzoLayout);
		TextView prezzoTxt = (TextView) findViewById(R.id.prezzoTextView);
		LinearLayout lingueLayout = (LinearLayout) findViewById(R.id.lingueLayout);
		TextView lingueTxt = (TextView) findViewById(R.id.lingueTextView);
		LinearLayout descrizioneLayout = (LinearLayout) findViewById(R.id.descrizioneLayout);
		TextView descrizioneTxt = (TextView) findViewById(R.id.descrizioneTextView);
		LinearLayout agricoleLayout = (LinearLayout) findViewById(R.id.agricoleLayout);
		TextView agricoleTxt = (TextView) findViewById(R.id.agricoleTextView);
		LinearLayout periodoLayout = (LinearLayout) findViewById(R.id.periodoLayout);
		TextView periodoTxt = (TextView) findViewById(R.id.periodoTextView);

		// finds view controls for "servizi"
		TextView serviziNoData = (TextView) findViewById(R.id.serviziNoDatiTextView);
		LinearLayout alloggioLayout = (LinearLayout) findViewById(R.id.alloggioLayout);
		TextView alloggioTxt = (TextView) findViewById(R.id.alloggioTextView);
		LinearLayout ristorazioneLayout = (LinearLayout) findViewById(R.id.ristorazioneLayout);
		TextView ristorazioneTxt = (TextView) findViewById(R.id.ristorazioneTextView);
		TextView disabiliTxt = (TextView) findViewById(R.id.disabiliTextView);
		LinearLayout animaliLayout = (LinearLayout) findViewById(R.id.animaliLayout);
		TextView animaliTxt = (TextView) findViewById(R.id.animaliTextView);
		LinearLayout ricreativeLayout = (LinearLayout) findViewById(R.id.ricreativeLayout);
		TextView ricreativeTxt = (TextView) findViewById(R.id.ricreativeTextView);
		LinearLayout fattorieLayout = (LinearLayout) findViewById(R.id.fattorieLayout);
		TextView fattorieTxt = (TextView) findViewById(R.id.fattorieTextView);
		LinearLayout campeggioLayout = (LinearLayout) findViewById(R.id.campeggioLayout);
		TextView campeggioTxt = (TextView) findViewById(R.id.campeggioTextView);

		// finds view controls for "vicinanze"
		TextView vicinanzeNoData = (TextView) findViewById(R.id.vicinanzeNoDatiTextView);
		LinearLayout vicinanzeLayout = (LinearLayout) findViewById(R.id.vicinanzeLayout);
		TextView vicinanzeTxt = (TextView) findViewById(R.id.vicinanzeTextView);

		// finds view controls for "prodotti"
		TextView prodottiNoData = (TextView) findViewById(R.id.prodottiNoDatiTextView);
		LinearLayout viniLayout = (LinearLayout) findViewById(R.id.viniLayout);
		TextView viniTxt = (TextView) findViewById(R.id.viniTextView);
		LinearLayout oliLayout = (LinearLayout) findViewById(R.id.oliLayout);
		TextView oliTxt = (TextView) findViewById(R.id.oliTextView);
		LinearLayout formaggiLayout = (LinearLayout) findViewById(R.id.formaggiLayout);
		TextView formaggiTxt = (TextView) findViewById(R.id.formaggiTextView);
		LinearLayout carneLayout = (LinearLayout) findViewById(R.id.carneLayout);
		TextView carneTxt = (TextView) findViewById(R.id.carneTextView);
		LinearLayout fruttaLayout = (LinearLayout) findViewById(R.id.fruttaLayout);
		TextView fruttaTxt = (TextView) findViewById(R.id.fruttaTextView);
		LinearLayout conserveLayout = (LinearLayout) findViewById(R.id.conserveLayout);
		TextView conserveTxt = (TextView) findViewById(R.id.conserveTextView);
		LinearLayout mieleLayout = (LinearLayout) findViewById(R.id.mieleLayout);
		TextView mieleTxt = (TextView) findViewById(R.id.mieleTextView);
		LinearLayout cerealiLayout = (LinearLayout) findViewById(R.id.cerealiLayout);
		TextView cerealiTxt = (TextView) findViewById(R.id.cerealiTextView);
		LinearLayout alimentariLayout = (LinearLayout) findViewById(R.id.alimentariLayout);
		TextView alimentariTxt = (TextView) findViewById(R.id.alimentariTextView);
		LinearLayout no_alimentariLayout = (LinearLayout) findViewById(R.id.no_alimentariLayout);
		TextView no_alimentariTxt = (TextView) findViewById(R.id.no_alimentariTextView);

		/*******************************/
		/* DOVE SIAMO */
		if (doveScrollTxt != null) {
			// The directions text falls back to the no_dati string instead of being hidden,
			// because it is the section's only content.
			doveScrollTxt
					.setText(schedaAgriturismo.Arrivare != null
							&& !schedaAgriturismo.Arrivare.isEmpty()
							&& !schedaAgriturismo.Arrivare.equals(" ") ? capitalize(schedaAgriturismo.Arrivare): nd);
		}

		/*******************************/
		/* STRUTTURA */
		if (posizioneTxt != null) {
			if (schedaAgriturismo.Posizione != null
					&& !schedaAgriturismo.Posizione.isEmpty()
					&& !schedaAgriturismo.Posizione.equals(" ")
					&& !schedaAgriturismo.Posizione.equals("N/D")) {
				posizioneTxt.setText(capitalize(schedaAgriturismo.Posizione));
				recordTrovati = true;
			} else if (posizioneLayout != null) {
				posizioneLayout.setVisibility(View.GONE);
			}
		}
		if (mslmTxt != null) {
			if (schedaAgriturismo.Mslm != null
					&& !schedaAgriturismo.Mslm.isEmpty()
					&& !schedaAgriturismo.Mslm.equals(" ")
					&& !schedaAgriturismo.Mslm.equals("N/D")) {
				// Altitude is shown with a metre suffix, so a value of 350 is displayed as 350 mt.
				mslmTxt.setText(String.format("%s mt", schedaAgriturismo.Mslm));
				recordTrovati = true;
			} else if (mslmLayout != null) {
				mslmLayout.setVisibility(View.GONE);
			}
		}
		if (prezzoTxt != null) {
			if (schedaAgriturismo.FasciaPrezzo != null
					&& !schedaAgriturismo.FasciaPrezzo.isEmpty()
					&& !schedaAgriturismo.FasciaPrezzo.equals(" ")
					&& !schedaAgriturismo.FasciaPrezzo.equals("N/D")) {
				prezzoTxt.setText(capitalize(schedaAgriturismo.FasciaPrezzo));
				recordTrovati = true;
			} else if (prezzoLayout != null) {
				prezzoLayout.setVisibility(View.GONE);
			}
		}
		if (lingueTxt != null) {
			if (schedaAgriturismo.Lingue != null
					&& !schedaAgriturismo.Lingue.isEmpty()
					&& !schedaAgriturismo.Lingue.equals(" ")
					&& !schedaAgriturismo.Lingue.equals("N/D")) {
				lingueTxt.setText(capitalize(schedaAgriturismo.Lingue));
				recordTrovati = true;
			} else if (lingueLayout != null) {
				lingueLayout.setVisibility(View.GONE);
			}
		}
		if (descrizioneTxt != null) {
			if (schedaAgriturismo.Descrizione != null
					&& !schedaAgriturismo.Descrizione.isEmpty()
					&& !schedaAgriturismo.Descrizione.equals(" ")
					&& !schedaAgriturismo.Descrizione.equals("N/D")) {
				descrizioneTxt.setText(capitalize(schedaAgriturismo.Descrizione));
				recordTrovati = true;
			} else if (descrizioneLayout != null) {
				descrizioneLayout.setVisibility(View.GONE);
			}
		}
		if (agricoleTxt != null) {
			if (schedaAgriturismo.AttAgricole != null
					&& !schedaAgriturismo.AttAgricole.isEmpty()
					&& !schedaAgriturismo.AttAgricole.equals(" ")
					&& !schedaAgriturismo.AttAgricole.equals("N/D")) {
				agricoleTxt.setText(capitalize(schedaAgriturismo.AttAgricole));
				recordTrovati = true;
			} else if (agricoleLayout != null) {
				agricoleLayout.setVisibility(View.GONE);
			}
		}
		if (periodoTxt != null) {
			if (schedaAgriturismo.Apertura != null
					&& !schedaAgriturismo.Apertura.isEmpty()
					&& !schedaAgriturismo.Apertura.equals(" ")
					&& !schedaAgriturismo.Apertura.equals("N/D")) {
				periodoTxt.setText(capitalize(schedaAgriturismo.Apertura));
				recordTrovati = true;
			} else if (periodoLayout != null) {
				periodoLayout.setVisibility(View.GONE);
			}
		}
		// When at least one row was filled, the no-data view is still made visible but keeps the
		// text it has in the layout.
		if (recordTrovati == false) {
			strutturaNoData.setText(nd);
		}
		strutturaNoData.setVisibility(View.VISIBLE);

		/*******************************/
		/* SERVIZI */
		recordTrovati = false;

		if (alloggioTxt != null) {
			// For the capacity fields the string "0" counts as missing in place of a single space.
			// An Ospiti value of 12 produces the sentence with 12 and Letti in brackets.
			if (schedaAgriturismo.Ospiti != null
					&& !schedaAgriturismo.Ospiti.isEmpty()
					&& !schedaAgriturismo.Ospiti.equals("0")
					&& !schedaAgriturismo.Ospiti.equals("N/D")) {
				alloggioTxt.setText(String.format(
						"L'azienda puo' ospitare %s ospiti. (%s)",
						schedaAgriturismo.Ospiti, schedaAgriturismo.Letti));
				recordTrovati = true;
			} else if (alloggioLayout != null) {
				alloggioLayout.setVisibility(View.GONE);
			}
		}
		if (ristorazioneTxt != null) {
			if (schedaAgriturismo.NumCoperti != null
					&& !schedaAgriturismo.NumCoperti.isEmpty()
					&& !schedaAgriturismo.NumCoperti.equals("0")
					&& !schedaAgriturismo.NumCoperti.equals("N/D")) {
				ristorazioneTxt
						.setText(String
								.format("L'azienda offre la disponibilita' di %s posti tavola. %s",
										schedaAgriturismo.NumCoperti,
										schedaAgriturismo.Coperti));
				recordTrovati = true;
			} else if (ristorazioneLayout != null) {
				ristorazioneLayout.setVisibility(View.GONE);
			}
		}
		if (disabiliTxt != null) {
			// This row never hides: any present value other than "0" shows Si and everything else
			// shows No. Both branches set recordTrovati, so this section never shows no_dati while
			// the row exists.
			if (schedaAgriturismo.Disabili != null
					&& !schedaAgriturismo.Disabili.isEmpty()
					&& !schedaAgriturismo.Disabili.equals("0")
					&& !schedaAgriturismo.Disabili.equals("N/D")) {
				disabiliTxt.setText("Si");
				recordTrovati = true;
			} else {
				disabiliTxt.setText("No");
				recordTrovati = true;
			}
		}
		if (animaliTxt != null) {
			if (schedaAgriturismo.Animali != null
					&& !schedaAgriturismo.Animali.isEmpty()
					&& !schedaAgriturismo.Animali.equals(" ")
					&& !schedaAgriturismo.Animali.equals("N/D")) {
				animaliTxt.setText(capitalize(schedaAgriturismo.Animali));
				recordTrovati = true;
			} else if (animaliLayout != null) {
				animaliLayout.setVisibility(View.GONE);
			}
		}
		if (ricreativeTxt != null) {
			if (schedaAgriturismo.AttRicreativa != null
					&& !schedaAgriturismo.AttRicreativa.isEmpty()
					&& !schedaAgriturismo.AttRicreativa.equals(" ")
					&& !schedaAgriturismo.AttRicreativa.equals("N/D")) {
				ricreativeTxt.setText(capitalize(schedaAgriturismo.AttRicreativa));
				recordTrovati = true;
			} else if (ricreativeLayout != null) {
				ricreativeLayout.setVisibility(View.GONE);
			}
		}
		if (fattorieTxt != null) {
			if (schedaAgriturismo.FattDidattica != null
					&& !schedaAgriturismo.FattDidattica.isEmpty()
					&& !schedaAgriturismo.FattDidattica.equals(" ")
					&& !schedaAgriturismo.FattDidattica.equals("N/D")) {
				fattorieTxt.setText(capitalize(schedaAgriturismo.FattDidattica));
				recordTrovati = true;
			} else if (fattorieLayout != null) {
				fattorieLayout.setVisibility(View.GONE);
			}
		}
		if (campeggioTxt != null) {
			if (schedaAgriturismo.Campeggio != null
					&& !schedaAgriturismo.Campeggio.isEmpty()
					&& !schedaAgriturismo.Campeggio.equals(" ")
					&& !schedaAgriturismo.Campeggio.equals("N/D")) {
				campeggioTxt.setText(capitalize(schedaAgriturismo.Campeggio));
				recordTrovati = true;
			} else if (campeggioLayout != null) {
				campeggioLayout.setVisibility(View.GONE);
			}
		}
		if (recordTrovati == false) {
			serviziNoData.setText(nd);
		}
		serviziNoData.setVisibility(View.VISIBLE);

		/*******************************/
		/* VICINANZE */
		recordTrovati = false;
		if (vicinanzeTxt != null) {
			if (schedaAgriturismo.Vicinanze != null
					&& !schedaAgriturismo.Vicinanze.isEmpty()
					&& !schedaAgriturismo.Vicinanze.equals(" ")
					&& !schedaAgriturismo.Vicinanze.equals("N/D")) {
				vicinanzeTxt.setText(capitalize(schedaAgriturismo.Vicinanze));
				recordTrovati = true;
			} else if (vicinanzeLayout != null) {
				vicinanzeLayout.setVisibility(View.GONE);
			}
		}
		if (recordTrovati == false) {
			vicinanzeNoData.setText(nd);
		}
		vicinanzeNoData.setVisibility(View.VISIBLE);

		/*******************************/
		/* PRODOTTI */
		recordTrovati = false;
		// Each product row joins the "2" field and then the "1" field. Vino2 "rosso" with Vino1
		// "bianco" gives "Rosso bianco", and when only the "2" field is present the text keeps its
		// trailing space.
		if (viniTxt != null) {
			String vini = "";
			if (schedaAgriturismo.Vino2 != null
					&& !schedaAgriturismo.Vino2.isEmpty()
					&& !schedaAgriturismo.Vino2.equals(" ")
					&& !schedaAgriturismo.Vino2.equals("N/D")) {
				vini = String.format("%s ", schedaAgriturismo.Vino2);
			}
			if (schedaAgriturismo.Vino1 != null
					&& !schedaAgriturismo.Vino1.isEmpty()
					&& !schedaAgriturismo.Vino1.equals(" ")
					&& !schedaAgriturismo.Vino1.equals("N/D")) {
				vini = vini.concat(schedaAgriturismo.Vino1);
			}
			if (!vini.isEmpty()) {
				viniTxt.setText(capitalize(vini));
				recordTrovati = true;
			} else if (viniLayout != null) {
				viniLayout.setVisibility(View.GONE);
			}
		}

		if (oliTxt != null) {
			String oli = "";
			if (schedaAgriturismo.Olio2 != null
					&& !schedaAgriturismo.Olio2.isEmpty()
					&& !schedaAgriturismo.Olio2.equals(" ")
					&& !schedaAgriturismo.Olio2.equals("N/D")) {
				oli = String.format("%s ", schedaAgriturismo.Olio2);
			}
			if (schedaAgriturismo.Olio1 != null
					&& !schedaAgriturismo.Olio1.isEmpty()
					&& !schedaAgriturismo.Olio1.equals(" ")
					&& !schedaAgriturismo.Olio1.equals("N/D")) {
				oli = oli.concat(schedaAgriturismo.Olio1);
			}
			if (!oli.isEmpty()) {
				oliTxt.setText(capitalize(oli));
				recordTrovati = true;
			} else if (oliLayout != null) {
				oliLayout.setVisibility(View.GONE);
			}
		}

		if (formaggiTxt != null) {
			String formaggi = "";
			if (schedaAgriturismo.Formaggi2 != null
					&& !schedaAgriturismo.Formaggi2.isEmpty()
					&& !schedaAgriturismo.Formaggi2.equals(" ")
					&& !schedaAgriturismo.Formaggi2.equals("N/D")) {
				formaggi = String.format("%s ", schedaAgriturismo.Formaggi2);
			}
			if (schedaAgriturismo.Formaggi1 != null
					&& !schedaAgriturismo.Formaggi1.isEmpty()
					&& !schedaAgriturismo.Formaggi1.equals(" ")
					&& !schedaAgriturismo.Formaggi1.equals("N/D")) {
				formaggi = formaggi.concat(schedaAgriturismo.Formaggi1);
			}
			if (!formaggi.isEmpty()) {
				formaggiTxt.setText(capitalize(formaggi));
				recordTrovati = true;
			} else if (formaggiLayout != null) {
				formaggiLayout.setVisibility(View.GONE);
			}
		}

		if (carneTxt != null) {
			String carne = "";
			if (schedaAgriturismo.Carni2 != null
					&& !schedaAgriturismo.Carni2.isEmpty()
					&& !schedaAgriturismo.Carni2.equals(" ")
					&& !schedaAgriturismo.Carni2.equals("N/D")) {
				carne = String.format("%s ", schedaAgriturismo.Carni2);
			}
			if (schedaAgriturismo.Carni1 != null
					&& !schedaAgriturismo.Carni1.isEmpty()
					&& !schedaAgriturismo.Carni1.equals(" ")
					&& !schedaAgriturismo.Carni1.equals("N/D")) {
				carne = carne.concat(schedaAgriturismo.Carni1);
			}
			if (!carne.isEmpty()) {
				carneTxt.setText(capitalize(carne));
				recordTrovati = true;
			} else if (carneLayout != null) {
				carneLayout.setVisibility(View.GONE);
			}
		}

		if (fruttaTxt != null) {
			String frutta = "";
			if (schedaAgriturismo.Frutta2 != null
					&& !schedaAgriturismo.Frutta2.isEmpty()
					&& !schedaAgriturismo.Frutta2.equals(" ")
					&& !schedaAgriturismo.Frutta2.equals("N/D")) {
				frutta = String.format("%s ", schedaAgriturismo.Frutta2);
			}
			if (schedaAgriturismo.Frutta1 != null
					&& !schedaAgriturismo.Frutta1.isEmpty()
					&& !schedaAgriturismo.Frutta1.equals(" ")
					&& !schedaAgriturismo.Frutta1.equals("N/D")) {
				frutta = frutta.concat(schedaAgriturismo.Frutta1);
			}
			if (!frutta.isEmpty()) {
				fruttaTxt.setText(capitalize(frutta));
				recordTrovati = true;
			} else if (fruttaLayout != null) {
				fruttaLayout.setVisibility(View.GONE);
			}
		}

		if (conserveTxt != null) {
			String conserve = "";
			if (schedaAgriturismo.Conserve2 != null
					&& !schedaAgriturismo.Conserve2.isEmpty()
					&& !schedaAgriturismo.Conserve2.equals(" ")
					&& !schedaAgriturismo.Conserve2.equals("N/D")) {
				conserve = String.format("%s ", schedaAgriturismo.Conserve2);
			}
			if (schedaAgriturismo.Conserve1 != null
					&& !schedaAgriturismo.Conserve1.isEmpty()
					&& !schedaAgriturismo.Conserve1.equals(" ")
					&& !schedaAgriturismo.Conserve1.equals("N/D")) {
				conserve = conserve.concat(schedaAgriturismo.Conserve1);
			}
			if (!conserve.isEmpty()) {
				conserveTxt.setText(capitalize(conserve));
				recordTrovati = true;
			} else if (conserveLayout != null) {
				conserveLayout.setVisibility(View.GONE);
			}
		}

		if (mieleTxt != null) {
			String miele = "";
			if (schedaAgriturismo.Miele2 != null
					&& !schedaAgriturismo.Miele2.isEmpty()
					&& !schedaAgriturismo.Miele2.equals(" ")
					&& !schedaAgriturismo.Miele2.equals("N/D")) {
				miele = String.format("%s ", schedaAgriturismo.Miele2);
			}
			if (schedaAgriturismo.Miele1 != null
					&& !schedaAgriturismo.Miele1.isEmpty()
					&& !schedaAgriturismo.Miele1.equals(" ")
					&& !schedaAgriturismo.Miele1.equals("N/D")) {
				miele = miele.concat(schedaAgriturismo.Miele1);
			}
			if (!miele.isEmpty()) {
				mieleTxt.setText(capitalize(miele));
				recordTrovati = true;
			} else if (mieleLayout != null) {
				mieleLayout.setVisibility(View.GONE);
			}
		}

		if (cerealiTxt != null) {
			String cereali = "";
			if (schedaAgriturismo.Cereali2 != null
					&& !schedaAgriturismo.Cereali2.isEmpty()
					&& !schedaAgriturismo.Cereali2.equals(" ")
					&& !schedaAgriturismo.Cereali2.equals("N/D")) {
				cereali = String.format("%s ", schedaAgriturismo.Cereali2);
			}
			if (schedaAgriturismo.Cereali1 != null
					&& !schedaAgriturismo.Cereali1.isEmpty()
					&& !schedaAgriturismo.Cereali1.equals(" ")
					&& !schedaAgriturismo.Cereali1.equals("N/D")) {
				cereali = cereali.concat(schedaAgriturismo.Cereali1);
			}
			if (!cereali.isEmpty()) {
				cerealiTxt.setText(capitalize(cereali));
				recordTrovati = true;
			} else if (cerealiLayout != null) {
				cerealiLayout.setVisibility(View.GONE);
			}
		}

		// Alimentari and NoAlimentari are single fields and follow the same missing-value rule as
		// the sections above.
		if (alimentariTxt != null) {
			if (schedaAgriturismo.Alimentari != null
					&& !schedaAgriturismo.Alimentari.isEmpty()
					&& !schedaAgriturismo.Alimentari.equals(" ")
					&& !schedaAgriturismo.Alimentari.equals("N/D")) {
				alimentariTxt.setText(capitalize(schedaAgriturismo.Alimentari));
				recordTrovati = true;
			} else if (alimentariLayout != null) {
				alimentariLayout.setVisibility(View.GONE);
			}
		}

		if (no_alimentariTxt != null) {
			if (schedaAgriturismo.NoAlimentari != null
					&& !schedaAgriturismo.NoAlimentari.isEmpty()
					&& !schedaAgriturismo.NoAlimentari.equals(" ")
					&& !schedaAgriturismo.NoAlimentari.equals("N/D")) {
				no_alimentariTxt
						.setText(capitalize(schedaAgriturismo.NoAlimentari));
				recordTrovati = true;
			} else if (no_alimentariLayout != null) {
				no_alimentariLayout.setVisibility(View.GONE);
			}
		}

		if (recordTrovati == false) {
			prodottiNoData.setText(nd);
		}
		prodottiNoData.setVisibility(View.VISIBLE);

	}

	/**
	 * Upper-cases only the first character, so "colline" becomes "Colline". charAt(0) throws on an
	 * empty string, so every caller checks isEmpty first.
	 */
	private String capitalize(String s) {
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Reports true while the active network is connected or still connecting, and false when there
	 * is no active network at all.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		return false;
	}
}
