/*
 * Shows a slide-in build menu for the place entity that the preferred side has selected. Each
 * frame compares the level's current selection with the entity the menu was built for; on a change
 * it slides the old table out and builds a new one chosen by CommonPlace's placeType. The new
 * table is added below the screen and slid up. Button callbacks queue BuildAtCommand objects
 * through TurnCommandManager, identified by the place's UID. Package-private fields are shared
 * with the task objects that receive this.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.turncommands.BuildAtCommand;

public class PlaceMenuSystem extends EntitySystem {

	/**
	 * Menu tables slide between these y values at x 480 over 0.4 s.
	 */
	private static final float SHOWN_Y = 0;
	// the menu is hidden this far below the bottom edge
	private static final float HIDDEN_Y = 121;

	// ================================
	// PRIVATE FIELDS
	// ================================

	@Mapper
	ComponentMapper<Selection> selectionMapper;

	@Mapper
	private ComponentMapper<CommonPlace> commonPlaceMapper;

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	@Mapper
	private ComponentMapper<Building> buildingMapper;

	@Mapper
	private ComponentMapper<UID> uidMapper;

	@Mapper
	private ComponentMapper<Noticer> noticerMapper;

	LevelShared levelShared = null;
	private LevelUI levelUI = null;

	private TurnCommandManager turnCommandManager = null;

	LevelValues[] levelValues = null;

	private Stage stage = null;

	/**
	 * Entity the current table was built for; null when no menu is shown.
	 */
	Entity selectedEntity = null;

	Table houseTable = null;

	// ================================
	// PUBLIC METHODS
	// ================================

	public PlaceMenuSystem(LevelShared levelShared, LevelUI levelUI, TurnCommandManager turnCommandManager, LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Selection.class, CommonPlace.class));
		this.levelShared = levelShared;
		this.levelUI = levelUI;
		this.turnCommandManager = turnCommandManager;
		this.stage = levelUI.getStage();
		this.levelValues = levelValues;
	}

	private void updateSelectionTable(final int side) {
		final Entity currentSelectedEntity = levelShared.getCurrentSelectedEntity(side);
		// Rebuilds only when the selection changed to an entity that has both Selection and
		// CommonPlace.
		if (currentSelectedEntity != null && selectedEntity != currentSelectedEntity && getActives().contains(currentSelectedEntity)) {
			if (selectedEntity != null) {
				// The old table's reference goes to its slide-out callback before houseTable is
				// overwritten below.
				hideTable(houseTable);
			}
			selectedEntity = currentSelectedEntity;
			Noticer noticer = noticerMapper.getSafe(selectedEntity);
			final Transform transform = transformMapper.get(currentSelectedEntity);
			final CommonPlace place = commonPlaceMapper.get(currentSelectedEntity);
			final int parkingPlaceIndex = place.getParkingPlaceIndex();
			final int placeType = place.getPlaceType();
			// placeType 0, 1 and 2 each build a different table with its own set of actions.
			if (placeType == 0) {
				houseTable = levelUI.createHouseChooseTable(
						new Runnable() {
							@Override
							public void run() {
								// Reads the place's position when the button is pressed, queues
								// the build, then slides the menu out.
								addBuildCommand(ProduceDef.ProductType.SoldierHouse, side, transform.getX(), transform.getY(), parkingPlaceIndex, currentSelectedEntity);
								hideTable(houseTable);
							}
						},
						new ArcherHouseBuild(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new KnightHouseBuild(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new IceTowerBuild(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new LightingProduceTask(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new FireFlameProduceTask(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new DeselectTask(this, currentSelectedEntity));
			} else if (placeType == 1) {
				houseTable = levelUI.createHouse(new SoldierHouseProduceTask(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new ArcherHouseProduceTask(this, side, transform, parkingPlaceIndex, currentSelectedEntity),
						new Runnable() {
							@Override
							public void run() {
								addBuildCommand(ProduceDef.ProductType.KnightHouse, side, transform.getX(), transform.getY(), parkingPlaceIndex, currentSelectedEntity);
								hideTable(houseTable);
							}
						},
						new Runnable() {
							@Override
							public void run() {
								// Clears both this system's record and the entity's Selection flag
								// before hiding.
								selectedEntity = null;
								selectionMapper.get(currentSelectedEntity).setSelected(false);
								hideTable(houseTable);
							}
						});
			} else if (placeType == 2) {
				houseTable = levelUI.createTower(new CheckedIceTowerBuild(this, side, transform, parkingPlaceIndex, currentSelectedEntity, noticer),
						new CheckedLightingBuild(this, side, transform, parkingPlaceIndex, currentSelectedEntity, noticer),
						new CheckedFireFlameBuild(this, side, transform, parkingPlaceIndex, currentSelectedEntity, noticer),
						new ClearSelection(this, currentSelectedEntity));
			}
			if (houseTable != null) {
				// Starts hidden below the bottom edge, centred at x 480, then slides up to
				// SHOWN_Y.
				houseTable.setPosition(480, -HIDDEN_Y);
				houseTable.align(1); // center
				stage.addActor(houseTable);
				levelUI.showTableIn(houseTable, new EmptyRunnable(this), 480, SHOWN_Y, 0.4f);
			}
		} else {
			// Reached when the selection is null, unchanged, or not an active place; it acts only
			// when the selection differs from the one shown.
			if (selectedEntity != currentSelectedEntity) {
				hideTable(houseTable);
				selectedEntity = null;
			}
		}
	}

	void hideTable(Table table) {
		if (table != null) {
			levelUI.showTableOut(table, new RemoveTable(this, table), 480, -HIDDEN_Y, 0.4f);
		}
	}

	final void addBuildCommand(ProduceDef.ProductType productType,
			int side, float x, float y,
			int parkingPlaceIndex, Entity selectionEntity) {
		// The place is carried by its UID rather than its Entity reference.
		turnCommandManager.addTurnCommand(new BuildAtCommand(productType, side, x, y, parkingPlaceIndex, uidMapper.get(selectionEntity).getUID()));
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		// Only the preferred side's selection drives the menu.
		updateSelectionTable(levelShared.getPreferSide());
	}

}
