/*
 * Lists ClsStradeVino entries, with a region filter on the second child of a ViewAnimator. All
 * entries are loaded into listaSdv once per view creation by a background task, and filtering is
 * then done in memory without more reads. The search menu item switches between the list and the
 * filter form. Applying or resetting the filter returns to the list, and so does onBack. Tapping
 * an entry opens SdvDetail with that entry as a parcelable.
 */
package jalrotec.Terranostra;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import jalrotec.BE.ClsRegione;
import jalrotec.BE.ClsStradeVino;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;
import java.util.List;

public class Fragment4 extends Fragment {
	
	Button filterStartBtn, filterResetBtn;
	Spinner regSpinner;
	ListView sdvListView;
	
	ViewAnimator mContainer;
	/**
	 * Full unfiltered list and the source of every filter, so a narrowed view can be widened
	 * again; it stays empty until the load task returns data.
	 */
	ArrayList<ClsStradeVino> listaSdv = new ArrayList<ClsStradeVino>();
	
	/**
	 * True while the list child is showing; the menu item flips it.
	 */
	boolean isFirst=true;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		        
        View rootView = inflater.inflate(
                R.layout.tab4, container, false);
     
        if(rootView != null) {
        	
        	mContainer = (ViewAnimator) rootView.findViewById(R.id.sdvViewAnimator);
        	filterStartBtn = (Button) rootView.findViewById(R.id.sdvSearchStartButton);
        	filterResetBtn = (Button) rootView.findViewById(R.id.sdvSearchResetBtn);
        	regSpinner = (Spinner) rootView.findViewById(R.id.sdvSearchRegSpinner);
        	sdvListView = (ListView) rootView.findViewById(R.id.sdvListView);
        	
        	setRegSpinnerContent(regSpinner);
        	
        	// Loads entries once per view creation, not on every resume.
        	new GetStradeVinoTask().execute();

	        filterResetBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Selects the first entry and reapplies the filter, which shows the whole list
					// when that entry's CodRegione is 0 or less.
					regSpinner.setSelection(0);
					filtraStradeVino();
				}
			});
	        
	        filterStartBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					filtraStradeVino();
				}
				
			});
	        
	     // seleziona colore testo sui campi spinner 
	        // non selezionato presentare colore hint
	        regSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					
					TextView spinnerRegText = (TextView)parentView.getChildAt(0);
					
					if(spinnerRegText != null) {
						if(!getString(R.string.spinner_reg).equals(spinnerRegText.getText()))
							spinnerRegText.setTextColor(getResources().getColor(R.color.txt_color));
							else
								spinnerRegText.setTextColor(getResources().getColor(R.color.txt_color_hint));
						}
						else {
							regSpinner.setSelection(0);
						}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});
	        
        }
        
        
        return rootView;
    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Inflate the menu; this adds items to the action bar if it is present.
		menu.clear();
		
		super.onCreateOptionsMenu(menu, inflater);
		
	    inflater.inflate(R.menu.strade_vino, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();

		switch (id) {
		
			case R.id.action_search:
				
					// Each press flips isFirst and advances the animator, keeping onBack in step
					// with the child shown.
					isFirst = !isFirst;
					mContainer.showNext();
			break;
		}

		return true;
			
	}
	
	public boolean onBack() {
		
		boolean backPressFlag=true;

		if(!isFirst) {
			mContainer.showPrevious();
			isFirst=true;
			backPressFlag=false;
		}
		
		return backPressFlag;
	}
	
	/**
	 * A region code above 0 keeps only entries with the same CodRegione, so code 5 keeps the
	 * entries whose CodRegione is 5; a code of 0 or less shows all of listaSdv.
	 */
	private void filtraStradeVino() {
		
		int regioneId = 0;
		
		if(regSpinner != null)
			regioneId = ((ClsRegione)regSpinner.getSelectedItem()).CodRegione;
		
		if(regioneId > 0) {
			
			ArrayList<ClsStradeVino> sdvFilteredList = new ArrayList<ClsStradeVino>();
			
			for(ClsStradeVino item : listaSdv) {
			
				if (item.CodRegione == regioneId)
					sdvFilteredList.add(item);		
			}
			sdvListAdapter(sdvListView, sdvFilteredList);
		}
		else {
			sdvListAdapter(sdvListView, listaSdv);
		}
		
		// Always goes back to the list and marks it as showing, so onBack then returns true.
		mContainer.showPrevious();
		isFirst=true;
	}
	
	private void setRegSpinnerContent(Spinner spinnerReg) {
		
		ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
		List<ClsRegione> listReg = objHammer.populateRegSpinner();
		ArrayAdapter<ClsRegione> regAdapter = new ArrayAdapter<ClsRegione>(getActivity().getApplicationContext(),R.layout.spinner_layout, listReg);
		regAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
		spinnerReg.setAdapter(regAdapter);
	}
	
	
    /**
     * A null list leaves the current adapter in place; each call builds a new adapter and click
     * listener.
     */
    private void sdvListAdapter(ListView listView, ArrayList<ClsStradeVino> sdvList) {
		 if(sdvList != null) {
	    	 
    		 listView.setAdapter(new SdvResultAdapter(getActivity().getApplicationContext(), 
         			android.R.layout.simple_list_item_1, sdvList));
         	
    		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         	
         	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
         		ClsStradeVino itemSelected = (ClsStradeVino) parent.getItemAtPosition(position);
         		Intent i = new Intent();
         		Bundle b = new Bundle();
         		// The tapped entry goes to SdvDetail as the parcelable extra "strada_vino".
         		b.putParcelable("strada_vino", itemSelected);
         		i.putExtras(b);
         		i.setClass(getActivity().getApplicationContext(), SdvDetail.class);
         		startActivity(i);
         		
         		}
         	});
         }
	}
	
	
	private class GetStradeVinoTask extends AsyncTask<Void, Void, ArrayList<ClsStradeVino>> {
		
		@Override
		protected ArrayList<ClsStradeVino> doInBackground(Void... params) {
			
			ArrayList<ClsStradeVino> sdvList=null;
			if(isAdded()) {
				
				ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
				sdvList = objHammer.getAllSdv();
	        }
			return sdvList;
		}

		@Override
		protected void onPostExecute(ArrayList<ClsStradeVino> sdvList) {
			// A null result keeps any earlier listaSdv.
			if(sdvList != null)
				listaSdv = sdvList;
			
			// The raw result is bound here, and sdvListAdapter skips a null result. A screen left
			// while the load ran has no activity to bind with.
			if(sdvListView != null && isAdded())
				sdvListAdapter(sdvListView, sdvList);
		}
	}

}
