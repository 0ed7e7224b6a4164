/*
 * Holds the side, damage and bullet definition for a manually aimed shooter; setup replaces damage
 * and bullet definition together and also serves the constructor.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.componentsupport.BulletDef;

public class ManualAim extends Component {
	
	int side = 0;
	int damage = 0;
	BulletDef bulletDef = null;
	
	public ManualAim(int side, int damage, BulletDef bulletDef) {
		super();
		this.side = side;
		this.setup(damage, bulletDef);
	}

	public BulletDef getBulletDef() {
		return bulletDef;
	}
	
	public int getDamage() {
		return damage;
	}
	
	public int getSide() {
		return side;
	}
	
	public void setDamage(int damage) {
		this.damage = damage;
	}

	public void setup(int damage, BulletDef bulletDef) {
		this.damage = damage;
		this.bulletDef = bulletDef;
	}

}
