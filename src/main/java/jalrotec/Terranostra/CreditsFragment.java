/*
 * Activity that shows the credits layout under the same top bar image and hidden icon as the other
 * screens, with the home button disabled.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class CreditsFragment extends FragmentActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits);

		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
			actionBar.setBackgroundDrawable(topBarDrawable);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setIcon(R.drawable.ic_action_hidden);
		}
    }
}
