/*
 * Drives each frame's combat targeting between the two player sides and keeps the fog and
 * dark-area reveal state current. Matched entities stay in per-side front lists for their whole
 * lifetime, while per-side attacker lists are rebuilt inside processEntities and cleared at its
 * end. Each frame it first syncs weapon targets with battle targets and drops stale ones. It then
 * sends free front entities toward the enemy main house through attackMainHouse, and pairs
 * attackers against opposing front entities through resolveBattle, sortByDistance and resolvePair,
 * which set BattleData targets and Steering seeks. Fog and dark-area visibility lags one frame:
 * flags set during a frame are applied to Visual and Touchable at the start of the next.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.DarkArea;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;
import java.util.Iterator;

public class BattleSystem extends EntitySystem {
	// ============================================================================
	// Mappers
	// ============================================================================

	@Mapper private ComponentMapper<Side> sideMapper;
	
	@Mapper private ComponentMapper<BattleData> battleDataMapper;

	@Mapper private ComponentMapper<Steering> steeringMapper;
	
	@Mapper private ComponentMapper<Transform> transformMapper;
	
	@Mapper private ComponentMapper<Weapon> weaponMapper;

	@Mapper private ComponentMapper<Border> borderMapper;

	@Mapper private ComponentMapper<Visual> visualMapper;

	@Mapper private ComponentMapper<Armor> armorMapper;
	
	@Mapper private ComponentMapper<ManualAim> manualAimMapper;
	
	@Mapper private ComponentMapper<DarkArea> darkAreaMapper;
	
	@Mapper private ComponentMapper<Touchable> touchableMapper;

	// ============================================================================
	// Constants(s)
	// ============================================================================
	/** common (non-elemental) entities are only added to an attacker list while it is smaller than this */
	private static final int maxAttackers = 30;
	
	// If a battle resolution assigns no target, it will retry in retryInterval seconds
	private static final float retryInterval = 1.5f;
	
	// ============================================================================
	// Temporary Object(s)
	// ============================================================================
	private final Vector2 tmpVector = new Vector2();

	// ============================================================================
	// Variable(s)
	// ============================================================================
	private LevelShared level = null;

	float mapWidth = 0f;
	float mapHeight = 0f;
	
	// front entities are all battle entities of a side, they are sent to the enemy main house
	private ArrayList<Entity> playerFrontEntities = new ArrayList<Entity>();
	private ArrayList<Entity> enemyFrontEntities = new ArrayList<Entity>();
	
	// attackers are entities of a side which fight the front entities of the other side, rebuilt every frame
	private ArrayList<Entity> playerAttackers = new ArrayList<Entity>();
	private ArrayList<Entity> enemyAttackers = new ArrayList<Entity>();
	
	/**
	 * Copied from level.isAttacking each frame. When both are false, every existing target is
	 * dropped and no common entity becomes an attacker.
	 */
	private boolean playerAttacking = false;
	private boolean enemyAttacking = false;
	
	/**
	 * Per-armor-kind attack switches, copied from the level each frame and indexed by
	 * ArmorKind.getAttackDefendIndex. A kind whose index is -1 never passes the checks that read
	 * these arrays.
	 */
	private boolean playerAttackDetail[] = new boolean[4];
	private boolean enemyAttackDetail[] = new boolean[4];
	
	/**
	 * Previous frame's copies of the detail arrays, written at the end of processEntities, so a
	 * switch that turns from true to false can be detected and the affected entities released.
	 */
	private boolean lastPlayerAttackDetail[] = new boolean[4];
	private boolean lastEnemyAttackDetail[] = new boolean[4];
	
	/**
	 * Seconds left before the next resolveBattle call in each direction. Zero or less means
	 * resolve this frame, and a pass that assigns nothing sets it to retryInterval.
	 */
	private float playerRetryTimer = 0;
	private float enemyRetryTimer = 0;
	
	/**
	 * Angle in degrees used to spread main-house approach points, advanced by nextFireAngle.
	 */
	private float fireAngle = 0;
	
	/**
	 * Radius around a main house within which units count as near it, also used as the size of the
	 * fog entity. fogVisual and fogTouchable stay null until the first processEntities creates the
	 * fog.
	 */
	private float fogRange = 0;
	private Visual fogVisual = null;
	private Touchable fogTouchable = null;
	
	/**
	 * Steps the angle by 10 degrees and wraps it into [0, 360), so 350 becomes 0 and successive
	 * calls cycle through 36 directions.
	 */
	private float nextFireAngle() {
		fireAngle += 10f;
		while (fireAngle >= 360f) {
			fireAngle -= 360f;
		}
		return fireAngle;
	}
	
	/**
	 * Builds the fog entity over a main house and keeps its Visual and Touchable so
	 * processEntities can toggle them each frame. The image is scaled by fogRange / 100, so a
	 * fogRange of 300 draws it at scale 3, while the touch radius equals fogRange.
	 */
	private void createFog(float x, float y) {
		Entity e = world.createEntity();
		e.addComponent(new Transform(false, x, y, 9900f));
		e.addComponent(fogVisual = new Visual(ResourceManager.fog));
		e.addComponent(fogTouchable = new Touchable(fogRange));
		e.addToWorld();
		
		fogVisual.setScale(fogRange / 100f);	
	}
	
	/**
	 * Handles each front entity of the attacking side that has no target, provided the house is
	 * available and the entity's armor-kind switch is on. It sets the house as that entity's
	 * target and steers it to a point on the house's border circle. Each assignment takes the next
	 * fire angle, so with radius 50 successive attackers aim at (50, 0) rotated by 10, 20, 30
	 * degrees around the house centre. Only target and seek are set here; the weapon gets the
	 * target in a later frame, after Steering reports the seek done.
	 */
	private void attackMainHouse(int attackSide, ArrayList<Entity> attackers, Entity mainHouse, Transform mainHouseTransform, Border mainHouseBorder) {
		boolean attackDetail[] = null;
		// Only the two player sides are valid. In debug builds any other value raises an Error;
		// otherwise the call does nothing.
		if      (attackSide == U.PLAYER)        attackDetail = playerAttackDetail;
		else if (attackSide == U.PLAYER_SECOND) attackDetail = enemyAttackDetail;
		else if (Global.DEBUG) throw new Error("Wrong attacking side when attack main house");
		else return;
		
		int numAttackers = attackers.size();
		for (int i = 0; i < numAttackers; ++i) {
			Entity attacker = attackers.get(i);
			BattleData battleData = battleDataMapper.get(attacker);
			Armor armor = armorMapper.get(attacker);
			ArmorKind armorKind = ArmorKind.NONE;
			if (armor != null) 
				armorKind = armor.getKind();
			
			// Does not re-set target again to reduce CPU
			if (LevelUtils.isAvailable(mainHouse) && battleData.getTarget() == null 
					&& armorKind.getAttackDefendIndex() != -1 && attackDetail[armorKind.getAttackDefendIndex()]) {
				battleData.setTarget(mainHouse);

				Steering steering = steeringMapper.get(attacker);
				Weapon weapon = weaponMapper.get(attacker);
				
				// The radius vector is rotated to the next angle and then offset by the house
				// position, which gives the approach point on the border.
				tmpVector.set(mainHouseBorder.getRadius(), 0f).rotate(nextFireAngle());
				tmpVector.add(mainHouseTransform.getX(), mainHouseTransform.getY());
				steering.seekTargetAtPosition(mainHouse, weapon.getRange(), tmpVector.x, tmpVector.y);
			}
		}
	}
	
	/**
	 * Steers the seeker toward the target, passing the seeker's own weapon range to the seek.
	 */
	private void seekEntity(Entity seeker, Entity target) {
		steeringMapper.get(seeker).seekTarget(target, weaponMapper.get(seeker).getRange());
	}

	/**
	 * Greedy pairwise-swap pass over farEntities from farIndexOffset on, so that near entity i
	 * tends to face the far entity at farIndexOffset + i. For each i and each later slot j, it
	 * compares the current cost near_i–far_i plus near_j–far_j with the crossed cost far_i–near_j
	 * plus far_j–near_i, using squared distances. When the crossed cost is smaller, far entries i
	 * and j are swapped. All entities in both lists are expected to carry Armor.
	 */
	private void sortByDistance(ArrayList<Entity> nearEntities, ArrayList<Entity> farEntities, int farIndexOffset) {
		// Reorder far entities so that each near entity is paired with a close far entity
		int numNearEntities = nearEntities.size();
		int numFarEntities = farEntities.size();
		
		// Stops when either list runs out. Far entries beyond the near count are only reached as
		// swap candidates.
		for (int i = 0; i < numNearEntities && i < numFarEntities - farIndexOffset; ++i) {
			Entity farEntity1 = farEntities.get(farIndexOffset + i); // current
			Entity nearEntity1 = nearEntities.get(i); // current
			float nearEntity1ToFarEntity1dist = 0;
			Transform farEntity1Transform = transformMapper.get(farEntity1);
			Transform nearEntity1Transform  = transformMapper.get(nearEntity1);
			Armor armor1 = armorMapper.get(farEntity1);
			Armor armor2 = armorMapper.get(nearEntity1);
			
			// The squared distance avoids a square root: positions 30 and 40 apart on the two axes
			// give 2500, not 50.
			nearEntity1ToFarEntity1dist = tmpVector.set(farEntity1Transform.getX(), farEntity1Transform.getY()).sub(nearEntity1Transform.getX(), nearEntity1Transform.getY()).len2();
			
			// note, we should set less weight for archer and gun
			if (armor1.getKind() == ArmorKind.ARROW || armor1.getKind() == ArmorKind.GUN)
				nearEntity1ToFarEntity1dist -= 1000f;
			if (armor2.getKind() == ArmorKind.ARROW || armor2.getKind() == ArmorKind.GUN)
				nearEntity1ToFarEntity1dist -= 1000f;
			
			// Try the remaining far entities as swap candidates
			for (int j = i; j < numFarEntities - farIndexOffset; ++j) {
				Entity farEntity2 = farEntities.get(farIndexOffset + j);
				Entity nearEntity2 = null;
				
				Transform farEntity2Transform = transformMapper.get(farEntity2);
				
				float farEntity2ToFarEntity1Dist = 0f;
				float nearEntity2ToFarEntity2Dist = 0f;
				float farEntity2ToNearEntity1Dist = 0f;
				
				// When slot j has no near entity, both near_j terms stay 0. Only far_j–near_i is
				// then weighed against near_i–far_i, so the closer far entity moves into slot i.
				if (j < numNearEntities) {
					nearEntity2 = nearEntities.get(j);
					Transform nearEntity2Transform = transformMapper.get(nearEntity2);
					nearEntity2ToFarEntity2Dist = tmpVector.set(nearEntity2Transform.getX(), nearEntity2Transform.getY()).sub(farEntity2Transform.getX(), farEntity2Transform.getY()).len2();
					// Despite its name, this is the squared distance from far_i to near_j, one
					// half of the crossed pairing.
					farEntity2ToNearEntity1Dist = tmpVector.set(farEntity1Transform.getX(), farEntity1Transform.getY()).sub(nearEntity2Transform.getX(), nearEntity2Transform.getY()).len2();
				}
				
				// Despite its name, this is the squared distance from far_j to near_i, the other
				// half of the crossed pairing.
				farEntity2ToFarEntity1Dist = tmpVector.set(farEntity2Transform.getX(), farEntity2Transform.getY()).sub(nearEntity1Transform.getX(), nearEntity1Transform.getY()).len2();
				
				// Each ARROW or GUN entity in a pairing subtracts 1000 from that pairing's squared
				// distance, so ranged units count as closer. For example, a 40-unit gap (1600)
				// involving an archer scores 600.
				Armor armor3 = armorMapper.get(farEntity2);
				Armor armor4 = nearEntity2 != null ? armorMapper.get(nearEntity2) : null;
				Armor armor5 = armorMapper.get(nearEntity1);
				
				// less weight for archer and gun
				if (armor3.getKind() == ArmorKind.ARROW || armor3.getKind() == ArmorKind.GUN) { 
					nearEntity2ToFarEntity2Dist -= 1000f;
					farEntity2ToFarEntity1Dist -= 1000f;
				}
				if (nearEntity2 != null && (armor4.getKind() == ArmorKind.ARROW || armor4.getKind() == ArmorKind.GUN)) { 
					nearEntity2ToFarEntity2Dist -= 1000f;
					farEntity2ToNearEntity1Dist -= 1000f;
				}
				if (armor5.getKind() == ArmorKind.ARROW || armor5.getKind() == ArmorKind.GUN) {
					farEntity2ToFarEntity1Dist -= 1000f;
				}
				
				// swap if the crossed pairing is shorter
				if (farEntity2ToNearEntity1Dist + farEntity2ToFarEntity1Dist < nearEntity2ToFarEntity2Dist + nearEntity1ToFarEntity1dist) {
					Entity temp = farEntities.get(farIndexOffset + j);
					farEntities.set(farIndexOffset + j, farEntities.get(farIndexOffset + i));
					farEntities.set(farIndexOffset + i, temp);
					// After a swap, the newly placed far entity becomes slot i's current partner,
					// and later candidates are compared against it.
					nearEntity1ToFarEntity1dist = farEntity2ToFarEntity1Dist;
					farEntity1Transform = farEntity2Transform;
				}
			}
		}
	}
	
	/**
	 * Tries to give player1, a PLAYER entity, and player2, a PLAYER_SECOND entity, each other as
	 * targets, and returns true if at least one target was set. If arrived is true and the two are
	 * more than 400 units apart, the pair is only considered when one of them is within fogRange
	 * of the other's main house. Each side then takes the other as target if its current target is
	 * null or the opposing main house, and at least one condition holds: it is within fogRange of
	 * its own main house, its armor-kind switch is on, or it is elemental facing a physical
	 * opponent.
	 */
	private boolean resolvePair(boolean arrived, Entity player1, Entity player2, Entity player1MainHouse, Entity player2MainHouse, Transform player1MainHouseTransform, Transform player2MainHouseTransform) { 
		BattleData player1Data, player2Data;
		Transform player1Transform, player2Transform;
		
		player1Data = battleDataMapper.get(player1);
		player2Data = battleDataMapper.get(player2);
		player1Transform = transformMapper.get(player1);
		player2Transform = transformMapper.get(player2);
		
		ArmorKind player1Kind, player2Kind;
		ArmorKind player1ArmorKind, player2ArmorKind;
		
		// Read without a null check, so both entities of a pair are expected to carry Armor.
		player1Kind = armorMapper.get(player1).getKind();
		player2Kind = armorMapper.get(player2).getKind();

		Armor player1Armor = armorMapper.getSafe(player1);
		Armor player2Armor = armorMapper.getSafe(player2);
		
		player1ArmorKind = player1Armor != null ? player1Armor.getKind() : ArmorKind.NONE;
		player2ArmorKind = player2Armor != null ? player2Armor.getKind() : ArmorKind.NONE;
		
		// elemental (ice, lightning, fire flame) or physical
		boolean isEle1 = (player1Kind == ArmorKind.ICE || player1Kind == ArmorKind.LIGHTING || player1Kind == ArmorKind.FIREFLAME);
		boolean isEle2 = (player2Kind == ArmorKind.ICE || player2Kind == ArmorKind.LIGHTING || player2Kind == ArmorKind.FIREFLAME);
		
		boolean isPhysical1 = !isEle1;
		boolean isPhysical2 = !isEle2;
		
		if (arrived) {
			// check whether two units can "see" each other
			tmpVector.set(player1Transform.getX(), player1Transform.getY()).sub(player2Transform.getX(), player2Transform.getY());
			// Compared squared to avoid a root: 400 * 400 = 160000, so units 300 apart on each
			// axis (180000) are out of sight.
			if (tmpVector.len2() > 400f * 400f) {
				if (tmpVector.set(player2MainHouseTransform.getX(), player2MainHouseTransform.getY()).sub(player1Transform.getX(), player1Transform.getY()).len() < fogRange 
						|| tmpVector.set(player1MainHouseTransform.getX(), player1MainHouseTransform.getY()).sub(player2Transform.getX(), player2Transform.getY()).len() < fogRange) {
					// ok					
				} else {	
					return false; 
				}
			}
		}
		
		boolean player1SeeEnemyCondition1 = (tmpVector.set(player1MainHouseTransform.getX(), player1MainHouseTransform.getY()).sub(player1Transform.getX(), player1Transform.getY()).len() < fogRange);
		// Uses the player switches, so player1 must be on the PLAYER side. resolveBattle swaps
		// each pair back into that order before calling.
		boolean player1SeeEnemyCondition23 = player1ArmorKind.getAttackDefendIndex() != -1 && playerAttackDetail[player1ArmorKind.getAttackDefendIndex()];
		boolean player1SeeEnemyCondition4 = (isEle1 && isPhysical2);
		
		boolean player2SeeEnemyCondition1 = (tmpVector.set(player2MainHouseTransform.getX(), player2MainHouseTransform.getY()).sub(player2Transform.getX(), player2Transform.getY()).len() < fogRange);
		boolean player2SeeEnemyCondition23 =  player2ArmorKind.getAttackDefendIndex() != -1 && enemyAttackDetail[player2ArmorKind.getAttackDefendIndex()];
		boolean player2SeeEnemyCondition4 = (isEle2 && isPhysical1);

		boolean result = false;
				
		// Java binds && before ||, so this branch skips when player2 already has a target other
		// than player1's main house, or when none of its three conditions holds. A unit heading
		// for the house can therefore be diverted to a nearby enemy. Player2 is resolved before
		// player1.
		if (player2Data.getTarget() != null && player2Data.getTarget() != player1MainHouse
				|| !(
				player2SeeEnemyCondition1 || player2SeeEnemyCondition23 || player2SeeEnemyCondition4
				)) {
			// do nothing
		} else {
			player2Data.setTarget(player1);
			result = true;
			seekEntity(player2, player1);
		}
		
		if (player1Data.getTarget() != null && player1Data.getTarget() != player2MainHouse
				|| !(
				player1SeeEnemyCondition1 || player1SeeEnemyCondition23 || player1SeeEnemyCondition4
				)) {
			// do nothing
		} else {
			player1Data.setTarget(player2);
			result = true;
			seekEntity(player1, player2);
		}
		
		return result;
	}
	
	/**
	 * Pairs two opposing lists by distance and resolves each pair. It returns true if any target
	 * was set, or if either list is empty, so an empty side never starts the retry delay. The list
	 * that is not larger serves as the near list and is reused in rounds against consecutive
	 * slices of the other. With 3 near and 7 far entities, the rounds pair far slots 0–2, 3–5 and
	 * 6. Both lists are reordered in place.
	 */
	private boolean resolveBattle(boolean arrived, ArrayList<Entity> p1Entities, ArrayList<Entity> p2Entities, Entity player1MainHouse, Entity player2MainHouse, Transform player1MainHouseTransform, Transform player2MainHouseTransform) { 
		
		if (p1Entities.size() == 0 || p2Entities.size() == 0) {
			return true;
		}
		
		// Local flag recording that the lists were swapped, so each pair can be put back into
		// player-then-enemy order before resolvePair.
		int preferSide = U.PLAYER;
		// Swaps only when the first list is strictly larger; with equal sizes the order is kept.
		if (p1Entities.size() > p2Entities.size() - 0) {
			preferSide = U.PLAYER_SECOND;
			// swap, so that p1Entities is the smaller list
			ArrayList<Entity> temp = p2Entities;
			p2Entities = p1Entities;
			p1Entities = temp;
		}
		
		boolean result = false;
		
		int lastSortedIndex = 0;
		// Each round consumes as many far entries as there are near entities, so the loop ends
		// once lastSortedIndex reaches the far list's size.
		while (p1Entities.size() > 0 && p2Entities.size() - lastSortedIndex > 0) {						
			// sort p1Entities by  distance to left
			sortByDistance(p1Entities, p2Entities, lastSortedIndex);
			
			for (int i = 0; i < p1Entities.size() && i < p2Entities.size() - lastSortedIndex; ++i) {
				Entity p1 = p1Entities.get(i);
				Entity p2 = p2Entities.get(lastSortedIndex + i);
				
				if (preferSide == U.PLAYER_SECOND) { // swap
					Entity temp = p2;
					p2 = p1;
					p1 = temp;
				}
				
				// resolvePair is called before the ||, so every pair is resolved even after result
				// has become true.
				result = resolvePair(arrived, p1, p2, player1MainHouse, player2MainHouse, player1MainHouseTransform, player2MainHouseTransform) || result;
			}
			lastSortedIndex += p1Entities.size();
		}
		
		return result;
	}

	/**
	 * Returning true makes the system process every frame.
	 */
	@Override
	protected boolean checkProcessing() {
		return true;
	}
	
	/**
	 * Matches entities that hold all five listed components, and caches the level's map size and
	 * fog range.
	 */
	public BattleSystem(LevelShared level) {
		super(
				Aspect.getAspectForAll(
					Side.class,
					BattleData.class,
					Steering.class,
					Transform.class,
					Weapon.class
				)
		);
		
		this.level = level;
		mapWidth = this.level.getMapWidth();
		mapHeight = this.level.getMapHeight();
		
		fogRange = level.getFogRange();
	}

	/**
	 * Registers the entity in its side's front list and in its side's attacker list. Any side
	 * other than the two players raises an Error.
	 */
	@Override
	protected void inserted(Entity e) {
		Side side = sideMapper.get(e);
		int sidei = side.getSide();
		if (sidei == U.PLAYER) {
			playerFrontEntities.add(e);
			playerAttackers.add(e);
		} else if (sidei == U.PLAYER_SECOND) {
			enemyFrontEntities.add(e);
			enemyAttackers.add(e);
		} else {
			throw new Error("Battle with wrong side");
		}
	}
	
	/**
	 * Runs the frame in a fixed order. It refreshes attack state from the level and applies last
	 * frame's fog and dark-area flags. It then walks all entities to release or sync targets,
	 * rebuild attacker lists and mark reveals. Next it sends units to main houses and resolves
	 * fights. Finally it clears the attacker lists and saves this frame's switches as last
	 * frame's.
	 */
	@Override
	protected void processEntities(ImmutableBag<Entity> es) {
		int preferSide = level.getPreferSide();

		playerAttacking = level.isAttacking(U.PLAYER);
		enemyAttacking = level.isAttacking(U.PLAYER_SECOND);
		
		// Copied rather than aliased, so the last* arrays can keep the previous frame's values for
		// comparison.
		System.arraycopy(level.getAttackingDetail(U.PLAYER), 0, playerAttackDetail, 0, playerAttackDetail.length);
		System.arraycopy(level.getAttackingDetail(U.PLAYER_SECOND), 0, enemyAttackDetail, 0, enemyAttackDetail.length);
		
		Entity player1MainHouse = level.getMainHouse(U.PLAYER);
		Entity player2MainHouse = level.getMainHouse(U.PLAYER_SECOND);
		
		// getSafe gives null when a house lacks a Transform. Later steps check for null, but fog
		// creation on the first frame needs the relevant house Transform to be present.
		Transform player1MainHouseTransform = transformMapper.getSafe(player1MainHouse);
		Transform player2MainHouseTransform = transformMapper.getSafe(player2MainHouse);
		
		// create fog
		if (fogVisual == null) {
			if (preferSide == U.PLAYER)
				createFog(player2MainHouseTransform.getX(), player2MainHouseTransform.getY());
			else
				createFog(player1MainHouseTransform.getX(), player1MainHouseTransform.getY());
		}
		
		// Applies the flag computed during the previous frame: the fog is visible and touchable
		// only if no preferred-side unit was near the enemy house.
		fogVisual.setEnabled(level.isShowOtherFog());
		fogTouchable.setRadius(level.isShowOtherFog() ? fogRange : 0);
		
		// Reset to shown. It stays cleared while either main house is unavailable, and the entity
		// loop below clears it if a preferred-side unit is within fogRange of the enemy house.
		level.setShowOtherFog(true);
		if (!LevelUtils.isAvailable(player1MainHouse) || !LevelUtils.isAvailable(player2MainHouse)) {
			level.setShowOtherFog(false);
		}
		
		ArrayList<Entity> darkAreas = level.getDarkAreas();
		Iterator<Entity> darkAreaIt = darkAreas.iterator();
		while (darkAreaIt.hasNext()) {
			Entity darkArea = darkAreaIt.next();
			if (LevelUtils.isAvailable(darkArea)) {
				DarkArea darkAreaComp = darkAreaMapper.get(darkArea);
				Touchable touchable = touchableMapper.get(darkArea);
				// Same one-frame lag as the fog: the stored show flag is applied, then reset to
				// shown while both houses are available, and the entity loop may clear it again.
				visualMapper.get(darkArea).setEnabled(darkAreaComp.isShow());
				touchable.setRadius(darkAreaComp.isShow() ? darkAreaComp.getRadius() : 0);
				
				darkAreaComp.setShow(LevelUtils.isAvailable(player1MainHouse) && LevelUtils.isAvailable(player2MainHouse));
			}
		}
		
		for (int i = 0, numMembers = es.size(); i < numMembers; ++i) {
			Entity entity = es.get(i);
			Transform entityTransform = transformMapper.get(entity);
			BattleData battleData = battleDataMapper.get(entity);
			Entity target = battleData.getTarget();
			int side = sideMapper.get(entity).getSide();
			
			// A ManualAim component overrides the side used for attacker assignment and reveal
			// checks.
			ManualAim manualAim = manualAimMapper.getSafe(entity);
			if (manualAim != null)
				side = manualAim.getSide();
			
			Armor armor = armorMapper.getSafe(entity);	
			ArmorKind armorKind = ArmorKind.NONE;
			if (armor != null) {
				armorKind = armor.getKind();
			}
			
			// Remove every old seek states
			boolean frontEntity = true;
			if (target != null) {
				frontEntity = false;
				Weapon weapon = weaponMapper.get(entity);
				
				// note, that is important, we should check whether Battle keep track on both Seeking and Weapon system
				// to avoid Steering cancel seeking when Steering arrived in
				if (!LevelUtils.isAvailable(target) || (!playerAttacking && !enemyAttacking)) {
					// Clears the battle target, weapon target and seek together so the three stay
					// in step, and the entity counts as free again.
					battleData.setTarget(null);
					weapon.setTarget(null);
					steeringMapper.get(entity).cancelSeek();
					frontEntity = true;
				} else {
					Steering steering = steeringMapper.get(entity);
					// When Steering reports the seek done and the weapon does not yet hold the
					// battle target, the weapon is given it. In every other case, a non-null
					// weapon target is cleared. A steering target that differs from the battle
					// target raises an Error.
					if (steering.isSeeked() && weapon.getTarget() != battleData.getTarget()) {
						if (steering.getTarget() != target) {
							throw new Error("Battle and Seeking do not have same target");
						}
						weapon.setTarget(target);
					} else if (weapon.getTarget() != null) {
						weapon.setTarget(null);
					}

					// An entity whose target is a main house still counts as a front entity while
					// that house's side has front entities, so it can be picked again as an
					// attacker.
					if (target == player2MainHouse && enemyFrontEntities.size() > 0) { // target is the enemy main house
						frontEntity = true;
					} else if (target == player1MainHouse && playerFrontEntities.size() > 0) {
						frontEntity = true;
					}					

					// If this armor kind's switch for the entity's side was on last frame and is
					// off now, the entity is released. frontEntity is set to false so it does not
					// become an attacker this frame.
					if (armorKind.getAttackDefendIndex() != -1 
							&& ((side == U.PLAYER && lastPlayerAttackDetail[armorKind.getAttackDefendIndex()] && !playerAttackDetail[armorKind.getAttackDefendIndex()])
							|| (side == U.PLAYER_SECOND && lastEnemyAttackDetail[armorKind.getAttackDefendIndex()] && !enemyAttackDetail[armorKind.getAttackDefendIndex()]))) {
						battleData.setTarget(null);
						weapon.setTarget(null);
						steeringMapper.get(entity).cancelSeek();
						frontEntity = false;
					}	
				}
			}
			
			// re-assign attackers to 2 lists: playerAttackers , enemyAttackers
			// entities which are ice or lightening will attack to the other side (if entity is not currently attacking another one)
			if (armorKind == ArmorKind.ICE || armorKind == ArmorKind.LIGHTING || armorKind == ArmorKind.FIREFLAME) {
				if (side == U.PLAYER) {
					playerAttackers.add(entity);
				} else if (side == U.PLAYER_SECOND) {
					enemyAttackers.add(entity);
				}
			} else if (frontEntity && (playerAttacking || enemyAttacking)) {
				// common entities are only added while free and while their armor kind is attacking
				if (side == U.PLAYER) {
					// The cap of maxAttackers applies only to common entities; elemental ones are
					// added above whatever the list size.
					if (playerAttackers.size() < maxAttackers && 
							armorKind.getAttackDefendIndex() != -1 && playerAttackDetail[armorKind.getAttackDefendIndex()])
						playerAttackers.add(entity);
				} else if (side == U.PLAYER_SECOND) {
					if (enemyAttackers.size() < maxAttackers && 
							armorKind.getAttackDefendIndex() != -1 && enemyAttackDetail[armorKind.getAttackDefendIndex()])
						enemyAttackers.add(entity);
				}
			}
			
			// to reveal fog, too expensive to calculate this here, but it should ok
			// It should not look suspicious if we can not see attacking entities
			if (level.isShowOtherFog() && side == preferSide) {
				if (preferSide == U.PLAYER && player2MainHouseTransform != null) {
					tmpVector.set(player2MainHouseTransform.getX(), player2MainHouseTransform.getY());
				}
				else if (preferSide == U.PLAYER_SECOND && player1MainHouseTransform != null) {
					tmpVector.set(player1MainHouseTransform.getX(), player1MainHouseTransform.getY());
				}
				// tmpVector now holds the house position minus the entity position. A length
				// within fogRange hides the fog from the next frame on.
				tmpVector.sub(entityTransform.getX(), entityTransform.getY());
				if (tmpVector.len() <= fogRange) {
					level.setShowOtherFog(false);
				}
			}
			
			// Any preferred-side entity within a shown dark area's radius hides that area from the
			// next frame on.
			if (side == preferSide && darkAreas.size() > 0) {
				// check undiscovered fog
				Iterator<Entity> darkAreaIt2 = darkAreas.iterator();
				while (darkAreaIt2.hasNext()) {
					Entity darkArea = darkAreaIt2.next();
					if (LevelUtils.isAvailable(darkArea)) {
						DarkArea darkAreaComp = darkAreaMapper.get(darkArea);
						if (darkAreaComp.isShow()) {
							Transform darkAreaTransform = transformMapper.get(darkArea);
							tmpVector.set(darkAreaTransform.getX(), darkAreaTransform.getY());
							tmpVector.sub(entityTransform.getX(), entityTransform.getY());
							if (tmpVector.len() <= darkAreaComp.getRadius()) {
								darkAreaComp.setShow(false);
							}
						}
					}
				}
			}
		}
		
		// Borders are read with getSafe. Each main-house step is skipped when that house's
		// Transform or Border is missing.
		Border player1MainHouseBorder = borderMapper.getSafe(player1MainHouse);
		Border player2MainHouseBorder = borderMapper.getSafe(player2MainHouse);
		
		// first, attack main houses, this step just send attackers close to main houses, do not actually attack at this step
		if (playerAttacking && player2MainHouseTransform != null && player2MainHouseBorder != null)
			attackMainHouse(U.PLAYER, playerFrontEntities, player2MainHouse, player2MainHouseTransform, player2MainHouseBorder);
		
		if (enemyAttacking && player1MainHouseTransform != null && player1MainHouseBorder != null)
			attackMainHouse(U.PLAYER_SECOND, enemyFrontEntities, player1MainHouse, player1MainHouseTransform, player1MainHouseBorder);
		
		// then attack each other
		if ((playerAttacking || enemyAttacking) && player1MainHouseTransform != null && player2MainHouseTransform != null) {
			float delta = world.getDelta();
			
			boolean attacking = false;
			// True when any switch of either side is off. It is passed to resolveBattle as
			// arrived, which turns on the 400-unit sight check.
			for (boolean v : playerAttackDetail) if (!v) attacking = true;
			for (boolean v : enemyAttackDetail) if (!v) attacking = true;
			
			// Player attackers against enemy front entities. A pass that assigns no target waits
			// retryInterval seconds, counted down by world delta; 1.5 s at 60 frames per second is
			// about 90 frames.
			if (playerRetryTimer <= 0) {
				playerRetryTimer = resolveBattle(attacking, playerAttackers, enemyFrontEntities, player1MainHouse, player2MainHouse, player1MainHouseTransform, player2MainHouseTransform) 
						? 0f : retryInterval;
			} else {
				playerRetryTimer -= delta;
			}
			
			// Mirror pass: all player front entities against this frame's enemy attackers.
			if (enemyRetryTimer <= 0) {
				enemyRetryTimer = resolveBattle(attacking, playerFrontEntities, enemyAttackers, player1MainHouse, player2MainHouse, player1MainHouseTransform, player2MainHouseTransform) 
						? 0f : retryInterval;
			} else {
				enemyRetryTimer -= delta;
			}
		}

		// Attacker lists live for one frame only; the next processEntities rebuilds them.
		playerAttackers.clear();
		enemyAttackers.clear();
		
		System.arraycopy(playerAttackDetail, 0, lastPlayerAttackDetail, 0, lastPlayerAttackDetail.length);
		System.arraycopy(enemyAttackDetail, 0, lastEnemyAttackDetail, 0, lastEnemyAttackDetail.length);
	}

	/**
	 * Drops the entity from both front lists. The attacker lists need no removal because they are
	 * cleared every frame.
	 */
	@Override
	protected void removed(Entity e) {
		playerFrontEntities.remove(e);
		enemyFrontEntities.remove(e);
	}
}
