/*
 * Holds numeric tuning values as a map from integer keys to floats, loaded from a bundled JSON
 * file and kept in a static copy so that later instances skip reparsing it. A private spreadsheet
 * reader can fill the same keys cell by cell from four sheets, working out attack intervals and
 * fractions as it goes. upgrade takes a list of owned upgrade levels and rewrites this instance's
 * map in place by reducing, increasing or replacing entries. writeCaches then copies eleven
 * frequently read entries into fields that the getCache getters return. All other reads go through
 * f, which throws an Error on an unknown key, or through i, which truncates f's result to an int.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Each instance owns its own values map, so upgrade changes one instance without touching the
 * static copy or any other instance.
 */
public class LevelValues
{
    /**
     * Workbook name opened through Gdx internal files, read only by readFromExcelFile.
     */
    private static final String EXCEL_FILE = "level_values.xls";
    /**
     * Internal file parsed by the constructor; its object keys are decimal strings that are parsed
     * into the integer keys of values.
     */
    private static final String JSON_FILE = "level_values";
    /**
     * Filled by the first constructor once the JSON has been parsed, then copied by every later
     * instance. It stays null while Global.DEV_LEVELS is set, so in that mode every instance
     * reparses the file. Instances copy it rather than alias it, so it keeps the loaded numbers
     * however their maps change later.
     */
    private static HashMap<Integer, Float> cacheStatic_values = null;

    /**
     * Working map for this instance: f and i read it, and upgrade rewrites it through the private
     * helpers. On the cached path the constructor replaces this empty map with a copy.
     */
    private HashMap<Integer, Float> values = new HashMap<Integer, Float>();
    /**
     * The snapshot fields below are filled by writeCaches. They go stale if values changes without
     * another writeCaches call, and their zero initializers only last until the constructor's
     * writeCaches runs.
     */
    private float cache_mainHouseDangerHealthPercent = 0;
    /**
     * Integer snapshots are wrapped in EncryptInt, set by writeCaches and read back through its
     * get in the getters.
     */
    private EncryptInt cache_reinforceWhenDangerUnits = new EncryptInt(0);
    private EncryptInt cache_additionAmoutPerCollectPerMainHouseLevel = new EncryptInt(0);
    private EncryptInt cache_archerMultiShoots = new EncryptInt(0);
    private float cache_archerCriticalChance = 0;
    private float cache_archerCrititcalX = 0;
    private EncryptInt cache_tradeGoldPerSecond = new EncryptInt(0);
    private EncryptInt cache_tradeTreePerSecond = new EncryptInt(0);
    private EncryptInt cache_healerReviveUnits = new EncryptInt(0);
    private EncryptInt cache_collectingRecyclingTreeAmount = new EncryptInt(0);
    private EncryptInt cache_collectingRecyclingGoldAmount = new EncryptInt(0);

    /**
     * Builds the map either from the JSON file or from the static copy, then takes the snapshots.
     * writeCaches reads through f, so a JSON file that lacks any of the eleven snapshot keys makes
     * construction throw an Error.
     */
    public LevelValues()
    {
        // The first construction parses the file, and so does every construction while
        // Global.DEV_LEVELS is set, because the static copy is then never stored.
        if (cacheStatic_values == null) {
            // The JSON object is read as a map with string keys. Because of generic erasure the
            // unchecked cast checks nothing, and a value that is not a Float fails with
            // ClassCastException when the loop below puts it into values.
            HashMap<String, Float> tmp = (HashMap<String, Float>) Helper
                    .loadJsonObject(Gdx.files.internal(JSON_FILE), HashMap.class, true);
            for (Map.Entry<String, Float> t : tmp.entrySet()) {
                // Keys are parsed as decimal integers, e.g. "107" becomes 107. A non-numeric key
                // throws NumberFormatException and aborts construction.
                values.put(Integer.parseInt(t.getKey()), t.getValue());
            }

            // Publishes the shared copy only when Global.DEV_LEVELS is off.
            if (!Global.DEV_LEVELS) {
                // Copies values, so upgrades later applied to this instance do not alter the
                // shared map.
                cacheStatic_values = new HashMap<Integer, Float>(values);
            }
        } else {
            // A copy, not an alias: upgrade mutates values, so sharing the map would pass one
            // instance's upgrades on to every later instance.
            values = new HashMap<Integer, Float>(cacheStatic_values);
        }
        // Must run after values is complete so the snapshot fields match the map.
        this.writeCaches();
    }

    /**
     * Reads the cell at an A1-style address such as "H6" and narrows its double to a float. A cell
     * that is not numeric fails the NumberCell cast with ClassCastException.
     */
    private float fast(Sheet sheet, String cell) {
        return (float) ((NumberCell) sheet.getCell(cell)).getValue();
    }

    /**
     * Joins a column and a row number into one address, e.g. ("J", 31) reads J31. The loops use
     * this to walk down a column.
     */
    private float fast(Sheet sheet, String cell, int at) {
        return this.fast(sheet, cell + at);
    }

    /**
     * Turns a sheet percentage into a fraction, e.g. 25 becomes 0.25, which is the form the
     * percent helpers and the interval formulas expect.
     */
    private float fastPercent(Sheet sheet, String cell) {
        return this.fast(sheet, cell) / 100.0f;
    }

    /**
     * Row-indexed form of fastPercent, e.g. ("H", 2) reads H2 and turns 15 into 0.15.
     */
    private float fastPercent(Sheet sheet, String cell, int at) {
        return this.fast(sheet, cell, at) / 100.0f;
    }

    /**
     * Multiplies each listed key by 1 + p. With isInt the result is truncated toward zero, e.g.
     * 103 with p 0.1 gives 113.3 and is stored as 113. Every id must already be in values, because
     * unboxing a missing entry throws NullPointerException.
     */
    private void increaseArrayByPercent(int[] ids, float p, boolean isInt) {
        for (int i = 0; i < ids.length; i++) {
            float v = values.get(ids[i]) * (1f + p);
            if (isInt) v = (int) v;
            values.put(ids[i], v);
        }
    }

    /**
     * Adds v to each listed key. With isInt, 10 plus 2.97 is stored as 12. The keys must already
     * be present, as for the percent helpers.
     */
    private void increaseArrayByValue(int[] ids, float v, boolean isInt) {
        for (int i = 0; i < ids.length; i++) {
            float a = values.get(ids[i]) + v;
            if (isInt) a = (int) a;
            values.put(ids[i], a);
        }
    }

    /**
     * Single-key form of increaseArrayByPercent, e.g. 40 with p 0.25 becomes 50.
     */
    private void increaseByPercent(int id, float p, boolean isInt) {
        float v = values.get(id) * (1f + p);
        if (isInt) v = (int) v;
        values.put(id, v);
    }

