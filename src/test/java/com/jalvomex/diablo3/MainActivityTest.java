/*
 * Runs MainActivity under Robolectric against a local HTTP server that serves JSON files from a
 * temporary folder. The server starts once for the class, and before each test the sample files
 * are copied back, so a test may edit or delete them without affecting the next one. AsyncTasks
 * are held in a queue and run by hand, so each test decides when the profile and the stats arrive.
 * The tests check the rows, the stats, a missing key, and a profile that is not JSON or is absent.
 */
package com.jalvomex.diablo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ApiStub;

/** MainActivity against the stand-in of stubs/ on localhost, serving a copy of the sample data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Shared by every test and by the server, which reads it again on each request.
	 */
	private static Path datos;
	private final List<Runnable> tareas = new ArrayList<Runnable>();

	@BeforeClass
	public static void arrancarApi() throws Exception {
		datos = Files.createTempDirectory("api");
		// The server keeps running after main returns and answers on port 8080 for the whole
		// class.
		ApiStub.main(new String[] {datos.toString(), "8080"});
	}

	@Before
	public void copiarMuestra() throws Exception {
		// Expected texts such as "1,234.6" use US grouping and decimal marks.
		Locale.setDefault(Locale.US);
		// AsyncTasks wait in this queue until the screen is up, as their result would from a real thread
		ShadowPausedAsyncTask.overrideExecutor(tareas::add);
		Path muestra = Paths.get("stubs/data");
		try (Stream<Path> ficheros = Files.walk(muestra)) {
			// Walk lists a folder before what it holds, so directories exist before their files
			// are copied. The root itself relativizes to "" and maps to datos.
			for (Path f : (Iterable<Path>) ficheros::iterator) {
				// Keeps the layout: for example, stubs/data/profile/Jugador-1234.json becomes
				// <datos>/profile/Jugador-1234.json.
				Path destino = datos.resolve(muestra.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(destino);
				else Files.copy(f, destino, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static ListView lista(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.lista_heroes);
	}

	/**
	 * Idles the main looper, then runs queued tasks until none are left, including any a task
	 * queues while running. It then idles again so their results reach the main thread.
	 */
	private void terminarTareas() {
		shadowOf(Looper.getMainLooper()).idle();
		while (!tareas.isEmpty()) tareas.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MainActivity arrancar() {
		// The profile task is only queued here, so the list is still empty when this returns.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		terminarTareas();
		return activity;
	}

	private View pulsar(MainActivity activity, int posicion) {
		ListView lista = lista(activity);
		// Passes the adapter's id for the row, the same id onItemClick builds the hero URL from.
		lista.performItemClick(lista.getChildAt(posicion), posicion, lista.getItemIdAtPosition(posicion));
		terminarTareas();
		return activity.findViewById(R.id.contenedor);
	}

	private static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static ImageView imagen(View v, int id) {
		return (ImageView) v.findViewById(id);
	}

	@Test
	public void listaLosHeroesYMuestraLasEstadisticasDelPulsado() {
		MainActivity activity = arrancar();
		ListView lista = lista(activity);
		assertEquals(3, lista.getChildCount());
		View fila = lista.getChildAt(0);
		assertEquals("Valla", texto(fila, R.id.nombre_pj));
		assertEquals("70", texto(fila, R.id.nivel_json));
		assertEquals("250", texto(fila, R.id.paragon));
		assertEquals("Normal", texto(fila, R.id.hardcore_json));
		assertNotNull(imagen(fila, R.id.season_json).getDrawable());
		assertNotNull(imagen(fila, R.id.icono_personaje).getDrawable());
		View otra = lista.getChildAt(1);
		assertEquals("Hardcore", texto(otra, R.id.hardcore_json));
		// Not seasonal, so its empty drawable name gives no image.
		assertNull(imagen(otra, R.id.season_json).getDrawable());

		View stats = pulsar(activity, 0);
		assertEquals("1,234.6", texto(stats, R.id.stats_damage));
		assertEquals("9012", texto(stats, R.id.stats_destr));
		assertEquals("1.5/seg", texto(stats, R.id.stats_vel_ataque));
		assertEquals("5.5%", texto(stats, R.id.stats_crit_chance));
		assertEquals("45%", texto(stats, R.id.stats_hallazgo_oro));
	}

	@Test
	public void unFragmentoRecreadoMuestraSuHeroeAunqueOtroHayaPulsadoOtro() {
		ActivityController<MainActivity> primera = Robolectric.buildActivity(MainActivity.class).setup();
		terminarTareas();
		pulsar(primera.get(), 0);
		Bundle estado = new Bundle();
		// State is saved while hero 0's fragment is shown. A second activity then shows hero 1,
		// and the activity rebuilt from the saved state must still show hero 0's damage.
		primera.pause().saveInstanceState(estado).stop();
		pulsar(arrancar(), 1);
		MainActivity recreada = Robolectric.buildActivity(MainActivity.class).setup(estado).get();
		terminarTareas();
		assertEquals("1,234.6", texto(recreada.findViewById(R.id.contenedor), R.id.stats_damage));
	}

	@Test
	public void unaClaveQueFaltaDejaSinRellenarLasVistasSiguientes() throws Exception {
		Path heroe = datos.resolve("profile/Jugador-1234/hero/11.json");
		// Renames the "strength" key in the first hero's file so that key is missing. The view
		// filled before it (stats_dureza) keeps its value, while stats_fuerza and the views after
		// it stay empty.
		Files.write(heroe, new String(Files.readAllBytes(heroe), "UTF-8").replace("\"strength\"", "\"x\"").getBytes("UTF-8"));
		View stats = pulsar(arrancar(), 0);
		assertEquals("2,500,000.5", texto(stats, R.id.stats_dureza));
		assertEquals("", texto(stats, R.id.stats_fuerza));
		assertEquals("", texto(stats, R.id.stats_hallazgo_oro));
	}

	@Test
	public void unPerfilQueNoLlegaDejaLaListaVacia() throws Exception {
		Path perfil = datos.resolve("profile/Jugador-1234.json");
		// A body that is not JSON makes the parser return an empty object, and a deleted file
		// makes the server answer 404. Both leave no rows.
		Files.write(perfil, "<html>no es JSON</html>".getBytes("UTF-8"));
		assertEquals(0, lista(arrancar()).getCount());
		Files.delete(perfil);
		assertEquals(0, lista(arrancar()).getCount());
	}
}
