/*
 * Holds an entity's maximum and current health and queues incoming health changes as
 * ReceiveHealthData entries in a Bag, leaving their processing to other code. setCurrentHealth
 * rejects values outside 0..maxHealth by throwing an Error.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.utils.Bag;

public class Health extends Component {
	
	public static final float DEFAULT_HEALTH_BAR_DY = 30;
	
	/**
	 * One queued health change: the sending entity, its side, its armor kind and the amount.
	 */
	public static class ReceiveHealthData {
		
		Entity sender = null;
		int senderSide = 0;
		Armor.ArmorKind senderArmorKind = Armor.ArmorKind.NONE;
		int amount = 0;
		
		public ReceiveHealthData(Entity sender, int senderSide,
				Armor.ArmorKind senderArmorKind, int amount) {
			super();
			this.sender = sender;
			this.senderSide = senderSide;
			this.senderArmorKind = senderArmorKind;
			this.amount = amount;
		}

		public int getAmount() {
			return amount;
		}

		public Entity getSender() {
			return sender;
		}

		public Armor.ArmorKind getSenderArmorKind() {
			return senderArmorKind;
		}

		public int getSenderSide() {
			return senderSide;
		}
		
	}

	int maxHealth = 0;
	int currentHealth = 0;
	float healthBarDy = DEFAULT_HEALTH_BAR_DY;
	
	boolean bloodEffect = false;
	
	int damage = 0;
	
	/**
	 * receiveHealthData appends to this bag and nothing here clears it; the getter returns the
	 * live bag.
	 */
	Bag<ReceiveHealthData> receiveHealthData = new Bag<ReceiveHealthData>();
	
	public Health(int maxHealth) {
		super();
		this.maxHealth = maxHealth;
		// A new component starts at full health.
		this.currentHealth = this.maxHealth;
	}
	
	public int getCurrentHealth() {
		return currentHealth;
	}
	
	public int getDamage() {
		return damage;
	}
	
	public float getHealthBarDy() {
		return healthBarDy;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public float getRatioOfHealth() {
		// Float division, e.g. 30 of 120 gives 0.25; a maxHealth of 0 yields NaN or infinity.
		return 1.0f * (currentHealth / (float) maxHealth);
	}
	
	public Bag<ReceiveHealthData> getReceiveHealthData() {
		return receiveHealthData;
	}
	

	public boolean isBloodEffect() {
		return bloodEffect;
	}

	
	public void receiveHealthData(Entity sender, int senderSide, Armor.ArmorKind senderArmorKind, int amount) {
		receiveHealthData.add(new ReceiveHealthData(sender, senderSide, senderArmorKind, amount));
	}
	
	public Health setBloodEffect(boolean bloodEffect) {
		this.bloodEffect = bloodEffect;
		return this;
	}

	public void setCurrentHealth(int currentHealth) {
		this.currentHealth = currentHealth;
		// The value is stored before the range check, so an out-of-range value stays in the field
		// when the Error is thrown.
		if ((this.currentHealth < 0) || (this.currentHealth > maxHealth)) {
			throw new Error("Wrong value for current health");
		}
	}

	
	public void setDamage(int damage) {
		this.damage = damage;
	}
	
	public Health setHealthBarDy(float dy) {
		this.healthBarDy = dy;
		return this;
	}

	/**
	 * Does not clamp currentHealth, which can end up above the new maximum.
	 */
	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}
	
}