    /**
     * Fills values from the Building, Army, Upgrade and Towers sheets at fixed cell addresses, so
     * inserting a row or a column in a sheet shifts every address below or to the right of it.
     * Keys that get constants here start at those constants. Upgrade tables hold three consecutive
     * rows per upgrade, which upgrade indexes by owned level minus one.
     */
    private void readFromExcelFile() {
        Workbook book = null;
        try {
            // Any failure while opening or parsing the workbook is caught here and prints a stack
            // trace only under Global.DEBUG. The book then stays null, and the Error below carries
            // no cause.
            book = Workbook.getWorkbook(Gdx.files.internal(EXCEL_FILE).read());
        } catch (Exception e) {
            if (Global.DEBUG) e.printStackTrace();
        }

        if (book == null) throw new Error("Cannot read excel file about level values");

        final Sheet building = book.getSheet("Building");
        final Sheet army = book.getSheet("Army");
        final Sheet upgrade = book.getSheet("Upgrade");
        final Sheet towers = book.getSheet("Towers");

        // Gold and tree collection read the same cells, so they start equal; upgrade cases 18 and
        // 19 can then move them apart.
        values.put(U.KF_COLLECT_GOLD_TIME_OUT, fast(building, "H6"));
        values.put(U.KF_COLLECT_TREE_TIME_OUT, fast(building, "H6"));
        values.put(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT, fast(building, "F6"));
        values.put(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT, fast(building, "F6"));
        values.put(U.KF_COLLECT_GOLD_BIG_TIME_OUT, fast(building, "J7"));
        values.put(U.KF_COLLECT_TREE_BIG_TIME_OUT, fast(building, "J7"));
        values.put(U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT, fast(building, "F6"));
        values.put(U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT, fast(building, "F6"));
        values.put(U.KI_GOLD_MINE_TOTAL_AMOUNT, fast(building, "J8"));
        values.put(U.KI_GOLD_MINE_BIG_TOTAL_AMOUNT, fast(building, "J8"));
        values.put(U.KI_TREE_TOTAL_AMOUNT, fast(building, "J9"));
        values.put(U.KI_TREE_BIG_TOTAL_AMOUNT, fast(building, "J9"));
        values.put(U.KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL, fast(building,
                "J6"));
        // Percent cells are stored as fractions, e.g. a J3 of 30 is stored as 0.3.
        values.put(U.KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT, fastPercent(building, "J2"));
        values.put(U.KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT, fastPercent(building, "J3"));
        values.put(U.KF_SOLDIER_HOUSE_TIME_OUT, fast(building, "J18"));
        values.put(U.KI_SOLDIER_HOUSE_GOLD, fast(building, "J16"));
        values.put(U.KI_SOLDIER_HOUSE_TREE, fast(building, "J17"));
        values.put(U.KF_ARCHER_HOUSE_TIME_OUT, fast(building, "J22"));
        values.put(U.KI_ARCHER_HOUSE_GOLD, fast(building, "J20"));
        values.put(U.KI_ARCHER_HOUSE_TREE, fast(building, "J21"));
        values.put(U.KF_KNIGHT_HOUSE_TIME_OUT, fast(building, "J26"));
        values.put(U.KI_KNIGHT_HOUSE_GOLD, fast(building, "J24"));
        values.put(U.KI_KNIGHT_HOUSE_TREE, fast(building, "J25"));

        // Attack interval is the base interval divided by 1 plus the speed bonus as a fraction,
        // e.g. G2 of 2.0 with H2 of 25 gives 2.0 / 1.25 = 1.6.
        values.put(U.KF_LIGHTING_WEAPON_TIME_OUT,
                fast(towers, "G2") / (1.0f + this.fastPercent(towers, "H2")));
        values.put(U.KI_LIGHTING_GOLD, fast(towers, "K2"));
        values.put(U.KI_LIGHTING_TREE, fast(towers, "L2"));
        values.put(U.KI_LIGHTING_ADD_GOLD, fast(towers, "E20"));
        values.put(U.KI_LIGHTING_MULTITARGET, fast(towers, "E21"));
        values.put(U.KI_LIGHTING_WEAPON_DAMAGE, fast(towers, "F2"));
        values.put(U.KF_LIGHTING_BUILDING_TIME_OUT, fast(towers, "M2"));
        values.put(U.KF_LIGHTING_RANGE, fast(towers, "I2"));
        values.put(U.KF_LIGHTING_AOE, fast(towers, "J2"));
        values.put(U.KF_LIGHTING_BULLET_SPEED, fast(towers, "Q2"));
        values.put(U.KI_LIGHTING_HEALTH, fast(towers, "R2"));
        // Armor keys get a fixed 1.0 here; of the armor entries, upgrade changes only the soldier
        // armor array, in case 5.
        values.put(U.KF_LIGHTING_ARMOR, 1.0f);

        values.put(U.KF_ICETOWER_WEAPON_TIME_OUT,
                fast(towers, "G6") / (1.0f + this.fastPercent(towers, "H6")));
        values.put(U.KF_ICETOWER_BUILDING_TIME_OUT, fast(towers, "M6"));
        values.put(U.KI_ICETOWER_GOLD, fast(towers, "K6"));
        values.put(U.KI_ICETOWER_TREE, fast(towers, "L6"));
        values.put(U.KI_ICETOWER_WEAPON_DAMAGE, fast(towers, "F6"));
        values.put(U.KF_ICETOWER_PERCENT_DAMAGE, fastPercent(towers, "E15"));
        values.put(U.KF_ICETOWER_TIME_LOSE_BLOOD, fast(towers, "E16"));
        values.put(U.KF_ICETOWER_SLOW_TIME_OUT, fast(towers, "E17"));
        values.put(U.KF_ICETOWER_SLOW_SPEED, fast(towers, "E19"));
        values.put(U.KF_ICETOWER_RANGE, fast(towers, "I6"));
        values.put(U.KF_ICETOWER_RANGE_SHAPE_WIDE, fast(towers, "E22"));
        values.put(U.KF_ICETOWER_AOE, fast(towers, "J6"));
        values.put(U.KF_ICETOWER_BULLET_SPEED, fast(towers, "Q6"));
        values.put(U.KF_ICETOWER_ARMOR, 1.0f);
        values.put(U.KF_ICETOWER_TIME_APPLY_DAME_TARGET, fast(towers, "E23"));
        values.put(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TOXIC, fast(towers, "E24"));
        values.put(U.KF_ICETOWER_PERCENT_DAME_TOXIC, fastPercent(towers, "E28"));
        values.put(U.KF_ICETOWER_TIME_APPLY_DAME_TOXIC, fast(towers, "E27"));
        values.put(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TARGET, fast(towers, "E26"));
        values.put(U.KF_ICETOWER_PERCENT_DAME_TARGET, fastPercent(towers, "E25"));
        values.put(U.KI_ICETOWER_HEALTH, fast(towers, "R6"));

        values.put(U.KF_FIREFLAME_WEAPONG_TIME_OUT,
                fast(towers, "G10") / (1.0f + this.fastPercent(towers, "H10")));
        values.put(U.KF_FIREFLAME_BUILDING_TIME_OUT, fast(towers, "M10"));
        values.put(U.KI_FIREFLAME_GOLD, fast(towers, "K10"));
        values.put(U.KI_FIREFLAME_TREE, fast(towers, "L10"));
        values.put(U.KI_FIREFLAME_WEAPON_DAMAGE, fast(towers, "F10"));
        values.put(U.KF_FIREFLAME_RANGE, fast(towers, "I10"));
        values.put(U.KF_FIREFLAME_AOE, fast(towers, "J10"));
        // Range multiplier starts at 1; upgrade case 34 replaces it with 1 + p.
        values.put(U.KF_FIREFLAME_IMCREACE_RANGE_PERCENT, 1f);
        values.put(U.KF_FIREFLAME_BULLET_SPEDD, fast(towers, "Q10"));
        values.put(U.KI_FIREFLAME_HEALTH, fast(towers, "R10"));
        values.put(U.KF_FIREFLAME_ARMOR, 1f);

        // Fixed constants rather than cells: the critical multiplier and three unlock levels.
        values.put(U.KF_ARCHER_CRITICAL_X, 3.0f);
        values.put(U.KI_ARCHER_UNLOCKED_LEVEL, 4.0f);
        values.put(U.KI_SOLDIER_UNLOCKED_LEVEL, 4.0f);
        values.put(U.KI_KNIGHT_UNLOCKED_LEVEL, 4.0f);
        values.put(U.KI_SNIPER_MANUAL_AIM_DAMAGE, fast(army, "F18"));
        values.put(U.KF_SNIPER_MANUAL_AIM_DELAY, fast(army, "F19"));
        values.put(U.KF_SNIPER_MANUAL_AIM_COOLDOWN, fast(army, "F20"));
        values.put(U.KI_SNIPER_UNLOCKED_LEVEL, fast(army, "M18"));
        values.put(U.KI_SNIPER_MAX_ALIVE, fast(army, "M19"));

        // Upgrade-driven keys start at zero so that f finds them. upgrade replaces them when the
        // matching upgrade is owned, and writeCaches snapshots several of them.
        values.put(U.KI_REINFORCE_IN_DANGER_UNITS, 0f);
        values.put(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD, 0f);
        values.put(U.KI_ARCHER_MULTI_SHOTS, 0f);
        values.put(U.KF_ARCHER_CRITICAL_CHANCE, 0f);
        values.put(U.KF_KNIGHT_AOE_RADIUS, 0f);
        values.put(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT, 0f);
        values.put(U.KI_TRADE_GOLD_PER_SECOND, 0f);
        values.put(U.KI_TRADE_TREE_PER_SECOND, 0f);
        values.put(U.KI_HEALER_REVIVE_UNITS, 0f);
        values.put(U.KI_CATAPULT_KILL_GET_GOLD, 0f);
        values.put(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT, 0f);
        values.put(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT, 0f);

        values.put(U.KF_CALL_REINFORCE_TIME_OUT, fast(army, "D25"));
        // Stores one less than the cell, e.g. a sheet value of 2 is stored as 1.
        values.put(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS, fast(army, "D26") - 1);
        values.put(U.KI_CALL_REINFORCE_NUM_SOLDIERS, fast(army, "D27"));
        values.put(U.KI_CALL_REINFORCE_NUM_ARCHER, fast(army, "D28"));
        values.put(U.KI_CALL_REINFORCE_NUM_KNIGHT, fast(army, "D29"));

        values.put(U.KI_HUMAN_PERCENT_HEALTH, fast(army, "M20"));

        // Four levels per unit and building, index 0 to 3, each read from a base row plus i; e.g.
        // for i = 2 main house health comes from J33 and its timeout from H4.
        for (int i = 0; i <= 3; i++) {
            values.put(U.KI_MAIN_HOUSE_HEATH[i], fast(building, "J", i + 31));
            values.put(U.KF_MAINHOUSE_TIMEOUT[i], fast(building, "H", i + 2));
            values.put(U.KI_MAINHOUSE_GOLD[i], fast(building, "D", i + 2));
            values.put(U.KI_MAINHOUSE_TREE[i], fast(building, "E", i + 2));

            // Level 0 has no catapult or healer row and gets zeros. Levels 1 to 3 read catapult
            // rows 13 to 15 and healer rows 10 to 12 of the Building sheet.
            if (i == 0) {
                values.put(U.KF_CATAPULT_TIME_OUT[i], 0.0f);
                values.put(U.KF_CATAPULT_RANGE[i], 0.0f);
                values.put(U.KI_CATAPULT_DAMAGE[i], 0.0f);
                values.put(U.KF_CATAPULT_AOE_RADIUS[i], 0.0f);
                values.put(U.KF_HEALER_TIME_OUT[i], 0.0f);
                values.put(U.KF_HEALER_RANGE[i], 0.0f);
                values.put(U.KI_HEALER_HEALTH[i], 0.0f);
                values.put(U.KF_HEALER_AOE_RADIUS[i], 0.0f);
            } else {
                values.put(U.KF_CATAPULT_TIME_OUT[i],
                        fast(building, "H", i + 13 - 1));
                values.put(U.KF_CATAPULT_RANGE[i], fast(building, "J", i + 13 - 1));
                values.put(U.KI_CATAPULT_DAMAGE[i], fast(building, "F", i + 13 - 1));
                values.put(U.KF_CATAPULT_AOE_RADIUS[i], fast(building, "G", i + 13 - 1));
                values.put(U.KF_HEALER_TIME_OUT[i], fast(building, "H", i + 10 - 1));
                values.put(U.KF_HEALER_RANGE[i], fast(building, "J", i + 10 - 1));
                values.put(U.KI_HEALER_HEALTH[i], fast(building, "F", i + 10 - 1));
                values.put(U.KF_HEALER_AOE_RADIUS[i], fast(building, "G", i + 10 - 1));
            }

            // Production counts per house level come from column D: soldier rows 16 to 19, archer
            // rows 20 to 23, knight rows 24 to 27.
            values.put(U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i],
                    fast(building, "D", i + 16));
            values.put(U.KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i],
                    fast(building, "D", i + 20));
            values.put(U.KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i],
                    fast(building, "D", i + 24));

            values.put(U.KF_SOLDIER_TIME_OUT[i], fast(building, "H", i + 16));
            values.put(U.KI_SOLDIER_GOLD[i], fast(army, "K", i + 2));
            values.put(U.KI_SOLDIER_TREE[i], fast(army, "L", i + 2));
            values.put(U.KI_SOLDIER_HEALTH[i], fast(army, "G", i + 2));
            values.put(U.KI_SOLDIER_WEAPON_DAMAGE[i], fast(army, "F", i + 2));
            values.put(U.KF_SOLDIER_WEAPON_RANGE[i], fast(army, "J", i + 2));
            values.put(U.KF_SOLDIER_WEAPON_DELTA_TIME[i],
                    fast(army, "H", i + 2) / (1.0f + this.fastPercent(army, "I", i + 2)));
            values.put(U.KF_SOLDIER_MAX_SPEED[i], fast(army, "N", i + 2));
            values.put(U.KF_SOLDIER_ARMOR_VALUE[i], 1.0f);
            values.put(U.KI_SOLDIER_KILL_TO_LEVEL_UP_VALUE[i],
                    fast(army, "O", i + 2));

            values.put(U.KF_ARCHER_TIME_OUT[i], fast(building, "H", i + 20));
            // Archer levels use Army rows 6 to 9, four rows below the soldier block that starts at
            // row 2.
            values.put(U.KI_ARCHER_GOLD[i], fast(army, "K", i + 6)); // K6
            values.put(U.KI_ARCHER_TREE[i], fast(army, "L", i + 6)); // L6
            values.put(U.KI_ARCHER_HEALTH[i], fast(army, "G", i + 6));
            values.put(U.KI_ARCHER_WEAPON_DAMAGE[i], fast(army, "F", i + 6));
            values.put(U.KF_ARCHER_WEAPON_RANGE[i], fast(army, "J", i + 6));
            values.put(U.KF_ARCHER_WEAPON_DELTA_TIME[i],
                    fast(army, "H", i + 6) / (1.0f + this.fastPercent(army, "I", i + 6)));
            values.put(U.KF_ARCHER_MAX_SPEED[i], fast(army, "N", i + 6));
            values.put(U.KF_ARCHER_ARMOR_VALUE[i], 1.0f);
            values.put(U.KI_ARCHER_KILL_TO_LEVEL_UP_VALUE[i], fast(army, "O", i + 6));

            values.put(U.KF_KNIGHT_TIME_OUT[i], fast(building, "H", i + 24));
            // Knight levels use Army rows 10 to 13.
            values.put(U.KI_KNIGHT_GOLD[i], fast(army, "K", i + 10));
            values.put(U.KI_KNIGHT_TREE[i], fast(army, "L", i + 10));
            values.put(U.KI_KNIGHT_HEALTH[i], fast(army, "G", i + 10));
            values.put(U.KI_KNIGHT_WEAPON_DAMAGE[i], fast(army, "F", i + 10));
            values.put(U.KF_KNIGHT_WEAPON_RANGE[i], fast(army, "J", i + 10));
            values.put(U.KF_KNIGHT_WEAPON_DELTA_TIME[i],
                    fast(army, "H", i + 10) / (1.0f + this.fastPercent(army, "I", i + 10)));
            values.put(U.KF_KNIGHT_MAX_SPEED[i], fast(army, "N", i + 10));
            values.put(U.KF_KNIGHT_ARMOR_VALUE[i], 1.0f);
            values.put(U.KI_KNIGHT_KILL_TO_LEVEL_UP_VALUE[i], fast(army, "O", i + 10));

            // Every sniper level reads the single cell J4 rather than a per-level row.
            values.put(U.KF_SNIPER_TIME_OUT[i], fast(building, "J", 4)); // J4
            // The other sniper fields use Army rows 14 to 17.
            values.put(U.KI_SNIPER_GOLD[i], fast(army, "K", i + 14)); // K14
            values.put(U.KI_SNIPER_TREE[i], fast(army, "L", i + 14)); // L14
            values.put(U.KI_SNIPER_HEALTH[i], fast(army, "G", i + 14));
            values.put(U.KI_SNIPER_WEAPON_DAMAGE[i], fast(army, "F", i + 14));
            values.put(U.KF_SNIPER_WEAPON_RANGE[i], fast(army, "J", i + 14));
            values.put(U.KF_SNIPER_WEAPON_DELTA_TIME[i],
                    fast(army, "H", i + 14) / (1.0f + this.fastPercent(army, "I", i + 14)));
            values.put(U.KF_SNIPER_MAX_SPEED[i], fast(army, "N", i + 14)); // N14
            values.put(U.KF_SNIPER_ARMOR_VALUE[i], 1.0f);
            values.put(U.KI_SNIPER_KILL_TO_LEVEL_UP_VALUE[i], fast(army, "O", i + 14)); // O14

            // Monster kill thresholds share rows 14 to 17 with the sniper block but come from
            // column AC; spread radius and life steal use rows 18 to 21.
            values.put(U.KI_MONSTER_KILL_TO_LEVEL_UP_VALUE[i], fast(army, "AC", i + 14)); // AC14

            values.put(U.KF_MONSTER_SPREAD_DAMAGE_RADIUS[i],
                    fast(army, "X", i + 18)); // X18
            values.put(U.KF_MONSTER_LIFE_STEAL[i], fast(army, "Z", i + 18));

            // Per-level tower tables, later read by upgrade cases 23, 27 and 31 at index level +
            // 1: lightning rows 2 to 5, ice rows 6 to 9, flame rows 10 to 13 of the Towers sheet.
            values.put(U.KI_SAVE_LIGHTING_WEAPON_DAMAGE[i], fast(towers, "F", i + 2));
            values.put(U.KF_SAVE_LIGHTING_TIME_OUT[i],
                    fast(towers, "G", i + 2)
                            / (1.0f + this.fastPercent(army, "H", i + 2)));
            values.put(U.KF_SAVE_LIGHTING_RANGE[i], fast(towers, "I", i + 2));
            values.put(U.KF_SAVE_LIGHTING_AOE[i], fast(towers, "J", i + 2));
            values.put(U.KI_SAVE_LIGHTING_GOLD_BUILD[i], fast(towers, "K", i + 2));
            values.put(U.KI_SAVE_LIGHTING_WOOD_BUILD[i], fast(towers, "L", i + 2));
            values.put(U.KF_SAVE_LIGHTING_TIME_BUILD[i], fast(towers, "M", i + 2));
            values.put(U.KF_SAVE_LIGHTING_SPEED[i], fast(towers, "Q", i + 2));
            values.put(U.KI_SAVE_LIGHTING_HEALTH[i], fast(towers, "R", i + 2));

            values.put(U.KF_SAVE_ICETOWER_WEAPON_DAMAGE[i], fast(towers, "F", i + 6));
            values.put(U.KF_SAVE_ICETOWER_TIME_OUT[i],
                    fast(towers, "G", i + 6)
                            / (1.0f + this.fastPercent(army, "H", i + 6)));
            values.put(U.KF_SAVE_ICETOWER_RANGE[i], fast(towers, "I", i + 6));
            values.put(U.KF_SAVE_ICETOWER_AOE[i], fast(towers, "J", i + 6));
            values.put(U.KF_SAVE_ICETOWER_GOLD_BUILD[i], fast(towers, "K", i + 6));
            values.put(U.KF_SAVE_ICETOWER_WOOD_BUILD[i], fast(towers, "L", i + 6));
            values.put(U.KF_SAVE_ICETOWER_TIME_BUILD[i], fast(towers, "M", i + 6));
            values.put(U.KF_SAVE_ICETOWER_SPEED[i], fast(towers, "Q", i + 6));
            values.put(U.KI_SAVE_ICETOWER_HEALTH[i], fast(towers, "R", i + 6));

            values.put(U.KI_SAVE_FIREFLAME_WEAPON_DAMAGE[i], fast(towers, "F", i + 10));
            values.put(U.KF_SAVE_FIREFLAME_TIME_OUT[i],
                    fast(towers, "G", i + 10)
                            / (1.0f + this.fastPercent(army, "H", i + 10)));
            values.put(U.KF_SAVE_FIREFLAME_RANGE[i], fast(towers, "I", i + 10));
            values.put(U.KF_SAVE_FIREFLAME_AOE[i], fast(towers, "J", i + 10));
            values.put(U.KI_SAVE_FIREFLAME_GOLD_BUILD[i], fast(towers, "K", i + 10));
            values.put(U.KI_SAVE_FIREFLAME_WOOD_BUILD[i], fast(towers, "L", i + 10));
            values.put(U.KF_SAVE_FIREFLAME_TIME_BUILD[i], fast(towers, "M", i + 10));
            values.put(U.KF_SAVE_FIREFLAME_SPEED[i], fast(towers, "Q", i + 10));
            values.put(U.KI_SAVE_FIREFLAME_HEALTH[i], fast(towers, "R", i + 10));

        }

        // Sixteen enemy entries, index 0 to 15, read from Army rows 2 to 17.
        for (int i = 0; i <= 15; i++) {
            values.put(U.KI_ENEMY_HEALTH[i], fast(army, "U", i + 2)); // U2
            values.put(U.KI_ENEMY_WEAPON_DAMAGE[i], fast(army, "T", i + 2)); // T2
            values.put(U.KF_ENEMY_WEAPON_RANGE[i], fast(army, "X", i + 2)); // X2
            values.put(U.KF_ENEMY_WEAPON_DELTA_TIME[i],
                    fast(army, "V", i + 2) / (1.0f + this.fastPercent(army, "W", i + 2))); // V2 +
                                                                                           // W2
            values.put(U.KF_ENEMY_MAX_SPEED[i], fast(army, "AB", i + 2)); // AB2
            values.put(U.KF_ENEMY_ARMOR_VALUE[i], 1.0f);
        }
        // -------------- UPGRADE NOW --------------

        for (int i = 0; i <= 2; i++) {

            // Each upgrade has three levels, index 0 to 2, in consecutive rows of column H from
            // its base row, e.g. building-faster at H2 to H4 and building-cheaper at H5 to H7.
            // Percent upgrades are stored as fractions, and count upgrades are stored as read.
            values.put(U.KF_UP_BUILDING_FASTER[i],
                    this.fastPercent(upgrade, "H", i + 2));
            values.put(U.KF_UP_BUILDING_CHEAPER[i],
                    this.fastPercent(upgrade, "H", i + 5));
            values.put(U.KI_UP_REINFORCE_WHEN_DANGER_UNITS[i], this.fast(upgrade, "H",
                    i + 8));

            values.put(U.KF_UP_SOLDIER_CHEAPER[i],
                    this.fastPercent(upgrade, "H", i + 11));
            values.put(U.KF_UP_SOLDIER_STRONGER[i],
                    this.fastPercent(upgrade, "H", i + 14));
            values.put(U.KF_UP_SOLDIER_SHIELD[i], this.fastPercent(upgrade, "H", i + 17));
            values.put(U.KI_UP_SOLDIER_KILL_GET_GOLD[i],
                    this.fast(upgrade, "H", i + 20));
            values.put(U.KF_UP_SOLDIER_FASTER_GENERATE[i],
                    this.fastPercent(upgrade, "H", i + 23));

            values.put(U.KF_UP_ARCHER_CHEAPER[i],
                    this.fastPercent(upgrade, "H", i + 26));
            values.put(U.KI_UP_ARCHER_MULTIPLE_SHOTS[i],
                    this.fast(upgrade, "H", i + 29));
            values.put(U.KF_UP_ARCHER_STRONGER[i],
                    this.fastPercent(upgrade, "H", i + 32));
            values.put(U.KF_UP_ARCHER_FASTER_FIRE[i],
                    this.fastPercent(upgrade, "H", i + 35));
            values.put(U.KF_UP_ARCHER_CRITICAL_CHANCE[i],
                    this.fastPercent(upgrade, "H", i + 38));

            values.put(U.KF_UP_KNIGHT_CHEAPER[i],
                    this.fastPercent(upgrade, "H", i + 41));
            values.put(U.KF_UP_KNIGHT_FASTER_MOVEMENT[i],
                    this.fastPercent(upgrade, "H", i + 44));
            values.put(U.KF_UP_KNIGHT_FASTER_ATTACK[i],
                    this.fastPercent(upgrade, "H", i + 47));
            values.put(U.KF_UP_KNIGHT_STRONGER[i],
                    this.fastPercent(upgrade, "H", i + 50));
            values.put(U.KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT[i],
                    this.fastPercent(upgrade, "H", i + 53));

            values.put(U.KF_UP_COLLECTING_MORE_TREE_PER_COLLECT[i],
                    this.fastPercent(upgrade, "H", i + 56));
            values.put(U.KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT[i],
                    this.fastPercent(upgrade, "H", i + 59));
            values.put(U.KI_UP_COLLECTING_RECYCLING_TREE[i], this.fast(upgrade, "H",
                    i + 62));
            values.put(U.KI_UP_COLLECTING_RECYCLING_GOLD[i], this.fast(upgrade, "H",
                    i + 65));
            values.put(U.KI_UP_TRADING_GOLD_PER_SECOND[i], this.fast(upgrade, "H",
                    i + 68));
            // Trading shares one row block: gold per second from column H, tree per second from
            // column I.
            values.put(U.KI_UP_TRADING_TREE_PER_SECOND[i], this.fast(upgrade, "I",
                    i + 68));

            // Reads lightning damage starting one row below the level-1 tower row, so index 0
            // holds F3, the damage in the tower table's index 1; upgrade case 23 stores it as the
            // new damage.
            values.put(U.KF_UP_LIGHTING_INCREASE_TOWER_LEVEL[i],
                    this.fast(towers, "F", i + 3));
            values.put(U.KF_UP_LIGHTING_GET10_GLOD_KILL_ENEMY[i],
                    this.fast(upgrade, "H", i + 74));
            values.put(U.KI_UP_LIGHTING_INCREASE_RANGE_ATTACK[i],
                    this.fastPercent(upgrade, "H", i + 77));
            values.put(U.KF_UP_LIGHTING_KILL_MANY_TARGET_STAR[i],
                    this.fast(upgrade, "H", i + 80));

            // Ice damage per upgrade level comes from F7 to F9, lined up with ice tower table
            // indexes 1 to 3.
            values.put(U.KI_UP_TOWER_INCREASE_LEVEL[i], this.fast(towers, "F", i + 7));
            values.put(U.KI_UP_TOWER_INCREASE_RANGE_SHAPE_WIDE[i],
                    this.fastPercent(upgrade, "H", i + 86));
            values.put(U.KF_UP_TOWER_EFFECT_APPLY_DAME_TIME_OUT[i], this.fast(upgrade, "J",
                    i + 89));
            values.put(U.KF_UP_TOWER_EFFECT_TIME_OUT[i], this.fast(upgrade, "I", i + 89));
            values.put(U.KF_UP_TOWER_EFFECT_PERCENT_DAME[i], this.fastPercent(upgrade, "H",
                    i + 89));
            values.put(U.KF_UP_TOWER_SLOW_SPEED[i], this.fast(upgrade, "H", i + 92));
            values.put(U.KF_UP_TOWER_SLOW_TIME[i], this.fast(upgrade, "I", i + 92));
            values.put(U.KF_UP_TOWER_PERCENT_DAME_TOXIC[i], this.fastPercent(upgrade, "I",
                    i + 83));
            values.put(U.KF_UP_TOWER_TOTAL_TIME_TOXIC[i], this.fast(upgrade, "J",
                    i + 83));
            values.put(U.KF_UP_TOWER_CHANGE_DAME_TO_HP[i],
                    this.fastPercent(upgrade, "H", i + 92));
            values.put(U.KF_UP_TOWER_CHANGE_TIME_DAME_TO_HP[i], this.fast(upgrade, "I",
                    i + 92));

            // Flame damage per upgrade level comes from F11 to F13, lined up with flame tower
            // table indexes 1 to 3.
            values.put(U.KF_UP_FIREFLAME_INCREASE_LEVEL[i], this.fast(towers, "F", i + 11));
            values.put(U.KI_UP_FIREFLAME_REDUCE_COST_BUIDING[i],
                    this.fastPercent(upgrade, "H", i + 98));
            values.put(U.KI_UP_FIREFLAME_INCREASE_DAME[i],
                    this.fastPercent(upgrade, "H", i + 101));
            values.put(U.KI_UP_FIREFLAME_INCREASE_RANGE[i],
                    this.fastPercent(upgrade, "H", i + 104));

            values.put(U.KI_UP_SNIPER_UNLOCKED_LEVEL[i], this.fast(upgrade, "H", i + 116));
            values.put(U.KF_UP_SNIPER_INCREASE_RANGE_PERCENT[i],
                    this.fastPercent(upgrade, "H", i + 119));
            values.put(U.KI_UP_SNIPER_MANUAL_AIM_DAMAGE[i],
                    this.fast(upgrade, "H", i + 122));
            values.put(U.KF_UP_SNIPER_MANUAL_AIM_COOLDOWN[i], this.fast(upgrade, "H",
                    i + 125));
        }

        // Single-cell values: H89 and H92 are also the first rows of the per-level blocks read
        // above, and H95 stands alone.
        values.put(U.KF_UP_SUPER_WEAPON_INCREASE_DAMAGE_AMOUNT,
                this.fast(upgrade, "H89"));

        values.put(U.KF_UP_UNIT_INCREASE_HEALTH_AMOUNT, this.fast(upgrade, "H92"));
        values.put(U.KF_UP_MAIN_HOUSE_INCREASE_HEALTH_AMOUNT,
                this.fast(upgrade, "H95"));

        // Closes the workbook only after every cell has been read.
        book.close();
    }

    /**
     * Multiplies each listed key by 1 - p. With isInt, 125 and p 0.15 give 106.25, stored as 106.
     * Missing keys throw NullPointerException on unboxing.
     */
    private void reduceArrayByPercent(int[] ids, float p, boolean isInt) {
        for (int i = 0; i < ids.length; i++) {
            float v = values.get(ids[i]) * (1f - p);
            if (isInt) v = (int) v;
            values.put(ids[i], v);
        }
    }

    /**
     * Single-key form of reduceArrayByPercent, e.g. 200 with p 0.1 becomes 180.
     */
    private void reduceByPercent(int id, float p, boolean isInt) {
        float v = values.get(id) * (1f - p);
        if (isInt) v = (int) v;
        values.put(id, v);
    }

    /**
     * Overwrites or adds a key; unlike the percent helpers it needs no existing entry.
     */
    private void replace(int id, float v) {
        values.put(id, v);
    }

    /**
     * Copies eleven frequently read entries into fields. Each f or i call here throws an Error if
     * its key is absent, so the map must hold all eleven before this runs. Integer entries pass
     * through i and lose any fraction.
     */
    private void writeCaches() {
        cache_mainHouseDangerHealthPercent = f(U.KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT);
        cache_reinforceWhenDangerUnits.set(i(U.KI_REINFORCE_IN_DANGER_UNITS));
        cache_additionAmoutPerCollectPerMainHouseLevel.set(i(U.KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL));
        cache_archerMultiShoots.set(i(U.KI_ARCHER_MULTI_SHOTS));
        cache_archerCriticalChance = f(U.KF_ARCHER_CRITICAL_CHANCE);
        cache_archerCrititcalX = f(U.KF_ARCHER_CRITICAL_X);
        cache_tradeGoldPerSecond.set(i(U.KI_TRADE_GOLD_PER_SECOND));
        cache_tradeTreePerSecond.set(i(U.KI_TRADE_TREE_PER_SECOND));
        cache_healerReviveUnits.set(i(U.KI_HEALER_REVIVE_UNITS));
        cache_collectingRecyclingTreeAmount.set(i(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT));
        cache_collectingRecyclingGoldAmount.set(i(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT));
    }

    /**
     * Checks for the key first, so a missing key raises an Error with a fixed message instead of a
     * NullPointerException from unboxing.
     */
    public float f(int key) {
        if (!this.values.containsKey(key)) throw new Error("The need key does not available");
        return this.values.get(key);
    }

    /**
     * This and the getters below return the snapshot from the last writeCaches, not a live read of
     * values.
     */
    public int getCacheAditionalAmoutPerCollectPerMainHouseLevel() {
        return cache_additionAmoutPerCollectPerMainHouseLevel.get();
    }

    public float getCacheArcherCriticalChance() {
        return cache_archerCriticalChance;
    }

    public float getCacheArcherCrititcalX() {
        return cache_archerCrititcalX;
    }

    public int getCacheArcherMultiShoots() {
        return cache_archerMultiShoots.get();
    }

    public int getCacheCollectingRecyclingGoldAmount() {
        return cache_collectingRecyclingGoldAmount.get();
    }

    public int getCacheCollectingRecyclingTreeAmount() {
        return cache_collectingRecyclingTreeAmount.get();
    }

    public int getCacheHealerReviveUnits() {
        return cache_healerReviveUnits.get();
    }

    public float getCacheMainHouseDangerHealthPercent() {
        return cache_mainHouseDangerHealthPercent;
    }

    public int getCacheReinforceWhenDangerUnits() {
        return cache_reinforceWhenDangerUnits.get();
    }

    public int getCacheTradeGoldPerSecond() {
        return cache_tradeGoldPerSecond.get();
    }

    public int getCacheTradeTreePerSecond() {
        return cache_tradeTreePerSecond.get();
    }

    /**
     * Truncates toward zero, e.g. 2.9 becomes 2 and -1.5 becomes -1. Throws like f when the key is
     * absent.
     */
    public int i(int key) {
        return (int) f(key);
    }

    /**
     * Treats each list position as an upgrade id and each element as the level owned for it. Every
     * owned upgrade is applied once, at its current level, to this instance's values, and the
     * snapshots are refreshed at the end. Percent effects compound if upgrade is called again on
     * the same instance, because they multiply the values already changed.
     */
    public void upgrade(ArrayList<Integer> currentLevels) {
        for (int id = 0; id < currentLevels.size(); id++) {
            int currentLevel = currentLevels.get(id);
            // A level of 0 or below means not owned and is skipped. Owned levels 1 to 3 become
            // indexes 0 to 2 into the three-row upgrade tables.
            if (currentLevel <= 0) continue;
            else currentLevel--;

            // The whole switch body is one scope, so p, tmp, tmpp and value, declared in one case,
            // are reused by later cases, and each case assigns them before reading. Ids 41 to 50
            // and any id above 40 other than 51 reach default and change nothing. Ids are handled
            // in ascending order, so a lower case runs before any higher case that touches the
            // same key.
            switch (id) {
                // KF_UP_BUILDING_FASTER[0..2]
                case 0:
                    // E.g. p 0.2 turns a main house timeout of 10 into 8; building timeouts keep
                    // their fractions.
                    float p = f(U.KF_UP_BUILDING_FASTER[currentLevel]);
                    reduceArrayByPercent(U.KF_MAINHOUSE_TIMEOUT, p, false);
                    reduceByPercent(U.KF_SOLDIER_HOUSE_TIME_OUT, p, false);
                    reduceByPercent(U.KF_ARCHER_HOUSE_TIME_OUT, p, false);
                    reduceByPercent(U.KF_KNIGHT_HOUSE_TIME_OUT, p, false);
                    break;
                // KF_UP_BUILDING_CHEAPER[0..2]
                case 1:
                    p = f(U.KF_UP_BUILDING_CHEAPER[currentLevel]);
                    // Costs are truncated after the cut, e.g. 150 gold with p 0.15 becomes 127.5
                    // and is stored as 127.
                    reduceArrayByPercent(U.KI_MAINHOUSE_GOLD, p, true);
                    reduceArrayByPercent(U.KI_MAINHOUSE_TREE, p, true);
                    reduceByPercent(U.KI_SOLDIER_HOUSE_GOLD, p, true);
                    reduceByPercent(U.KI_SOLDIER_HOUSE_TREE, p, true);
                    reduceByPercent(U.KI_ARCHER_HOUSE_GOLD, p, true);
                    reduceByPercent(U.KI_ARCHER_HOUSE_TREE, p, true);
                    reduceByPercent(U.KI_KNIGHT_HOUSE_GOLD, p, true);
                    reduceByPercent(U.KI_KNIGHT_HOUSE_TREE, p, true);
                    break;
                // KI_UP_REINFORCE_WHEN_DANGER_UNITS[0..2]
                case 2:
                    // Replaces the loader's zero with the level's unit count rather than adding to
                    // it.
                    int tmp = i(U.KI_UP_REINFORCE_WHEN_DANGER_UNITS[currentLevel]);
                    replace(U.KI_REINFORCE_IN_DANGER_UNITS, tmp);
                    break;

                case 3:
                    p = f(U.KF_UP_SOLDIER_CHEAPER[currentLevel]);
                    reduceArrayByPercent(U.KI_SOLDIER_GOLD, p, true);
                    reduceArrayByPercent(U.KI_SOLDIER_TREE, p, true);
                    break;
                case 4:
                    p = f(U.KF_UP_SOLDIER_STRONGER[currentLevel]);
                    // Scales the health of all four soldier levels by 1 + p, truncated.
                    increaseArrayByPercent(U.KI_SOLDIER_HEALTH, p, true);
                    break;
                case 5:
                    p = f(U.KF_UP_SOLDIER_SHIELD[currentLevel]);
                    // Armor keeps its fraction, e.g. 1.0 with p 0.1 becomes 1.1.
                    increaseArrayByPercent(U.KF_SOLDIER_ARMOR_VALUE, p, false);
                    break;
                case 6:
                    tmp = i(U.KI_UP_SOLDIER_KILL_GET_GOLD[currentLevel]);
                    replace(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD, tmp);
                    break;
                case 7:
                    p = f(U.KF_UP_SOLDIER_FASTER_GENERATE[currentLevel]);
                    reduceArrayByPercent(U.KF_SOLDIER_TIME_OUT, p, false);
                    break;

                case 8:
                    p = f(U.KF_UP_ARCHER_CHEAPER[currentLevel]);
                    // The archer cost cut also applies to the four sniper cost levels.
                    reduceArrayByPercent(U.KI_ARCHER_GOLD, p, true);
                    reduceArrayByPercent(U.KI_ARCHER_TREE, p, true);
                    reduceArrayByPercent(U.KI_SNIPER_GOLD, p, true);
                    reduceArrayByPercent(U.KI_SNIPER_TREE, p, true);
                    break;
                case 9:
                    tmp = i(U.KI_UP_ARCHER_MULTIPLE_SHOTS[currentLevel]);
                    replace(U.KI_ARCHER_MULTI_SHOTS, tmp);
                    break;
                case 10:
                    p = f(U.KF_UP_ARCHER_STRONGER[currentLevel]);
                    // Scales the weapon range of every archer and sniper level by 1 + p, keeping
                    // fractions.
                    increaseArrayByPercent(U.KF_ARCHER_WEAPON_RANGE, p, false);
                    increaseArrayByPercent(U.KF_SNIPER_WEAPON_RANGE, p, false);
                    break;
                case 11:
                    p = f(U.KF_UP_ARCHER_FASTER_FIRE[currentLevel]);
                    // Archer and sniper delta times are multiplied by 1 - p, e.g. 1.6 with p 0.25
                    // becomes 1.2.
                    reduceArrayByPercent(U.KF_ARCHER_WEAPON_DELTA_TIME, p, false);
                    reduceArrayByPercent(U.KF_SNIPER_WEAPON_DELTA_TIME, p, false);
                    break;
                case 12:
                    // The chance is stored as the level's fraction and is picked up by writeCaches
                    // at the end.
                    float tmpp = f(U.KF_UP_ARCHER_CRITICAL_CHANCE[currentLevel]);
                    replace(U.KF_ARCHER_CRITICAL_CHANCE, tmpp);
                    break;

                case 13:
                    p = f(U.KF_UP_KNIGHT_CHEAPER[currentLevel]);
                    reduceArrayByPercent(U.KI_KNIGHT_GOLD, p, true);
                    reduceArrayByPercent(U.KI_KNIGHT_TREE, p, true);
                    break;
                case 14:
                    p = f(U.KF_UP_KNIGHT_FASTER_MOVEMENT[currentLevel]);
                    // Knight speed keeps its fraction; knight damage in case 16 is truncated.
                    increaseArrayByPercent(U.KF_KNIGHT_MAX_SPEED, p, false);
                    break;
                case 15:
                    p = f(U.KF_UP_KNIGHT_FASTER_ATTACK[currentLevel]);
                    reduceArrayByPercent(U.KF_KNIGHT_WEAPON_DELTA_TIME, p, false);
                    break;
                case 16:
                    p = f(U.KF_UP_KNIGHT_STRONGER[currentLevel]);
                    increaseArrayByPercent(U.KI_KNIGHT_WEAPON_DAMAGE, p, true);
                    break;
                case 17:
                    p = f(U.KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT[currentLevel]);
                    // Replaces the loader's zero with the level's fraction.
                    replace(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT, p);
                    break;

                case 18:
                    p = f(U.KF_UP_COLLECTING_MORE_TREE_PER_COLLECT[currentLevel]);
                    // Normal and big collection amounts get the same percentage, each truncated
                    // separately.
                    increaseByPercent(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT, p, true);
                    increaseByPercent(U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT, p, true);
                    break;
                case 19:
                    p = f(U.KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT[currentLevel]);
                    increaseByPercent(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT, p, true);
                    increaseByPercent(U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT, p, true);
                    break;
                case 20:
                    tmp = i(U.KI_UP_COLLECTING_RECYCLING_TREE[currentLevel]);
                    // Recycling amounts replace the loader's zeros and feed the recycling
                    // snapshots.
                    replace(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT, tmp);
                    break;
                case 21:
                    tmp = i(U.KI_UP_COLLECTING_RECYCLING_GOLD[currentLevel]);
                    replace(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT, tmp);
                    break;
                case 22:
                    int g = i(U.KI_UP_TRADING_GOLD_PER_SECOND[currentLevel]);
                    int t = i(U.KI_UP_TRADING_TREE_PER_SECOND[currentLevel]);
                    // Gold and tree trade rates come from the same row of columns H and I.
                    replace(U.KI_TRADE_GOLD_PER_SECOND, g);
                    replace(U.KI_TRADE_TREE_PER_SECOND, t);
                    break;

                case 23:
                    // Tower level-up: currentLevel + 1 picks the next row of the per-level tower
                    // tables, so owned level 1 copies index 1, the tower's second row; the loader
                    // fills indexes 0 to 3.
                    float KF_LIGHTING_BUILDING_TIME_OUT = f(U.KF_SAVE_LIGHTING_TIME_BUILD[currentLevel + 1]);
                    float KF_LIGHTING_WEAPON_TIME_OUT = f(U.KF_SAVE_LIGHTING_TIME_OUT[currentLevel + 1]);
                    // Range, AOE, bullet speed, costs and health pass through i and lose any
                    // fraction, while the two timeouts keep theirs.
                    int KF_LIGHTING_RANGE = i(U.KF_SAVE_LIGHTING_RANGE[currentLevel + 1]);
                    int KF_LIGHTING_AOE = i(U.KF_SAVE_LIGHTING_AOE[currentLevel + 1]);
                    int KI_LIGHTING_TREE = i(U.KI_SAVE_LIGHTING_WOOD_BUILD[currentLevel + 1]);
                    // Damage comes from the upgrade table filled from the Towers sheet one row
                    // down, which lines up with the same next-level row.
                    int KI_LIGHTING_WEAPON_DAMAGE = i(U.KF_UP_LIGHTING_INCREASE_TOWER_LEVEL[currentLevel]);
                    int KI_LIGHTING_GOLD = i(U.KI_SAVE_LIGHTING_GOLD_BUILD[currentLevel + 1]);
                    int KF_LIGHTING_BULLET_SPEED = i(U.KF_SAVE_LIGHTING_SPEED[currentLevel + 1]);
                    int KI_LIGHTING_HEALTH = i(U.KI_SAVE_LIGHTING_HEALTH[currentLevel + 1]);

                    replace(U.KI_LIGHTING_WEAPON_DAMAGE, KI_LIGHTING_WEAPON_DAMAGE);
                    replace(U.KF_LIGHTING_BUILDING_TIME_OUT, KF_LIGHTING_BUILDING_TIME_OUT);
                    replace(U.KF_LIGHTING_WEAPON_TIME_OUT, KF_LIGHTING_WEAPON_TIME_OUT);
                    replace(U.KF_LIGHTING_RANGE, KF_LIGHTING_RANGE);
                    replace(U.KF_LIGHTING_AOE, KF_LIGHTING_AOE);
                    replace(U.KI_LIGHTING_GOLD, KI_LIGHTING_GOLD);
                    replace(U.KI_LIGHTING_TREE, KI_LIGHTING_TREE);
                    replace(U.KF_LIGHTING_BULLET_SPEED, KF_LIGHTING_BULLET_SPEED);
                    replace(U.KI_LIGHTING_HEALTH, KI_LIGHTING_HEALTH);

                    break;
                case 24:
                    // The whole-number level value replaces the gold-per-kill value the loader
                    // read from E20.
                    tmp = i(U.KF_UP_LIGHTING_GET10_GLOD_KILL_ENEMY[currentLevel]);
                    replace(U.KI_LIGHTING_ADD_GOLD, tmp);
                    break;

                case 25:
                    // Range grows by p without truncation. Case 23 has a lower id and runs first
                    // in the loop, so this applies on top of the range it set.
                    p = f(U.KI_UP_LIGHTING_INCREASE_RANGE_ATTACK[currentLevel]);
                    increaseByPercent(U.KF_LIGHTING_RANGE, p, false);
                    break;

                case 26:
                    // Replaces the target count the loader read from E21.
                    tmp = i(U.KF_UP_LIGHTING_KILL_MANY_TARGET_STAR[currentLevel]);
                    replace(U.KI_LIGHTING_MULTITARGET, tmp);
                    break;

                case 27:
                    // Ice tower level-up reads the next row of the ice tables, in the same way as
                    // the lightning case.
                    float KF_ICETOWER_BUILDING_TIME_OUT = f(U.KF_SAVE_ICETOWER_TIME_BUILD[currentLevel + 1]);
                    float KF_ICETOWER_WEAPON_TIME_OUT = f(U.KF_SAVE_ICETOWER_TIME_OUT[currentLevel + 1]);
                    int KF_ICETOWER_RANGE = i(U.KF_SAVE_ICETOWER_RANGE[currentLevel + 1]);
                    int KF_ICETOWER_AOE = i(U.KF_SAVE_ICETOWER_AOE[currentLevel + 1]);
                    int KI_ICETOWER_TREE = i(U.KF_SAVE_ICETOWER_WOOD_BUILD[currentLevel + 1]);
                    int KI_ICETOWER_WEAPON_DAMAGE = i(U.KI_UP_TOWER_INCREASE_LEVEL[currentLevel]);
                    int KI_ICETOWER_GOLD = i(U.KF_SAVE_ICETOWER_GOLD_BUILD[currentLevel + 1]);
                    int KF_ICETOWER_BULLET_SPEED = i(U.KF_SAVE_ICETOWER_SPEED[currentLevel + 1]);
                    // Toxic percent and total time come from the Upgrade sheet's rows 83 to 85 at
                    // the current index, not the next one, and the total time is truncated.
                    float KF_ICETOWER_PERCENT_DAME_TOXIC = f(U.KF_UP_TOWER_PERCENT_DAME_TOXIC[currentLevel]);
                    int KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TOXIC = i(U.KF_UP_TOWER_TOTAL_TIME_TOXIC[currentLevel]);
                    int KI_ICETOWER_HEALTH = i(U.KI_SAVE_ICETOWER_HEALTH[currentLevel + 1]);

                    replace(U.KI_ICETOWER_WEAPON_DAMAGE, KI_ICETOWER_WEAPON_DAMAGE);
                    replace(U.KF_ICETOWER_BUILDING_TIME_OUT,
                            KF_ICETOWER_BUILDING_TIME_OUT);
                    replace(U.KF_ICETOWER_WEAPON_TIME_OUT, KF_ICETOWER_WEAPON_TIME_OUT);
                    replace(U.KF_ICETOWER_RANGE, KF_ICETOWER_RANGE);
                    replace(U.KF_ICETOWER_AOE, KF_ICETOWER_AOE);
                    replace(U.KI_ICETOWER_GOLD, KI_ICETOWER_GOLD);
                    replace(U.KI_ICETOWER_TREE, KI_ICETOWER_TREE);
                    replace(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TOXIC,
                            KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TOXIC);
                    replace(U.KF_ICETOWER_PERCENT_DAME_TOXIC,
                            KF_ICETOWER_PERCENT_DAME_TOXIC);
                    replace(U.KF_ICETOWER_BULLET_SPEED, KF_ICETOWER_BULLET_SPEED);
                    replace(U.KI_ICETOWER_HEALTH, KI_ICETOWER_HEALTH);

                    break;

                case 28:
                    // Stored as a multiplier, e.g. an upgrade value of 0.2 gives 1.2.
                    p = f(U.KI_UP_TOWER_INCREASE_RANGE_SHAPE_WIDE[currentLevel]) + 1;
                    replace(U.KF_ICETOWER_RANGE_SHAPE_WIDE, p);
                    break;
                case 29:
                    // The three damage-over-time fields come from rows 89 to 91 at the current
                    // index and keep their fractions.
                    float KF_ICETOWER_TIME_APPLY_DAME_TARGET = f(U.KF_UP_TOWER_EFFECT_APPLY_DAME_TIME_OUT[currentLevel]);

                    float KF_ICETOWER_PERCENT_DAME_TARGET = f(U.KF_UP_TOWER_EFFECT_PERCENT_DAME[currentLevel]);
                    float KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TARGET = f(U.KF_UP_TOWER_EFFECT_TIME_OUT[currentLevel]);

                    replace(U.KF_ICETOWER_PERCENT_DAME_TARGET,
                            KF_ICETOWER_PERCENT_DAME_TARGET);
                    replace(U.KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TARGET,
                            KF_ICETOWER_TOTAL_TIME_APPLY_DAME_TARGET);
                    replace(U.KF_ICETOWER_TIME_APPLY_DAME_TARGET,
                            KF_ICETOWER_TIME_APPLY_DAME_TARGET);
                    break;
                case 30:
                    // Slow speed and slow time come from rows 92 to 94 at the current index.
                    float KF_ICETOWER_SLOW_TIME_OUT = f(U.KF_UP_TOWER_SLOW_TIME[currentLevel]);
                    float KF_ICETOWER_SLOW_SPEED = f(U.KF_UP_TOWER_SLOW_SPEED[currentLevel]);

                    replace(U.KF_ICETOWER_SLOW_SPEED, KF_ICETOWER_SLOW_SPEED);
                    replace(U.KF_ICETOWER_SLOW_TIME_OUT, KF_ICETOWER_SLOW_TIME_OUT);
                    break;

                case 31:
                    // Flame tower level-up reads the next row of the flame tables, in the same way
                    // as the lightning case.
                    float KF_FIREFLAME_BUILDING_TIME_OUT = f(U.KF_SAVE_FIREFLAME_TIME_BUILD[currentLevel + 1]);
                    float KF_FIREFLAME_WEAPONG_TIME_OUT = f(U.KF_SAVE_FIREFLAME_TIME_OUT[currentLevel + 1]);
                    int KF_FIREFLAME_RANGE = i(U.KF_SAVE_FIREFLAME_RANGE[currentLevel + 1]);
                    int KF_FIREFLAME_AOE = i(U.KF_SAVE_FIREFLAME_AOE[currentLevel + 1]);
                    int KI_FIREFLAME_TREE = i(U.KI_SAVE_FIREFLAME_WOOD_BUILD[currentLevel + 1]);
                    int KI_FIREFLAME_WEAPON_DAMAGE = i(U.KF_UP_FIREFLAME_INCREASE_LEVEL[currentLevel]);
                    int KI_FIREFLAME_GOLD = i(U.KI_SAVE_FIREFLAME_GOLD_BUILD[currentLevel + 1]);
                    int KF_FIREFLAME_BULLET_SPEDD = i(U.KF_SAVE_FIREFLAME_SPEED[currentLevel + 1]);
                    int KI_FIREFLAME_HEALTH = i(U.KI_SAVE_FIREFLAME_HEALTH[currentLevel + 1]);

                    replace(U.KI_FIREFLAME_WEAPON_DAMAGE, KI_FIREFLAME_WEAPON_DAMAGE);
                    replace(U.KF_FIREFLAME_BUILDING_TIME_OUT,
                            KF_FIREFLAME_BUILDING_TIME_OUT);
                    replace(U.KF_FIREFLAME_WEAPONG_TIME_OUT, KF_FIREFLAME_WEAPONG_TIME_OUT);
                    replace(U.KF_FIREFLAME_RANGE, KF_FIREFLAME_RANGE);
                    replace(U.KF_FIREFLAME_AOE, KF_FIREFLAME_AOE);

                    replace(U.KI_FIREFLAME_GOLD, KI_FIREFLAME_GOLD);
                    replace(U.KI_FIREFLAME_TREE, KI_FIREFLAME_TREE);
                    replace(U.KF_FIREFLAME_BULLET_SPEDD, KF_FIREFLAME_BULLET_SPEDD);
                    replace(U.KI_FIREFLAME_HEALTH, KI_FIREFLAME_HEALTH);

                    break;

                case 32:
                    // Only the gold build cost is cut. Case 31 runs earlier in the loop, so the
                    // cut applies to the level-up cost it just stored.
                    p = f(U.KI_UP_FIREFLAME_REDUCE_COST_BUIDING[currentLevel]);
                    reduceByPercent(U.KI_FIREFLAME_GOLD, p, true);
                    break;

                case 33:
                    p = f(U.KI_UP_FIREFLAME_INCREASE_DAME[currentLevel]);
                    // Also runs after case 31, so the percentage scales the replaced damage,
                    // truncated.
                    increaseByPercent(U.KI_FIREFLAME_WEAPON_DAMAGE, p, true);
                    break;

                case 34:
                    p = f(U.KI_UP_FIREFLAME_INCREASE_RANGE[currentLevel]);
                    // Stores the multiplier 1 + p and also scales the flame range by the same p
                    // with truncation, so both keys change.
                    replace(U.KF_FIREFLAME_IMCREACE_RANGE_PERCENT, 1 + p);

                    increaseByPercent(U.KF_FIREFLAME_RANGE, p, true);
                    break;

                case 35:
                    // A flat bonus from a fixed formula instead of a table: round((L+1)*0.0009 /
                    // (0.003*(L+1)+0.3) * 1000) with L the level index, giving 3, 6 and 9 for
                    // owned levels 1, 2 and 3.
                    p = (currentLevel + 1) * 0.0009f;
                    float value = Math.round((p / (0.003f * (currentLevel + 1) + 0.3f)) * 1000);
                    // Added to all four catapult damage and healer health entries, including the
                    // level-0 zeros, which become the bonus itself.
                    increaseArrayByValue(U.KI_CATAPULT_DAMAGE, value, true);
                    increaseArrayByValue(U.KI_HEALER_HEALTH, value, true);

                    break;

                case 36:
                    // Same pattern with other constants: owned levels 1, 2 and 3 give 0.015/1.51,
                    // 0.03/1.52 and 0.045/1.53 times 1000, rounded to 10, 20 and 29.
                    p = (currentLevel + 1) * 0.015f;
                    value = Math.round(((p) / (0.01f * (currentLevel + 1) + 1.5f)) * 1000);

                    // The same flat health bonus goes to all four levels of each of the four unit
                    // kinds.
                    increaseArrayByValue(U.KI_SOLDIER_HEALTH, value, true);
                    increaseArrayByValue(U.KI_ARCHER_HEALTH, value, true);
                    increaseArrayByValue(U.KI_KNIGHT_HEALTH, value, true);
                    increaseArrayByValue(U.KI_SNIPER_HEALTH, value, true);

                    break;

                case 37:
                    // Owned levels 1, 2 and 3 give 0.18/6.03, 0.36/6.06 and 0.54/6.09 times 1000,
                    // rounded to 30, 59 and 89.
                    p = (currentLevel + 1) * 0.18f;
                    value = Math.round(((p) / (0.03f * (currentLevel + 1) + 6f)) * 1000);

                    // Added to all four main house health levels.
                    increaseArrayByValue(U.KI_MAIN_HOUSE_HEATH, value, true);

                    break;

                case 38:
                    // Replaces the sniper unlock level that the loader read from M18.
                    tmp = i(U.KI_UP_SNIPER_UNLOCKED_LEVEL[currentLevel]);
                    replace(U.KI_SNIPER_UNLOCKED_LEVEL, tmp);
                    break;

                case 39:
                    p = f(U.KF_UP_SNIPER_INCREASE_RANGE_PERCENT[currentLevel]);
                    // Sniper range is scaled again here after case 10, so owning both compounds
                    // the two percentages.
                    increaseArrayByPercent(U.KF_SNIPER_WEAPON_RANGE, p, false);
                    break;
                case 40:
                    tmp = i(U.KI_UP_SNIPER_MANUAL_AIM_DAMAGE[currentLevel]);
                    // Replaces the manual aim damage read from F18 with the level's whole-number
                    // value.
                    replace(U.KI_SNIPER_MANUAL_AIM_DAMAGE, tmp);
                    break;

                case 51:
                    // Both the reduction and the current cooldown are truncated before
                    // subtracting, e.g. 12.5 minus 2.7 becomes 12 - 2 = 10.
                    float tmp2 = i(U.KF_UP_SNIPER_MANUAL_AIM_COOLDOWN[currentLevel]);
                    replace(U.KF_SNIPER_MANUAL_AIM_COOLDOWN,
                            i(U.KF_SNIPER_MANUAL_AIM_COOLDOWN) - tmp2);
                    break;

                default:
                    // Unknown ids log only under Global.DEBUG and otherwise pass silently.
                    if (Global.DEBUG) {
                        Gdx.app.log("Upgrade", "Wrong id of upgrade");
                    }
                    break;
            }
        }
        // Snapshots must be refreshed after the map changes, or the getCache getters keep
        // returning values from before the upgrades.
        writeCaches();
    }
}
