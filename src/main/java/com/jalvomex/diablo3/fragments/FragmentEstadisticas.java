/*
 * Shows a hero's statistics, downloaded as JSON from a URL, in a fixed set of text views.
 * newInstance stores the URL in the arguments. onCreateView looks up every view, copies the URL
 * into url_stats and starts JSONParse. The task downloads on a background thread through
 * JSONParser. onPostExecute then runs on the UI thread, reads the "stats" object and writes each
 * value into its view as a plain integer, a decimal with at most one fraction digit, or a
 * percentage. A missing or mistyped key stops the filling at that point and shows a toast.
 */
package com.jalvomex.diablo3.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.diablo3.JSONParser;
import com.jalvomex.diablo3.R;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEstadisticas extends Fragment{
	
	/**
	 * Keys of the "stats" JSON object, plus the argument key for the URL; each must match the
	 * downloaded field name exactly, or the lookup throws JSONException.
	 */
	private static final String TAG_DAMAGE = "damage";
	private static final String TAG_VIT = "vitality";
	private static final String TAG_STATS = "stats";
    private static final String TAG_STR = "strength";
    private static final String TAG_DEX = "dexterity";
    private static final String TAG_TOUGH = "toughness";
    private static final String TAG_HEAL = "healing";
    private static final String TAG_INT = "intelligence";
    private static final String TAG_LIFE = "life";
    private static final String TAG_PRIMARYRESOURCE = "primaryResource";
    private static final String TAG_SECONDARYRESOURCE = "secondaryResource";
    private static final String TAG_ATTACKSP = "attackSpeed";
    private static final String TAG_CRITCHANCE = "critChance";
    private static final String TAG_CRITDAMAGE = "critDamage";
    private static final String TAG_ARMOR = "armor";
    private static final String TAG_BLOCKCHAN = "blockChance";
    private static final String TAG_DAMAGEREDUCT = "damageReduction";
    private static final String TAG_THORNS = "thorns";
    private static final String TAG_PHRESIST = "physicalResist";
    private static final String TAG_FRESIST = "fireResist";
    private static final String TAG_CRESIST = "coldResist";
    private static final String TAG_LRESIST = "lightningResist";
    private static final String TAG_PRESIST = "poisonResist";
    private static final String TAG_ARESIST = "arcaneResist";
    private static final String TAG_LIFEPERKILL = "lifePerKill";
    private static final String TAG_LIFEONHIT = "lifeOnHit";
    private static final String TAG_LIFESTEAL = "lifeSteal";
    private static final String TAG_GOLDFIND = "goldFind";
    private static final String TAG_URL = "url";
    
    /**
     * Read from the fragment's arguments in onCreateView, so each instance fetches its own hero.
     */
    private String url_stats;
    
    /**
     * Assigned in onCreateView and written in onPostExecute, so they refer to the view built in
     * the latest onCreateView call.
     */
    TextView damage, armor, attackSpeed, vitality, dexterity, res_fisica, res_frio, res_fuego, res_electrico, res_veneno, res_arcano;
    TextView strength, toughness, healing, intelligence, primaryresource, secondaryresource, crit_chance, crit_damage, block_chan, life;
    TextView vida_muerte, vida_golpe, vida_robo, hallazgo_oro, thorns, damage_reduc;

    /**
     * Holds the last "stats" object read, replaced on each completed download.
     */
    JSONObject stats = null;


    /**
     * Puts the URL in the fragment's arguments, which the system keeps when it recreates the fragment.
     */
    public static Fragment newInstance(String url) {
        // Create the fragment through this method, because onCreateView reads the URL from the
        // arguments and would fail on a fragment built without them.
        FragmentEstadisticas fragment = new FragmentEstadisticas();
        Bundle args = new Bundle();
        args.putString(TAG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_estadisticas, container, false);
        damage = (TextView)rootView.findViewById(R.id.stats_damage);
        life = (TextView)rootView.findViewById(R.id.stats_vida);
        toughness = (TextView)rootView.findViewById(R.id.stats_dureza);
        healing = (TextView)rootView.findViewById(R.id.stats_recuperar);
        strength = (TextView)rootView.findViewById(R.id.stats_fuerza);
        dexterity = (TextView)rootView.findViewById(R.id.stats_destr);
        vitality = (TextView)rootView.findViewById(R.id.stats_vital);
        intelligence = (TextView)rootView.findViewById(R.id.stats_intel);
        primaryresource = (TextView)rootView.findViewById(R.id.stats_recurso);
        attackSpeed = (TextView)rootView.findViewById(R.id.stats_vel_ataque);
        crit_damage = (TextView)rootView.findViewById(R.id.stats_crit_damage);
        crit_chance = (TextView)rootView.findViewById(R.id.stats_crit_chance);
        armor = (TextView)rootView.findViewById(R.id.stats_armor);
        block_chan = (TextView)rootView.findViewById(R.id.stats_prob_bloqueo);
        damage_reduc = (TextView)rootView.findViewById(R.id.stats_damage_reduc);
        thorns = (TextView)rootView.findViewById(R.id.stats_damage_thorns);
        secondaryresource = (TextView)rootView.findViewById(R.id.stats_recurso_second);
        res_fisica = (TextView)rootView.findViewById(R.id.stats_res_fisica);
        res_frio = (TextView)rootView.findViewById(R.id.stats_res_frio);
        res_fuego = (TextView)rootView.findViewById(R.id.stats_res_fuego);
        res_electrico = (TextView)rootView.findViewById(R.id.stats_res_electricidad);
        res_arcano = (TextView)rootView.findViewById(R.id.stats_res_arcano);
        res_veneno = (TextView)rootView.findViewById(R.id.stats_res_veneno);
        vida_muerte = (TextView)rootView.findViewById(R.id.stats_vida_muerte);
        vida_golpe = (TextView)rootView.findViewById(R.id.stats_vida_golpe);
        vida_robo = (TextView)rootView.findViewById(R.id.stats_robo_vida);
        hallazgo_oro = (TextView)rootView.findViewById(R.id.stats_hallazgo_oro);


        // url_stats must be set before execute, since doInBackground reads it. Every call to
        // onCreateView, such as after the view is recreated, starts a new download.
        url_stats = getArguments().getString(TAG_URL);
        new JSONParse().execute();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Nothing extra is done here; all setup happens in onCreateView.
        super.onActivityCreated(savedInstanceState);
        
    }
    
    
    //CLASE ASÍNCRONA ESTADISTICAS
	private class JSONParse extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		// FUNCIÓN EN SEGUNDO PLANO
		@Override
		protected JSONObject doInBackground(String... args) {

			// Runs off the UI thread. The args parameter goes unused because execute is called
			// without arguments and the URL comes from the field.
			return new JSONParser().getJSONFromUrl(url_stats);
		}

		// FUNCION PARA RELLENAR EL FRAGMENT DE LA INFO JSON
		@Override
		protected void onPostExecute(JSONObject json) {


            // One formatter serves all decimal values and uses the device's default locale. It
            // shows at most one fraction digit and forces none, so in an English locale 12345.67
            // shows as "12,345.7" and 250.0 as "250".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            nf.setMinimumFractionDigits(0);

			try {

                // Runs on the UI thread, which is why the views can be set here. Each getter
                // throws JSONException if its key is absent or its value cannot be converted.
                stats = json.getJSONObject(TAG_STATS);
                //TextView (interno) - JSON (externo)
                damage.setText(nf.format(stats.getDouble(TAG_DAMAGE)));
                life.setText(nf.format(stats.getDouble(TAG_LIFE)));
                toughness.setText(nf.format(stats.getDouble(TAG_TOUGH)));
                healing.setText(nf.format(stats.getDouble(TAG_HEAL)));
                // getInt drops any fractional part, so a value sent as 231.8 shows as 231.
                strength.setText(String.valueOf(stats.getInt(TAG_STR)));
                dexterity.setText(String.valueOf(stats.getInt(TAG_DEX)));
                vitality.setText(String.valueOf(stats.getInt(TAG_VIT)));
                intelligence.setText(String.valueOf(stats.getInt(TAG_INT)));
                primaryresource.setText(String.valueOf(stats.getInt(TAG_PRIMARYRESOURCE)));
                secondaryresource.setText(String.valueOf(stats.getInt(TAG_SECONDARYRESOURCE)));
                // Attack speed is formatted like the other decimals, with a per-second suffix, so
                // 1.2 becomes "1.2/seg".
                attackSpeed.setText(nf.format(stats.getDouble(TAG_ATTACKSP))+"/seg");
                // Fraction values are multiplied by 100 before formatting, so a crit chance of
                // 0.153 shows as "15.3%" and 0.5 as "50%".
                crit_chance.setText(nf.format(stats.getDouble(TAG_CRITCHANCE) * 100)+"%");
                crit_damage.setText(nf.format(stats.getDouble(TAG_CRITDAMAGE) * 100)+"%");
                armor.setText(String.valueOf(stats.getInt(TAG_ARMOR)));
                block_chan.setText(nf.format(stats.getDouble(TAG_BLOCKCHAN) * 100)+"%");
                damage_reduc.setText(nf.format(stats.getDouble(TAG_DAMAGEREDUCT) * 100)+"%");
                thorns.setText(nf.format(stats.getDouble(TAG_THORNS)));
                res_fisica.setText(String.valueOf(stats.getInt(TAG_PHRESIST)));
                res_fuego.setText(String.valueOf(stats.getInt(TAG_FRESIST)));
                res_frio.setText(String.valueOf(stats.getInt(TAG_CRESIST)));
                res_electrico.setText(String.valueOf(stats.getInt(TAG_LRESIST)));
                res_veneno.setText(String.valueOf(stats.getInt(TAG_PRESIST)));
                res_arcano.setText(String.valueOf(stats.getInt(TAG_ARESIST)));
                vida_muerte.setText(String.valueOf(stats.getInt(TAG_LIFEPERKILL)));
                vida_golpe.setText(String.valueOf(stats.getInt(TAG_LIFEONHIT)));
                vida_robo.setText(nf.format(stats.getDouble(TAG_LIFESTEAL) * 100)+"%");
                // Gold find uses the same fraction-to-percent scaling, so 0.75 shows as "75%".
                hallazgo_oro.setText(nf.format(stats.getDouble(TAG_GOLDFIND)*100)+"%");




			} catch (JSONException e) {

				// The screen keeps whatever was filled before the failing key, and a message says
				// that the stats are incomplete.
				e.printStackTrace();
				// damage.getContext() supplies a Context for the toast; that view was assigned in
				// onCreateView, which ran before the task started.
				Toast.makeText(damage.getContext(), R.string.error_estadisticas, Toast.LENGTH_SHORT).show();

			}

		}

	}


}
