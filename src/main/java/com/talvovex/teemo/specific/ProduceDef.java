/*
 * Describes one thing to produce: its type, side, level and position, plus a name-keyed map of
 * extra properties. The public constructors all chain to the five-argument one, with level or
 * position defaulting to 0. Properties are added with first-write-wins or overwrite semantics.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.common.Global;

import java.util.HashMap;

public class ProduceDef {

	public enum ProductType {
		Error, MainHouse, SoldierHouse, ArcherHouse, KnightHouse, CommonPlace, CommonPlaceHouse, CommonPlaceTower, DarkArea, IceTower, Lighting, fireFlame, GoldMine, Tree, GoldMineBig, TreeBig, Soldier, Archer, Knight, Sniper, Enemy, Monster, Decoration
	}

	/**
	 * Error stays the type only when no public constructor set one.
	 */
	public ProductType type = ProductType.Error;
	public int side = 0;
	public int level = 0;
	public float x = 0;
	public float y = 0;
	
	public HashMap<String, Any> properties = new HashMap<>();

	/**
	 * Leaves every field at its default.
	 */
	private ProduceDef () {
	}

	public ProduceDef (ProduceDef.ProductType type, int side, float x, float y) {
		this(type, side, 0, x, y);
	}

	public ProduceDef (ProduceDef.ProductType type, int side, int level) {
		this(type, side, level, 0, 0);
	}

	public ProduceDef (ProduceDef.ProductType type, int side, int level, float x, float y) {
		this.type = type;
		this.side = side;
		this.level = level;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * First write wins: a later call with the same name leaves the stored value unchanged.
	 */
	public void addIfNone (String name, int value) {
		if ( ! properties.containsKey(name) ) {
			properties.put(name, new Any(value));
		}
	}
	
	public void addIfNone (String name, Any value) {
		if ( ! properties.containsKey(name) ) {
			properties.put(name, value);
		}
	}
	
	/**
	 * Overwrites without the debug log that the Any overload writes.
	 */
	public void addReplace (String name, int value) {
		properties.put(name, new Any(value));
	}
	
	public void addReplace (String name, Any value) {
		if ( Global.DEBUG ) {
			if ( properties.containsKey(name) ) {
				// Logs the old and new values only when Global.DEBUG is on and the key already
				// existed.
				Gdx.app.log("ProduceDef", String.format("Replaced %s with %s", properties.get(name).getString(), value.getString()));
			}
		}
		properties.put(name, value);
	}
	
	/**
	 * Returns null for a name never added.
	 */
	public Any getProperty (String key) {
		return properties.get(key);
	}
	
}
