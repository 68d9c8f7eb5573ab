/*
 * Hosts FacebookFragment, which reads the latitude and longitude extras from this activity's
 * intent, under the same top bar image and hidden icon as the other screens.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class FacebookActivity extends FragmentActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
			actionBar.setBackgroundDrawable(topBarDrawable);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setIcon(R.drawable.ic_action_hidden);
		}

		// On recreation the fragment manager restores the fragment itself
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FacebookFragment()).commit();
		}
    }
}
