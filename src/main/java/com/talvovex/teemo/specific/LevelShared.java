/*
 * Holds the mutable state of one running level that both sides share: each side's gold and tree,
 * selections, alive unit counts, timers and key entities, plus side-independent data such as map
 * size, obstacles, UIDs and enemy wave progress. Most per-side values sit in two-slot arrays
 * indexed through LevelHelper.getSideAsIndex(side). Gold, tree, selection and noticed entity
 * instead use paired fields, chosen by comparing side with U.PLAYER and U.PLAYER_SECOND. Generic
 * resource calls are routed by key to the gold or tree methods. Call reinforce and manual aim
 * timers are stored here but advanced by callers, which pass elapsed time in.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A plain state holder. Lists and arrays returned by its getters are the stored objects
 * themselves, so a caller that changes them changes this level's state.
 */
public class LevelShared {

	// <editor-fold defaultstate="collapsed" desc="Fields">
	float mapWidth = 0; // Size of the map
	float mapHeight = 0;

    /**
     * Gold and tree are read and changed only through EncryptInt's get, set, increase and
     * decrease. The field for each player is picked by an explicit side comparison rather than by
     * the side index.
     */
    EncryptInt gold = new EncryptInt(0);           // Current gold of PLAYER
    EncryptInt tree = new EncryptInt(0);           // Current tree of PLAYER
    EncryptInt gold2 = new EncryptInt(0);          // Current gold of PLAYER_SECOND
    EncryptInt tree2 = new EncryptInt(0);          // Current tree of PLAYER_SECOND
    /**
     * Written only through setCurrentSelectedEntity and read through getCurrentSelectedEntity.
     * Both throw an Error for a side other than U.PLAYER or U.PLAYER_SECOND.
     */
    Entity currentSelectedEntity = null;           // Current entity selected by PLAYER
    Entity lastNoticedEntity = null;               // Save Noticed entity for next use
    Entity currentSelectedEntity2 = null;          // Current entity selected by PLAYER_SECOND
    /**
     * Public, so it can be written directly as well as through setLastNoticedEntity with
     * U.PLAYER_SECOND.
     */
    public Entity lastNoticedEntity2 = null;       // Save Noticed entity for next use
    /**
     * Slot 0 and slot 1 are reached through LevelHelper.getSideAsIndex. Both start true, so each
     * side reads as a useless selection until setUselessSelection changes it.
     */
    boolean[] uselessSelection = new boolean[] // The current selection was useless
    		{true, true};

    /**
     * Grows only through addBorder, and only for obstacle-kind borders. It shrinks only through
     * removeBorder. addStaticObstacles does not add to it directly.
     */
    LinkedList<Entity> obstacles = new LinkedList <Entity>(); // Holding all obstacles in the world

    // Holding main houses, super weapons and their components for each side
    Entity[] mainHouses = new Entity[2];
    /**
     * The first index is the side slot and the second is the super weapon index given to
     * setSuperWeapon, so that index must be 0 or 1. Entity and component are stored at matching
     * positions in the two arrays.
     */
    Entity[][] superWeapons = new Entity[2][2];
    SuperWeapon[][] superWeaponComponents = new SuperWeapon[2][2];
    /**
     * -1 means no parking place has been set for that side yet. setReinforceParkingPlace replaces
     * it.
     */
    int[] reinforceParkingPlaceIndexes = new int[] {-1, -1};

    Entity gameBackground = null;             // Game background for rendering
    /**
     * setFlags writes slot 0 and slot 1 directly from its two arguments, while getFlag reads
     * through LevelHelper.getSideAsIndex. Callers must therefore pass values in side-index order.
     * Each slot is -1 until set.
     */
    int[] flags = new int[] {-1, -1};
    /**
     * Null until setSpawnPlaces runs. That method stores the given list itself, so later changes
     * to the list show up here.
     */
    ArrayList<CircleData> spawnPlaces = null; // All places that the player can spawn its units

    /**
     * Both timers only grow, by the delta passed to increaseTotalTime and increaseActiveTime;
     * nothing in this class resets them.
     */
    float[] totalTime = new float[] {0f, 0f};   // Total time that this level has been run
    float[]  activeTime = new float[] {0f, 0f}; // Total time that the player has been playing

    /**
     * Counters that only go up, by one per addPlayerSpawned or addPlayerKilled call for the
     * matching side slot.
     */
    int[]  totalPlayerSpawned = new int[2]; // The total number of player units spawned
    int[]  totalPlayerKilled  = new int[2]; // The total number of player units killed

