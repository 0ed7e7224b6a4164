/*
 * Applies turn commands to the shared battle world. executeTurnCommand picks a branch by the
 * command's runtime type and changes entities, components and per-side state through LevelShared,
 * the per-side LevelValues array and EntityFactory. Subclasses decide when commands run by
 * implementing addTurnCommand, update and isReadyForCheckWinLose, and they pass each command to
 * executeTurnCommand once its turn comes up. Entities are looked up by UID through LevelShared,
 * and the mappers built in the constructor read Selection, Side, Building and Collecting from
 * them.
 */
package com.talvovex.teemo.specific;

import com.artemis.Component;
import com.artemis.ComponentManager;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.battle.HealthSystem;
import com.talvovex.teemo.battle.SelectionInputSystem;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.CommonPlaceType;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.ProcessButtonDestroyHouseCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.RemoveToBuildAtCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.talvovex.teemo.turncommands.TurnCommand;

import java.util.ArrayList;

public abstract class TurnCommandManager {
	protected ComponentMapper<Selection> sm = null;
	protected ComponentMapper<Side> sidem = null;
	protected ComponentMapper<Building> bm = null;
	protected ComponentMapper<Collecting> cm = null;
	protected World world = null;
	protected LevelShared levelShared = null;
	/**
	 * Indexed by LevelHelper.getSideAsIndex of a side, each entry holds the tuning values for that
	 * side.
	 */
	protected LevelValues[] levelValues = null;
	protected EntityFactory entityFactory = null;
	protected LevelEffectManager levelEffectManager = null;

	public TurnCommandManager(World world, LevelShared levelShared,
			LevelValues[] levelValues, EntityFactory entityFactory,
			LevelEffectManager levelEffectManager) {
		this.world = world;
		this.levelShared = levelShared;
		this.levelValues = levelValues;
		this.entityFactory = entityFactory;
		this.levelEffectManager = levelEffectManager;
		// The mappers are built once against this world and reused by every command branch below.
		sm = ComponentMapper.getFor(Selection.class, world);
		sidem = ComponentMapper.getFor(Side.class, world);
		bm = ComponentMapper.getFor(Building.class, world);
		cm = ComponentMapper.getFor(Collecting.class, world);
	}

	/**
	 * Commands added without a flag are forced, which in the multiplayer subclass means they are
	 * sent even while an earlier command still awaits its echo.
	 */
	public final void addTurnCommand(TurnCommand command) {
		addTurnCommand(command, true);
	}

	public abstract void addTurnCommand(TurnCommand command, boolean force);

