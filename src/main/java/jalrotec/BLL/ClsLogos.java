/*
 * Reads a remote feed, such as the events feed that Fragment3 downloads, and returns its body as
 * text for the caller to parse.
 */
package jalrotec.BLL;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClsLogos {

	/**
	 * Returns the body that the URL serves, or an empty string when it can't be read, which the
	 * caller's JSON parsing then rejects.
	 */
	public String readJSONFeed(String url) {
		StringBuilder body = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			connection.disconnect();
		} catch (Exception e) {
			Log.e("Terranostra", e.toString());
			return "";
		}
		return body.toString();
	}
}
