/*
 * Presents a list of Heroe objects as rows of a list widget, inflating a fresh hero_adapter layout
 * on each getView call. getView reads the hero at the row position and fills two icons and four
 * text fields from its getters; the icons are looked up by resource name. The constructor keeps
 * the list by reference, so that list's current size and contents drive getCount, getItem and
 * getItemId.
 */
package com.jalvomex.diablo3.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvomex.diablo3.R;
import com.jalvomex.diablo3.clases.Heroe;

import java.util.ArrayList;

public class HeroAdapter extends BaseAdapter {

	Activity context;
	ArrayList<Heroe> list_heroes;

	public HeroAdapter(Activity context, ArrayList<Heroe> items) {
		super();
		this.context = context;
		this.list_heroes = items;

	}

	@Override
	public int getCount() {
		return list_heroes.size();
	}

	@Override
	public Object getItem(int position) {
		return list_heroes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the hero's own id, not its position in the list.
		return list_heroes.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = context.getLayoutInflater().inflate(R.layout.hero_adapter,
				null);

        Heroe h = list_heroes.get(position);

		ImageView season = (ImageView) item.findViewById(R.id.season_json);
		ImageView icono = (ImageView) item.findViewById(R.id.icono_personaje);
		TextView nombre = (TextView) item.findViewById(R.id.nombre_pj);
		TextView nivel = (TextView) item.findViewById(R.id.nivel_json);
		TextView hardcore = (TextView) item.findViewById(R.id.hardcore_json);
		TextView paragon = (TextView) item.findViewById(R.id.paragon);

        // With a null type argument, getIdentifier needs the full "package:type/name" form in the
        // stored string, and an unknown name yields 0.
        int id_image_season = context.getResources().getIdentifier(h.getSeasonal(), null, context.getPackageName());
        season.setImageResource(id_image_season);
        int id_image = context.getResources().getIdentifier(h.getImage(), null, context.getPackageName());
        icono.setImageResource(id_image);
		nombre.setText(h.getName());
		nivel.setText(h.getLevel());
		hardcore.setText(h.getHardcore());
		paragon.setText(h.getParagon());

		return item;
	}

}
