/*
 * Holds one hero's display data, mostly as strings, with a getter and setter for each field.
 */
package com.jalvomex.diablo3.clases;

public class Heroe {

	/**
	 * Level and paragon are kept as text, so the adapter passes them straight to setText.
	 */
	private String name, level, hardcore, image, seasonal, paragon;
	private long id,lastUpdated;
	private boolean dead;

	/**
	 * The arguments come in a different order from the fields: seasonal is fourth, id fifth and
	 * image sixth. lastUpdated and dead are not set here, so they start at 0 and false.
	 */
	public Heroe(String name, String level, String hardcore, String seasonal, long id, String image, String paragon) {
		super();
		this.name = name;
		this.level = level;
		this.hardcore = hardcore;
		this.image = image;
		this.seasonal = seasonal;
		this.id = id;
		this.paragon = paragon;
	}


	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSeasonal() {
		return seasonal;
	}

	public void setSeasonal(String seasonal) {
		this.seasonal = seasonal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public long getLastUpdated() {
		return lastUpdated;

	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;

	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	// Maps the raw "true"/"false" flag to a display label without altering the stored value
	public String getHardcore() {
		String label;
		// Only the exact lowercase string "true" gives "Hardcore". "TRUE" or any other value gives
		// "Normal", and a null flag throws NullPointerException.
		if (hardcore.equals("true")){
            label = "Hardcore";
        }else {
            label = "Normal";
        }
		return label;
	}

	public void setHardcore(String hardcore) {
		this.hardcore = hardcore;
	}

	public String getParagon() {
		return paragon;
	}

	public void setParagon(String paragon) {
		this.paragon = paragon;
	}
}
