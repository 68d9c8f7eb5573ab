/*
 * Shows the details of one wine route received from the launching intent and offers mail, website
 * and phone actions on its contact data. Each action first checks that its field is non-null,
 * non-empty and not a single space, and shows a toast otherwise. The farm-stays button runs
 * SdvAgrTask, which looks up the route's coordinates and the farm stays of its region off the
 * main thread. The task then opens SdvAgriturismiList with both. layoutManager disables the action
 * views while the task runs and re-enables them when it ends.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsStradeVino;
import jalrotec.BLL.ClsHammer;

import java.util.ArrayList;

public class SdvDetail extends FragmentActivity
{
    /**
     * The route shown by this screen; SdvAgrTask writes its Lat and Lon before handing it on to
     * the next screen.
     */
    ClsStradeVino sdv;
    TextView sdvTitle;

    TextView contattoSdv;
    TextView indirizzoSdv;
    TextView telefonoSdv;
    TextView webSdv;
    TextView emailSdv;
    TextView descrizioneSdv;

    ImageView mailImg;
    ImageView webImg;
    ImageView phoneImg;

    Button agriturismiButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sdv_detail);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            Drawable topBarDrawable = getResources().getDrawable(R.drawable.top_bar);

            actionBar.setBackgroundDrawable(topBarDrawable);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(R.drawable.ic_action_hidden);
        }

        // The route arrives as a parcelable under "strada_vino", and every later step reads from
        // this object.
        Bundle b = getIntent().getExtras();

        if (b != null)
        {
            sdv = (ClsStradeVino) b.getParcelable("strada_vino");
        }

        sdvTitle = (TextView) findViewById(R.id.sdvDetailTitleTxt);

        contattoSdv = (TextView) findViewById(R.id.contattoTextView);
        indirizzoSdv = (TextView) findViewById(R.id.indirizzoTextView);
        telefonoSdv = (TextView) findViewById(R.id.telefonoTextView);
        webSdv = (TextView) findViewById(R.id.webTextView);
        emailSdv = (TextView) findViewById(R.id.emailTextView);
        descrizioneSdv = (TextView) findViewById(R.id.descrizioneTextView);

        mailImg = (ImageView) findViewById(R.id.imageView);
        webImg = (ImageView) findViewById(R.id.imageView2);
        phoneImg = (ImageView) findViewById(R.id.imageView3);

        agriturismiButton = (Button) findViewById(R.id.sdvDetailAgrButton);

        if (sdvTitle != null)
            sdvTitle.setText(sdv.Denominazione);
        if (contattoSdv != null)
            contattoSdv.setText(sdv.Contatto);
        // The address line is built as "Indirizzo CapCitta (Provincia)", e.g. "Via Roma 1 00100
        // Roma (RM)".
        if (indirizzoSdv != null)
            indirizzoSdv.setText(
                    String.format("%s %s (%s)", sdv.Indirizzo, sdv.CapCitta, sdv.Provincia)
            );
        if (telefonoSdv != null)
            telefonoSdv.setText(sdv.Telefono);
        if (webSdv != null)
            webSdv.setText(sdv.SitoWeb);
        if (emailSdv != null)
            emailSdv.setText(sdv.Email);
        if (descrizioneSdv != null)
            descrizioneSdv.setText(sdv.Descrizione);

        if (mailImg != null)
        {
            mailImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A lone space counts as no address at all, the same rule used for the website
                    // and phone fields.
                    if (sdv.Email != null && !sdv.Email.isEmpty() && !sdv.Email.equals(" "))
                    {
                        // ACTION_SEND with type message/rfc822 targets mail apps; the chooser lets
                        // the user pick one, and the catch covers a device that has none.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{sdv.Email});
                        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sdv_email_object));
                        i.putExtra(Intent.EXTRA_TEXT, "");
                        try
                        {
                            startActivity(Intent.createChooser(i, getString(R.string.send_email)));
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.no_email), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        if (webImg != null)
        {
            webImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (sdv.SitoWeb != null && !sdv.SitoWeb.isEmpty() && !sdv.SitoWeb.equals(" "))
                    {
                        // Connectivity is checked before opening the in-app WebSite screen, which
                        // receives the address under "url"; when offline, only a toast appears.
                        boolean online = isOnline();

                        Intent intent = new Intent(getApplicationContext(), WebSite.class);
                        intent.putExtra("url", sdv.SitoWeb);
                        if (intent != null && online)
                        {
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), R.string.offline, Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.no_website), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        if (phoneImg != null)
        {
            phoneImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (sdv.Telefono != null && !sdv.Telefono.isEmpty() && !sdv.Telefono.equals(" "))
                    {
                        String number = sdv.Telefono;

                        // Whitespace around the number is trimmed before it becomes a tel: URI;
                        // ACTION_CALL places the call directly instead of opening the dialer.
                        String uri = "tel:" + number.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        try
                        {
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_phone_on_device), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.no_phone), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        if (agriturismiButton != null)
        {
            agriturismiButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The route is passed as the task's parameter. doInBackground reads CodRegione
                    // from it and updates the coordinates on the same object through the sdv
                    // field.
                    new SdvAgrTask().execute(sdv);
                }
            });
        }
    }

    /**
     * Enables or disables the three contact icons and the farm-stays button together. The task
     * turns them off in onPreExecute and back on in onPostExecute, so no second task can start
     * while one is running.
     */
    private void layoutManager(boolean enable)
    {
        if (mailImg != null)
            mailImg.setEnabled(enable);
        if (webImg != null)
            webImg.setEnabled(enable);
        if (phoneImg != null)
            phoneImg.setEnabled(enable);
        if (agriturismiButton != null)
            agriturismiButton.setEnabled(enable);
    }

    private boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; a connection still being
        // set up already counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }


    private class SdvAgrTask extends AsyncTask<ClsStradeVino, Void, ArrayList<ClsAgriturismo>>
    {
        /**
         * Looked up when the task object is created, which happens on the main thread inside the
         * button's click handler.
         */
        final LinearLayout searchProgressLayout = (LinearLayout) findViewById(R.id.sdvDetailProgressLayout);

        /**
         * Holds the latest lookup result and is reused for the fallback lookup when the first one
         * returns null.
         */
        LatLng coordSdv;

        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread before the background work: the controls are locked, the
            // progress layout is shown and the button text is swapped for a waiting message.
            layoutManager(false);

            if (searchProgressLayout != null)
                searchProgressLayout.setVisibility(View.VISIBLE);

            if(agriturismiButton != null)
                agriturismiButton.setText(getString(R.string.attendere));
        }


        @Override
        protected ArrayList<ClsAgriturismo> doInBackground(ClsStradeVino... params)
        {
            // Runs on a worker thread; both coordinate lookups and the region query happen here,
            // away from the user interface.
            ClsHammer objHammer = new ClsHammer(getApplicationContext());

            // CapCitta is read as a postal code followed by a city, split on spaces; for "00100
            // Roma" the first lookup uses "00100".
            coordSdv = objHammer.getCoordinateByCap(sdv.CapCitta.split(" ")[0]);

            if (coordSdv != null)
            {
                sdv.Lat = coordSdv.latitude;
                sdv.Lon = coordSdv.longitude;
            }
            else
            {
                // When the postal code gives no coordinates, the rest after it ("Roma" in the
                // example, empty when there is none) is tried together with Provincia. If this
                // also fails, Lat and Lon keep the values the route already carried.
                coordSdv = objHammer.getCoordinatebyComuneProv(sdv.Provincia, sdv.CapCitta.replaceFirst("^\\S*\\s*", ""));

                if (coordSdv != null)
                {
                    sdv.Lat = coordSdv.latitude;
                    sdv.Lon = coordSdv.longitude;
                }
            }


            // The farm-stay list depends only on the route's region code, not on the coordinates
            // just found; those go to the next screen, which centres its map on them.
            return objHammer.getListaAgriturismiPerRegione(params[0].CodRegione);
        }

        @Override
        protected void onPostExecute(ArrayList<ClsAgriturismo> list)
        {
            // The keys "strada_vino" and "evento_agr_list" are the ones SdvAgriturismiList reads
            // in onCreate.
            Intent i = new Intent(getApplicationContext(), SdvAgriturismiList.class);
            Bundle b = new Bundle();
            b.putParcelable("strada_vino", sdv);
            b.putParcelableArrayList("evento_agr_list", list);
            i.putExtras(b);
            // Controls and button text are restored before navigating, so they are usable again
            // when the user comes back to this screen.
            layoutManager(true);
            if (searchProgressLayout != null)
                searchProgressLayout.setVisibility(View.GONE);
            if(agriturismiButton != null)
                agriturismiButton.setText(getString(R.string.sdv_detail_agr_btn));

            startActivity(i);
        }
    }
}
