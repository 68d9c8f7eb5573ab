/*
 * Supplies list rows for wine routes, each showing the route's name and an image of its region.
 * The image is loaded from the app's assets and given rounded corners. getView reuses a recycled
 * row when the list offers one and inflates sdv_list_item otherwise.
 */
package jalrotec.Terranostra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jalrotec.BE.ClsStradeVino;
import jalrotec.BLL.ClsHammer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SdvResultAdapter extends ArrayAdapter<ClsStradeVino>
{
    private ArrayList<ClsStradeVino> ResultList;

    public SdvResultAdapter(Context context, int textViewResourceId,
                            ArrayList<ClsStradeVino> ResultList)
    {
        super(context, textViewResourceId, ResultList);
        // The same list is passed to the superclass, so the positions given to getView index both.
        this.ResultList = ResultList;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        View v = convertView;
        // A null convertView means no row is available for reuse, so a new one is inflated.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.sdv_list_item, null);
        }

        String imageName;
        String denominazioneTxt;

        ClsHammer objHammer = new ClsHammer();

        ClsStradeVino sdv = ResultList.get(position);

        if (sdv != null)
        {
            //Controllo che sia popolato l'object prima di popolare i widget
            denominazioneTxt = sdv.Denominazione;
            // The asset name comes from the region description; for example, DescRegione "Toscana"
            // gives "Toscana.png".
            imageName = String.format("%s.png", sdv.DescRegione);
            if (v != null)
            {
                TextView titolo = (TextView) v.findViewById(R.id.sdvTitleTextView);

                ImageView imgAgriturismo = (ImageView) v.findViewById(R.id.sdvRegImageView);

                if (titolo != null)
                {
                    titolo.setText(denominazioneTxt);
                }

                if (imgAgriturismo != null)
                {
                    // A recycled row drops the previous route's image first.
                    imgAgriturismo.setBackgroundDrawable(null);
                    try
                    {
                        InputStream ims = getContext().getAssets().open(imageName);
                        Bitmap bitmap = BitmapFactory.decodeStream(ims);
                        ims.close();

                        // Corners are rounded with radius 8 before the bitmap becomes the view's
                        // background.
                        bitmap = objHammer.getRoundedCornerBitmap(bitmap, 8);

                        imgAgriturismo.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                    catch (IOException ex)
                    {
                        // A missing asset or any other failure is logged under the tag
                        // "Terranostra". The title still shows, and the image view has no
                        // background.
                        Log.e("Terranostra", ex.toString());
                    }
                    catch (Exception ex)
                    {
                        Log.e("Terranostra", ex.toString());
                    }
                }
            }
        }
        return v;
    }


}
