/*
 * Turn command carrying a random seed, a player name and a list of upgrade ints. The nested
 * runnable lets a callback be handed two players' upgrade lists before it runs.
 */
package com.talvovex.teemo.turncommands;

import java.util.ArrayList;

public class HandShakeCommand extends TurnCommand {
    long randomSeed = 0;
    String playerName = "";
    ArrayList<Integer> upgrades = null;

    public HandShakeCommand() {}

    public HandShakeCommand(long randomSeed, String playerName, ArrayList<Integer> upgrades) {
        // Passes -1 to the TurnCommand constructor, while the no-argument constructor calls the
        // base default, so the two forms differ in what the base class receives.
        super(-1);
        this.randomSeed = randomSeed;
        this.playerName = playerName;
        this.upgrades = upgrades;
    }

    public String getPlayerName() {
        return playerName;
    }

    public long getRandomSeed() {
        return randomSeed;
    }

    public ArrayList<Integer> getUpgrades() {
        return upgrades;
    }

    /**
     * Subclasses supply run(); call setup first, since both lists stay null until then and are
     * stored as given, not copied.
     */
    public static abstract class HandShakeDoneRunnable implements Runnable {
        protected ArrayList<Integer> playerUpgrades = null;
        protected ArrayList<Integer> player2Upgrades = null;

        public void setup(ArrayList<Integer> playerUpgrades, ArrayList<Integer> player2Upgrades) {
            this.playerUpgrades = playerUpgrades;
            this.player2Upgrades = player2Upgrades;
        }
    }

}
