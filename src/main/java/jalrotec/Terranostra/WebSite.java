/*
 * Shows the page named by the url extra in a WebView with JavaScript and zoom enabled, styling the
 * action bar like the other screens. The WebViewClient shows the progress layout whenever a page
 * starts loading and hides it when loading finishes. Links followed inside the view and redirects
 * keep the overlay in step.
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

public class WebSite extends FragmentActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.web_site);	
    	
    	ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // impostazione style ActionBar
            Drawable topBarDrawable = this.getResources().getDrawable(
                    R.drawable.top_bar);
            actionBar.setBackgroundDrawable(topBarDrawable);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(R.drawable.ic_action_hidden);
        }
    	
    	String aUrl = getIntent().getStringExtra("url");
    	
    	final LinearLayout progressLayout = (LinearLayout) findViewById(R.id.webSiteProgressLayout);
    	final WebView myWebView = (WebView) findViewById(R.id.siteWebView);
    	myWebView.getSettings().setJavaScriptEnabled(true);
    	myWebView.getSettings().setSupportZoom(true);
    	myWebView.getSettings().setBuiltInZoomControls(true);
    	myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    	
    	// Setting a client keeps navigation inside this WebView instead of handing links to an
    	// external browser.
    	myWebView.setWebViewClient(new WebViewClient() {
    		 @Override
    		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
    			 progressLayout.setVisibility(View.VISIBLE);
    		 }
    		 
    		 @Override
    		 public void onPageFinished(WebView view, String url){
    			 progressLayout.setVisibility(View.GONE);
    		 }
    	});
    	
    	if (aUrl != null) {
    		// corregge l'indirizzo di navigazione se necessario
			aUrl = (aUrl.startsWith("http://") || aUrl.startsWith("https://")) ? aUrl : String.format("http://%s", aUrl);
			myWebView.loadUrl(aUrl);
		}
	}
}
