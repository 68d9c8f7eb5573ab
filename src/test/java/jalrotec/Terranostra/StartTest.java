/*
 * Checks MainActivity's start on its own, with the Robolectric runner instead of the shared base
 * class. It requires five custom tab views whose titles and icons match the section strings and
 * drawables in order. Tab selection and pager position must follow each other both ways. Back must
 * open an exit dialog that survives a recreation and finishes the activity only when confirmed.
 */
package jalrotec.Terranostra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsFiveTabsInStepWithThePagerAndBackAsksToExit() {
		// setup() takes the activity through create, start and resume, and idling the main looper
		// runs what those steps posted.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ShadowLooper.idleMainLooper();
		ActionBar actionBar = activity.getActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

		int[] titles = { R.string.title_section1, R.string.title_section2, R.string.title_section3, R.string.title_section4, R.string.title_section5 };
		int[] icons = { R.drawable.tab_agriturismi, R.drawable.tab_intorno, R.drawable.tab_eventi, R.drawable.tab_strade, R.drawable.tab_preferiti };
		assertEquals(5, actionBar.getTabCount());
		for (int i = 0; i < 5; i++) {
			TextView title = (TextView) actionBar.getTabAt(i).getCustomView().findViewById(R.id.txtTab);
			ImageView icon = (ImageView) actionBar.getTabAt(i).getCustomView().findViewById(R.id.imgTab);
			assertEquals(activity.getString(titles[i]), title.getText().toString());
			// getCreatedFromResId gives the resource an icon was loaded from, so each tab must use
			// the icon at its own index.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		// Selecting tab 3 moves the pager at once, while a pager change reaches the action bar
		// only after idling.
		actionBar.selectTab(actionBar.getTabAt(3));
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, actionBar.getSelectedNavigationIndex());

		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		// The dialog outlives a recreation of the screen, as on a rotation
		activity = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