    int[] mainHouseLevel         = new int[2]; // Current level of the main house
    int[] mainHouseNextLevelGold = new int[2]; // Gold needed for the next level of main house
    int[] mainHouseNextLevelTree = new int[2]; // Tree needed for the next level of main house

    int totalEnemiesSpawned = 0; // The total number of enemies spawned
    int totalEnemiesKilled  = 0; // The total number of enemies killed

    /**
     * Each count changes by exactly one per increase or decrease call. To keep a count meaningful,
     * callers must pair every decrease with an earlier increase for the same side.
     */
    int[] numAliveSoldiers  = new int[2]; // The total alive soldiers.
    int[] numAliveArchers   = new int[2]; // The total alive archers.
    int[] numAliveKnights   = new int[2]; // The total alive knights.
    int[] numAliveSnipers   = new int[2]; // The total alive snipers.
    int[] numAliveIceTower  = new int[2];
    int[] numAliveFireFlame = new int[2];
    int[] numAliveLighting  = new int[2];

    /**
     * Set and read only as whole values through setTotalEnemyWaves, setCurrentEnemyWaveIndex and
     * their getters. No method here advances the wave index by itself.
     */
    EncryptInt totalEnemyWaves       = new EncryptInt(0); // Total of enemy waves to be spawned
    EncryptInt currentEnemyWaveIndex = new EncryptInt(0); // Current enemy wave being spawned

    // Call reinforce information for each team
    float[] callReinforceTime  = new float[2];    // Time between each call reinforce
    /**
     * callReinforceTime holds the full period. callReinforceDelay counts down from it toward 0,
     * the value at which isCallReinforceAvailable becomes true.
     */
    float[] callReinforceDelay = new float[2];    // The time that the player need to wait
    // before next call reinforce
    boolean[] callReinforcePending = new boolean[2]; // The flag indicates that a call reinforce
    // is waiting

    // Time ratio until the next enemy wave
    float timeRatioToNextEnemyWave = 0f;

    // ManualAim information for each side
    float[] manualAimDelay = new float[2];

    // The current delay time of skill
    float[] manualAimDelayCurrent = new float[2];

    /**
     * The full cool down length per side. gatManualAimCoolDownCurrentRatio divides by it, so it
     * should be set to a nonzero value before that ratio is read.
     */
    float[] manualAimCoolDown = new float[2];

    // The current cool down time of skill
    float[] manualAimCoolDownCurrent = new float[2];

    boolean showHealth = true; // Flag for health bar

    // Playing mode of the game
    LevelDef.PlayingMode playingMode = LevelDef.PlayingMode.Error;

    // Fog creation information
    float fogRange = 0f; 					// Size of fog
    boolean showOtherFog = true; 			// Flag determines whether to show fog from other entity

    int preferSide = 0;						// Prefer side
    /**
     * A UID is the position of its entity in this list. Nothing in this class removes or reorders
     * entries, which keeps every returned UID pointing at the same entity.
     */
    ArrayList<Entity> entityUIDs = new ArrayList<Entity>();		// List of entity and UIDs

    // Flags for enable or disable attacking for each side
    boolean[][] attacking = new boolean[][]{new boolean[4], new boolean[4]};
    // </editor-fold>

    public LevelShared(){

    }
    // <editor-fold defaultstate="collapsed" desc="Public Methods">
    public void addBorder(Border b, Entity e){
        // Only borders whose kind equals U.OBSTACLE_BORDER are recorded. Any other kind is
        // ignored, so this can be called for every border entity.
        if (b.getKind() == U.OBSTACLE_BORDER){
            obstacles.add(e);
        }
    }

    public void addDarkArea(Entity e){
        // darkAreas is declared further down the class, but Java runs field initializers before
        // the constructor body, so the list already exists when this runs.
        darkAreas.add(e);
    }

    // Add an entity to entityUIDs and return it's index in that ArrayList
    public int addEntityWithUID(Entity e) {
        entityUIDs.add(e);
        // The UID is the index just filled. For example, the third entity added finds a size of 3
        // and gets UID 2.
        return entityUIDs.size() - 1;
    }

