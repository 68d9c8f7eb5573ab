/*
 * Adapts a list of ClsEvento objects to list rows that show each event's title and place, and
 * reuses a recycled row view whenever the list supplies one.
 */
package jalrotec.Terranostra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jalrotec.BE.ClsEvento;

import java.util.ArrayList;

public class EventTop7Adapter extends ArrayAdapter<ClsEvento> {
	/**
	 * The same list that is passed to the superclass; getView indexes it directly, so it must stay
	 * in step with the adapter's contents.
	 */
	private ArrayList<ClsEvento> EventList;
	
	public EventTop7Adapter(Context context, int textViewResourceId, ArrayList<ClsEvento> ResultList) {
		super(context, textViewResourceId, ResultList);
		this.EventList = ResultList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is an earlier row offered for reuse; a new row is inflated only when it is
		// null.
		View v = convertView;
		
		if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.evento_top7_list_item, null);
        }
		
		ClsEvento evento = EventList.get(position);
		
		if (evento != null) {			
			String denominazioneTxt = evento.Titolo;
			// The place is Comune alone when Provincia is empty, otherwise both joined, so Comune
			// "Alba" and Provincia "CN" give "Alba - CN"; a null Provincia throws here.
			String doveTxt = (evento.Provincia.isEmpty()) ? evento.Comune : String.format("%s - %s", evento.Comune, evento.Provincia);
            
            if (v != null) {
            	TextView dove = (TextView) v.findViewById(R.id.eventDoveTextView);
            	TextView titolo = (TextView) v.findViewById(R.id.eventTitleTextView);
            	
            	if (doveTxt != null) {
            		dove.setText(doveTxt);
            	}
            	
            	if (titolo != null) {
            		titolo.setText(denominazioneTxt);
            	}
            }
		}
		
		return v;
	}

}
