/*
 * Builds the screen and starts a background download of the profile. The download fills the hero
 * list from the profile's heroes array and then refreshes the adapter. Tapping a row replaces the
 * container with a stats fragment for that hero. The list and the adapter are fields because
 * onPostExecute, which runs on the main thread, adds to the very list the adapter was given.
 */
package com.jalvomex.diablo3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvomex.diablo3.adapters.HeroAdapter;
import com.jalvomex.diablo3.clases.Heroe;
import com.jalvomex.diablo3.fragments.FragmentEstadisticas;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the profile's heroes and shows the stats of the hero tapped.
 */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

	ArrayList<Heroe> heroes = new ArrayList<Heroe>();
	HeroAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adapter = new HeroAdapter(this, heroes);
		ListView lista = (ListView) findViewById(R.id.lista_heroes);
		lista.setAdapter(adapter);
		lista.setOnItemClickListener(this);
		new JSONParse().execute();
	}

	// The id is the hero's own (HeroAdapter.getItemId); its URL is the profile's plus hero/<id>.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = getString(R.string.url_perfil) + "hero/" + id;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contenedor, FragmentEstadisticas.newInstance(url)).commit();
	}

	//CLASE ASÍNCRONA PERFIL
	private class JSONParse extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... args) {
			return new JSONParser().getJSONFromUrl(getString(R.string.url_perfil));
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			String paquete = getPackageName() + ":drawable/";
			try {
				JSONArray lista = json.getJSONArray("heroes");
				for (int i = 0; i < lista.length(); i++) {
					JSONObject h = lista.getJSONObject(i);
					// A hero that is not seasonal gets an empty name, which leaves its season icon
					// blank.
					String seasonal = h.getBoolean("seasonal") ? paquete + "seasonal" : "";
					// A class such as "demon-hunter" becomes <package>:drawable/demon_hunter,
					// because resource names cannot hold hyphens.
					String image = paquete + h.getString("class").replace('-', '_');
					heroes.add(new Heroe(h.getString("name"), h.getString("level"), h.getString("hardcore"),
							seasonal, h.getLong("id"), image, h.getString("paragonLevel")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even after a JSONException, so heroes parsed before a bad entry still
			// show. An empty JSONObject fails at "heroes" and leaves the list empty.
			adapter.notifyDataSetChanged();
		}
	}
}
