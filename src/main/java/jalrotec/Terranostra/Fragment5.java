/*
 * Lists the agriturismi saved as favourites, whose codes are stored as one comma-separated string
 * in shared preferences. Each onResume reads that string and starts GetPreferitiTask, which looks
 * up every code through ClsHammer off the UI thread and then rebuilds the rows with addItem.
 * Tapping a row opens AgriturismoDetail. A row's delete button removes the row at once, while
 * DeleteAgriturismoTask drops the code from listaId and writes the string back. The menu action
 * slides every row's delete button in or out together.
 */
package jalrotec.Terranostra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalrotec.BE.ClsAgriturismoPref;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Fragment5 extends Fragment
{
	private ViewGroup mContainerView;
	SharedPreferences sharedPreferences;
	/**
	 * Comma-separated favourite codes as read in onResume; DeleteAgriturismoTask edits this copy
	 * and then stores it back under the same key.
	 */
	String listaId;
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.tab5, container, false);

        if (rootView != null)
        {
            // Rows are only ever added to and removed from this container; while it is null,
            // addItem and the menu toggle do nothing.
            mContainerView = (ViewGroup) rootView.findViewById(R.id.preferitiContainer);
        }
        
        return rootView;
    }
    
    public void onResume()
    {
    	super.onResume();
    	
    	//Recupero la lista di agriturismi preferiti
    	sharedPreferences = getActivity().getSharedPreferences("terranostra_prefs", Context.MODE_PRIVATE);
    	// Runs on every resume, so the list is reloaded each time the tab comes back, picking up
    	// changes written to the same preference key.
    	if (sharedPreferences != null)
    	{
    		// A missing key yields an empty string, which GetPreferitiTask treats as no
    		// favourites.
    		listaId = sharedPreferences.getString("agriturismi_preferiti", "");
    		//Lancio task per recuperare gli agriturismi preferiti
    		new GetPreferitiTask().execute(listaId);
    	}
    }

    //Aggiunge un agriturismo alla lista dei preferiti
    private void addItem(final ClsAgriturismoPref agriturismo)
    {
        if (mContainerView != null)
        {
        	//Setto layout
            final ViewGroup newView = (ViewGroup) LayoutInflater.from(getActivity()
                    .getBaseContext())
                    .inflate(R.layout.preferiti_list_item, mContainerView, false);
            
            // A null agriturismo adds no row. The location line is Comune alone when Provincia is
            // empty, otherwise Comune, the province in brackets and Regione, as in Comune (XX)
            // Regione.
            if (newView != null && agriturismo != null)
            {
            	//Setto denominazione
            	String denominazioneTxt = agriturismo.toString();
            	
            	//Setto comune/provincia/regione
            	String doveTxt = agriturismo.Provincia.isEmpty() ? agriturismo.Comune
            			: String.format("%s (%s) %s", agriturismo.Comune, agriturismo.Provincia,
            					agriturismo.Regione);

            	((TextView) newView.findViewById(R.id.preferitoDoveTextView)).setText(doveTxt);  	
                ((TextView) newView.findViewById(R.id.preferitoTitleTextView)).setText(denominazioneTxt);
                
                //Apro dettaglio agriturismo
                newView.findViewById(R.id.preferitoListItemLayout).setOnClickListener(new View.OnClickListener()
                {
			        public void onClick(View v)
			        {
			        	Intent i = new Intent();
			        	Bundle b = new Bundle();
			        	b.putString("id", agriturismo.Codice);
			        	// The detail opens with map_dettaglio_marker false, whereas MapResult
			        	// passes true when a marker's info window is tapped.
			        	b.putBoolean("map_dettaglio_marker", false);
			        	i.putExtras(b);
			        	i.setClass(getActivity().getApplicationContext(),
	            				AgriturismoDetail.class);
			        	startActivity(i);
			        }
            	 });
                
              //Modifica ListItem, aggiungendo pulsante elimina preferito
                newView.findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
                    // The row disappears immediately; the stored string changes only when the task
                    // runs, and only while the fragment is still attached.
                    public void onClick(View view) {
                    	//Lancio task per rimuovere il preferito
                    	new DeleteAgriturismoTask().execute(agriturismo.Codice);
                        //Rimuovo il layout dall'agriturismo preferito dalla lista
                        mContainerView.removeView(newView);
                    }
                });
           
               
                //Aggiungo il layout finale al MainContainer (LinearLayout)
                mContainerView.addView(newView, 0);
            }
        }
    }
    
  //Menu con funzionalita' preferiti
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Clearing first removes items already added by the activity or other fragments, so only
		// the favourites menu is shown.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.preferiti, menu);
	}
	
	//Selezione item
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_elimina_agriturismo:
				LinearLayout parent;
		        View view;
				
		        if (mContainerView != null)
		        {
		            for (int i = 0; i < mContainerView.getChildCount(); i++)
		            {
		                // Each row is cast to LinearLayout, so the root of preferiti_list_item
		                // must be one, or this throws ClassCastException.
		                parent = (LinearLayout) mContainerView.getChildAt(i);
		                if (parent != null)
		                {
		                    // The second child of each row is the part that slides in and out.
		                    view = parent.getChildAt(1);
		                    if (view != null)
		                    {
		                        // Each row is judged on its own state: hidden buttons slide in and
		                        // shown ones slide out.
		                        if (view.getVisibility() != View.VISIBLE)
		                        {
		                            slideToLeft(view);
		                        }
		                        else
		                        {
		                            slideToRight(view);
		                        }
		                    }
		                }
		            }
		        }
		        break;
			default:
				break;
		}

		// Returning true for every id, including ones not handled here, marks all selections as
		// consumed.
		return true;
	}
	
	//Animazione pulsante elimina preferito
    private void slideToRight(View view)
    {
        // Moves the view right by its own width; fillAfter keeps it at that offset once the 500 ms
        // animation ends.
        TranslateAnimation animate = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        // GONE is set at once, not when the animation ends.
        view.setVisibility(View.GONE);
    }

  //Animazione pulsante elimina preferito
    private void slideToLeft(View view)
    {
        int position;

        // A view that has never been laid out reports width 0, which would give no visible slide,
        // so the button size dimension is used as the start offset instead.
        if (view.getWidth() == 0)
        {
            position = (int) getResources().getDimension(R.dimen.delete_button_size);
        }
        else
        {
            position = view.getWidth();
        }

        // Starts offset to the right by position pixels and ends at its laid-out place.
        TranslateAnimation animate = new TranslateAnimation(position, 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }
	
	//Task per rimozione preferito da lista locale
	private class DeleteAgriturismoTask extends AsyncTask<String, Void, Void>
	{
		/**
		 * Only edits the listaId string off the UI thread; it is saved in onPostExecute.
		 */
		protected Void doInBackground(String... params)
		{
			//Aggiorno la lista locale degli agriturismi
			if (Fragment5.this.isAdded() && listaId != null && params != null)
			{
				// The LinkedList copy is needed because the list from Arrays.asList has a fixed
				// size, and its remove would throw UnsupportedOperationException.
				List<String> lista = new LinkedList<String>(Arrays.asList(listaId.split(",")));
				// Removes only the first matching code, and an unknown code changes nothing. For
				// example, "12,34,56," with "34" becomes "12,56,".
				lista.remove(params[0]);
				// Each code keeps its trailing comma, the form AgriturismoDetail appends to.
				// Removing the last code gives an empty string, the same value onResume treats as
				// no favourites.
				listaId = lista.isEmpty() ? "" : TextUtils.join(",", lista).concat(",");
			}

			return null;
		}
		
		protected void onPostExecute(Void v)
		{
			//Aggiorno la lista locale dei preferiti
			if (Fragment5.this.isAdded() && sharedPreferences != null && listaId != null)
			{
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("agriturismi_preferiti", listaId);
				// commit writes synchronously, so the string is stored before the toast appears.
				editor.commit();
				//Mostro messaggio nel toast
				Toast.makeText(getActivity().getBaseContext(),
						getString(R.string.remove_preferito), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//Task per recuperare l'elenco degli agriturismi preferiti
	private class GetPreferitiTask extends AsyncTask<String, Void, ArrayList<ClsAgriturismoPref>>
	{
		/**
		 * A new task, and therefore a new list, is created on each resume.
		 */
		ArrayList<ClsAgriturismoPref> listaAgriturismi = new ArrayList<ClsAgriturismoPref>();
		
		protected ArrayList<ClsAgriturismoPref> doInBackground(String... params)
		{
			// The isAdded check guards getActivity, which returns null once the fragment is
			// detached.
			if (Fragment5.this.isAdded())
			{
				// The empty check keeps "" from being split into one blank code. Codes are looked
				// up one by one in stored order.
				ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());
				//Cerco tutti gli agriturismi che come ID hanno quelli presenti nella stringa di preferiti
				if (params != null && !params[0].isEmpty())
				{
					List<String> lista = Arrays.asList(params[0].split(","));
					for (String item : lista)
					{
						// Whatever the lookup returns is added as is; addItem skips null entries.
						listaAgriturismi.add(objHammer.getAgriturismoPreferito(item));
					}
				}
				return listaAgriturismi;
			}
			else
				return null;
		}

		protected void onPostExecute(ArrayList<ClsAgriturismoPref> result)
		{
			// The container is cleared first, so repeated resumes do not duplicate rows and an
			// empty result leaves no rows.
			if (Fragment5.this.isAdded() && result != null)
			{
				//Ripulisco il layout
				mContainerView.removeAllViews();
				//Costruisco la lista degli agriturismi preferiti
				for (ClsAgriturismoPref item : result)
				{
					// addItem inserts at index 0, so rows appear in reverse stored order: for
					// "12,34,56" the row for 56 is on top.
					addItem(item);
				}
			}
		}
	}
}
