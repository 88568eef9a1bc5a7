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
 * Lee un JSON por GET. Si la petición falla o la respuesta no es JSON, registra el error y devuelve
 * un JSONObject vacío (nunca null): quien llama trata la clave que falta con su JSONException.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conexion.getInputStream()) {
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
