/*
 * Shows the events received with the launching Intent as inflated rows in a container. Tapping a
 * row opens EventoDetail, and each row also carries a delete button. The action bar item toggles
 * the delete buttons of all rows with a slide animation. Pressing a delete button removes the row
 * at once, while DeleteEventTask deletes the event through ClsHammer on a background thread.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalrotec.BE.ClsEvento;
import jalrotec.BE.Constants;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;

public class EventiSearchResult extends FragmentActivity {
	
	private ViewGroup mContainerView;	
	/**
	 * onCreate replaces this with the list stored under Constants.EVENTI_LIST whenever extras
	 * exist, and that result may be null if the key is absent.
	 */
	ArrayList<ClsEvento> listaEventi = new ArrayList<ClsEvento>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventi_search_result);
		mContainerView = (ViewGroup) findViewById(R.id.container);
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);
	        actionBar.setBackgroundDrawable(topBarDrawable);
	        actionBar.setHomeButtonEnabled(false);
	        actionBar.setIcon(R.drawable.ic_action_hidden);
		}
		
		Bundle b = getIntent().getExtras();
        if (b != null) {
        	listaEventi = b.getParcelableArrayList(Constants.EVENTI_LIST);
        }
        
        // Each row is inserted at index 0, so rows appear in reverse list order: items A, B, C
        // show as C, B, A.
        if ((listaEventi != null) && (listaEventi.size() > 0)) {
        	for (ClsEvento item:listaEventi) {
        		addItem(item);
        	}
        }
	}
	
	private void addItem(final ClsEvento evento) {
		// Inflated against the container so it gets the right layout parameters, but not attached
		// yet; addView at the end attaches it.
		final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.evento_search_list_item, mContainerView, false);
		
		String denominazioneTxt = evento.Titolo;
		// Same place format as the list adapter: Comune alone when Provincia is empty, otherwise
		// "Comune - Provincia".
		final String doveTxt = (evento.Provincia.isEmpty()) ? evento.Comune : String.format("%s - %s", evento.Comune, evento.Provincia);
		
		if(newView != null) {
			TextView titolo = (TextView) newView.findViewById(R.id.eventTitleTextView);
			TextView dove = (TextView) newView.findViewById(R.id.eventDoveTextView);	
			
			titolo.setText(denominazioneTxt);
			dove.setText(doveTxt);
			
			// The event is passed whole as a Parcelable under Constants.EVENTO, so EventoDetail
			// needs no lookup.
			newView.findViewById(R.id.eventListItemLayout).setOnClickListener(new View.OnClickListener() {	            
	            public void onClick(View view) {
	            	Intent i = new Intent();
	            	Bundle b = new Bundle();
	                
	                b.putParcelable(Constants.EVENTO, evento);
	                i.putExtras(b);
	                i.setClass(getApplicationContext(), EventoDetail.class);
	                startActivity(i);
	            }
            });
            
            newView.findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                	// The row goes away at once; the deletion runs afterwards on a background
                	// thread, and its outcome does not change the screen.
                	new DeleteEventTask().execute(evento);
                	mContainerView.removeView(newView);
                }
            });
            
            mContainerView.addView(newView, 0);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.eventi_result, menu);
		return true;
	}
	
	// metodo per catturare gli eventi sulla action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	LinearLayout entry;
        // Every item, recognised or not, is reported as handled because true is returned in all
        // cases.
        switch(item.getItemId()){
            case R.id.action_elimina_evento:
            			
            	if (mContainerView != null) {
            		for(int i = 0; i < mContainerView.getChildCount(); i++) {
            			// Each row's root is cast to LinearLayout, and its second child is treated
            			// as the control to toggle; changing the child order in the row layout
            			// breaks this toggle.
            			entry  = (LinearLayout) mContainerView.getChildAt(i);
            			if (entry != null) {
            				View view = entry.getChildAt(1);
            				if (view != null) {
            					if (view.getVisibility() != View.VISIBLE) {
                					slideToLeft(view);
                				} else {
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
        return true;
    }
    
    private void slideToRight(View view) {
        // Moves the view right by its own width. setFillAfter keeps it there once the 500 ms run
        // ends, and GONE then removes it from the layout.
        TranslateAnimation animate = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    private void slideToLeft(View view) {
        // A view that has been GONE may report a width of 0, which would make the slide start and
        // end in the same place, so the delete_button_size dimension is used as the distance
        // instead.
        int size = view.getWidth() == 0 ? (int)getResources().getDimension(R.dimen.delete_button_size) : view.getWidth();
        TranslateAnimation animate = new TranslateAnimation(size, 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }   
    
    private class DeleteEventTask extends AsyncTask<ClsEvento, Void, Void> {
		
		@Override
		protected Void doInBackground(ClsEvento ... evento) {
			ClsHammer objHammer = new ClsHammer(getApplicationContext());
			objHammer.deleteEvento(evento[0]);
			
			return null;
		}
    }

}