    public void addGold(int side, int goldUnit) {
        // Any side other than the two players throws an Error rather than being ignored, and no
        // gold is added in that case.
        if(side == U.PLAYER){
            gold.increase(goldUnit);
        } else if (side == U.PLAYER_SECOND) {
            gold2.increase(goldUnit);
        } else {
            throw new Error("Wrong side for resources");
        }
    }
    public void addKilledEnemy(){
        this.totalEnemiesKilled++;
    }

    public void addPlayerKilled(int side) {
        // The side is turned into a slot 0 or 1; a slot outside the two-element array would throw
        // ArrayIndexOutOfBoundsException.
        this.totalPlayerKilled[LevelHelper.getSideAsIndex(side)]++;
    }

    public void addPlayerSpawned(int side) {
        this.totalPlayerSpawned[LevelHelper.getSideAsIndex(side)]++;
    }

    /**
     * The key is checked before the side, so an unknown key throws here even when the side is
     * valid. A valid key passes the side on to addGold or addTree to check.
     */
    public void addResource(int side, int resourceKey, int resourceAmount) {
        if(resourceKey == U.GOLD){
            addGold(side, resourceAmount);
        }else if(resourceKey == U.TREE){
            addTree(side, resourceAmount);
        }else{
            throw new Error("Invalid key for addResourceAmount");
        }
    }

    public void addSpawnedEnemy(){
        this.totalEnemiesSpawned++;
    }

    public void addStaticObstacles(World world, ArrayList<CircleData> circles) {
        // Each circle becomes a new entity with a Transform at its center and an obstacle-kind
        // Border of its radius. addToWorld then hands it to the Artemis World so its systems can
        // process it.
        for(CircleData cd : circles){
            Entity e = world.createEntity();
            e.addComponent(new Transform(cd.ox, cd.oy, 0));
            e.addComponent(new Border(U.OBSTACLE_BORDER, cd.radius));
            e.addToWorld();
        }
    }

    public void addTree(int side, int treeUnit) {
        if(side == U.PLAYER){
            tree.increase(treeUnit);
        } else if (side == U.PLAYER_SECOND) {
            tree2.increase(treeUnit);
        } else {
            throw new Error("Wrong side for resources");
        }
    }
    public void consumeGold(int side, int goldUnit) {
        if(side == U.PLAYER){
            // The check runs before the decrease, so gold never drops below zero through this
            // method, and a refused request leaves the amount unchanged. For example, with 30
            // gold, consuming 50 throws, while consuming 30 leaves 0.
            if(goldUnit > gold.get()){
                throw new Error("Not enough gold to consume");
            }
            gold.decrease(goldUnit);
        } else if (side == U.PLAYER_SECOND) {
            if(goldUnit > gold2.get()){
                throw new Error("Not enough gold to consume");
            }
            gold2.decrease(goldUnit);
        } else {
            throw new Error("Wrong side for resources");
        }
    }

    public void consumeTree(int side, int treeUnit) {
        if(side == U.PLAYER){
            // Same guard as consumeGold. With 12 tree, consuming 13 throws an Error and consuming
            // 12 leaves exactly 0.
            if(treeUnit > tree.get()){
                throw new Error("Not enough tree to consume");
            }
            tree.decrease(treeUnit);
        } else if (side == U.PLAYER_SECOND) {
            if(treeUnit > tree2.get()){
                throw new Error("Not enough tree to consume");
            }
            tree2.decrease(treeUnit);
        } else {
            throw new Error("Wrong side for resources");
        }
    }

    public void decreaseCallReinforceDelay(int side, float delay) {
        int i = LevelHelper.getSideAsIndex(side);
        callReinforceDelay[i] -= delay;
        // A frame step can overshoot: a delay of 0.3 minus 0.5 gives -0.2. Clamping to exactly 0
        // is what lets isCallReinforceAvailable test with equality.
        if(callReinforceDelay[i] < 0f){
            callReinforceDelay[i] = 0f;
        }
    }

    public void decreaseCallReinforceDelayToZero(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // Makes call reinforce available at once, and getCallReinforcePercentage reports 100 for
        // that side.
        callReinforceDelay[i] = 0f;
    }

