/*
 * Shows one event that arrives through the launching intent under the "evento" key, fills the
 * title, place, date range and description views, and offers two onward paths. The photo button
 * opens Fotogallery with the event code as the "evento_gallery" extra, but only when isOnline
 * reports a connection; otherwise it shows a short offline toast. The nearby-farm button runs
 * EventoAgrTask. That task disables the button and shows a progress row, asks ClsHammer for the
 * farm list off the main thread, then restores the button and starts EventoAgriturismiList with
 * both the event and the list.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsEvento;
import jalrotec.BLL.ClsHammer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EventoDetail extends FragmentActivity {

    /**
     * Event being shown, set in onCreate from the intent extras. Both click handlers read it, and
     * EventoAgrTask uses it as the search input and again as an extra for the next screen.
     */
    ClsEvento evento;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evento_detail);

        // Gives the action bar the custom top bar background, turns the home button off and sets
        // the hidden icon. Fotogallery does the same; the step is skipped when the activity has no
        // action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Drawable topBarDrawable = getResources().getDrawable( R.drawable.top_bar );
            actionBar.setBackgroundDrawable(topBarDrawable);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(R.drawable.ic_action_hidden);
        }

        /***** Evento - start ******/

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            // The event is read as a Parcelable, so the caller must put a ClsEvento into the
            // intent under this same "evento" key.
            evento = extras.getParcelable("evento");
        }

        TextView titoloEvento = (TextView) findViewById(R.id.eventDetailTitleTxt);
        TextView luogoEvento = (TextView) findViewById(R.id.eventDetailDoveTxt);
        TextView periodoEvento = (TextView) findViewById(R.id.eventDetailDataTxt);
        TextView descrizioneEvento = (TextView) findViewById(R.id.eventDetailDescTxt);
        Button fotoButton = (Button) findViewById(R.id.eventDetailFotoButton);
        Button agriturismiButton = (Button) findViewById(R.id.eventDetailAgrButton);

        if(titoloEvento !=null){
            titoloEvento.setText(evento.Titolo);
        }

        if(luogoEvento !=null){
            // Place is shown as the town followed by the province in brackets, e.g. Comune "Siena"
            // and Provincia "SI" give "Siena (SI)".
            luogoEvento.setText(String.format("%s (%s)", evento.Comune, evento.Provincia));
        }

        if(periodoEvento !=null){
            // Start and end are each formatted as day/month/four-digit year and joined with " - ",
            // giving two dd/MM/yyyy strings on one line.
            periodoEvento.setText(String.format(  "%s - %s"
                                                , new SimpleDateFormat("dd/MM/yyyy").format(evento.Inizio)
                                                , new SimpleDateFormat("dd/MM/yyyy").format(evento.Fine) ) );
        }

        if(descrizioneEvento !=null){
            descrizioneEvento.setText(evento.Descrizione);
        }

        if(fotoButton !=null){
            fotoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Connectivity is checked at click time rather than at creation, so the result
                    // reflects the network when the user taps.
                    boolean online = isOnline();

                    Intent nextView = new Intent(getApplicationContext(),Fotogallery.class);
                    // The event code is sent as a string because Fotogallery reads it with
                    // getStringExtra and appends it to a base URL.
                    nextView.putExtra("evento_gallery",Integer.toString(evento.CodEvento));

                    if(online) {
                        startActivity(nextView);
                    }else {
                        Toast.makeText(getBaseContext(), R.string.offline, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if(agriturismiButton !=null){
            agriturismiButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Each tap starts a new task. The task disables this same button in
                    // onPreExecute and enables it again in onPostExecute.
                    new EventoAgrTask().execute(evento);
                }
            });
        }

        /***** Evento - end ******/
    }

    /**
     * True only when there is an active network that is connected or still connecting; no active
     * network gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**** Task per agriturismi **/

    private class EventoAgrTask extends AsyncTask<ClsEvento, Void, ArrayList<ClsAgriturismo>> {

        /**
         * Range value passed to ClsHammer together with the event when fetching the farm list.
         */
        final int rangeAgriturismi = 40000;

        /**
         * These views are looked up when the task object is built, on the main thread inside the
         * click handler, and only the main-thread callbacks touch them.
         */
        final Button agrButton = (Button) findViewById(R.id.eventDetailAgrButton);
        final LinearLayout searchProgressLayout = (LinearLayout) findViewById(R.id.eventDetailProgressLayout);

        @Override
        protected void onPreExecute(){
                if(searchProgressLayout != null)
                {
                    searchProgressLayout.setVisibility(View.VISIBLE);
                }

                if(agrButton !=null){
                    agrButton.setEnabled(false);
                    agrButton.setText(EventoDetail.this.getString(R.string.attendere));
                }
        }

        @Override
        protected ArrayList<ClsAgriturismo> doInBackground(ClsEvento... params)
        {

            // Runs off the main thread. Only params[0] is used, which is the single event the
            // click handler passes.
            ClsHammer objHammer = new ClsHammer(getApplicationContext());
            return objHammer.getListaAgriturismiPerEvento(params[0], rangeAgriturismi);

        }

        @Override
        protected void onPostExecute(ArrayList<ClsAgriturismo> list){

            // Event and list are bundled as Parcelables under "evento" and "evento_agr_list" for
            // EventoAgriturismiList to read back.
            Intent nextView = new Intent(getApplicationContext(),EventoAgriturismiList.class);
            Bundle bundleObj = new Bundle();
            bundleObj.putParcelable("evento", evento);
            bundleObj.putParcelableArrayList("evento_agr_list", list);
            nextView.putExtras(bundleObj);

            if(searchProgressLayout != null)
            {
                searchProgressLayout.setVisibility(View.GONE);
            }

            if(agrButton !=null) {
                agrButton.setEnabled(true);
                agrButton.setText(EventoDetail.this.getString(R.string.evento_detail_agr_btn));
            }

            // The next screen starts only after the button and the progress row are reset, so
            // coming back here shows them in their idle state.
            startActivity(nextView);
        }


    }
}
