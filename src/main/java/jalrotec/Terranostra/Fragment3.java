/*
 * Shows recent events in a list and a search form for events by region and date, held as two
 * children of a ViewAnimator. On every resume, get7EventsTask loads the latest events from
 * ClsHammer off the main thread, and EventResultAdapter binds them or shows a no-events message.
 * The download menu item fetches a JSON feed and stores it through ClsHammer, reloading the list
 * when the store reports success. StartSearchTask runs a search and opens EventiSearchResult with
 * the matches. While tasks run, layoutManager disables input, and isFirst records which animator
 * child is showing so onBack can step back.
 */
package jalrotec.Terranostra;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import jalrotec.BE.ClsEvento;
import jalrotec.BE.ClsRegione;
import jalrotec.BLL.ClsHammer;
import jalrotec.BLL.ClsLogos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class Fragment3 extends Fragment {
	
	Button searchAllBtn, searchStartBtn, searchResetBtn;
	Spinner regSpinner;
	ListView eventsListView;
	ViewAnimator mContainer;
	TextView dataTxt, noEventTxt;
	/**
	 * Last non-null result of get7EventsTask; a null result leaves the previous list in place.
	 */
	private ArrayList<ClsEvento> eventiList;
	
	/**
	 * True while the first animator child, the event list, is showing; the search-all button sets
	 * it false and onBack sets it back to true.
	 */
	boolean isFirst=true;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		        
        View rootView = inflater.inflate(
                R.layout.tab3, container, false);
     
        if(rootView != null) {
        	
        	mContainer = (ViewAnimator) rootView.findViewById(R.id.viewAnimator);
        	searchAllBtn = (Button) rootView.findViewById(R.id.buttonSearchAllEvents);
        	searchResetBtn = (Button) rootView.findViewById(R.id.eventSearchResetBtn);
        	searchStartBtn = (Button) rootView.findViewById(R.id.eventSearchStartButton);
        	regSpinner = (Spinner) rootView.findViewById(R.id.eventSearchRegSpinner);
        	dataTxt = (TextView) rootView.findViewById(R.id.eventSearchDateTxt);
        	noEventTxt = (TextView) rootView.findViewById(R.id.noEventsTextView);
        	
        	// Fills the spinner from ClsHammer before the listeners below are attached.
        	setRegSpinnerContent(regSpinner);
	     
	        searchAllBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Moves on to the search form; isFirst false makes onBack step back to the
					// list instead of returning true.
					mContainer.showNext();
					isFirst = false;
				}
			});
	        
	        searchResetBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Selects the first spinner entry and clears the date, so the next search
					// parses empty text and sends a null date.
					regSpinner.setSelection(0);
		        	dataTxt.setText("");
				}
			});
	        
	        searchStartBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new StartSearchTask().execute();
				}
			});
	        
	        dataTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The chosen date reaches dataTxt through DatePickerFragment.onDateSet, which
					// finds the field in the activity.
					DialogFragment newFragment = new DatePickerFragment();
				    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
				}
			});
	        
	     // seleziona colore testo sullo spinner: colore hint se non e' selezionata una regione
			regSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					
					// Child 0 is the view showing the current selection: text equal to the
					// spinner_reg string gets the hint colour, and any other text gets the normal
					// colour.
					TextView spinnerRegText = (TextView)parentView.getChildAt(0);
					if(spinnerRegText != null) {
						if(!getString(R.string.spinner_reg).equals(spinnerRegText.getText()))
							spinnerRegText.setTextColor(getResources().getColor(R.color.txt_color));
							else
								spinnerRegText.setTextColor(getResources().getColor(R.color.txt_color_hint));
						}
						else {
							// With no child view yet, the first entry is selected again.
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
    public void onResume() {
        super.onResume();
		    	
        // Reloads the recent events each time the fragment resumes, so events stored in the
        // meantime show up.
        new get7EventsTask().execute();
    }
	
	private void setRegSpinnerContent(Spinner spinnerReg) {
		
		ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
		// ArrayAdapter shows each ClsRegione by its toString text; the layouts set how the closed
		// spinner and the drop-down rows look.
		List<ClsRegione> listReg = objHammer.populateRegSpinner();
		ArrayAdapter<ClsRegione> regAdapter = new ArrayAdapter<ClsRegione>(getActivity().getApplicationContext(),R.layout.spinner_layout, listReg);
		regAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
		spinnerReg.setAdapter(regAdapter);
	}
	
	/**
	 * Replaces whatever the menu holds with the events menu; clearing first keeps out items added
	 * by other fragments.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Inflate the menu; this adds items to the action bar if it is present.
		menu.clear();
		
		super.onCreateOptionsMenu(menu, inflater);
	    inflater.inflate(R.menu.eventi, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
			case R.id.action_download:
				// Refreshes the stored events from the feed URL held in the url_update_eventi
				// string.
				new JsonEventFeedTask().execute(getString(R.string.url_update_eventi));
				break;
		}
		// Reports every item as handled, including items this switch ignores.
		return true;
	}
	
	/**
	 * Binds eventiList to the given list view, or hides the list and shows noEventTxt when
	 * eventiList is null or empty.
	 */
	private void EventResultAdapter(ListView eventsListView) {
		
		if(eventsListView != null) {
		
			if(eventiList != null && eventiList.size() > 0) {
				
				eventsListView.setAdapter(new EventTop7Adapter(getActivity(), android.R.layout.simple_list_item_1, eventiList));
				
				eventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					public void onItemClick(AdapterView<?> parent, View view, int position, long id){
						// Opens EventoDetail with the tapped ClsEvento passed as the parcelable
						// extra "evento".
						ClsEvento itemSelected = (ClsEvento) parent.getItemAtPosition(position);
						
						Intent i = new Intent();
						Bundle b = new Bundle();
						b.putParcelable("evento", itemSelected);
						i.putExtras(b);
						i.setClass(getActivity().getApplicationContext(), EventoDetail.class);
						startActivity(i);
					}
				});
				
				eventsListView.setVisibility(View.VISIBLE);
				if (noEventTxt != null) 
					noEventTxt.setVisibility(View.GONE);
			}
			else {
				eventsListView.setVisibility(View.GONE);
				
				if (noEventTxt != null) 
					noEventTxt.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * gestione del tasto back
	 */
	public boolean onBack() {
		
		// Returns true when the list is already showing, and false after stepping back from the
		// search form to the list.
		boolean backPressFlag=true;

		if(!isFirst) {
			mContainer.showPrevious();
			isFirst=true;
			backPressFlag=false;
		}
		
		return backPressFlag;
	}
	
	/**
	 * gestione abilitazione-disabilitazione input e visibilita' del contenitore
	 * @param enable
	 * @param visible
	 */
	private void layoutManager(boolean enable, boolean visible) {
		
		// Each view is null-checked because tasks can call this before eventsListView is assigned,
		// which only get7EventsTask does.
		if(eventsListView != null) 
			eventsListView.setEnabled(enable);
		if(searchAllBtn != null)
			searchAllBtn.setEnabled(enable);
		if(regSpinner != null)
			regSpinner.setEnabled(enable);
		if(dataTxt != null)
			dataTxt.setEnabled(enable);
		if(searchResetBtn != null)
			searchResetBtn.setEnabled(enable);
		if(searchStartBtn != null)
			searchStartBtn.setEnabled(enable);
		
		// False hides the whole animator; every call in this class passes true.
		if (!visible && mContainer != null)
		{
			mContainer.setVisibility(View.GONE);
		}
		else if (mContainer != null)
			mContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * gestione effetto fade-in e fade out delle progress bar
	 * @param v : layout contenente la progress bar
	 * @param fadeIn : true->fadein, false->fadeout
	 */
	private void fadeTransition(View v, boolean fadeIn) {
		
		AlphaAnimation animate;
		
		if(fadeIn) {
			// Fade-in ramps alpha from 0 to 1 while slowing down, and fade-out ramps from 1 to 0
			// while speeding up, both over 250 ms.
			animate = new AlphaAnimation(0f, 1f);
			animate.setInterpolator(new DecelerateInterpolator()); 
		}
		else {
			animate = new AlphaAnimation(1f, 0f);
			animate.setInterpolator(new AccelerateInterpolator());
		}
		
		animate.setDuration(250);
		v.startAnimation(animate);
	}
	
	
	private class StartSearchTask extends AsyncTask<Void, Void, ArrayList<ClsEvento>> {
		
		/**
		 * These views are looked up in the activity when the task is created and shadow the
		 * fragment fields of the same names; any can be null, hence the checks.
		 */
		final LinearLayout ProgressLayout = (LinearLayout)getActivity().findViewById(R.id.EventsProgressLayout);
		final Button searchStartBtn = (Button)getActivity().findViewById(R.id.eventSearchStartButton);
		final Spinner regSpinner = (Spinner)getActivity().findViewById(R.id.eventSearchRegSpinner);
		final TextView dataTxt = (TextView)getActivity().findViewById(R.id.eventSearchDateTxt);
		
		protected void onPreExecute() {
			 
	        if(isAdded()) {
	        	
	        	if(ProgressLayout != null)
	        		ProgressLayout.setVisibility(View.VISIBLE);
	        	if( searchStartBtn != null)
	        		searchStartBtn.setText(getString(R.string.attendere));
	        	// Disables every input while the search runs.
	        	layoutManager(false, true);
	        }
		}

		@Override
		protected ArrayList<ClsEvento> doInBackground(Void... params) {
			
			ArrayList<ClsEvento> eventList = null;
			
			if(isAdded()) {
				// Reads the spinner selection and date text on the background thread; the selected
				// ClsRegione supplies CodRegione.
				int regione = ((ClsRegione)regSpinner.getSelectedItem()).CodRegione;
				String data = dataTxt.getText().toString();
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				Date date = null;
				// Empty text, or text not in dd/MM/yyyy form, leaves date null, and searchEvents
				// then gets null.
				try {
					date = format.parse(data);
				} catch (ParseException e) {
				}
								
				ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
				eventList = objHammer.searchEvents(regione, date);
	        }

			return eventList;
		}
		

		@Override
		protected void onPostExecute(ArrayList<ClsEvento> eventList) {
			
			if(isAdded()) {
				
				Intent i = new Intent(getActivity().getApplicationContext(), EventiSearchResult.class);
				Bundle b = new Bundle();
				
				// The inputs and button label are restored in any case; a returned list, even an
				// empty one, is then passed to EventiSearchResult under "eventi_list".
				layoutManager(true, true);
				if(ProgressLayout != null)
					ProgressLayout.setVisibility(View.GONE);
	        	if( searchStartBtn != null)
	        		searchStartBtn.setText(getString(R.string.avvia_ricerca));
	        	
				if(eventList != null) {
					b.putParcelableArrayList("eventi_list", eventList);
					i.putExtras(b);
					
					startActivity(i);
				}
			}
		}
	}
	
	/**
	 * Static so the fragment manager can recreate it on its own; it reaches the date field through
	 * the activity, not the outer fragment.
	 */
	public static class DatePickerFragment extends DialogFragment
	        implements DatePickerDialog.OnDateSetListener {

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the current date as the default date in the picker
	        final Calendar c = Calendar.getInstance();
	        
	        // The picker opens on today's date; Calendar.MONTH is zero-based, as DatePickerDialog
	        // expects.
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);

	        // Create a new instance of DatePickerDialog and return it
	        return new DatePickerDialog(getActivity(), R.style.DialogTerranostra ,this, year, month, day);
	    }

	    public void onDateSet(DatePicker view, int year, int month, int day) {
	        // Do something with the date chosen by the user
	    	
	    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	    	// Date(int,int,int) takes years since 1900 and a zero-based month, so year-1900 and
	    	// the picker's month give the chosen day; the dd/MM/yyyy text matches what
	    	// StartSearchTask parses.
	    	String formattedDate = sdf.format(new Date(year-1900, month, day));
            TextView dataTxt = (TextView) getActivity().findViewById(R.id.eventSearchDateTxt);
                 
            dataTxt.setText(formattedDate);
	    }
	}
	
/**
 * async task per aggiornare l'elenco degli eventi
 */
private class JsonEventFeedTask extends AsyncTask<String, Void, String> {
		
		/**
		 * Found in the activity when the task is created; the task only shows and hides it, and
		 * layoutManager handles the inputs.
		 */
		final LinearLayout ProgressLayout = (LinearLayout)getActivity().findViewById(R.id.EventsProgressLayout);
		
		protected void onPreExecute() {
			
			if(isAdded()) {
			
				layoutManager(false, true);
				
				if(ProgressLayout != null) 
	    			ProgressLayout.setVisibility(View.VISIBLE);
			}	    		
		}

	    protected String doInBackground(String... urls) {
	        
	    	ClsLogos objLogos = new ClsLogos();
	        // Only the first URL is read; the feed body comes back as text.
	        return objLogos.readJSONFeed(urls[0]);
	        
	    }

	    // onPostExecute displays the results of the AsyncTask.
	    @Override
	    protected void onPostExecute(String result) {
	    	if(isAdded()) {
	    		
	    		ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
	    		
	    		try {
	    			// Any failure, including a null or non-array result, is caught, logged and told
	    			// to the user, and the inputs are re-enabled either way.
	    			JSONArray jsonArray = new JSONArray(result);
	    			
	    			// The list is reloaded only when updateEventi returns true.
	    			if (objHammer.updateEventi(jsonArray))
						new get7EventsTask().execute();
				} catch (Exception e) {
					Log.d("ReadPlacesFeedTask", e.getLocalizedMessage());
					Toast.makeText(getActivity(), getString(R.string.no_dati), Toast.LENGTH_SHORT).show();
				}
	    		
	    		layoutManager(true, true);
	    		
	    		if(ProgressLayout != null) 
					ProgressLayout.setVisibility(View.GONE);
	    	}
	    }
	}
	

private class get7EventsTask extends AsyncTask<Void, Void, ArrayList<ClsEvento>> {
	
	@Override
	protected ArrayList<ClsEvento> doInBackground(Void... params) {
		
		ArrayList<ClsEvento> listaEventi=null;
		if(isAdded()) {
			
			ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
			listaEventi = objHammer.getLast7Events();
        }
		return listaEventi;
	}

	@Override
	protected void onPostExecute(ArrayList<ClsEvento> listaEventi) {
		if(isAdded()) {
			// A null result keeps the earlier list.
			if(listaEventi != null)
				eventiList = listaEventi;
			
			if(isAdded())
				eventsListView = (ListView)getActivity().findViewById(R.id.EventsListView);
			if(eventsListView != null)
				EventResultAdapter(eventsListView);
		}
	}
}

}
