/*
 * Tracks every Transform+Touchable entity in a list through inserted and removed, and does no
 * per-frame processing. It works only from input callbacks. A touchDown arms a pending touch. The
 * matching touchUp sorts the list front to back with DepthComparator, converts the screen point to
 * world space and lets the first entity containing it act. Selectable entities queue a
 * SelectCommand and open or replace a popup button through ProcessButtonDestroyHouseCommand. A
 * touched button queues a RemoveToBuildAtCommand for the selected entity and closes itself.
 * buttonAllowed and pendingButton are static, so the constructor resets them.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.CommonPlaceType;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.TouchableButton;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.turncommands.ProcessButtonDestroyHouseCommand;
import com.talvovex.teemo.turncommands.RemoveToBuildAtCommand;
import com.talvovex.teemo.turncommands.SelectCommand;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

// Select entity to open popup menu (create, train, build,...)
public class SelectionInputSystem extends EntitySystem implements InputProcessor {
	/**
	 * Cleared when a popup-creation command is queued; within this class only the constructor sets
	 * it back to true, which limits creation to one popup.
	 */
	public static boolean buttonAllowed = true;
	/**
	 * Button entity whose destroy command has not yet been queued; nulled right after one is
	 * queued.
	 */
	public static Entity pendingButton = null;

    /**
     * Package-private so DepthComparator can read transforms.
     */
    @Mapper ComponentMapper<Transform> transformMapper;
    @Mapper private ComponentMapper<Selection> selectionMapper;
    @Mapper private ComponentMapper<Side> sideMapper;
    @Mapper private ComponentMapper<Visual> visualMapper;
    @Mapper private ComponentMapper<Touchable> touchableMapper;
    @Mapper private ComponentMapper<UID> uidMapper;
    @Mapper private ComponentMapper<Generating> generatingMapper;
    @Mapper private ComponentMapper<BattleData> battleDataMapper;

    private final Vector3 tmpPoint = new Vector3();
    private OrthographicCamera camera = null;
    private LevelShared level = null;
    private TurnCommandManager commandManager = null;
    /**
     * Every matching entity, re-sorted by depth on each handled touch.
     */
    private LinkedList<Entity> entities = new LinkedList<Entity>();
    private Comparator<Entity> depthComparator = null;

    /**
     * Makes touchUp act only after this system saw the touchDown.
     */
    private boolean touchPending = false;
    /**
     * Previous selection, so its predicted-selected flag can be cleared when another entity is
     * selected.
     */
    private Selection lastSelection = null;

    private LevelEffectManager effectManager = null;

    /**
     * Holds at most one entity: each add either follows a check that it is empty or replaces the
     * head.
     */
    private LinkedList<Entity> selectedQueue = new LinkedList<Entity>();

    public SelectionInputSystem(OrthographicCamera camera,
    		LevelShared level, TurnCommandManager commandManager,
    		LevelEffectManager effectManager) {
        super(Aspect.getAspectForAll(Transform.class, Touchable.class));
        this.camera = camera;
        this.level = level;
        this.commandManager = commandManager;
        this.effectManager = effectManager;
        SelectionInputSystem.buttonAllowed = true;
        SelectionInputSystem.pendingButton = null;
    }

    @Override
    protected boolean checkProcessing() {
        // Returning false keeps the world from ever calling processEntities.
        return false;
    }

    @Override
    protected void initialize() {
        depthComparator = new DepthComparator(this);
    }

    @Override
    protected void inserted(Entity e) {
        entities.add(e);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // Do nothing
    }

    @Override
    protected void removed(Entity e) {
        // When the selected entity leaves the world while its popup button still exists, the
        // button is deleted and the queue emptied so no popup stays linked to a removed entity.
        if (selectedQueue.size() > 0 && selectedQueue.getFirst() == e
        && SelectionInputSystem.pendingButton != null && LevelUtils.isAvailable(SelectionInputSystem.pendingButton)) {
            // The selected entity left the world, drop its pending button too
            selectedQueue.removeFirst();
            SelectionInputSystem.pendingButton.deleteFromWorld();
            SelectionInputSystem.pendingButton = null;
        }
        // Always removed, so later touches never hit-test a deleted entity.
        entities.remove(e);
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Consumes every touchDown so that the matching touchUp is delivered here.
        touchPending = true;
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!touchPending) {
            return false;
        }
        touchPending = false;

        // Front-to-back order so the first hit below is the topmost entity.
        Collections.sort(entities, depthComparator);

        // unproject overwrites tmpPoint with world coordinates.
        camera.unproject(tmpPoint.set(screenX, screenY, 0f));

        Iterator<Entity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            Entity e = iterator.next();
            Touchable t = touchableMapper.get(e);
            Transform tran = transformMapper.get(e);
            Selection sel = selectionMapper.getSafe(e);
            TouchableButton btn = e.getComponent(TouchableButton.class);
            // The hit test works in the entity's local space, relative to its transform position.
            if (!t.containsLocalPoint(tmpPoint.x - tran.getX(), tmpPoint.y - tran.getY())) {
                // Skip entities not under the touch point
                continue;
            }

            if (sel != null) {
            	commandManager.addTurnCommand(new SelectCommand(uidMapper.get(e).getUID(), level.getPreferSide()), false);
            	sel.setPredictSeleted(true);
            	if (lastSelection != null) {
            		lastSelection.setPredictSeleted(false);
            	}
                lastSelection = sel;
                // Selectioned object, process Popup button
                if (sel.getIcon() == Selection.SelectionIcon.Trainning
                || sel.getIcon() == Selection.SelectionIcon.Tower) {
                	float popupOffsetY = 0f;
                	float popupOffsetX = 0f;
                	// The popup is placed right of and below the entity: 60 right and 25 down for
                	// towers, 80 right and 60 down otherwise.
                	if (sel.getIcon() == Selection.SelectionIcon.Tower) {
                		popupOffsetY = 25;
                		popupOffsetX = 60;
                	} else {
                		popupOffsetY = 60;
                		popupOffsetX = 80;
                	}

                	// First selection: remember the entity and queue creation of its button (mode
                	// 1) at the offset position.
                	if (selectedQueue.size() == 0) {
                		selectedQueue.addFirst(e);
                		if (SelectionInputSystem.buttonAllowed) {
                			SelectionInputSystem.buttonAllowed = false;
                			ProcessButtonDestroyHouseCommand cmd = new ProcessButtonDestroyHouseCommand(
                					e.getComponent(Side.class).getSide(),
                					1,
                					0,
                					tran.getX() + popupOffsetX, tran.getY() - popupOffsetY);
                			commandManager.addTurnCommand(cmd);
                		}
                	} else {
                		// Switching selection closes the old button with a mode 2 command carrying
                		// the button's UID before replacing the queued entity.
                		if (SelectionInputSystem.pendingButton != null) {
                			commandManager.addTurnCommand(
                					new ProcessButtonDestroyHouseCommand(
                		    				0, 2,
                		    				SelectionInputSystem.pendingButton.getComponent(UID.class).getUID(), 0f, 0f)
                					);
                			SelectionInputSystem.pendingButton = null;
                		}
                		selectedQueue.removeFirst();
                		selectedQueue.addFirst(e);

                		if (SelectionInputSystem.buttonAllowed) {
                			SelectionInputSystem.buttonAllowed = false;
                			ProcessButtonDestroyHouseCommand cmd = new ProcessButtonDestroyHouseCommand(
                					e.getComponent(Side.class).getSide(),
                					1,
                					0,
                					tran.getX() + popupOffsetX, tran.getY() - popupOffsetY);
                			commandManager.addTurnCommand(cmd);
                		}
                	}
                } else {
                	if (selectedQueue.size() > 0) {
                		selectedQueue.removeFirst();
                	}

                	if (SelectionInputSystem.pendingButton != null) {
            			commandManager.addTurnCommand(
            					new ProcessButtonDestroyHouseCommand(
            		    				0, 2,
            		    				SelectionInputSystem.pendingButton.getComponent(UID.class).getUID(), 0f, 0f)
            					);
            			SelectionInputSystem.pendingButton = null;
            		}
                }
            } else if (btn != null) {
            	// TouchableButton, may be create/train button
            	SelectionInputSystem.pendingButton = e;
            	// Move entity to building

            	Entity selectedEntity = selectedQueue.peekFirst();
            	if (selectedEntity != null && LevelUtils.isAvailable(selectedEntity)) {
	            	// ProduceDef.ProductType.CommonPlace || ProduceDef.ProductType.CommonPlaceHouse  || ProduceDef.ProductType.CommonPlaceTower
	        		ProduceDef.ProductType productType = ProduceDef.ProductType.CommonPlace;

	        		CommonPlaceType cpt = selectedEntity.getComponent(CommonPlaceType.class);
	        		// −1 when the entity has neither Generating nor BattleData; Generating wins
	        		// when both are present.
	        		int parkingIndex = -1;
                    Generating generating = this.generatingMapper.getSafe(selectedEntity);
                    BattleData battleData = this.battleDataMapper.getSafe(selectedEntity);
                    if (generating != null) {
                        parkingIndex = generating.getParkingPlaceIndex();
                    } else if (battleData != null) {
                        parkingIndex = battleData.getParkingPlaceIndex();
                    }

	        		if (cpt != null) {
	        			if (cpt.getPlaceType() == 2) {
	        				productType = ProduceDef.ProductType.CommonPlaceTower;
	        			} else if (cpt.getPlaceType() == 1) {
	        				productType = ProduceDef.ProductType.CommonPlaceHouse;
	        			}
	        		}

	        		// The destroy effect plays 70 units left of the touched button.
	        		effectManager.playDestroy(tran.getX() - 70, tran.getY());
	                commandManager.addTurnCommand(
	                		new RemoveToBuildAtCommand(uidMapper.get(selectedEntity).getUID(),
	                				productType, sideMapper.get(selectedEntity).getSide(), transformMapper.get(selectedEntity).getX(),
	                				transformMapper.get(selectedEntity).getY(), parkingIndex));
            	}

            	// The button is always closed and the selection cleared after a button touch,
            	// whether or not a build was queued.
            	commandManager.addTurnCommand(
				 new ProcessButtonDestroyHouseCommand(0,
				 2,
				 SelectionInputSystem.pendingButton.getComponent(UID.class).getUID(), 0.0f, 0.0f));
            	SelectionInputSystem.pendingButton = null;
            	if (selectedQueue.size() > 0) {
            		selectedQueue.removeFirst();
            	}
            }

            // The topmost touched entity consumes the touch
            return true;
        }

        // No entity under the point, so the touch is left for other input processors.
        return false;
    }
}
