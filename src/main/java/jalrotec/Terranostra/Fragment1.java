/*
 * Drives a search screen that finds agriturismi by name, region, province and four service
 * checkboxes, then shows the hits on a second page of a ViewSwitcher. Choosing a region refills
 * the province spinner through ClsHammer. The search button starts SearchTask, which locks the
 * inputs, copies the criteria into the search fields, runs the query in the background, stores the
 * list in agriturismiList and calls setLayout to flip to the results page. The options menu shows
 * credits on the search page and map plus legend on the results page. The map action sends the
 * stored list to MapResult, and onBack flips back to the search page.
 */
package jalrotec.Terranostra;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsAgriturismoMap;
import jalrotec.BE.ClsProvincia;
import jalrotec.BE.ClsRegione;
import jalrotec.BE.ClsSearchQuery;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends Fragment {
	
	/**
	 * Results of the last search; the results page, the detail launch and the map action all read
	 * this list.
	 */
	ArrayList<ClsAgriturismo> agriturismiList = new ArrayList<ClsAgriturismo>();
	/**
	 * True while the search page is showing; onBack and the menu setup read it to pick the page.
	 */
	boolean isFirst=true;
	EditText textSearch;
	/**
	 * Kept from onCreateOptionsMenu so that setLayout can be called later with a null menu.
	 */
	Menu mainMenu;
	/**
	 * Criteria of the last search, written by SearchTask.doInBackground and reused to build a
	 * ClsSearchQuery when the map gets a capped list.
	 */
	String searchName;
	int searchReg;
	String searchProv;
	Boolean searchMangiare;
	Boolean searchVendita;
	Boolean searchDormire;
	Boolean searchDisabili;
	ClsSearchQuery query;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab1, container, false);
		
		if (rootView!=null) {
			Button searchButton = (Button)rootView.findViewById(R.id.buttonSearch);			
			Spinner spinnerReg = (Spinner)rootView.findViewById(R.id.spinnerRegioni);
			final Spinner spinnerProv = (Spinner)rootView.findViewById(R.id.spinnerProvince);
			
			// set dropdown list
			setRegSpinnerContent(spinnerReg);
			
			spinnerReg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
		        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        	// Child 0 is the view showing the current selection; its text is compared with
		        	// the hint string so the hint is drawn in the hint color and a real region in
		        	// the normal text color.
		        	TextView spinnerRegText = (TextView) parentView.getChildAt(0);
		        	
		        	if (spinnerRegText!=null) {
		        		if (!getString(R.string.spinner_reg).equals(spinnerRegText.getText())) {
		        			// hint disabilitato
		        			spinnerRegText.setTextColor(getResources().getColor(R.color.txt_color));
		        		}
		        		else
		        		{
		        			// hint selezionato
		        			spinnerRegText.setTextColor(getResources().getColor(R.color.txt_color_hint));
		        		}

		        	}
		        	
		        	// Every region change rebuilds the province adapter, so a province from
		        	// another region can never stay selected.
		        	setProvSpinnerContent(spinnerReg, spinnerProv);
		        }
		    
			    @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }
		        
		    });
			
			spinnerProv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
		        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        	TextView spinnerProvText = (TextView) parentView.getChildAt(0);
		        	if (spinnerProvText!=null) {
		        		if (!getString(R.string.spinner_prov).equals(spinnerProvText.getText())) {
		        			// hint disabilitato
		        			spinnerProvText.setTextColor(getResources().getColor(R.color.txt_color));
		        		}
		        		else
		        		{
		        			// hint selezionato
		        			spinnerProvText.setTextColor(getResources().getColor(R.color.txt_color_hint));
		        		}
		        	}else
		        	{
		        		// iniziale
		        		spinnerProv.setSelection(0);
		        	}
		        }
		    
			    @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }
		        
		    });
			
			searchButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					SearchTask st = new SearchTask();
					st.execute();
				}
			});
			
			rootView.setOnKeyListener( new View.OnKeyListener(){
				public boolean onKey( View v, int keyCode, KeyEvent event )
				{
					boolean bReturn = false;
					
					switch( keyCode )
					{
						case KeyEvent.KEYCODE_BACK:
							
							// Back on the root view only shows the no_result toast and returns
							// true, so the key is consumed here.
							Toast.makeText(Fragment1.this.getActivity().getBaseContext(), R.string.no_result, Toast.LENGTH_LONG).show();
							
							bReturn = true;
					}
	
					return bReturn;
				}
			});
			
		}
		
		textSearch = (EditText)rootView.findViewById(R.id.textSearch);
		
		// rimuove il focus dall'edit text
		if (textSearch!=null)
		{
			// Clears the focus from the edit text so the screen does not open on it.
			textSearch.clearFocus();
		}

		return rootView;
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);
		mainMenu=menu;		
		// Shows the menu items for whichever page is current when the menu is built.
		setLayout(isFirst,menu);
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.action_legenda:
    		//carica legenda
			Intent i_legenda = new Intent();
    		i_legenda.setClass(getActivity().getApplicationContext(), LegendaFragment.class);						                    		
    		startActivity(i_legenda);
    		
	        break;
	    case R.id.action_credits:
    		//carica credits
			Intent i_credits = new Intent();
    		i_credits.setClass(getActivity().getApplicationContext(), CreditsFragment.class);						                    		
    		startActivity(i_credits);
    		
	        break;
	    case R.id.action_map:
	    	//carica mappa
	    	ClsHammer objHammer = new ClsHammer();
    		// Only the converted list is checked; with no results the map item does nothing.
    		ArrayList<ClsAgriturismoMap> agriturismiListMap = objHammer.convertToClsAgriturismoMap(agriturismiList);
    		if (agriturismiListMap.size()>0)
    		{
    			Intent i_map = new Intent();
            	Bundle b = new Bundle();
            	// salvataggio lista in bundle
            	if (agriturismiListMap.size()>1000)
            	{
            		// The criteria fields are set in doInBackground before any list is stored, so
            		// they are filled whenever this list is non-empty and the Boolean fields unbox
            		// safely.
            		query = new ClsSearchQuery(this.searchName, this.searchReg, this.searchProv, this.searchMangiare, this.searchVendita, this.searchDormire, this.searchDisabili);
            		b.putParcelable("query", query);
            		b.putString("query_marker", "marker");
            		// The subList view is copied into a new ArrayList, because
            		// putParcelableArrayList takes an ArrayList.
            		ArrayList<ClsAgriturismoMap> mapList = new ArrayList<ClsAgriturismoMap>(agriturismiListMap.subList(0, 1000));            		
            		b.putParcelableArrayList("lista_agriturismi", mapList);
            	}else
            	{
            		b.putParcelableArrayList("lista_agriturismi", agriturismiListMap);
            	} 
            	i_map.putExtras(b);							                    	
            	i_map.setClass(getActivity().getApplicationContext(), MapResult.class);						                    		
            	startActivity(i_map);
    		}
	    	break;
	    default:
	        break;
	    }
	    // Returns true for every item, handled or not.
	    return true;
	}
	
	private void setRegSpinnerContent(Spinner spinnerReg)
	{
    	ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
    	// The region list comes from ClsHammer built on the application context; its items are
    	// shown with their toString.
    	List<ClsRegione> listReg = objHammer.populateRegSpinner();
    	ArrayAdapter<ClsRegione> regAdapter = new ArrayAdapter<ClsRegione>(getActivity().getApplicationContext(), R.layout.spinner_layout, listReg);
    	regAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    	spinnerReg.setAdapter(regAdapter);
		
	}
	
	private void setProvSpinnerContent(Spinner spinnerReg, Spinner spinnerProv)
	{
		ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
		List<ClsProvincia> listProv = null;
		// The province list is loaded from the CodRegione of the selected region.
		ClsRegione reg = (ClsRegione) spinnerReg.getSelectedItem();
		if (reg!=null)
    	{
			listProv = objHammer.populateProvSpinner(reg.CodRegione);
    	}
		ArrayAdapter<ClsProvincia> provAdapter = new ArrayAdapter<ClsProvincia>(getActivity().getApplicationContext(), R.layout.spinner_layout, listProv);
		provAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
		spinnerProv.setAdapter(provAdapter);		
	}
	
	/**
	 * Fills the results ListView. With an empty list it sets no adapter and no click handler, so
	 * the view keeps whatever it had.
	 */
	private void setResultListContent(ListView resultListView)
	{
		
		if(agriturismiList.size() > 0) {
			//Set the arrayAdapter
			resultListView.setAdapter(new SearchResultAdapter(getActivity(), android.R.layout.simple_list_item_1, agriturismiList));
			
			resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {    			
	    			//recupera l'elemento selezionato dalla lista
	    			ClsAgriturismo itemSelected = (ClsAgriturismo)parent.getItemAtPosition(position); 
	            	//lancia la pagina dettaglio 
	    			Intent i = new Intent();
	            	Bundle b = new Bundle();
	            	b.putParcelable("agriturismo", itemSelected);
	            	i.putExtras(b);
	            	i.setClass(getActivity().getApplicationContext(), AgriturismoDetail.class);						                    	
	            	startActivity(i);
	    		}
	        });
		}
		  
	}
	
	private class SearchTask extends AsyncTask<Void, Void, ArrayList<ClsAgriturismo>> {
		/**
		 * These views are looked up in the activity when the task is created in the button's
		 * onClick, and held for the whole run.
		 */
		final Button searchButton = (Button)getActivity().findViewById(R.id.buttonSearch);
		final LinearLayout searchProgressLayout = (LinearLayout)getActivity().findViewById(R.id.SearchProgressLayout);
		final EditText textSearch = (EditText)getActivity().findViewById(R.id.textSearch);
		final Spinner spinnerReg = (Spinner)getActivity().findViewById(R.id.spinnerRegioni);
		final Spinner spinnerProv = (Spinner)getActivity().findViewById(R.id.spinnerProvince);
		final CheckBox chkDormire = (CheckBox)getActivity().findViewById(R.id.checkBox1);
		final CheckBox chkMangiare = (CheckBox)getActivity().findViewById(R.id.checkBox2);
		final CheckBox chkVendita = (CheckBox)getActivity().findViewById(R.id.checkBox3);
		final CheckBox chkDisabili = (CheckBox)getActivity().findViewById(R.id.checkBox4);
		
        @Override
        protected void onPreExecute() {
        	// isAdded() guards each step because the fragment may be detached while the task runs;
        	// getString and getActivity need an attached fragment.
        	if (isAdded()) {
        		layoutManager(false);
        		searchProgressLayout.setVisibility(View.VISIBLE);
	   	    	searchButton.setText(getString(R.string.attendere));
        	} 	
        }

        @Override
        protected ArrayList<ClsAgriturismo> doInBackground(Void... params) {
        	ClsHammer objHammer = null;
        	ArrayList<ClsAgriturismo> ag_list = null;
        	if (isAdded()) {
        		searchName = textSearch.getText().toString().trim();
            	// These casts assume both spinners have a selected ClsRegione and ClsProvincia.
            	searchReg = ((ClsRegione)spinnerReg.getSelectedItem()).CodRegione;
            	searchProv = ((ClsProvincia)spinnerProv.getSelectedItem()).CodProvincia;
				searchMangiare = chkMangiare.isChecked();
				searchVendita = chkVendita.isChecked();
				searchDormire = chkDormire.isChecked();
				searchDisabili = chkDisabili.isChecked();
				objHammer = new ClsHammer(getActivity().getApplicationContext());
				// Returns null when the fragment is not attached, because ag_list stays at its
				// initial null.
				ag_list = objHammer.searchResult(searchName, searchReg, searchProv, searchMangiare, searchVendita, searchDormire, searchDisabili);
        	}
        	
        	return ag_list;
        }

        @Override
        protected void onPostExecute(ArrayList<ClsAgriturismo> ag_list) {
        	// The result is stored before the isAdded check, so agriturismiList is replaced even
        	// when the fragment is detached.
        	agriturismiList = ag_list;
        	if (isAdded()) {
        		//mostra il layer con la lista di risultati
        		layoutManager(true);
        		searchProgressLayout.setVisibility(View.GONE);
        		searchButton.setText(getString(R.string.search));
				// Only a non-empty result moves to the results page. An empty one keeps the search
				// page, re-enables the inputs and shows the no_result toast.
				if (ag_list.size()>0)
				{
					isFirst=false;
					setLayout(isFirst,null);								
				}else{								
					Toast.makeText(getActivity().getBaseContext(), R.string.no_result, Toast.LENGTH_LONG).show();
				}
			}
        	
        }
        
        /**
         * Enables or disables all inputs at once to block edits and repeat searches during a run.
         * Each view is null-checked because findViewById returns null when the id is not in the
         * activity's layout.
         */
        private void layoutManager(boolean enable) {
        	if (searchButton!=null) {
           		searchButton.setEnabled(enable);
           	}
           	if (textSearch!=null) {
           		textSearch.setEnabled(enable);
           	}
           	if (spinnerReg!=null) {
           		spinnerReg.setEnabled(enable);
           	}
           	if (spinnerProv!=null) {
           		spinnerProv.setEnabled(enable);
           	}
           	if (chkDormire!=null) {
           		chkDormire.setEnabled(enable);
           	}
           	if (chkMangiare!=null) {
           		chkMangiare.setEnabled(enable);
           	}
           	if (chkVendita!=null) {
           		chkVendita.setEnabled(enable);
           	}
           	if (chkDisabili!=null) {
           		chkDisabili.setEnabled(enable);
           	} 
        }
    }
	
	/**
	 * Switches between the search page (true) and the results page (false), setting menu
	 * visibility to match. It does nothing while the fragment has no view.
	 */
	private void setLayout(Boolean isFirstPage, Menu menu) {
		if (menu==null) {
			menu=mainMenu;
		}
		if (getView()!=null) {
			ListView searchResultListView = (ListView)getView().findViewById(R.id.SearchResultListView);
			
			// Relies on R.menu.main listing credits, map and legend at indices 0, 1 and 2.
			MenuItem creditsItem = menu.getItem(0);
			MenuItem mapItem = menu.getItem(1);
			MenuItem legendaItem = menu.getItem(2);
			
			ViewSwitcher viewSwitcher = (ViewSwitcher)getActivity().findViewById(R.id.viewSwitcher1);
			LinearLayout myFirstView = (LinearLayout)getActivity().findViewById(R.id.SearchLayout);
			LinearLayout mySecondView = (LinearLayout)getActivity().findViewById(R.id.SearchResultLayout);
			
			if (isFirstPage) {
				// prima pagina: ricerca
				creditsItem.setVisible(true);
				mapItem.setVisible(false);
				legendaItem.setVisible(false);		

				// gestione view switcher
				if (viewSwitcher.getCurrentView()!=myFirstView) {
					// The switcher is moved only when it is not already on the wanted child, so
					// repeated calls do not toggle it back and forth.
					viewSwitcher.showPrevious();
				}
				// Only this branch writes isFirst. The results-page branch relies on SearchTask
				// having already set it to false.
				isFirst=true;		
				
			}else
			{
				// seconda pagina: lista
				setResultListContent(searchResultListView);
				
				creditsItem.setVisible(false);
				mapItem.setVisible(true);
				legendaItem.setVisible(true);
				
				// gestione view switcher
				if (viewSwitcher.getCurrentView()!=mySecondView) {
					viewSwitcher.showNext();
				}
			}		
		}			
	}
	
	/**
	 * Returns false when it has handled back by returning to the search page. It returns true when
	 * already on the search page, leaving back to the caller.
	 */
	public boolean onBack() {
		Boolean toPass = false;
		if (!isFirst)
		{
			// isFirst is false in this branch, so the argument is always true and the search page
			// is shown.
			setLayout(isFirst?false:true,null);
		}else
		{
			toPass=true;
		}
		return toPass;
	}
	
}
