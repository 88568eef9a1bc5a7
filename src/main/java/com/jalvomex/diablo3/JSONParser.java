/*
 * GETs a URL and parses the whole body as one JSONObject, releasing the stream and the connection
 * on every path.
 */
package com.jalvomex.diablo3;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the body as one JSONObject. A failed request or a body that is
 * not JSON is logged and gives an empty JSONObject, never null, so callers only meet a missing key.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			// An error status such as 404 makes getInputStream throw an IOException, which lands
			// in the catch below.
			try (InputStream in = conexion.getInputStream()) {
				// The \\A delimiter makes the whole body a single token. An empty body gives "",
				// which JSONObject rejects, so it also ends as the empty object.
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				return new JSONObject(scanner.hasNext() ? scanner.next() : "");
			} finally {
				conexion.disconnect();
			}
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "Error al leer " + url, e);
			return new JSONObject();
		}
	}
}
