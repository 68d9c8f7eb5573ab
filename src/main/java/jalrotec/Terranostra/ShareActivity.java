/*
 * Lets the user pick a nearby farm stay from a spinner, attach a photo from the camera or the
 * gallery, and share the text and image through the system chooser. onCreate reads the latitude
 * and longitude extras and, when they are present, starts SpinnerShareTask. That task disables the
 * controls, fetches the list on a worker thread and fills the spinner when done. The camera and
 * gallery buttons launch other activities with request codes 1 and 2, and onActivityResult hands
 * their results to handlers that replace and show mImageBitmap. The publish button needs both a
 * real selection and a non-null mImageBitmap.
 */
package jalrotec.Terranostra;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import jalrotec.BE.ClsAgriturismoDett;
import jalrotec.BE.Constants;
import jalrotec.BLL.ClsHammer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShareActivity extends FragmentActivity 
{
	/**
	 * Photo to be shared. It is null until a camera or gallery result arrives, and publishing
	 * refuses to send while it is null. Each new result recycles the previous bitmap before
	 * replacing it.
	 */
	Bitmap mImageBitmap;
	/**
	 * Built only when the intent carries extras. A missing latitude or longitude defaults to 0.0,
	 * so a bundle without them still yields a location and still starts the task.
	 */
	LatLng myLocation;
	/**
	 * Reassigned from the spinner selection on each publish click, not when an item is selected.
	 */
	ClsAgriturismoDett agriturismo;
	Spinner shareSpinner;
	ImageView mImageView;
	Button scattaFotoButton;
	Button rullinoButton;
	Button sharePublishButton;
	EditText shareEditText;
	
	/**
	 * Gestisce il ciclo di vita della Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.share);
	    
	    ActionBar actionBar = getActionBar();
	    if (actionBar != null) {
            // impostazione style ActionBar
            Drawable topBarDrawable = this.getResources().getDrawable(
                    R.drawable.top_bar);
            actionBar.setBackgroundDrawable(topBarDrawable);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(R.drawable.ic_action_hidden);
        }
	    
	    //ottieni i parametri passati alla intent
 	    Bundle extras = getIntent().getExtras();
        if (extras != null) {
            double myLatitude = extras.getDouble("latitude", 0.0);  // default
            double myLongitude = extras.getDouble("longitude", 0.0);
            myLocation = new LatLng(myLatitude, myLongitude);
        }
        
	    //inizializzazione degli elementi della UI
        this.shareSpinner = (Spinner) findViewById(R.id.spinnerShare);
        shareSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected item's view is read as the spinner's first child. Its text is
				// compared with the placeholder label to pick hint color for the placeholder entry
				// and normal color for a real place.
				TextView spinnerShareText = (TextView) parent.getChildAt(0);

				if(spinnerShareText != null){
					if (!getString(R.string.share_seleziona_agriturismo).equals(spinnerShareText.getText())){
						spinnerShareText.setTextColor(getResources().getColor(R.color.txt_color));
					} else {
						spinnerShareText.setTextColor(getResources().getColor(R.color.txt_color_hint));
					}
				} else {
					// When no child view exists yet, the selection is forced back to position 0.
					shareSpinner.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) { }
        	
        });
        
        
        this.mImageView = (ImageView) findViewById(R.id.shareImageView);
        if(mImageView != null){
        	// recupera l'immagine da visualizzare iniziando
        	// dalle risorse di sistema
        	InputStream ims;
			try {
				String imageName = "noimage.jpg";
				
				ClsHammer objHammer = new ClsHammer();
				
				// Loads a default image from the app assets, passes it with 8 to
				// getRoundedCornerBitmap and sets the result as the view background. A later photo
				// set with setImageBitmap is drawn over this background rather than replacing it.
				// An IOException is only logged, which leaves the view without a background.
				ims = this.getAssets().open(imageName);
				Bitmap bitmap = BitmapFactory.decodeStream(ims);
				ims.close();
				bitmap = objHammer.getRoundedCornerBitmap(bitmap, 8);
				
				mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} catch (IOException e) {
				Log.e("Terranostra", e.toString());
			}
         }
        
        this.scattaFotoButton = (Button) findViewById(R.id.scattaButton);
        this.rullinoButton = (Button) findViewById(R.id.rullinoButton);
        this.sharePublishButton = (Button) findViewById(R.id.shareButton);
        this.shareEditText = (EditText) findViewById(R.id.editText);
        
        
		// bottone per la fotocamera (codice richiesta 1)
        scattaFotoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The camera intent is sent only when some activity resolves ACTION_IMAGE_CAPTURE;
				// otherwise the click does nothing.
				if (isIntentAvailable(getApplicationContext(),
						MediaStore.ACTION_IMAGE_CAPTURE)) {
					dispatchTakePictureIntent(Constants.ACTION_TAKE_PHOTO_S);
				}
			}
		});
		    
		// bottone per il rullino (codice richiesta 2)
        rullinoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 2 makes onActivityResult route the picked image to
				// handleGalleryPhoto.
				dispatchTakePictureFromGallery(Constants.RESULT_LOAD_IMAGE);
			}
		});
		
        
        sharePublishButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//intent che lancia la tipica finestra del SO x scegliere l'app d'invio 
				StringBuilder sb = new StringBuilder();
				if (shareSpinner != null) {
					agriturismo = (ClsAgriturismoDett) shareSpinner.getSelectedItem();
				}
				
				// An entry whose Denominazione equals the placeholder label counts as no
				// selection, so that entry cannot be shared.
				if (agriturismo != null && !agriturismo.Denominazione.equals(getString(R.string.share_seleziona_agriturismo))){
					//ultimo controllo lato UI veridica presenza di un'immagine
					if (mImageBitmap == null)
						Toast.makeText(getBaseContext(), 
								getString(R.string.share_immagine_necessaria),
								Toast.LENGTH_SHORT).show();
					else {
						//parte testuale
						if (shareEditText != null) {
							// The message is the user's text, then the place name with town and
							// province, its website, and a map link built from its coordinates,
							// each on its own line.
							sb.append(shareEditText.getText());
							sb.append('\n');
						}
						sb.append(getString(R.string.share_text_agriturismo));
						sb.append(agriturismo.toString());
						sb.append(" - ");
						sb.append(String.format("%s (%s)", agriturismo.Comune, agriturismo.Provincia));
						sb.append('\n');
						sb.append(getString(R.string.share_text_web));
						sb.append((agriturismo.Web.contains("http://") || agriturismo.Web.contains("https://")) ? agriturismo.Web 
								: String.format("http://%s", agriturismo.Web));
						sb.append('\n');
						sb.append(getString(R.string.share_text_map));
						sb.append(String.format("http://maps.google.com/maps?f=q&q=%s,%s",
								agriturismo.Latitude, agriturismo.Longitude));
						
						//parte di immagine
						String path = MediaStore.Images.Media.insertImage(getContentResolver(), //ContentResolver
						          mImageBitmap, "agriturismo", null);
						// insertImage gives null when the media store cannot save the photo.
						if (path == null) {
							Toast.makeText(getBaseContext(), getString(R.string.share_immagine_non_salvata),
									Toast.LENGTH_SHORT).show();
							return;
						}
						Uri screenshotUri = Uri.parse(path);
						
						final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("image/png");
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
						//aggiunge l'immagine
						emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
						
						// The chooser lets the user pick any app that accepts ACTION_SEND with
						// this type.
						startActivity(Intent.createChooser(emailIntent, getString(R.string.share_on)));
					}
				} else {
					Toast.makeText(getBaseContext(), 
							getString(R.string.share_agriturismo_necessario),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Started once the views are found, so onPreExecute can disable them. Without extras no
        // task runs and the spinner never gets an adapter. getSelectedItem then yields null, so
        // every publish attempt shows the selection-required toast.
        if (myLocation != null){
        	new SpinnerShareTask().execute(myLocation);
        }

        // evita che la UI forzi l'attivazione della EditText al lancio dell'Activity
        shareEditText.clearFocus();
	}

	/**
	 * Gestisce i risultati ottenuti dalle attività
	 * richiamate da questa Activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes match those passed by the buttons: 1 for the camera and 2 for the gallery. Results
		// that are not RESULT_OK are ignored, so the current image stays as it was.
		switch (requestCode) {
	        case Constants.ACTION_TAKE_PHOTO_S: // fotocamera
	            if (resultCode == RESULT_OK) {
	               handleCameraPhoto(data);
	            }
	            break;
	        case Constants.RESULT_LOAD_IMAGE: // galleria
		    	if (resultCode == RESULT_OK && data != null) {
		    		handleGalleryPhoto(data);
		    	}
	        default: break;
		}
	}

	/**
	 * Imposta il contenuto della Lista di scelta
	 * 
	 * @param spinnerShare oggetto da UI che rapresenta lo Spinner da configurare
	 * @param listaAgriturismi lista di agriturismi da visualizzare come scelta
	 */
	private void setShareSpinnerContent(Spinner spinnerShare, List<ClsAgriturismoDett> listaAgriturismi) {
		
		// The adapter uses the application context. ArrayAdapter renders each entry through its
		// toString.
		ArrayAdapter<ClsAgriturismoDett> shareAdapter = new ArrayAdapter<ClsAgriturismoDett>(getApplicationContext(),
				R.layout.spinner_layout, listaAgriturismi);
		
		shareAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
		if (spinnerShare != null) {
			spinnerShare.setAdapter(shareAdapter);
		}
	}

	/**
	 * Funzione che richiama l'intent per lo scatto di fotografie
	 * 
	 * @param actionCode parametro che permette ai metodi seguenti un controllo sull'operazione
	 * 	effettuata
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		
		startActivityForResult(takePictureIntent, actionCode);
	}
	
	/**
	 * Funzione che richiama l'intent per accedere alle immagini salvate
	 * 
	 * @param actionCode parametro che permette ai metodi seguenti un controllo sull'operazione
	 * 	effettuata
	 */
	private void dispatchTakePictureFromGallery(int actionCode) {
		Intent takePictureIntent = new Intent(
				Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(takePictureIntent, actionCode);
	}
	
	/**
	 * Verifica se esiste almeno una Activity in grado di gestire l'azione indicata
	 * 
	 * @param context oggetto Context a cui si applica quest'operazione
	 * @param action String che identifica l'intent da verificare
	 * @return true se l'azione può essere gestita, altrimenti false
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		// MATCH_DEFAULT_ONLY is the same filter an implicit startActivity applies. A true result
		// therefore means the camera intent can actually be launched.
		boolean ret = false;
		
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		if (packageManager != null) {
			List<ResolveInfo> list =
				packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
			
			if (list.size() > 0) {
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Gestisce l'immagine composta da una miniatura quando 
	 * ottenuta dalla fotocamera
	 */
	private void handleCameraPhoto(Intent intent) {
		
		// With no output URI supplied, the camera returns only a small thumbnail in the "data"
		// extra.
		Bundle extras = intent.getExtras();
		if(extras != null) {
			if(mImageBitmap != null){
				mImageBitmap.recycle();
			}
			// If that extra is absent, mImageBitmap becomes null after the old bitmap was
			// recycled, and publishing is blocked again.
			mImageBitmap = (Bitmap) extras.get("data");
			
			if(mImageView != null){
				mImageView.setImageBitmap(mImageBitmap);
			}
		}
	}
	
	/**
	 * Gestisce l'immagine ottenuta dalla galleria
	 */
	private void handleGalleryPhoto(Intent intent){

		Uri selectedImage = intent.getData();		
		// Resolves the picked content URI to a file path through the DATA column, then decodes the
		// file at a sample size that keeps its longer side near 1024.
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		if (selectedImage == null) return;
		
		//ottieni il cursore
		Cursor cursor = getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
		if (cursor == null) return;
		
		// An empty cursor leaves the current image unchanged.
		if (cursor.moveToFirst()) {
			//recupera la colonna corretta x l'img
			int columnIndex = cursor
					.getColumnIndex(filePathColumn[0]);
			
			//indirizzo dell'immagine selezionata
			final String picturePath = cursor.getString(columnIndex);
			cursor.close();
			
			if(picturePath != null) {
				if(mImageBitmap != null){
					mImageBitmap.recycle();
				}
				// decodeFile returns null for a file it cannot decode, which again blocks
				// publishing.
				mImageBitmap = new ClsHammer().decodeSampledFile(picturePath);
				if(mImageView != null){
					mImageView.setImageBitmap(mImageBitmap);
				}
			} 
		} else {
			cursor.close();
		}
	}
	
	/**
	 * Task per recuperare la lista di agriturismi vicini al punto GPS
	 * indicato e visualizzarla nello ShareSpinner
	 */
	private class SpinnerShareTask extends AsyncTask<LatLng, Void, List<ClsAgriturismoDett>> {
		
		/**
		 * Looked up when the task object is built in onCreate, which runs after setContentView, so
		 * the layout is already inflated.
		 */
		final LinearLayout shareProgressLayout = (LinearLayout) findViewById(R.id.shareProgress_layout);
		/**
		 * Passed unchanged as the search range to getListaAgriturismiShare.
		 */
		final int rangeAgriturismi = 40000;
		
		@Override
	    protected void onPreExecute() {
			// Every control is disabled until onPostExecute, so no photo or publish action can
			// start before the list exists.
			manageLayout(false);

			if (shareProgressLayout != null) {
				shareProgressLayout.setVisibility(View.VISIBLE);
			}
	    }
		
		@Override
		protected List<ClsAgriturismoDett> doInBackground(LatLng... params){
			// Runs on a worker thread and uses the application context rather than the activity.
			ClsHammer objHammer = new ClsHammer(getApplicationContext());
			return objHammer.getListaAgriturismiShare(params[0],
					rangeAgriturismi);
		}
		
		@Override
		protected void onPostExecute(List<ClsAgriturismoDett> listaAgriturismi){
			// Back on the UI thread, this re-enables the controls, hides the progress layout and
			// installs whatever list came back.
			manageLayout(true);
			if (shareProgressLayout != null) {
				shareProgressLayout.setVisibility(View.GONE);
			}
			if (shareSpinner != null) {
	        	setShareSpinnerContent(shareSpinner, listaAgriturismi);
	        }
		}
		
		/**
		 * metodo helper che alterna tra 2 stati distinti l'interfaccia:
		 * <ul><li><tt><b>true</b></tt> ripristina l'interfaccia</li>
		 * <li><tt><b>false</b></tt> disabilita l'interfaccia</li></ul>
		 * 
		 * @param state stato di abilitazione degli elementi della UI
		 */
		private void manageLayout(boolean state) {
			//imposta lo stato di tutti gli elementi della UI
			if (shareSpinner != null)
				shareSpinner.setEnabled(state);
			if (shareEditText != null)
				shareEditText.setEnabled(state);
			if (scattaFotoButton != null)
				scattaFotoButton.setEnabled(state);
			if (rullinoButton != null)
				rullinoButton.setEnabled(state);
			if (sharePublishButton != null)
				sharePublishButton.setEnabled(state);
		}
	}



}
