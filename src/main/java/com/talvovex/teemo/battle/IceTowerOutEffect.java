package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.OutEffect.OutEffectCreator;
import com.talvovex.teemo.components.Weapon;

/**
 * Where an ice bullet lands it leaves a toxic cloud of the bullet's side, aimed at the bullet's
 * target and as strong as the tower's weapon. The entity is returned for the caller to add.
 */
class IceTowerOutEffect implements OutEffectCreator {
	final int bulletSide;
	final Entity target;
	final Weapon weapon;

	IceTowerOutEffect(AttackSystem owner, int bulletSide, Entity target, Weapon weapon) {
		this.bulletSide = bulletSide;
		this.target = target;
		this.weapon = weapon;
	}

	@Override
	public Entity create(World world, float x, float y) {
		return AttackSystem.entityFactory.createToxic(bulletSide, target, x, y, weapon.getDamage());
	}
}
