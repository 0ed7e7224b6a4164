/*
 * Each frame, runs resource gathering for the entity each side currently has selected: the player
 * side, and the second player in PvP. When a Collecting timer finishes, the next amount is
 * credited to the entity's owning side; a notice and sound play only for the preferred side. An
 * exhausted source may be refilled once from LevelValues, and otherwise the selection is marked
 * useless and noticed once. For the preferred side in PvP, the gathering entity's position can
 * also lift the opponent fog and hide dark areas it falls inside.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.DarkArea;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class CollectingSystem extends EntitySystem {

	// ================================
	// PRIVATE FIELDS
	// ================================

	@Mapper
	private ComponentMapper<Side> sideMapper;

	@Mapper
	private ComponentMapper<Selection> selectionMapper;

	@Mapper
	private ComponentMapper<Collecting> collectingMapper;

	@Mapper
	private ComponentMapper<Noticer> noticerMapper;

	@Mapper
	private ComponentMapper<Visual> visualMapper;

	@Mapper
	private ComponentMapper<Touchable> touchableMapper;

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	@Mapper
	private ComponentMapper<DarkArea> darkAreaMapper;

	/**
	 * Scratch vector shared by the fog and dark-area distance checks.
	 */
	private final Vector2 direction = new Vector2();

	private LevelShared level = null;
	private LevelValues[] levelValues = null;

	// ================================
	// PUBLIC METHODS
	// ================================

	public CollectingSystem(LevelShared level, LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Side.class, Selection.class, Collecting.class));
		this.level = level;
		this.levelValues = levelValues;
	}

	private void collectForSide(int side) {
		Entity selectedEntity = level.getCurrentSelectedEntity(side);
		LevelValues levelValue = levelValues[LevelHelper.getSideAsIndex(side)];
		// getActives().contains requires the selected entity to have Side, Selection and
		// Collecting; otherwise this side does nothing this frame.
		if (selectedEntity != null && getActives().contains(selectedEntity)) {
			float delta = world.getDelta();
			Collecting collecting = collectingMapper.get(selectedEntity);
			// Resources go to the entity's own side, read from its Side component, not necessarily
			// the side that selected it.
			int entityIsOwnSide = sideMapper.get(selectedEntity).getSide();
			if (collecting.isFinish()) {
				Noticer noticer = noticerMapper.getSafe(selectedEntity);
				// A positive amount is a normal harvest; zero or less means the source is spent.
				int amountLost = collecting.next();
				if (amountLost > 0) {
					level.addResource(entityIsOwnSide, collecting.getKind(), amountLost);
					if (noticer != null && side == level.getPreferSide()) {
						noticer.add("+" + amountLost);
					}
					if (side == level.getPreferSide()) {
						if (collecting.getKind() == U.GOLD) {
							AudioManager.playSound(ResourceManager.collectingGoldSound);
						} else {
							AudioManager.playSound(ResourceManager.collectingTreeSound);
						}
					}
				} else if (!collecting.isRecycled() && ((collecting.getKind() == U.GOLD && levelValue.getCacheCollectingRecyclingGoldAmount() > 0) || (collecting.getKind() == U.TREE && levelValue.getCacheCollectingRecyclingTreeAmount() > 0))) {
					collecting.recycle(collecting.getKind() == U.GOLD ? levelValue.getCacheCollectingRecyclingGoldAmount() : levelValue.getCacheCollectingRecyclingTreeAmount());
					runAfterOutCommands(selectedEntity, collecting);
				} else {
					level.setUselessSelection(side, true);
					// setUselessSelection runs on every frame. Comparing against the last noticed
					// entity makes the out-commands and the notice run only once per entity and
					// side.
					if (level.getLastNoticedEntity(side) != selectedEntity) {
						level.setLastNoticedEntity(side, selectedEntity);
						runAfterOutCommands(selectedEntity, collecting);
						if (noticer != null && side == level.getPreferSide()) {
							noticer.add(S.out_resource, true, true);
						}
					}
				}
			} else {
				// Until the timer finishes, it counts down by the frame delta.
				collecting.decreaseCurrentTimeOut(delta);
			}
			// check remove fog
			if (level.getPlayingMode() == LevelDef.PlayingMode.PvP
					&& level.isShowOtherFog()
					&& side == level.getPreferSide()) {
				Transform farmTransform = transformMapper.get(selectedEntity);
				// Picks the opponent's main house: a preferred PLAYER side checks PLAYER_SECOND's
				// house, and any other preferred side checks PLAYER's.
				Entity targetHouse = level.getMainHouse(U.PLAYER);
				if (level.getPreferSide() == U.PLAYER) {
					targetHouse = level.getMainHouse(U.PLAYER_SECOND);
				}
				Transform mainHouseTransform = transformMapper.get(targetHouse);
				direction.set(farmTransform.getX(), farmTransform.getY())
						.sub(mainHouseTransform.getX(), mainHouseTransform.getY());
				// Once within fog range, the flag is turned off; nothing here turns it back on.
				if (direction.len() <= level.getFogRange()) {
					level.setShowOtherFog(false);
				}
			}
			if (level.getPlayingMode() == LevelDef.PlayingMode.PvP
					&& side == level.getPreferSide()) {
				// check remove dark area
				if (level.getDarkAreas().size() > 0) {
					Transform farmTransform = transformMapper.get(selectedEntity);
					// Each available, still-shown dark area whose centre lies within its radius of
					// the gathering entity is hidden.
					for (Entity d : level.getDarkAreas()) {
						if (LevelUtils.isAvailable(d)) {
							DarkArea da = darkAreaMapper.get(d);
							if (da.isShow()) {

								Transform daTransform = transformMapper.get(d);
								direction.set(daTransform.getX(), daTransform.getY());
								direction.sub(farmTransform.getX(), farmTransform.getY());
								if (direction.len() <= da.getRadius()) {
									da.setShow(false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The visual command runs once and is then cleared, but only when a Visual component exists.
	 * The touchable command is not cleared, so it runs on each call.
	 */
	private void runAfterOutCommands(Entity e, Collecting collecting) {
		Visual visual = visualMapper.getSafe(e);
		if (visual != null && collecting.getAfterOutVisualCommand() != null) {
			collecting.getAfterOutVisualCommand().execute(visualMapper.get(e));
			collecting.setAfterOutVisualCommand(null);
		}
		if (collecting.getAfterOutTouchableCommand() != null) {
			collecting.getAfterOutTouchableCommand().execute(touchableMapper.getSafe(e));
		}

	}

	@Override
	protected boolean checkProcessing() {
		// Returning true makes the system run every frame even with no matching entities.
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		// 2 sides
		collectForSide(U.PLAYER);
		if (level.getPlayingMode() == LevelDef.PlayingMode.PvP) {
			collectForSide(U.PLAYER_SECOND);
		}
	}

}
