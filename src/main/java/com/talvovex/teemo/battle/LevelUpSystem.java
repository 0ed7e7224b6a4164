/*
 * Raises a unit's level when its kill count allows it, once its kill data says a next level is
 * available. The new level's stats are applied to the weapon, visual, speed, health and, where
 * present, spread damage and life steal. Stats come from the next KillToLevelUpDef, and health
 * values come from the LevelValues picked for the unit's side. After the last level, the
 * KillToLevelUp component is removed so the unit is no longer processed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.KillToLevelUp;
import com.talvovex.teemo.components.KillToLevelUp.KillToLevelUpDef;
import com.talvovex.teemo.components.LifeSteal;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Reinforce;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SpreadDamage;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class LevelUpSystem extends EntitySystem {

	@com.artemis.annotations.Mapper
	private ComponentMapper<Side> sideMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<Transform> transformMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<Visual> visualMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<BattleData> battleDataMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<KillToLevelUp> killToLevelUpMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<Weapon> weaponMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<Steering> steeringMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<SpreadDamage> spreadDamageMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<LifeSteal> lifeStealMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<Health> healthMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<Armor> armorMapper;
	@com.artemis.annotations.Mapper
	private ComponentMapper<ManualAim> manualAimMapper;

	private LevelValues[] levelValues = null;
	private LevelEffectManager effectManager = null;

	/**
	 * Entities must also have Health and Steering, because levelUp reads both with get even though
	 * the aspect does not require them.
	 */
	public LevelUpSystem(LevelValues[] levelValues,
			LevelEffectManager effectManager) {
		super(Aspect.getAspectForAll(Transform.class,
				BattleData.class, KillToLevelUp.class, Weapon.class, Side.class));
		this.levelValues = levelValues;
		this.effectManager = effectManager;
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entitites) {
		final int size = entitites.size();
		for (int i = 0; i < size; i++) {
			levelUp(entitites.get(i));
		}
	}

	/**
	 * At most one level is gained per entity per frame, so several pending levels are taken over
	 * several frames.
	 */
	private void levelUp(Entity e) {

		Health health = healthMapper.get(e);
		
		// Dead units are skipped, so a unit that HealthSystem has just brought to 0 is not healed
		// by a level up.
		if (health.getCurrentHealth() <= 0) {
			return;
		}
		
		// Check if warrior is ready to level up
		BattleData bd = battleDataMapper.get(e);
		int numKilled = bd.getTotalKilled();
		KillToLevelUp kill = killToLevelUpMapper.get(e);
		int currentSide = sideMapper.get(e).getSide();
		
		ManualAim manualAim = manualAimMapper.getSafe(e);
		if (manualAim != null) {
			currentSide = manualAim.getSide();
		}
		
		// Enemies always use index 0; player sides go through LevelHelper.getSideAsIndex after any
		// ManualAim side override.
		LevelValues levelValue;
		if(currentSide == U.ENEMY) {
			levelValue = levelValues[0];
		} else {
			levelValue = levelValues[LevelHelper.getSideAsIndex(currentSide)];
		}
		if (kill.isNextLevelAvailable(numKilled)) {

			// Level up...
			Armor armor = armorMapper.getSafe(e);
			ArmorKind armorKind = ArmorKind.NONE;
			if (armor != null) {
				armorKind = armor.getKind();
			}

			// nextLevel advances the level before the health lookup below, which reads the index
			// from getNumNextedLevels.
			KillToLevelUpDef def = kill.nextLevel();

			Transform transform = transformMapper.get(e);

			// Set damage, delta time and range of weapon
			Weapon weapon = weaponMapper.get(e);
			weapon.setup(def.getWeaponDamage(), def.getWeaponDeltaTime(),
					def.getWeaponRange());

			// Change the visual of warrior and effect
			def.getVisualCommand().execute(visualMapper.get(e));

			// Change the maxSpeed of warrior
			steeringMapper.get(e).setMaxSpeed(def.getSteeringMaxSpeed());

			//Set new HealthMax;
			switch (armorKind) {
			case SWORD:
				// For these four kinds the health is reset to the new maximum, so a level up fully
				// heals the unit; other kinds keep both values.
				int healthSword = levelValue.i(U.KI_SOLDIER_HEALTH[kill.getNumNextedLevels()]);
				health.setMaxHealth(healthSword);
				health.setCurrentHealth(healthSword);
				break;
			case ARROW:
				int healthArrow = levelValue.i(U.KI_ARCHER_HEALTH[kill.getNumNextedLevels()]);
				health.setMaxHealth(healthArrow);
				health.setCurrentHealth(healthArrow);
				break;
			case LANCE:
				int healthLance = levelValue.i(U.KI_KNIGHT_HEALTH[kill.getNumNextedLevels()]);
				health.setMaxHealth(healthLance);
				health.setCurrentHealth(healthLance);
				break;
			case GUN:
				int healthGun = levelValue.i(U.KI_SNIPER_HEALTH[kill.getNumNextedLevels()]);
				health.setMaxHealth(healthGun);
				health.setCurrentHealth(healthGun);
				break;
			default:
				break;
			}
			// UP lifesteal effect and spread damage
			if (def.isSpreadDamageAndLifeSteal()) {
				// Spread radius is changed only if the unit already has SpreadDamage; this never
				// adds the component.
				SpreadDamage sd = spreadDamageMapper.getSafe(e);
				if (sd != null) {
					sd.setRadius(def.getSpreadDamageRadius());
				}
				
				// Life steal is raised only for GUN units that already have LifeSteal.
				if (armorKind == ArmorKind.GUN) {
					LifeSteal lifeSteal = lifeStealMapper.getSafe(e);
					if (lifeSteal != null) {
						lifeSteal.setPercent(def.getLifeStealPercent());
					}
				}
			}
			
			// Reinforce units level up without the visual effect and the sound.
			if (null == e.getComponent(Reinforce.class)) {
				effectManager.playUnitLevelUp(transform.getX(), transform.getY());
				AudioManager.playSound(ResourceManager.unitLevelupSound);
			}

			// If next level not available anymore, remove the KillToLevelUp
			// component
			if (kill.isEnd()) {
				// changedInWorld makes the world check the entity again, which drops it from this
				// system now that KillToLevelUp is gone.
				e.removeComponent(kill);
				e.changedInWorld();
			}
		}
	}

}
