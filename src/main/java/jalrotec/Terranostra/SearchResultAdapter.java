/*
 * Supplies list rows for farm stays: the name, the location, a photo from the app's assets, and
 * small icons for the services and price band of each place. getView reuses recycled rows, fills
 * the text views, then sets each icon's visibility from a field of ClsAgriturismo. setImgFascia
 * picks the price-band drawable. SdvAgriturismiList uses this adapter for its list.
 */
package jalrotec.Terranostra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BLL.ClsHammer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SearchResultAdapter extends ArrayAdapter<ClsAgriturismo>
{
    private ArrayList<ClsAgriturismo> ResultList;

    public SearchResultAdapter(Context context, int textViewResourceId,
                               ArrayList<ClsAgriturismo> ResultList)
    {
        super(context, textViewResourceId, ResultList);
        // Kept alongside the superclass copy so getView can read items by position.
        this.ResultList = ResultList;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        View v = convertView;
        // Rows are recycled: a null convertView means a new result_list_item row is inflated,
        // otherwise the old row is refilled, so every view it holds must be set again here.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.result_list_item, null);
        }

        String imageName;
        String denominazioneTxt;
        String doveTxt;

        ClsHammer objHammer = new ClsHammer();

        ClsAgriturismo agriturismo = ResultList.get(position);

        if (agriturismo != null)
        {
            //Controllo che sia popolato l'object prima di popolare i widget
            denominazioneTxt = agriturismo.toString();
            // With no province only the town is shown; otherwise the text reads "Comune
            // (Provincia) Regione", e.g. "Siena (SI) Toscana". The title text comes from the
            // item's toString.
            if (agriturismo.Provincia.isEmpty())
            {
                doveTxt = agriturismo.Comune;
            }
            else
            {
                doveTxt = String.format("%s (%s) %s", agriturismo.Comune, agriturismo.Provincia, agriturismo.Regione);
            }
            // A null file name falls back to "noimage.jpg", and the name is then passed through
            // convertToJpg before the asset is opened.
            imageName = agriturismo.NomeFile;
            if (imageName == null)
                imageName = "noimage.jpg";

            imageName = objHammer.convertToJpg(imageName);


            TextView dove = (TextView) v.findViewById(R.id.textView2);

            TextView titolo = (TextView) v.findViewById(R.id.textView);

            ImageView imgAgriturismo = (ImageView) v.findViewById(R.id.img_agriturismo);
            ImageView imgMangiare = (ImageView) v.findViewById(R.id.img_mangiare);
            ImageView imgDormire = (ImageView) v.findViewById(R.id.img_dormire);
            ImageView imgProdotti = (ImageView) v.findViewById(R.id.img_prodotti);
            ImageView imgDisabili = (ImageView) v.findViewById(R.id.img_disabili);
            ImageView imgAnimali = (ImageView) v.findViewById(R.id.img_animali);
            ImageView imgFascia = (ImageView) v.findViewById(R.id.img_fascia);

            if (doveTxt != null)
            {
                dove.setText(doveTxt);
            }
            if (titolo != null)
            {
                titolo.setText(denominazioneTxt);
            }

            if (imgAgriturismo != null)
            {
                // A recycled row drops the previous farm's photo first.
                imgAgriturismo.setBackgroundDrawable(null);
                try
                {
                    // Any failure to open or decode the asset is ignored, leaving the image view
                    // without a background.
                    InputStream ims = getContext().getAssets().open(imageName);
                    Bitmap bitmap = BitmapFactory.decodeStream(ims);
                    ims.close();

                    bitmap = objHammer.getRoundedCornerBitmap(bitmap, 8);

                    imgAgriturismo.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                catch (IOException ex)
                {
                }
                catch (Exception ex)
                {

                }
            }

            // The restaurant and lodging icons appear only for the exact text "Si", while the
            // sales and accessibility icons below use "1".
            if (imgMangiare != null)
            {
                imgMangiare.setVisibility(agriturismo.Ristorazione.equals("Si") ? View.VISIBLE : View.GONE);
            }

            if (imgDormire != null)
            {
                imgDormire.setVisibility(agriturismo.Ospitalita.equals("Si") ? View.VISIBLE : View.GONE);
            }

            if (imgProdotti != null)
            {
                imgProdotti.setVisibility(agriturismo.Vendita.equals("1") ? View.VISIBLE : View.GONE);
            }

            if (imgDisabili != null)
            {
                imgDisabili.setVisibility(agriturismo.Disabili.equals("1") ? View.VISIBLE : View.GONE);
            }

            if (imgAnimali != null)
            {
                // The animals icon shows when the Animali text is longer than one character, so an
                // empty or single-character value hides it.
                imgAnimali.setVisibility(agriturismo.Animali.length() > 1 ? View.VISIBLE : View.GONE);
            }

            if (imgFascia != null)
            {
                // The price icon is hidden for "N/D" and shown for any other band.
                imgFascia.setVisibility(!agriturismo.FasciaPrezzo.equals("N/D") ? View.VISIBLE : View.GONE);
                setImgFascia(imgFascia, agriturismo.FasciaPrezzo);
            }

        }

        return v;
    }

    /**
     * Maps the five band labels BASSA, MEDIO-BASSA, MEDIA, MEDIO-ALTA and ALTA to their drawables;
     * any other value leaves the view's current drawable untouched.
     */
    private void setImgFascia(ImageView imageView, String fascia)
    {
        if (fascia.equals("BASSA"))
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_fascia_bassa));

        if (fascia.equals("MEDIO-BASSA"))
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_fascia_medio_bassa));

        if (fascia.equals("MEDIA"))
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_fascia_media));

        if (fascia.equals("MEDIO-ALTA"))
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_fascia_medio_alta));

        if (fascia.equals("ALTA"))
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_fascia_alta));
    }


}
