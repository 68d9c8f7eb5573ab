/*
 * Business layer between the screens and ClsZion. Each data method opens the database, reads the
 * cursor of the matching ClsZion query into jalrotec.BE objects, closes cursor and database and
 * returns an empty list, never null, when nothing matches. The spinner lists start with a hint
 * entry whose text the screens compare with, and the "near" lists keep only the rows within the
 * given range in metres. The helpers (bitmaps, file names, map keys) need no Context.
 */
package jalrotec.BLL;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import jalrotec.BE.ClsAgriturismo;
import jalrotec.BE.ClsAgriturismoDett;
import jalrotec.BE.ClsAgriturismoMap;
import jalrotec.BE.ClsAgriturismoPref;
import jalrotec.BE.ClsAgriturismoScheda;
import jalrotec.BE.ClsEvento;
import jalrotec.BE.ClsProvincia;
import jalrotec.BE.ClsRegione;
import jalrotec.BE.ClsStradeVino;
import jalrotec.DAL.ClsZion;
import jalrotec.Terranostra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClsHammer {

	Context context;
	ClsZion objZion;

	/**
	 * Only for the helpers that need no database.
	 */
	public ClsHammer() {
	}

	/**
	 * ClsZion copies the database asset on first run, so creating one here at start makes the
	 * data ready before any screen reads it.
	 */
	public ClsHammer(Context _context) {
		context = _context;
		objZion = new ClsZion(_context);
	}

///REGIONI E PROVINCE

	public List<ClsRegione> populateRegSpinner() {
		List<ClsRegione> lista = new ArrayList<ClsRegione>();
		// Hint entry: code 0 means all regions
		lista.add(new ClsRegione(0, context.getString(R.string.spinner_reg)));
		objZion.open();
		Cursor c = objZion.populateRegSpinner();
		while (c != null && c.moveToNext()) {
			lista.add(new ClsRegione(c.getInt(0), c.getString(1)));
		}
		close(c);
		return lista;
	}

	public List<ClsProvincia> populateProvSpinner(int codRegione) {
		List<ClsProvincia> lista = new ArrayList<ClsProvincia>();
		// Hint entry: an empty code means all provinces
		lista.add(new ClsProvincia("", context.getString(R.string.spinner_prov)));
		objZion.open();
		Cursor c = objZion.populateProvSpinner(codRegione);
		while (c != null && c.moveToNext()) {
			lista.add(new ClsProvincia(c.getString(0), c.getString(1)));
		}
		close(c);
		return lista;
	}

///AGRITURISMI

	/**
	 * The query has no province filter, so a chosen province keeps only the rows of that code.
	 */
	public ArrayList<ClsAgriturismo> searchResult(String name, int reg, String prov, Boolean mangiare, Boolean vendita, Boolean dormire, Boolean disabili) {
		objZion.open();
		ArrayList<ClsAgriturismo> lista = readAgriturismi(objZion.searchResult(name, reg, mangiare, vendita, dormire, disabili));
		if (prov != null && !prov.isEmpty()) {
			ArrayList<ClsAgriturismo> listaProv = new ArrayList<ClsAgriturismo>();
			for (ClsAgriturismo item : lista) {
				if (prov.equals(item.Provincia)) {
					listaProv.add(item);
				}
			}
			lista = listaProv;
		}
		return lista;
	}

	public ArrayList<ClsAgriturismoMap> convertToClsAgriturismoMap(ArrayList<ClsAgriturismo> lista) {
		ArrayList<ClsAgriturismoMap> listaMap = new ArrayList<ClsAgriturismoMap>();
		for (ClsAgriturismo item : lista) {
			listaMap.add(new ClsAgriturismoMap(item.Codice, item.Prefisso, item.Denominazione, item.Lat, item.Long, item.Provincia, item.Comune));
		}
		return listaMap;
	}

	public ArrayList<ClsAgriturismoMap> getListaIntornoAMe(LatLng posizione, int range) {
		ArrayList<ClsAgriturismoMap> lista = new ArrayList<ClsAgriturismoMap>();
		objZion.open();
		Cursor c = objZion.getAllAgriturismiMap();
		while (c != null && c.moveToNext()) {
			if (inRange(posizione, c.getDouble(3), c.getDouble(4), range)) {
				lista.add(new ClsAgriturismoMap(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6)));
			}
		}
		close(c);
		return lista;
	}

	/**
	 * The first entry is the placeholder that the share screens compare with.
	 */
	public List<ClsAgriturismoDett> getListaAgriturismiShare(LatLng posizione, int range) {
		List<ClsAgriturismoDett> lista = new ArrayList<ClsAgriturismoDett>();
		lista.add(new ClsAgriturismoDett("", context.getString(R.string.share_seleziona_agriturismo), null, null, null, null, null, null, null, null, null, null, null, null, null));
		objZion.open();
		Cursor c = objZion.getAllAgriturismiDetail();
		while (c != null && c.moveToNext()) {
			if (inRange(posizione, c.getDouble(12), c.getDouble(13), range)) {
				lista.add(readDettaglio(c));
			}
		}
		close(c);
		return lista;
	}

	public ArrayList<ClsAgriturismo> getListaAgriturismiPerEvento(ClsEvento evento, int range) {
		LatLng posizione = new LatLng(evento.Lat, evento.Lon);
		ArrayList<ClsAgriturismo> lista = new ArrayList<ClsAgriturismo>();
		objZion.open();
		for (ClsAgriturismo item : readAgriturismi(objZion.getAllAgriturismi())) {
			if (inRange(posizione, Double.parseDouble(item.Lat), Double.parseDouble(item.Long), range)) {
				lista.add(item);
			}
		}
		return lista;
	}

	public ArrayList<ClsAgriturismo> getListaAgriturismiPerRegione(int codRegione) {
		objZion.open();
		return readAgriturismi(objZion.getListaAgriturismiPerRegione(codRegione));
	}

	public ClsAgriturismoDett getDettaglioAgriturismo(String id) {
		ClsAgriturismoDett dettaglio = null;
		objZion.open();
		Cursor c = objZion.getDettaglioAgriturismo(id);
		if (c != null && c.moveToFirst()) {
			dettaglio = readDettaglio(c);
		}
		close(c);
		return dettaglio;
	}

	public ClsAgriturismoScheda getSchedaAgriturismo(String id) {
		ClsAgriturismoScheda scheda = null;
		objZion.open();
		Cursor c = objZion.getSchedaAgriturismo(id);
		if (c != null && c.moveToFirst()) {
			scheda = new ClsAgriturismoScheda(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
					c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12),
					c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19),
					c.getString(20), c.getString(21), c.getString(22), c.getString(23), c.getString(24), c.getString(25), c.getString(26),
					c.getString(27), c.getString(28), c.getString(29), c.getString(30), c.getString(31), c.getString(32), c.getString(33),
					c.getString(34), c.getString(35));
		}
		close(c);
		return scheda;
	}

	public ClsAgriturismoPref getAgriturismoPreferito(String id) {
		ClsAgriturismoPref preferito = null;
		objZion.open();
		Cursor c = objZion.getAgriturismoPreferito(id);
		if (c != null && c.moveToFirst()) {
			preferito = new ClsAgriturismoPref(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
		}
		close(c);
		return preferito;
	}

///COORDINATE

	public LatLng getCoordinateByCap(String cap) {
		objZion.open();
		return readLatLng(objZion.getCoordinatebyCap(cap));
	}

	public LatLng getCoordinatebyComuneProv(String prov, String comune) {
		objZion.open();
		return readLatLng(objZion.getCoordinatebyComuneProv(prov, comune));
	}

///EVENTI E STRADE DEL VINO

	public ArrayList<ClsEvento> getLast7Events() {
		objZion.open();
		return readEventi(objZion.getLast7Events());
	}

	public ArrayList<ClsEvento> searchEvents(int regione, Date data) {
		objZion.open();
		return readEventi(objZion.searchEvents(regione, data));
	}

	/**
	 * Stores each feed event that the database does not hold yet; true when one was stored.
	 */
	public boolean updateEventi(JSONArray eventi) throws JSONException {
		boolean stored = false;
		objZion.open();
		try {
			for (int i = 0; i < eventi.length(); i++) {
				JSONObject evento = eventi.getJSONObject(i);
				Cursor c = objZion.verificaEsistenzaEvento(evento.getString("CodEvento"));
				boolean esiste = c != null && c.moveToFirst() && c.getInt(0) > 0;
				if (c != null) {
					c.close();
				}
				if (!esiste) {
					objZion.insertEventoMaster(evento);
					stored |= objZion.insertEventoDetail(evento);
				}
			}
		} finally {
			objZion.close();
		}
		return stored;
	}

	public void deleteEvento(ClsEvento evento) {
		objZion.open();
		objZion.deleteEventoMaster(evento);
		objZion.deleteEventoDetail(evento);
		objZion.close();
	}

	public ArrayList<ClsStradeVino> getAllSdv() {
		ArrayList<ClsStradeVino> lista = new ArrayList<ClsStradeVino>();
		objZion.open();
		Cursor c = objZion.getAllSdv();
		while (c != null && c.moveToNext()) {
			// The coordinates are found later from the CAP, in SdvDetail
			lista.add(new ClsStradeVino(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6),
					c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), 0, 0));
		}
		close(c);
		return lista;
	}

