/*
 * Hosts the five main sections as pages of a ViewPager, mirrored by action bar tabs that use
 * custom icon and title views. Swiping selects the matching tab through the page change listener,
 * and selecting a tab moves the pager, so the two stay in step in both directions. A back press is
 * first offered to the fragments on pages 0, 2 and 3, whose onBack returns false to consume it.
 * Otherwise an exit confirmation dialog is shown.
 */
package jalrotec.Terranostra;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalrotec.BLL.ClsHammer;

public class MainActivity extends FragmentActivity implements ActionBar.TabListener
{
	/**
	 * Supplies the page fragments. FragmentPagerAdapter keeps each fragment it creates and tags it
	 * with the pager id and position, which onBackPressed relies on.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        new ClsHammer(getApplicationContext());
        
        final ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
        	// Tab navigation mode must be set before the addTab calls below.
        	actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        	//Setto immagine per action bar
	    	Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
	    	actionBar.setBackgroundDrawable(topBarDrawable);
	    	actionBar.setHomeButtonEnabled(false);
	    	actionBar.setIcon(R.drawable.ic_action_hidden);
	        
	        //Creo l'adapter per SectionsPager
	        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
	
	        //Setto il ViewPager con l'adapter
	        mViewPager = (ViewPager) findViewById(R.id.pager);
	        // The pager and its adapter are set before any tab is added, because adding the first
	        // tab selects it and onTabSelected then calls mViewPager.setCurrentItem.
	        mViewPager.setAdapter(mSectionsPagerAdapter);
	        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
	        {
	        	@Override
	            public void onPageSelected(int position)
	        	{
	                // Keeps the tab bar in sync when the user swipes; the resulting tab selection
	                // calls setCurrentItem with the page already showing.
	                actionBar.setSelectedNavigationItem(position);
	            }
	        });
	        
	        //Compilo il layout per le icone del pager
	        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++)
	        {
	        	// Inflated with a null parent because the layout becomes a tab's custom view, not
	        	// a child of this activity's layout.
	        	RelativeLayout tabLayout  = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tablayout, null);
	        	if (tabLayout != null)
	        	{
	        		ImageView img = (ImageView) tabLayout.findViewById(R.id.imgTab);
		        	TextView txt = (TextView) tabLayout.findViewById(R.id.txtTab);
		        	
		        	//Setto le immagini e i titoli dei layout
		        	img.setImageResource(getTabIcon(i));
		        	// The loop index picks both icon and title, so getTabIcon, getPageTitle and
		        	// getItem must share one order: 0 agriturismi, 1 intorno, 2 eventi, 3 strade,
		        	// 4 preferiti.
		        	txt.setText(mSectionsPagerAdapter.getPageTitle(i));
		        	
		        	//Aggiungo la tab
		        	actionBar.addTab(actionBar.newTab().setCustomView(tabLayout).setTabListener(this));
	        	}
	        }
        }
    }
	
	/**
	 * Selecting a tab moves the pager to the page at the same position.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
	{
		//Setto il ViewPager sulla TAB passata
		mViewPager.setCurrentItem(tab.getPosition());
	}
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter
	{
		public SectionsPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int i)
		{
			Fragment fragment;
			// Switches on i + 1, so case 1 is page 0 and case 5 is page 4.
			switch (i + 1)
			{
				case 1:
					fragment = new Fragment1();
					fragment.setHasOptionsMenu(true);
					break;
				case 2:
					fragment = new Fragment2();
					fragment.setHasOptionsMenu(true);
					break;
				case 3:
					fragment = new Fragment3();
					fragment.setHasOptionsMenu(true);
					break;
				case 4:
					fragment = new Fragment4();
					fragment.setHasOptionsMenu(true);
					break;
				case 5:
					fragment = new Fragment5();
					fragment.setHasOptionsMenu(true);
					break;
				// A position outside 0–4 yields a Fragment1 without an options menu; getCount
				// keeps the pager within 0–4.
				default:
					fragment = new Fragment1();
					break;

			}
			return fragment;
		}

		@Override
		public int getCount()
		{
			//Numero di tab
			return 5;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Stays null for positions outside 0–4.
			String title = null;
			switch (position)
			{
				case 0:
					title = getString(R.string.title_section1);
					break;
				case 1:
					title = getString(R.string.title_section2);
					break;
				case 2:
					title = getString(R.string.title_section3);
					break;
				case 3:
					title = getString(R.string.title_section4);
					break;
				case 4:
					title = getString(R.string.title_section5);
					break;
			}

			return title;
		}
	}
	
	//Recupero l'icona corretta da associare alle varie tab 
	public int getTabIcon(int i)
	{
		// Any position outside 0–4 falls back to the page 0 icon.
		int id;
		switch (i)
		{
			case 0:
				id = R.drawable.tab_agriturismi;
				break;
			case 1:
				id = R.drawable.tab_intorno;
				break;
			case 2:
				id = R.drawable.tab_eventi;
				break;
			case 3:
				id = R.drawable.tab_strade;
				break;
			case 4:
				id = R.drawable.tab_preferiti;
				break;
			default:
				id = R.drawable.tab_agriturismi;
				break;
		}
		
		return id;
	}
	
	@Override
	public void onBackPressed()
	{
		// The fragment is found by the tag "android:switcher:" + pager id + ":" + position, which
		// FragmentPagerAdapter gives the fragments it creates. The cast assumes page 0 holds a
		// Fragment1.
		if (mViewPager.getCurrentItem() == 0)
		{
			//L'utente sta cercando agriturismi
			Fragment1 f1 = (Fragment1) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + mViewPager.getCurrentItem());
			//Gestione condizioni particolari fragment1
			if (!f1.onBack())
			{
				// onBack returning false means the fragment handled the press, so neither the exit
				// dialog nor the default back action runs.
				return;
			}
		}
		
		if (mViewPager.getCurrentItem() == 2)
		{
			//L'utente sta cercando eventi
			Fragment3 f3 = (Fragment3) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + mViewPager.getCurrentItem());
			//Gestione condizioni particolari fragment3
			if (!f3.onBack())
			{
				return;
			}
		}
		
		if (mViewPager.getCurrentItem() == 3)
		{
			//L'utente sta consultando le strade
			Fragment4 f4 = (Fragment4) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + mViewPager.getCurrentItem());
			//Gestione condizioni particolari fragment4
			if (!f4.onBack())
			{
				return;
			}
		}
		
		// Reached directly from pages 1 and 4, or when the fragment's onBack returns true.
		// super.onBackPressed is never called, so back leaves the app only through this dialog.
		DialogFragment newFragment = new ExitDialogFragment();
		newFragment.show(getSupportFragmentManager(), "exit");
		
	}
	 
	  @SuppressLint("ValidFragment")
	 public static class ExitDialogFragment extends DialogFragment
		 {
			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTerranostra);
				builder.setMessage(getString(R.string.app_exit_message))
						.setPositiveButton(getString(R.string.app_exit), new DialogInterface.OnClickListener()
						{
							// Finishing the host activity closes the main screen.
							public void onClick(DialogInterface dialog, int id)
							{
								//Uscita applicazione
								getActivity().finish();
							}
						})
						.setNegativeButton(getString(R.string.app_annulla), new DialogInterface.OnClickListener()
						{
							// Cancelling only closes the dialog, leaving the user on the current
							// page.
							public void onClick(DialogInterface dialog, int id)
							{
								
							}
						});
	
				return builder.create();
			}
		}
}