    public void decreaseNumAliveArchers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // Lowers the side's archer count by one without any floor check, so the count depends on
        // matching calls to increaseNumAliveArchers.
        this.numAliveArchers[i]--;
    }

    public void decreaseNumAliveFireFlame(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveFireFlame[i]--;
    }

    public void decreaseNumAliveIceTower(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveIceTower[i]--;
    }

    public void decreaseNumAliveKnights(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveKnights[i]--;
    }

    public void decreaseNumAliveLighting(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveLighting[i]--;
    }

    public void decreaseNumAliveSnipers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveSnipers[i]--;
    }

    public void decreaseNumAliveSoldiers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveSoldiers[i]--;
    }

    public float gatManualAimCoolDownCurrentRatio(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // Divides the current cool down by the full one: 2.5 of 10 gives 0.25. Float division does
        // not throw, so a zero full cool down yields Infinity, or NaN when the current value is
        // also 0.
        return this.manualAimCoolDownCurrent[i] / this.manualAimCoolDown[i];
    }

    public float getActiveTime(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return activeTime[i];
    }

    public boolean[] getAttackingDetail(int side) {
        // Returns the side's stored four-flag array, not a copy, so writes by the caller change
        // what isAttacking sees.
        return attacking[LevelHelper.getSideAsIndex(side)];
    }

    public float getCallReinforceDelay(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return callReinforceDelay[i];
    }

    public int getCallReinforcePercentage(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // Scales the elapsed share of the countdown to a whole percent. With a time of 10 and a
        // delay of 2.5, 1 - 0.25 = 0.75 gives 75. The int cast truncates, so 0.999 gives 99, and
        // only a delay of 0 reaches 100.
        return (int) ((1 - callReinforceDelay[i] / callReinforceTime[i]) * 100);
    }

    public float getCallReinforceTimeRatio(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // The unscaled form of getCallReinforcePercentage. It is 0 right after
        // setCallReinforceTimeOut or nextCallReinforce and rises to 1 when the delay reaches 0.
        return 1 - callReinforceDelay[i] / callReinforceTime[i];
    }

    public int getCurrentEnemyWaveIndex() {
        return currentEnemyWaveIndex.get();
    }

    public Entity getCurrentSelectedEntity(int side) {
        // Side is matched against the two player constants directly; any other value throws an
        // Error.
        if(side == U.PLAYER){
            return this.currentSelectedEntity;
        } else if (side == U.PLAYER_SECOND) {
            return this.currentSelectedEntity2;
        } else {
            throw new Error("Wrong side for getting current selected entity");
        }
    }

    /**
     * Grows only through addDarkArea. getDarkAreas hands out this list itself.
     */
    ArrayList<Entity> darkAreas = new ArrayList<Entity>();

    public ArrayList<Entity> getDarkAreas() {
        return darkAreas;
    }

    public Entity getEntityWithUID(int uid) {
        // ArrayList.get throws IndexOutOfBoundsException for a negative uid or one not below the
        // current size, that is, any value addEntityWithUID never returned.
        return entityUIDs.get(uid);
    }

    public int getFlag(int side) {
        // Reads the slot that setFlags filled positionally. The result is -1 if setFlags was never
        // called.
        return flags[LevelHelper.getSideAsIndex(side)];
    }

    public float getFogRange() {
        return fogRange;
    }

    public Entity getGameBackground() {
        return gameBackground;
    }

    public int getGold(int side) {
        // Returns the decoded current amount through EncryptInt.get for the matching player; an
        // unknown side throws an Error.
        if(side == U.PLAYER){
            return this.gold.get();
        } else if (side == U.PLAYER_SECOND) {
            return this.gold2.get();
        } else {
            throw new Error("Wrong side for resources");
        }
    }

    public Entity getLastNoticedEntity(int side) {
        if(side == U.PLAYER){
            return this.lastNoticedEntity;
        } else if (side == U.PLAYER_SECOND) {
            return this.lastNoticedEntity2;
        } else {
            throw new Error("Wrong side for getting last noticed entity");
        }
    }

    public Entity getMainHouse(int side) {
        // Null until setMainHouse has been called for this side.
        int i = LevelHelper.getSideAsIndex(side);
        return mainHouses[i];
    }

    public int getMainHouseLevel(int side) {
        return mainHouseLevel[LevelHelper.getSideAsIndex(side)];
    }

    public int getMainHouseNextLevelGold(int side) {
        return mainHouseNextLevelGold[LevelHelper.getSideAsIndex(side)];
    }

    public int getMainHouseNextLevelTree(int side) {
        return mainHouseNextLevelTree[LevelHelper.getSideAsIndex(side)];
    }

    public float getManualAimCoolDown(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return this.manualAimCoolDown[i];
    }

    public float getManualAimCoolDownCurrent(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return this.manualAimCoolDownCurrent[i];
    }

    public float getManualAimDelay(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return this.manualAimDelay[i];
    }

    public float getManualAimDelayCurrent(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return this.manualAimDelayCurrent[i];
    }

    public float getMapHeight() {
        return mapHeight;
    }

    public float getMapWidth() {
        return mapWidth;
    }

    public int getNumAliveArchers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveArchers[i];
    }

    public int getNumAliveFireFlame(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveFireFlame[i];
    }

    public int getNumAliveIceTower(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveIceTower[i];
    }

    public int getNumAliveKnights(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveKnights[i];
    }

    public int getNumAliveLighting(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveLighting[i];
    }

    public int getNumAliveSnipers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveSnipers[i];
    }

    public int getNumAliveSoldiers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return numAliveSoldiers[i];
    }

    /**
     * Returns the stored list, so adding or removing through it bypasses addBorder's kind check
     * and removeBorder.
     */
    public LinkedList<Entity> getObstacles() {
        return obstacles;
    }

    public LevelDef.PlayingMode getPlayingMode() {
        return playingMode;
    }

    public int getPreferSide() {
        return preferSide;
    }

    public int getReinforceParkingPlaceIndex(int side) {
        return reinforceParkingPlaceIndexes[LevelHelper.getSideAsIndex(side)];
    }

    /**
     * Like addResource, an unknown key throws before the side is checked.
     */
    public int getResourceAmount(int side, int resourceKey) {
        if(resourceKey == U.GOLD){
            return getGold(side);
        }else if(resourceKey == U.TREE){
            return getTree(side);
        }else{
            throw new Error("Invalid key for getResourceAmount");
        }
    }

    public ArrayList<CircleData> getSpawnPlaces() {
        return spawnPlaces;
    }

    public Entity getSuperWeapon(int side, int superWeaponIndex) {
        int i = LevelHelper.getSideAsIndex(side);
        // superWeaponIndex picks one of two slots; any other value throws
        // ArrayIndexOutOfBoundsException. The slot is null until setSuperWeapon fills it.
        return superWeapons[i][superWeaponIndex];
    }

    public SuperWeapon getSuperWeaponComponent(int side, int superWeaponComponentIndex) {
        int i = LevelHelper.getSideAsIndex(side);
        return superWeaponComponents[i][superWeaponComponentIndex];
    }

    public float getTimeRatioToNextEnemyWave() {
        return timeRatioToNextEnemyWave;
    }

    public int getTotalEnemiesKilled() {
        return totalEnemiesKilled;
    }

    public int getTotalEnemiesSpawned() {
        return this.totalEnemiesSpawned;
    }

    public int getTotalEnemyWaves() {
        return totalEnemyWaves.get();
    }

    public int getTotalPlayerKilled(int side) {
        return this.totalPlayerKilled[LevelHelper.getSideAsIndex(side)];
    }

    public int getTotalPlayerSpawned(int side) {
        return this.totalPlayerSpawned[LevelHelper.getSideAsIndex(side)];
    }

    public float getTotalTime(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return totalTime[i];
    }

    public int getTree(int side) {
        if(side == U.PLAYER){
            return this.tree.get();
        } else if (side == U.PLAYER_SECOND) {
            return this.tree2.get();
        } else {
            throw new Error("Wrong side for resources");
        }
    }

    public void increaseActiveTime(int side, float delta) {
        // The caller supplies the elapsed time, so active time grows only on frames where this is
        // called.
        activeTime[LevelHelper.getSideAsIndex(side)] += delta;
    }

    public void increaseNumAliveArchers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveArchers[i]++;
    }

    public void increaseNumAliveFireFlame(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveFireFlame[i]++;
    }

    public void increaseNumAliveIceTower(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveIceTower[i]++;
    }

    public void increaseNumAliveKnights(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveKnights[i]++;
    }

    public void increaseNumAliveLighting(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveLighting[i]++;
    }

    public void increaseNumAliveSnipers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveSnipers[i]++;
    }

    public void increaseNumAliveSoldiers(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        this.numAliveSoldiers[i]++;
    }

    public void increaseTotalTime(int side, float delta) {
        int i = LevelHelper.getSideAsIndex(side);
        totalTime[i] += delta;
    }

    public boolean isAttacking(int side) {
        boolean result = false;
        // Reads the side's four flags and returns true at the first one set, stopping the loop
        // there. All four false gives false.
        boolean[] detail = attacking[LevelHelper.getSideAsIndex(side)];
        for (boolean b : detail) {
            if (b) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isCallReinforceAvailable(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // Exact float equality works because both decrease methods clamp or set the delay to
        // exactly 0f.
        return callReinforceDelay[i] == 0;
    }

    public boolean isCallReinforcePending(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return callReinforcePending[i];
    }

    public boolean isShowHealth() {
        return showHealth;
    }

    public boolean isShowOtherFog() {
        return showOtherFog;
    }

    public boolean isUselessSelection(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        return uselessSelection[i];
    }

    public void nextCallReinforce(int side) {
        int i = LevelHelper.getSideAsIndex(side);
        // Restarts the countdown at the full period, so availability turns false and the ratio
        // drops back to 0 until the delay is worn down again.
        callReinforceDelay[i] = callReinforceTime[i];
    }

    public boolean removeBorder(Entity entity) {
        // LinkedList.remove(Object) removes the first element equal to the entity and returns
        // whether one was found. It returns false for an entity that never passed addBorder's
        // obstacle check.
        return obstacles.remove(entity);
    }

    public void setAttacking(int side, boolean value) {
        boolean[] detail = attacking[LevelHelper.getSideAsIndex(side)];
        // Sets all four of the side's attacking flags at once, so isAttacking then returns exactly
        // the given value.
        for (int i = 0; i < detail.length; i++) {
            detail[i] = value;
        }
    }

    public void setAttackingDetail(int side, boolean[] detail) {
        boolean[] det = attacking[LevelHelper.getSideAsIndex(side)];
        // Copies the values element by element, so the caller's array stays separate from the
        // stored one. A null array or one whose length is not 4 changes nothing. It is ignored
        // silently unless Global.DEBUG is on, in which case it throws an Error.
        if (detail != null && detail.length == det.length) {
            for (int i = 0; i < det.length; i++) {
                det[i] = detail[i];
            }
            return;
        }
        if(Global.DEBUG){
            throw new Error("Wrong or null attacking detail");
        }
    }

    public void setCallReinforcePending(int side, boolean callReinforcePending) {
        int i = LevelHelper.getSideAsIndex(side);
        this.callReinforcePending[i] = callReinforcePending;
    }

    public void setCallReinforceTimeOut(int side, float timeOut) {
        int i = LevelHelper.getSideAsIndex(side);
        // Setting delay equal to time starts the side unable to call reinforce, with
        // getCallReinforcePercentage at 0. A timeout of 0 makes the call available at once.
        callReinforceTime[i] = timeOut;
        callReinforceDelay[i] = timeOut;
    }

    public void setCurrentEnemyWaveIndex(int enemyWaveIndex) {
        this.currentEnemyWaveIndex.set(enemyWaveIndex);
    }

    public void setCurrentSelectedEntity(int side, Entity e) {
        if(side == U.PLAYER){
            this.currentSelectedEntity = e;
        } else if (side == U.PLAYER_SECOND) {
            this.currentSelectedEntity2 = e;
        } else {
            throw new Error("Wrong side for setting current selected entity");
        }
    }

    public void setFlags(int side1, int side2) {
        // Slot order is positional; see the flags field for how it must match getSideAsIndex.
        this.flags[0] = side1;
        this.flags[1] = side2;
    }

    public void setFogRange(float fogRange) {
        this.fogRange = fogRange;
    }

    public void setGameBackground(Entity entity) {
        this.gameBackground = entity;
    }

    public void setGold(int side, int goldUnit) {
        if(side == U.PLAYER){
            // Replaces the amount outright, with no range check here, unlike consumeGold.
            gold.set(goldUnit);
        } else if (side == U.PLAYER_SECOND) {
            gold2.set(goldUnit);
        } else {
            throw new Error("Wrong side for resources");
        }
    }

    public void setLastNoticedEntity(int side, Entity lastNoticedEntity) {
        if(side == U.PLAYER){
            this.lastNoticedEntity = lastNoticedEntity;
        } else if (side == U.PLAYER_SECOND) {
            this.lastNoticedEntity2 = lastNoticedEntity;
        } else {
            throw new Error("Wrong side for setting last noticed entity");
        }
    }

    public void setMainHouse(int side, Entity entity) {
        int i = LevelHelper.getSideAsIndex(side);
        // Stores the entity in the side's slot; getMainHouse returns it until replaced.
        mainHouses[i] = entity;
    }

    public void setMainHouseLevel(int side, int mainHouseLevel) {
        this.mainHouseLevel[LevelHelper.getSideAsIndex(side)] = mainHouseLevel;
    }

    public void setMainHouseNextLevelGold(int side, int gold) {
        this.mainHouseNextLevelGold[LevelHelper.getSideAsIndex(side)] = gold;
    }

    public void setMainHouseNextLevelTree(int side, int tree) {
        this.mainHouseNextLevelTree[LevelHelper.getSideAsIndex(side)] = tree;
    }

    public void setManualAimCoolDown(int side, float manualAimCoolDown) {
        int i = LevelHelper.getSideAsIndex(side);
        // Changing the full cool down also changes the ratio read through
        // gatManualAimCoolDownCurrentRatio.
        this.manualAimCoolDown[i] = manualAimCoolDown;
    }

    public void setManualAimCoolDownCurrent(int side, float manualAimCoolDown) {
        int i = LevelHelper.getSideAsIndex(side);
        this.manualAimCoolDownCurrent[i] = manualAimCoolDown;
    }

    public void setManualAimDelay(int side, float manualAimReadyTime) {
        int i = LevelHelper.getSideAsIndex(side);
        this.manualAimDelay[i] = manualAimReadyTime;
    }

    public void setManualAimDelayCurrent(int side, float manualAimReadyTime) {
        int i = LevelHelper.getSideAsIndex(side);
        // Stores the current delay value as given. Counting it down is left to callers, which read
        // it back through getManualAimDelayCurrent.
        this.manualAimDelayCurrent[i] = manualAimReadyTime;
    }

    public void setMapSize(float width, float height) {
        // Only stores the two values; no method here checks entities against these bounds.
        this.mapWidth = width;
        this.mapHeight = height;
    }

    public void setPlayingMode(LevelDef.PlayingMode playingMode) {
        this.playingMode = playingMode;
    }

    public void setPreferSide(int side) {
        this.preferSide = side;
    }

    public void setReinforceParkingPlace(int side, int parkingPlaceIndex) {
        int i = LevelHelper.getSideAsIndex(side);
        // Overwrites the -1 start value; any int is accepted and kept as is.
        reinforceParkingPlaceIndexes[i] = parkingPlaceIndex;
    }

    public void setResourceAmount(int side, int resourceKey, int resourceAmount) {
        // Dispatches by key to setGold or setTree; an unknown key throws an Error before the side
        // is looked at.
        if(resourceKey == U.GOLD){
            setGold(side, resourceAmount);
        }else if(resourceKey == U.TREE){
            setTree(side, resourceAmount);
        }else{
            throw new Error("Invalid key for setResourceAmount");
        }
    }

    public void setShowHealth(boolean showHealth) {
        this.showHealth = showHealth;
    }

    public void setShowOtherFog(boolean showOtherFog) {
        this.showOtherFog = showOtherFog;
    }

    public void setSpawnPlaces(ArrayList<CircleData> circles) {
        this.spawnPlaces = circles;
    }

    public void setSuperWeapon(int side, int superWeaponIndex, Entity superWeapon, SuperWeapon superWeaponComponent) {
        int i = LevelHelper.getSideAsIndex(side);
        // Both arrays are written at the same indexes, so getSuperWeapon and
        // getSuperWeaponComponent always return a matching entity and component pair.
        superWeapons[i][superWeaponIndex] = superWeapon;
        superWeaponComponents[i][superWeaponIndex] = superWeaponComponent;
    }

    public void setTimeRatioToNextEnemyWave(float timeRatio) {
        this.timeRatioToNextEnemyWave = timeRatio;
    }

    public void setTotalEnemyWaves(int totalEnemyWaves) {
        this.totalEnemyWaves.set(totalEnemyWaves);
    }

    public void setTree(int side, int treeUnit) {
        if(side == U.PLAYER){
            tree.set(treeUnit);
        } else if (side == U.PLAYER_SECOND) {
            tree2.set(treeUnit);
        }
    }

    public void setUselessSelection(int side, boolean uselessSelection) {
        int i = LevelHelper.getSideAsIndex(side);
        // Each side's flag is independent; setting one slot leaves the other side's value
        // unchanged.
        this.uselessSelection[i] = uselessSelection;
    }

    //</editor-fold>
}