///HELPERS

	public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Decodes a photo file at a sample size that keeps its longer side near 1024, so a full-size
	 * photo fits in memory.
	 */
	public Bitmap decodeSampledFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The photos are stored in the assets as jpg, whatever the extension in the database.
	 */
	public String convertToJpg(String fileName) {
		int punto = fileName.lastIndexOf('.');
		return (punto < 0 ? fileName : fileName.substring(0, punto)).concat(".jpg");
	}

	public List getKeysFromValue(Map map, Object value) {
		List chiavi = new ArrayList();
		for (Object key : map.keySet()) {
			if (map.get(key).equals(value)) {
				chiavi.add(key);
			}
		}
		return chiavi;
	}

	private boolean inRange(LatLng posizione, double lat, double lon, int range) {
		float[] distanza = new float[1];
		Location.distanceBetween(posizione.latitude, posizione.longitude, lat, lon, distanza);
		return distanza[0] <= range;
	}

	/**
	 * Columns 0 to 14 of the agriturismo queries follow the constructor; the animals column sits
	 * at a different place in each query, so it is read by name.
	 */
	private ArrayList<ClsAgriturismo> readAgriturismi(Cursor c) {
		ArrayList<ClsAgriturismo> lista = new ArrayList<ClsAgriturismo>();
		while (c != null && c.moveToNext()) {
			lista.add(new ClsAgriturismo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
					c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12),
					c.getString(13), c.getString(14), c.getString(c.getColumnIndex("OspitalitaAnimali"))));
		}
		close(c);
		return lista;
	}

	/**
	 * The detail queries hold no direct-sale column, so Vendita stays null.
	 */
	private ClsAgriturismoDett readDettaglio(Cursor c) {
		return new ClsAgriturismoDett(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
				c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), null,
				c.getString(12), c.getString(13));
	}

	/**
	 * The event queries return only events in state 2 and no region or in-use code.
	 */
	private ArrayList<ClsEvento> readEventi(Cursor c) {
		ArrayList<ClsEvento> lista = new ArrayList<ClsEvento>();
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		try {
			while (c != null && c.moveToNext()) {
				lista.add(new ClsEvento(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), formato.parse(c.getString(4)),
						formato.parse(c.getString(5)), c.getDouble(6), c.getDouble(7), c.getString(8), c.getDouble(9), c.getDouble(10), 0, 2, null));
			}
		} catch (ParseException e) {
			// A date that is not dd/MM/yyyy ends the list there
		}
		close(c);
		return lista;
	}

	private LatLng readLatLng(Cursor c) {
		LatLng coordinate = null;
		if (c != null && c.moveToFirst()) {
			coordinate = new LatLng(c.getDouble(0), c.getDouble(1));
		}
		close(c);
		return coordinate;
	}

	private void close(Cursor c) {
		if (c != null) {
			c.close();
		}
		objZion.close();
	}
}
