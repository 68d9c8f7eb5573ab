/*
 * Lets the user pick a nearby farm, attach a camera or gallery photo and some text, and upload the
 * photo with a composed message to the signed-in Facebook account. On view creation it reads a
 * location from the activity's intent and runs SpinnerShareTask, which locks the form, loads
 * nearby farms through ClsHammer and fills the spinner. UiLifecycleHelper drives the SDK session
 * and receives each lifecycle call plus unhandled activity results. Session changes go through
 * onSessionStateChange to updateUI. Publishing either posts at once or stores POST_PHOTO in
 * pendingAction, asks for permission, and finishes in handlePendingAction.
 */
package jalrotec.Terranostra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.LoginButton;
import com.google.android.gms.maps.model.LatLng;

import jalrotec.BE.ClsAgriturismoDett;
import jalrotec.BE.Constants;
import jalrotec.BLL.ClsHammer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FacebookFragment extends Fragment {

    /**
     * Permission looked for among the session's granted permissions, and requested when it is
     * missing before an upload.
     */
    private static final String PERMISSION = "publish_actions";

    private LoginButton loginButton;
    LinearLayout shareProgressLayout;
    Spinner shareSpinner;

    EditText shareEditText;

    //to get the camera image
    Bitmap mImageBitmap;
    ImageView mImageView;

    Button scattaFotoButton;
    Button rullinoButton;
    Button sharePublishButton;
    /**
     * Farm selected in the spinner at the moment postPhoto runs; it is overwritten on each post
     * attempt.
     */
    ClsAgriturismoDett agriturismo;
    /**
     * Point built from the intent extras. It stays null when the activity has no extras, and then
     * the farm search is not started.
     */
    LatLng myLocation;

    private UiLifecycleHelper uiHelper;
    /**
     * Forwards each session state change reported by the SDK to onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * Action to finish once publish permission arrives; NONE means nothing is waiting.
     */
    private enum PendingAction {
        NONE,
        POST_PHOTO
    }
    private PendingAction pendingAction = PendingAction.NONE;
    /**
     * Bundle key under which the name of pendingAction survives recreation; onCreate reads it back
     * with PendingAction.valueOf.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "jalrotec.terranostra:PendingAction";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created and given the saved state before the view is built, so the SDK can
        // restore its session.
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);

        // Restores an action that was waiting for permission when the fragment was torn down, e.g.
        // POST_PHOTO as stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            pendingAction = PendingAction.valueOf(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.facebook, container, false);


        if(view != null) {

            loginButton = (LoginButton) view.findViewById(R.id.login_button);
            // Binding the login button to this fragment sends login results to this fragment's
            // onActivityResult, whose default branch hands them to uiHelper.
            loginButton.setFragment(this);

            shareProgressLayout = (LinearLayout) view.findViewById(R.id.shareProgress_layout);
        }


        /****** Location - start ******/

        Bundle bundleObj  = getActivity().getIntent().getExtras();

        if (bundleObj != null) {
            // Missing coordinates default to 0. A bundle without them still yields a location at
            // 0,0, and the search still runs.
            double myLatitude = bundleObj.getDouble("latitude", 0);
            double myLongitude = bundleObj.getDouble("longitude",0);
            myLocation = new LatLng(myLatitude, myLongitude);
        }

        if (myLocation != null) {
            new SpinnerShareTask().execute(myLocation);
        }

        /****** Location - end ******/

        shareSpinner = (Spinner) view.findViewById(R.id.spinnerShare);
        shareSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's displayed row is its first child. Its text gets the normal colour
                // for a real farm and the hint colour when the placeholder entry is selected.
                TextView tv = (TextView) adapterView.getChildAt(0);
                if(tv != null) {
                    if(!getString(R.string.share_seleziona_agriturismo).equals(tv.getText())) {
                        tv.setTextColor(getResources().getColor(R.color.txt_color));
                    }
                    else {
                        tv.setTextColor(getResources().getColor(R.color.txt_color_hint));
                    }
                }
                else {
                    // When no row view exists yet, the selection is reset to the first entry.
                    shareSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });


        mImageView = (ImageView) view.findViewById(R.id.shareImageView);
        // The buttons and the text field are wired only when the image view is found in the
        // layout.
        if (mImageView!=null) {

            /** setta immagine di sfondo **/
            try {
                // Loads a placeholder background from the app assets and rounds its corners with
                // ClsHammer using radius 8. It is drawn behind the chosen photo; if the asset
                // cannot be read, the error is logged and the view keeps no background.
                String imageName = "noimage.jpg";
                ClsHammer objHammer = new ClsHammer();
                InputStream imageStream = getActivity().getAssets().open(imageName);
                Bitmap sfondo = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                sfondo = objHammer.getRoundedCornerBitmap(sfondo, 8);
                mImageView.setBackgroundDrawable(new BitmapDrawable(sfondo));
            }catch(IOException ioe) {
                Log.e("Terranostra", ioe.toString());
            }


            scattaFotoButton = (Button) view.findViewById(R.id.scattaButton);
            rullinoButton = (Button) view.findViewById(R.id.rullinoButton);
            sharePublishButton = (Button) view.findViewById(R.id.shareButton);
            shareEditText = (EditText) view.findViewById(R.id.editText);

            scattaFotoButton.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The camera intent is sent only when some activity can handle it; otherwise
                    // the tap does nothing.
                    if(isIntentAvailable(getActivity().getBaseContext(), MediaStore.ACTION_IMAGE_CAPTURE)) {
                        // request code 1: photo from camera
                        dispatchTakePictureIntent(Constants.ACTION_TAKE_PHOTO_S);
                    }
                }
            });

            rullinoButton.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // request code 2: photo from gallery
                    dispatchTakePictureFromGallery(Constants.RESULT_LOAD_IMAGE);
                }
            });

            sharePublishButton.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickPostPhoto();
                }
            });
        }

        // Drops the initial focus from the text field so it is not active when the form first
        // appears.
        shareEditText.clearFocus();

        return view;
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // If a cancel or denial arrives while an action is waiting, an alert is shown and the
        // action is dropped. A token update, which follows a granted permission request, runs the
        // waiting action. In every case the buttons are refreshed.
        if (pendingAction != PendingAction.NONE &&
                (exception instanceof FacebookOperationCanceledException ||
                        exception instanceof FacebookAuthorizationException)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("cancelled")
                    .setMessage("accesso negato")
                    .setPositiveButton(R.string.ok, null)
                    .show();
            pendingAction = PendingAction.NONE;
        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
            handlePendingAction();
        }
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        // For scenarios where the main activity is launched and user
        // session is not null, the session state change notification
        // may not be triggered. Trigger it if it's open/closed.
        Session session = Session.getActiveSession();
        // Only an open or closed session is replayed. Otherwise the publish button is hidden until
        // a session appears.
        if (session != null &&
                (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }
        else if(sharePublishButton != null) {
            sharePublishButton.setVisibility(View.GONE);
        }


        uiHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A camera result is consumed here whatever its result code, and so is a successful
        // gallery pick. Every other result reaches uiHelper, which the SDK login and permission
        // flows depend on.
        switch (requestCode) {
            case Constants.ACTION_TAKE_PHOTO_S:
                if (resultCode == Activity.RESULT_OK) {
                    handleCameraPhoto(data);

                }
                break;
            case Constants.RESULT_LOAD_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleGalleryPhoto(data);
                    break;
                }
                // otherwise falls through to the Facebook helper
            default:
                uiHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);

        // Saved by name so onCreate can rebuild it with valueOf.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    private void dispatchTakePictureIntent(int actionCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, actionCode);
    }

    private void dispatchTakePictureFromGallery(int actionCode) {

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, actionCode);
    }

    /**
     * True when at least one activity matches the action for a default launch; a null package
     * manager gives false.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        boolean result = false;

        if(packageManager != null) {
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(list.size() > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The camera returns a small bitmap in the "data" extra. The previous bitmap is recycled
     * before it is replaced, so its memory is freed.
     */
    private void handleCameraPhoto(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            if(mImageBitmap != null) {
                mImageBitmap.recycle();
            }
            mImageBitmap = (Bitmap) extras.get("data");
            if(mImageView != null) {
                mImageView.setImageBitmap(mImageBitmap);
            }
        }
    }

    /**
     * Resolves the picked content URI to a file path through the media DATA column, then decodes
     * that file with ClsHammer.decodeSampledFile. A null URI, no row or a null path leave the
     * current image unchanged.
     */
    private void handleGalleryPhoto(Intent intent) {
        Uri selectedImage = intent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        if(selectedImage == null) {
            return;
        }

        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        // An empty cursor is closed and returns early.
        if(cursor == null || !cursor.moveToFirst()) {
            if(cursor != null) {
                cursor.close();
            }
            return;
        }

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();

        if(picturePath != null) {
            if(mImageBitmap != null) {
                mImageBitmap.recycle();
            }
            mImageBitmap = new ClsHammer().decodeSampledFile(picturePath);
            if(mImageView != null) {
                mImageView.setImageBitmap(mImageBitmap);
            }
        }
    }

    /**
     * The adapter shows each farm through its toString, both in the closed spinner and in the
     * drop-down rows.
     */
    private void setShareSpinnerContent(Spinner spinnerShare, List<ClsAgriturismoDett> list){
        ArrayAdapter<ClsAgriturismoDett> shareAdapter = new ArrayAdapter<ClsAgriturismoDett>(	getActivity().getApplicationContext()
                , R.layout.spinner_layout
                , list);

        shareAdapter.setDropDownViewResource(R.layout.spinner_item_layout);

        if(spinnerShare != null){
            spinnerShare.setAdapter(shareAdapter);
        }
    }

    private class SpinnerShareTask extends AsyncTask<LatLng, Void, List<ClsAgriturismoDett>> {

        /**
         * Same range value as the event-based search, passed to ClsHammer together with the
         * location.
         */
        final int rangeAgriturismi = 40000;

        @Override
        protected void onPreExecute(){
            // The whole form is locked while the farm list loads, so nothing can be posted before
            // the spinner has entries.
            manageLayout(false);
            if(shareProgressLayout != null)
            {
                shareProgressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<ClsAgriturismoDett> doInBackground(LatLng... location) {

            ClsHammer objHammer = new ClsHammer(getActivity().getApplicationContext());

            return objHammer.getListaAgriturismiShare(location[0], rangeAgriturismi);

        }

        @Override
        protected void onPostExecute(List<ClsAgriturismoDett> list) {
            manageLayout(true);
            if(shareProgressLayout != null)
            {
                shareProgressLayout.setVisibility(View.GONE);
            }
            // A screen left while the search ran has no activity to build the list with.
            if(shareSpinner != null && getActivity() != null){
                setShareSpinnerContent(shareSpinner, list);
            }
        }

        /**
         * Sets the enabled state of the spinner, the text field and all three buttons together,
         * skipping any that were not found.
         */
        private void manageLayout(boolean enable){
            if(shareSpinner != null)
            {
                shareSpinner.setEnabled(enable);
            }

            if(shareEditText != null)
            {
                shareEditText.setEnabled(enable);
            }

            if(scattaFotoButton != null)
            {
                scattaFotoButton.setEnabled(enable);
            }

            if(rullinoButton != null)
            {
                rullinoButton.setEnabled(enable);
            }

            if(sharePublishButton != null)
            {
                sharePublishButton.setEnabled(enable);
            }
        }

    }

    /**
     * With an open session, the publish button is shown and enabled and the login button is
     * hidden. Without one, only the login button is shown.
     */
    private void updateUI () {
        Session session = Session.getActiveSession();
        boolean enableButtons = (session != null && session.isOpened());

        if(enableButtons) {
            loginButton.setVisibility(View.GONE); //hide login button
            sharePublishButton.setVisibility(View.VISIBLE);
        }
        else {
            loginButton.setVisibility(View.VISIBLE); //show login button
            sharePublishButton.setVisibility(View.GONE);
        }
        sharePublishButton.setEnabled(enableButtons);
    }

    private void handlePendingAction() {
        // The action is cleared before it runs, so a second token update does not repeat the post.
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_PHOTO:
                postPhoto();
                break;
        }
    }

    private void showPublishResult(String message, GraphObject result, FacebookRequestError error) {
        String alertMessage = null;

        // The upload callback can arrive after the user has left the screen; in that case nothing
        // is shown.
        if (getActivity() == null || !isAdded()) {
            // Don't do anything if the fragment is not currently associated with the activity.
            return;
        }

        // Success shows the upload-complete text and failure shows the error's own message. In
        // both cases the publish button is enabled again.
        if (error == null) {
            alertMessage = getActivity().getString(R.string.share_facebook_upload_complete);
        } else {
            alertMessage = error.getErrorMessage();
        }

        Toast.makeText(getActivity().getBaseContext(), alertMessage, Toast.LENGTH_SHORT).show();
        if(sharePublishButton != null) {
            sharePublishButton.setEnabled(true);
        }
    }

    private void onClickPostPhoto() {
        performPublish(PendingAction.POST_PHOTO, false);
    }

    /**
     * Builds the post text and uploads mImageBitmap with it. The spinner's placeholder entry
     * counts as no farm, and a missing image stops here with a toast.
     */
    private void postPhoto() {
        StringBuilder sb = new StringBuilder();

        if(shareSpinner != null) {
            agriturismo = (ClsAgriturismoDett)shareSpinner.getSelectedItem();
        }

        if(agriturismo != null && !agriturismo.Denominazione.equals(getString(R.string.share_seleziona_agriturismo))) {
            if(mImageBitmap == null) {
                Toast.makeText(getActivity().getBaseContext(), getString(R.string.share_immagine_necessaria), Toast.LENGTH_SHORT).show();
                return;
            }
            if(shareEditText != null) {
                // The message is the user's text, then the farm line, the website line and the map
                // line, each ending in a newline.
                sb.append(shareEditText.getText());
                sb.append('\n');
            }
            sb.append(getString(R.string.share_text_agriturismo));
            sb.append(agriturismo.toString());
            sb.append(" - ");
            sb.append(String.format("%s (%s)", agriturismo.Comune, agriturismo.Provincia));
            sb.append('\n');
            sb.append(getString(R.string.share_text_web));
            sb.append((agriturismo.Web.contains("http://") || agriturismo.Web.contains("https://")) ? agriturismo.Web : String.format("http://%s", agriturismo.Web));
            sb.append('\n');
            sb.append(getString(R.string.share_text_map));
            // Map link is a maps query built from the farm's latitude and longitude, written as
            // lat,long.
            sb.append(String.format("http://maps.google.com/maps?f=q&q=%s,%s",agriturismo.Latitude, agriturismo.Longitude));

            if (hasPublishPermission()) {
                Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), mImageBitmap,
                        new Request.Callback() {
                            @Override
                            public void onCompleted(Response response) {
                                showPublishResult("foto post ", response.getGraphObject(), response.getError());
                            }
                        });
                // The message is added to the request's own parameters before sending, so it goes
                // out together with the photo.
                Bundle params = request.getParameters();
                params.putString("message", sb.toString());
                request.executeAsync();
                Toast.makeText(getActivity().getBaseContext(), getActivity().getString(R.string.share_facebook_upload), Toast.LENGTH_SHORT).show();
                // The button stays disabled until showPublishResult enables it again, so a second
                // tap cannot start another upload in the meantime.
                sharePublishButton.setEnabled(false);
            } else {
                // Without permission, the post is parked so handlePendingAction can run it again
                // after the permission request.
                pendingAction = PendingAction.POST_PHOTO;
            }
        }
        else {
            Toast.makeText(getActivity().getBaseContext(), getString(R.string.share_agriturismo_necessario), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        // False when there is no active session or when its granted permissions lack
        // publish_actions.
        return session != null && session.getPermissions().contains(PERMISSION);
    }

    /**
     * With permission, the action runs now. With an open session that lacks permission, it waits
     * for the token update that onSessionStateChange turns into handlePendingAction. With no
     * session, or one not yet opened, it runs only when allowNoSession is true, and
     * onClickPostPhoto passes false.
     */
    private void performPublish(PendingAction action, boolean allowNoSession) {
        Session session = Session.getActiveSession();

        if (session != null) {
            pendingAction = action;
            if (hasPublishPermission()) {
                // We can do the action right away.
                handlePendingAction();
                return;
            } else if (session.isOpened()) {
                // We need to get new permissions, then complete the action when we get called back.
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this,
                                                            PERMISSION));
                return;
            }
        }

        if (allowNoSession) {
            pendingAction = action;
            handlePendingAction();
        }
    }

}
