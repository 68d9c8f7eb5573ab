/*
 * Gathers shared values: Google Maps zoom levels and a default map position, SharedPreferences
 * names, Bundle extra keys that a sending and a receiving activity must agree on, and activity
 * request codes.
 */
package jalrotec.BE;

import com.google.android.gms.maps.model.LatLng;

public class Constants {
	
	/**
	 * Google Maps zoom levels, where a larger value is closer; EventoAgriturismiList raises the
	 * camera to at least ZOOM_INTORNO_A_ME around an event.
	 */
	public static final Float ZOOM_INTORNO_A_ME = 10.5f;
	public static final Float ZOOM_NEAR = 10.0f;
	public static final Float ZOOM_MIDDLE = 7.5f;
	public static final Float ZOOM_FAR = 5.0f;	
	public static final LatLng ROMA = new LatLng(41.912102, 12.483333);
	
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	
	public static final String PREFS_NAME = "terranostra_prefs";
	public static final String PREFS_AGRITURISMI = "agriturismi_preferiti";
	
	public static final String LISTA_SHARE = "lista_share";
	public static final String QUERY = "query";
	
	/**
	 * Extra keys: the activity that puts a Parcelable or a list into a Bundle and the one that
	 * reads it must use the same string, as EventiSearchResult does with EVENTI_LIST and EVENTO.
	 */
	public static final String AGRITURISMO = "agriturismo";
	public static final String SDV = "strada_vino";
	public static final String EVENTO = "evento";
	public static final String EVENTO_GALLERY = "evento_gallery";
	public static final String EVENTO_AGR_LIST = "evento_agr_list";
	public static final String EVENTI_LIST = "eventi_list";
	public static final String LISTA_AGRITURISMI = "lista_agriturismi";
	// far riferimento come gallery
	public static final String GALLERY = "gallery";
	public static final String AGRITURISMOID = "id";
	public static final String WEB_SITE_URL = "url";
	
	public static final String MAP_MARKER = "map_dettaglio_marker";
	public static final String QUERY_MARKER = "query_marker";
	
	// take photo from camera Request Code
    public static final int ACTION_TAKE_PHOTO_S = 1;
    /**
     * Must differ from ACTION_TAKE_PHOTO_S so that a result handler can tell the two requests
     * apart.
     */
    public static final int RESULT_LOAD_IMAGE = 2;

}
