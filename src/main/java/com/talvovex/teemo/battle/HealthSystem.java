/*
 * Applies each entity's queued health changes once per frame, updates the level's spawn, death and
 * gold bookkeeping, and removes entities whose health reaches zero. The inserted hook counts new
 * units into LevelShared by side and armor kind, and the death branch of process undoes those
 * counts. Process folds every queued ReceiveHealthData entry into a local health value, scaling
 * damage by armor counters and armor value. It can queue a life-steal heal back onto the attacker,
 * stops at the first entry that kills, then clears the queue and writes the clamped result. A kill
 * may give the attacker gold, respawn an empty building place, stop fire effects and play a death
 * sound.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Blood;
import com.talvovex.teemo.components.CommonPlaceType;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Health.ReceiveHealthData;
import com.talvovex.teemo.components.KillToLevelUp;
import com.talvovex.teemo.components.LifeSteal;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.U;

public class HealthSystem extends EntityProcessingSystem {

	@Mapper
	private ComponentMapper<Side> sideMapper;
	@Mapper
	private ComponentMapper<Health> healthMapper;
	@Mapper
	private ComponentMapper<Armor> armorMapper;
	@Mapper
	private ComponentMapper<BattleData> battleDataMapper;
	@Mapper
	private ComponentMapper<Transform> transformMapper;
	@Mapper	
	private ComponentMapper<AutoFlipX> autoFlipXMapper;
	@Mapper
	private ComponentMapper<LifeSteal> lifeStealMapper;
	@Mapper
	private ComponentMapper<ManualAimTarget> manualAimTargetMapper;
	@Mapper
	private ComponentMapper<Steering> steeringMapper;
	@Mapper
	private ComponentMapper<Blood> bloodMapper;
	@Mapper
	private ComponentMapper<Visual> visualMapper;
	@Mapper
	private ComponentMapper<KillToLevelUp> killToLevelUpMapper;
	@Mapper
	private ComponentMapper<ManualAim> manualAimMapper;
	@Mapper
	private ComponentMapper<Weapon> weaponMapper;
	@Mapper
	private ComponentMapper<Touchable> touchableMapper;
	@Mapper
	private ComponentMapper<Selection> selectionMapper;

	private LevelShared levelShared = null;
	/**
	 * One entry per side, picked with LevelHelper.getSideAsIndex; read for the gold amounts paid
	 * on kills.
	 */
	private LevelValues[] levelValues = null;
	private LevelEffectManager effectManager = null;

	private EntityFactory entityFactory;

	/**
	 * Only entities that have Side, Health and Transform are processed; every other component is
	 * read with getSafe or assumed by a specific branch.
	 */
	public HealthSystem(LevelShared levelShared, LevelValues[] levelValues,
			EntityFactory entityFactory, LevelEffectManager effectManager) {
		super(Aspect.getAspectForAll(Side.class, Health.class,
				Transform.class));
		this.levelShared = levelShared;
		this.levelValues = levelValues;
		this.entityFactory = entityFactory;
		this.effectManager = effectManager;
	}

	/**
	 * Counts only entities that carry BattleData, so a plain entity with health does not change
	 * the level's spawn statistics. A player entity here must also have Armor, because its kind is
	 * read with get.
	 */
	@Override
	protected void inserted(Entity e) {

		int side = sideMapper.get(e).getSide();

		BattleData bd = battleDataMapper.getSafe(e);

		// The kind picks which per-side alive counter goes up; the matching decrease happens in
		// process when the entity dies, and kinds not listed change only the spawn count.
		if (side == U.PLAYER || side == U.PLAYER_SECOND) {
			if (bd != null) {
				ArmorKind kind = armorMapper.get(e).getKind();

				levelShared.addPlayerSpawned(side);
				switch (kind) {
				case SWORD:
					levelShared.increaseNumAliveSoldiers(side);
					break;
				case ARROW:
					levelShared.increaseNumAliveArchers(side);
					break;
				case LANCE:
					levelShared.increaseNumAliveKnights(side);
					break;
				case GUN:
					levelShared.increaseNumAliveSnipers(side);
					break;
				case ICE:
					levelShared.increaseNumAliveIceTower(side);
					break;
				case LIGHTING:
					levelShared.increaseNumAliveLighting(side);
					break;
				case FIREFLAME:
					levelShared.increaseNumAliveFireFlame(side);
					break;
				default:
					break;
				}

			}
		} else if (side == U.ENEMY) {
			// Enemies are counted only as a total, with no breakdown by armor kind.
			if (bd != null) {
				levelShared.addSpawnedEnemy();
			}
		}

	}

	/**
	 * The queued entries are applied to a local copy of the health, and the Health component is
	 * written only once, after the whole queue has been read.
	 */
	@Override
	protected void process(Entity entity) {
		
		// A ManualAimTarget side replaces the Side component for all side comparisons below.
		int currentSide = sideMapper.get(entity).getSide();
		ManualAimTarget manualAimTarget = manualAimTargetMapper.getSafe(entity);
		if (manualAimTarget != null) {
			currentSide = manualAimTarget.getSide();
		}
		
		Health healthComp = healthMapper.get(entity);
		
		Bag<ReceiveHealthData> bag = healthComp.getReceiveHealthData();
		int currentHealth = healthComp.getCurrentHealth();
		Armor armor = armorMapper.getSafe(entity);
		ArmorKind armorKind = ArmorKind.NONE;
		if (armor != null) {
			armorKind = armor.getKind();
		}

		// Entries are applied in queue order, and a lethal entry ends the loop, so entries queued
		// after it are dropped when the bag is cleared.
		for (int j = 0; j < bag.size(); j++) {
			ReceiveHealthData data = bag.get(j);
			// for player to get exp
			BattleData executorBattleData = battleDataMapper.getSafe(data
					.getSender());
			KillToLevelUp killUp = killToLevelUpMapper.getSafe(data.getSender());
			// Every entry from a sender that has both BattleData and KillToLevelUp adds one to
			// that sender's kill count, whether it hurts or heals; entries that hit a MAINHOUSE do
			// not count.
			if (executorBattleData != null && killUp != null) {
				if (armorKind != ArmorKind.MAINHOUSE) {
					executorBattleData.increaseKilled();
				}
			}

			ArmorKind executorArmor = data.getSenderArmorKind();
			Entity sender = data.getSender();
			int senderSide = data.getSenderSide();
			int hValue = data.getAmount();
			// The sender's side is likewise replaced by its ManualAim side, if it has one.
			ManualAim senderManualAim = manualAimMapper.getSafe(sender);
			if (senderManualAim != null) {
				senderSide = senderManualAim.getSide();
			}

			// Sanity check
			if (Global.DEBUG) {
				// In debug builds, damage between entities on the same side, or healing across
				// sides, stops the game with an Error; release builds apply such entries
				// unchanged.
				if ((senderSide != currentSide && hValue > 0)
						|| (senderSide == currentSide && hValue < 0)) {
					Gdx.app.log("HealthSystem",
							"Wrong healh data between sender and receiver");
					throw new Error(
							"Wrong heal data between sender and receiver");
				}
			}

			// Negative amounts are damage and positive amounts are healing, and only damage is
			// scaled.
			if (hValue < 0) {
				if (((armorKind == ArmorKind.SWORD)
						&& (executorArmor == ArmorKind.ARROW || executorArmor == ArmorKind.GUN))
						|| ((armorKind == ArmorKind.ARROW || armorKind == ArmorKind.GUN) && (executorArmor == ArmorKind.LANCE))
						|| (armorKind == ArmorKind.LANCE && executorArmor == ArmorKind.SWORD)) {
					// The counter cycle is ranged ARROW or GUN against SWORD, LANCE against ARROW
					// or GUN, and SWORD against LANCE. hValue is an int, so the product is cut
					// toward zero: -7 * 1.5 = -10.5 becomes -10.
					hValue *= 1.5f; // hardcoded counter multiplier
				}

				if (armor != null) {
					// The armor factor is 2 minus the armor value. For example, a value of 1.5
					// turns -3 into -1.5, which is cut to -1. If the product rounds to 0, or turns
					// positive because the value is 2 or more, it is forced to -1 so a hit never
					// heals or does nothing.
					hValue *= 2.0f - armor.getValue();
					// Give at least 1hp damage
					if (hValue >= 0) {
						hValue = -1;
					}
				}

				currentHealth += hValue;
			} else {
				currentHealth += hValue;
			}

			// Life steal needs a receiver with an armor kind, real damage across sides, and a
			// sender that still exists and has LifeSteal.
			if (armorKind != ArmorKind.NONE && hValue < 0
					&& currentSide != senderSide
					&& sender != null
					&& lifeStealMapper.getSafe(sender) != null) {
				Health senderHealth = healthMapper.getSafe(sender);
				float lifeStealPercent = lifeStealMapper.get(sender)
						.getPercent();
				if (lifeStealPercent > 0 && senderHealth != null) {
					// The heal is queued on the sender's own Health and applied when that entity
					// is processed. The amount is cut to an int: 20% of 7 damage gives 1.
					senderHealth.receiveHealthData(sender, senderSide,
							executorArmor, (int) (lifeStealPercent * (-hValue)));
				}
			}

			// Health is floored at 0, which is the exact value the death branch after the loop
			// tests for.
			if (currentHealth <= 0) {
				currentHealth = 0;
				// Gold goes only to a player side killing a unit of another side, and only for
				// SWORD, PURE and LIGHTING killers; other killer kinds give no gold here.
				if (currentSide != senderSide
						&& (senderSide == U.PLAYER || senderSide == U.PLAYER_SECOND)) {
					if (executorArmor == ArmorKind.SWORD) {
						levelShared
								.addResource(
										senderSide,
										U.GOLD,
										levelValues[LevelHelper
												.getSideAsIndex(senderSide)].i(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD));
					} else if (executorArmor == ArmorKind.PURE) {
						levelShared
								.addResource(
										senderSide,
										U.GOLD,
										levelValues[LevelHelper
												.getSideAsIndex(senderSide)].i(U.KI_CATAPULT_KILL_GET_GOLD));
					} else if(executorArmor == ArmorKind.LIGHTING) {
						//shock gets gold
						levelShared
						.addResource(
								senderSide,
								U.GOLD,
								levelValues[LevelHelper
										.getSideAsIndex(senderSide)].i(U.KI_LIGHTING_ADD_GOLD));
					}
					
				}

				// The killing entry adds a second kill to the sender, on top of the one added when
				// the entry was first read.
				if (executorBattleData != null && killUp != null) {
					if (armorKind != ArmorKind.MAINHOUSE) {
						executorBattleData.increaseKilled();
					}
				}
				// Stops reading the queue, so a heal queued after a lethal hit cannot bring the
				// entity back.
				break;
			}
		}

		// execute blood effect
		if (healthComp.isBloodEffect() && (healthComp.getCurrentHealth() - currentHealth) > 0 && currentHealth > 0) {
			// The old health is still in the component at this point. A blood splash is shown only
			// if the queue caused a net loss and the entity survived. The entity must have
			// AutoFlipX, because it is read with get.
			Transform temp = transformMapper.get(entity);
			float funcOffset = 15;
			int tempFlip = 0;
			// A flipped entity gets the splash at x + 15 and mirrored with scale -1. Otherwise it
			// goes at x - 15. In both cases it is placed 30 above the entity and removed after 0.2
			// seconds.
			if (autoFlipXMapper.get(entity).getLastFlip() == true) {
				tempFlip = -1;
			} else {
				tempFlip = 1;
			}
			float funcRange = 30;
			Entity effect0 = world.createEntity();
			effect0.addComponent(new Transform(
					temp.getX() - tempFlip * funcOffset, temp.getY()
							+ funcRange).setDz(-35));
			Visual vs = new Visual(ResourceManager.bloodEffect0);
			vs.setScale(tempFlip, 1);
			effect0.addComponent(vs);
			effect0.addComponent(new Expire(0.2f));
			effect0.addToWorld();
		}
		
		
		// Clearing the queue keeps these entries from being applied again on the next frame.
		bag.clear();
		
		// Clamping happens only once, after the loop, so overheal can absorb later damage. With
		// max 100 and health 95, +20 then -10 gives 105, which is clamped to 100; clamping after
		// each entry would give 90.
		if (currentHealth > healthComp.getMaxHealth()) {
			currentHealth = healthComp.getMaxHealth();
		}

		healthComp.setCurrentHealth(currentHealth);

		// Die
		if (currentHealth == 0) {

			// Place type 0 and place type 2 leave an empty CommonPlace or CommonPlaceTower at the
			// same position, with the same parking_place_index, so the slot can be used again.
			// Both need BattleData, because it is read with get.
			CommonPlaceType cpt = entity.getComponent(CommonPlaceType.class);
			if (cpt != null) {
				switch (cpt.getPlaceType()) {
				case 0:
					// A dying FIREFLAME building with an active first bullet stops the burn sound,
					// frees its fire effect and removes that effect from the manager's list, and
					// deletes the bullet entity.
					if(armorKind == ArmorKind.FIREFLAME){
						Weapon weapon = weaponMapper.get(entity);
						if(weapon.getBulletFirst().size() > 0){
							Entity firstEntity = weapon.getBulletFirst().getFirst();
							AudioManager.StopMusicSound(ResourceManager.tower_burn);
							AudioManager.isPlayingSoundMusic = false;
							effectManager.getEffectsFire().get(effectManager.getEffectsFire().indexOf(weapon.getEffect())).free();
							effectManager.getEffectsFire().remove(weapon.getEffect());
							firstEntity.deleteFromWorld();
						}
					}
					ProduceDef def = new ProduceDef(
							ProductType.CommonPlace, currentSide,
							transformMapper.get(entity).getX(), transformMapper
									.get(entity).getY());
					def.addReplace("parking_place_index", battleDataMapper
							.get(entity).getParkingPlaceIndex());
					entityFactory.create(def, false).addToWorld();
					break;

				// Same as case 0, but the replacement is a tower place; other place types leave
				// nothing behind.
				case 2:
					if(armorKind == ArmorKind.FIREFLAME){
						Weapon weapon = weaponMapper.get(entity);
						if(weapon.getBulletFirst().size() > 0){
							Entity firstEntity = weapon.getBulletFirst().getFirst();
							AudioManager.StopMusicSound(ResourceManager.tower_burn);
							AudioManager.isPlayingSoundMusic = false;
							effectManager.getEffectsFire().get(effectManager.getEffectsFire().indexOf(weapon.getEffect())).free();
							effectManager.getEffectsFire().remove(weapon.getEffect());
							firstEntity.deleteFromWorld();
						}
					}
					ProduceDef def1 = new ProduceDef(
							ProductType.CommonPlaceTower, currentSide,
							transformMapper.get(entity).getX(), transformMapper
									.get(entity).getY());
					def1.addReplace("parking_place_index", battleDataMapper
							.get(entity).getParkingPlaceIndex());
					entityFactory.create(def1, false).addToWorld();
					break;
				}
			}

			// As in inserted, only entities with BattleData change the kill statistics;
			// currentSide here may be a ManualAimTarget side.
			if (currentSide == U.ENEMY) {

				BattleData deadWarriorBattleData = battleDataMapper.getSafe(entity);
				if (deadWarriorBattleData != null) {
					levelShared.addKilledEnemy();
				}

			} else if (currentSide == U.PLAYER || currentSide == U.PLAYER_SECOND) {

				BattleData deadWarriorBattleData = battleDataMapper.getSafe(entity);
				if (deadWarriorBattleData != null) {
					levelShared.addPlayerKilled(currentSide);

					// Mirrors the increase in inserted, so the per-kind alive counts drop back
					// when a unit dies.
					switch (armorKind) {
					case SWORD:
						levelShared.decreaseNumAliveSoldiers(currentSide);
						break;
					case ARROW:
						levelShared.decreaseNumAliveArchers(currentSide);
						break;
					case LANCE:
						levelShared.decreaseNumAliveKnights(currentSide);
						break;
					case GUN:
						levelShared.decreaseNumAliveSnipers(currentSide);
						break;
					case ICE:
						levelShared.decreaseNumAliveIceTower(currentSide);
						break;
					case LIGHTING:
						levelShared.decreaseNumAliveLighting(currentSide);
						break;
					case FIREFLAME:
						levelShared.decreaseNumAliveFireFlame(currentSide);
						break;
					default:
						break;
					}

				}

			} else {
				// A dying entity whose side is none of ENEMY, PLAYER or PLAYER_SECOND is an Error
				// in debug builds and is ignored otherwise.
				if(Global.DEBUG){
					throw new Error("Some thing have health that die but do not have correct side");
				}
			}

			///Play Sound Die
			if(armorKind != ArmorKind.FIREFLAME && armorKind != ArmorKind.ICE && armorKind != ArmorKind.LIGHTING){
				// FIREFLAME, ICE and LIGHTING entities die silently; all other kinds play a sound
				// chosen by side.
				if(currentSide == U.PLAYER){
					AudioManager.playSound(ResourceManager.dieSound[0]);
				}else if(currentSide == U.PLAYER_SECOND){
					AudioManager.playSound(ResourceManager.dieSound[1]);
				}else if(currentSide == U.ENEMY){
					AudioManager.playSound(ResourceManager.enemyDieSound);
				}
			}
			
			// The entity is deleted only after the replacement place, the counters and the sound
			// have used its components.
			entity.deleteFromWorld();
		}
	}
	
}
