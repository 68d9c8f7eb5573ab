/*
 * Shows a remote photo gallery in a WebView, building the URL from a base string resource plus an
 * id taken from the intent. A "gallery" extra is appended to url_foto_scheda and an
 * "evento_gallery" extra to url_foto_evento. When both are present, the event one wins because it
 * is applied second. A progress row is shown while each page loads; with neither extra, nothing is
 * loaded.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class Fotogallery extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotogallery);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            Drawable topBarDrawable = getResources().getDrawable( R.drawable.top_bar );
            actionBar.setBackgroundDrawable(topBarDrawable);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(R.drawable.ic_action_hidden);
        }

        // The empty string marks that no gallery id was passed and is checked before loading.
        String url = "";

        if(getIntent().getStringExtra("gallery")!=null)
        {
            url = getString(R.string.url_foto_scheda).concat( getIntent().getStringExtra("gallery") );
        }

        if(getIntent().getStringExtra("evento_gallery")!=null)
        {
            url = getString(R.string.url_foto_evento).concat( getIntent().getStringExtra("evento_gallery") );
        }

        final LinearLayout progressLayout = (LinearLayout) findViewById(R.id.galleryProgressLayout);

        WebView myWebView = (WebView) findViewById(R.id.galleryWebView);

        // JavaScript is on, and zoom is enabled with built-in controls, starting from the far
        // (zoomed-out) default zoom.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // progressLayout is final so this client can reach it. onPageStarted and onPageFinished
        // toggle it for each page the view loads, including pages reached inside the gallery.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressLayout.setVisibility(View.GONE);
            }
        });

        if(!url.isEmpty()){
            myWebView.loadUrl(url);
        }
    }
}
