package com.talvovex.teemo.common;

/**
 * An int kept in an object, so Config, the level state and the JSON saves share one holder type.
 */
public class EncryptInt {
	private int value;

	/**
	 * For libGDX Json, which creates the object before setting its field.
	 */
	public EncryptInt() {
	}

	public EncryptInt(int value) {
		this.value = value;
	}

	public int get() {
		return value;
	}

	public void set(int value) {
		this.value = value;
	}

	public void increase(int amount) {
		value += amount;
	}

	public void decrease(int amount) {
		value -= amount;
	}
}