	/**
	 * Has no timing of its own and changes the world at once, so the subclass chooses the turn in
	 * which each command reaches it. At most one branch matches, and a command type with no branch
	 * does nothing.
	 */
	protected final void executeTurnCommand(TurnCommand turnCommand) {
		if (turnCommand instanceof SelectCommand) {
			SelectCommand c = (SelectCommand) turnCommand;
			Entity cell = levelShared.getEntityWithUID(c.getUID());

			{
				// Fix side
				Side s = sidem.getSafe(cell);
				// Selecting a cell hands it to the selecting side, and cells without a Side are
				// left as they are.
				if (s != null && s.getSide() != c.getSelecterSide()) {
					sidem.get(cell).setSide(c.getSelecterSide());
				}
			}

			// Select
			{
				Selection s = sm.getSafe(cell);
				if (s != null) {
					s.setSelected(true);
				}
			}

			// Fix gold or tree collecting
			{
				Side s = sidem.getSafe(cell);
				Collecting cl = cm.getSafe(cell);
				// The per-collect amount grows with the main house level of the cell's side. For
				// example, a base of 10, an additional amount of 2 and main house level 3 give
				// setup(10 + 2 * 3) = setup(16). Any kind other than U.GOLD takes the tree amount.
				if (cl != null) {
					LevelValues lv = levelValues[LevelHelper.getSideAsIndex(s
							.getSide())];
					int baseAmount = 0;
					if (cl.getKind() == U.GOLD) {
						baseAmount = lv
								.i(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT);
					} else {
						baseAmount = lv
								.i(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT);
					}
					int additionalAmount = lv
							.getCacheAditionalAmoutPerCollectPerMainHouseLevel()
							* levelShared.getMainHouseLevel(s.getSide());

					cl.setup(baseAmount + additionalAmount);
				}
			}

		} else if (turnCommand instanceof AttackDefendCommand) {
			AttackDefendCommand c = (AttackDefendCommand) turnCommand;

			levelShared.setAttackingDetail(c.getSide(), c.getAttackingDetail());

		} else if (turnCommand instanceof ReinforceCommand) {
			ReinforceCommand c = (ReinforceCommand) turnCommand;

			LevelValues lv = this.levelValues[LevelHelper.getSideAsIndex(c
					.getSide())];
			// Clears the side's pending flag and advances its reinforce counter before units spawn
			// at the side's reinforce parking place. The unit level and the soldier, archer and
			// knight counts come from that side's level values.
			levelShared.setCallReinforcePending(c.getSide(), false);
			levelShared.nextCallReinforce(c.getSide());

			LevelHelper.callReinforce(
					c.getSide(),
					levelShared,
					entityFactory,
					levelShared.getReinforceParkingPlaceIndex(c.getSide()),
					lv.i(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS),
					lv.i(U.KI_CALL_REINFORCE_NUM_SOLDIERS),
					lv.i(U.KI_CALL_REINFORCE_NUM_ARCHER),
					lv.i(U.KI_CALL_REINFORCE_NUM_KNIGHT));

			AudioManager.playSound(ResourceManager.reinforceSound);

		} else if (turnCommand instanceof BuyResourceCommand) {
			BuyResourceCommand c = (BuyResourceCommand) turnCommand;

			levelShared.addResource(c.getSide(), c.getKind(), c.getAmount());

		} else if (turnCommand instanceof BuildAtCommand) {

			BuildAtCommand c = (BuildAtCommand) turnCommand;
			Entity place = levelShared.getEntityWithUID(c
					.getCommonPlaceUID());

			// PLACE TYPE
			int placeType = 0;
			{
				// A missing place, or one without a CommonPlace, leaves placeType at 0.
				CommonPlace commonPlace = place != null ? place.getComponent(CommonPlace.class) : null;
				if (commonPlace != null) {
					placeType = commonPlace.getPlaceType();
				}
			}

			// Builds only while the place entity exists and LevelUtils.isAvailable accepts it, and
			// otherwise the command does nothing.
			if (place != null && LevelUtils.isAvailable(place)) {
				Entity removed = entityFactory.createByDef(new ProduceDef(c
						.getType(), c.getSide(), c.getX(), c.getY()));
				// Stores the place type on the new building, so the kind of place it stood on
				// stays known after the place entity is deleted below.
				removed.addComponent(new CommonPlaceType(placeType));
				removed.addToWorld();
				if (Global.DEBUG) {
					Gdx.app.log("BuildAtCommand", "new building id : "
							+ removed.getId());
				}
				Selection s = sm.getSafe(removed);
				if (s != null) {
					s.setSelected(true);
				}

				{
					// The parking index is set only when the produced entity has a Building
					// component.
					Building b = bm.getSafe(removed);

					if (b != null) {
						b.setParkingPlaceIndex(c.getParkingPlaceIndex());
					}
				}

				place.deleteFromWorld(); // Remove common place
			}

		} else if (turnCommand instanceof ProcessButtonDestroyHouseCommand) {

			ProcessButtonDestroyHouseCommand c = (ProcessButtonDestroyHouseCommand) turnCommand;

			// Process 1 spawns the destroy button and process 2 deletes the entity with the
			// command's UID, while other values do nothing.
			if (c.getProcess() == 1) {
				Entity buttonEntity = entityFactory.createButtonDestroyHouse(
						c.getSide(), c.getX(), c.getY());
				buttonEntity.addToWorld();

				// Only the locally played side puts the button into SelectionInputSystem's static
				// state, though the button entity is added to the world on both sides.
				if (levelShared.getPreferSide() == c.getSide()) {
					SelectionInputSystem.buttonAllowed = true;
					SelectionInputSystem.pendingButton = buttonEntity;
				}

			} else if (c.getProcess() == 2) {
				Entity entity = levelShared.getEntityWithUID(c.getUID());
				entity.deleteFromWorld();
			}

		} else if (turnCommand instanceof RemoveToBuildAtCommand) {

			RemoveToBuildAtCommand c = (RemoveToBuildAtCommand) turnCommand;

			// Replaces an available entity: the old one is deleted and a building of the command's
			// type is produced for the command's side at its x and y.
			Entity removed = levelShared.getEntityWithUID(c.getUID());
			if (removed != null && LevelUtils.isAvailable(removed)) {
				removed.deleteFromWorld();

				ProduceDef produceDef = new ProduceDef(c.getType(), c.getSide(),
						c.getX(), c.getY());
				// The parking index goes into the definition through addReplace and is also
				// written onto the Building afterwards.
				produceDef.addReplace("parking_place_index",
						c.getParkingPlaceIndex());
				removed = entityFactory.createByDef(produceDef);
				removed.addToWorld();

				Selection s = sm.getSafe(removed);
				if (s != null) {
					s.setSelected(true);
				}

				{
					Building b = bm.getSafe(removed);

					if (b != null) {
						b.setParkingPlaceIndex(c.getParkingPlaceIndex());
					}
				}

			}

		} else if (turnCommand instanceof SuperWeaponFireAtCommand) {
			SuperWeaponFireAtCommand c = (SuperWeaponFireAtCommand) turnCommand;
			Entity fireHouse = levelShared.getEntityWithUID(c.getUID());
			// Fires only while the weapon house exists and is available, and the pending-fire flag
			// is cleared right after the shot.
			if (fireHouse != null && LevelUtils.isAvailable(fireHouse)) {
				SuperWeapon sw = fireHouse.getComponent(SuperWeapon.class);
				sw.fire(c.getX(), c.getY());
				sw.setPendingFire(false);
			}

		} else if (turnCommand instanceof ThunderCommand) {
			ThunderCommand c = (ThunderCommand) turnCommand;
			// Gathers the Health of each available enemy that has BattleData and plays a thunder
			// effect wherever one has a Transform. The damage itself comes later from the
			// background script.
			final int senderSide = c.getSenderSide();
			// HealthSystem holds every entity with Side, Health and Transform.
			ImmutableBag<Entity> heatlhsBag = world.getSystem(HealthSystem.class).getActives();
			final ArrayList<Health> enemyHealthList = new ArrayList<Health>();
			for (int i = 0; i < heatlhsBag.size(); i ++) {
				Entity entity = heatlhsBag.get(i);
				Health h = entity.getComponent(Health.class);
				if (h == null) continue;
				if (!LevelUtils.isAvailable(entity)) continue;
				Side s = sidem.getSafe(entity);
				ManualAimTarget mat = entity.getComponent(ManualAimTarget.class);
				int side = -1;
				if (s != null) {
					side = s.getSide();
				}
				// A ManualAimTarget's side overrides the Side component, and an entity with
				// neither keeps side -1 and is skipped.
				if (mat != null) {
					side = mat.getSide();
				}
				if (side == -1) continue;
				if (side != senderSide) {
					BattleData bd = entity.getComponent(BattleData.class);
					if (bd != null) {
						enemyHealthList.add(h);
						
						Transform entityTransform = entity.getComponent(Transform.class);
						if (entityTransform != null) {
							levelEffectManager.playThunder(entityTransform.getX(), entityTransform.getY());
						}
					}
				}
			}


			Entity gameBackground = levelShared.getGameBackground();
			// Enemies lose health only through the script added here, while the thunder effects
			// above and the sound below play whether or not it is added.
			if (gameBackground != null && LevelUtils.isAvailable(gameBackground)) {
				Scripting s = gameBackground.getComponent(Scripting.class);
				if (s != null) {
					// Hide the background briefly, then damage all collected enemies
					s.add(new Scripting.ScriptCode () {
						private Visual visual = null;
						// Seconds until the background is shown again and the damage lands,
						// counted down by the frame delta.
						private float timeOut = 1.0f;
						@Override
						public void init(Scripting scripting, Entity e) {
							visual = e.getComponent(Visual.class);
							if (visual != null) {
								visual.setEnabled(false);
							}
						}
						@Override
						public void update(Scripting scripting, Entity e, float delta) {
							timeOut -= delta;
							if (timeOut <= 0) {
								if (visual != null) {
									visual.setEnabled(true);
								}
								for (Health h : enemyHealthList) {
									// Each collected enemy receives -2000 of the MAGIC armor kind,
									// with the sender's main house as source. The list was fixed
									// when the command ran, so entities that appear later are not
									// hit.
									h.receiveHealthData(levelShared.getMainHouse(senderSide), senderSide, Armor.ArmorKind.MAGIC, - 2000);
								}
								// Removing the script after it fires once keeps the damage from
								// repeating on later frames.
								removeSelf();
							}
						}
					});
				}
			}
			
			AudioManager.playSound(ResourceManager.thunderSound);

		}
	}

	public abstract boolean isReadyForCheckWinLose();

	public abstract void update(float delta);
}
