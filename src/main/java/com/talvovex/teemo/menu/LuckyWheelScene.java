/*
 * A slot-machine minigame that pays gems. The constructor loads its assets, lays out three reel
 * windows, and picks the odds: free play gets one spin and higher odds, while paid play costs 5
 * gems a spin. A click reaches onPlayClicked through SpinClickRunnable, and startRoll then draws
 * the prize and the symbol each reel will stop on. Each reel then runs a chain of move actions:
 * spinReel and spinReelFast hand off to each other through the ReelStop runnables, and the loop
 * count is kept in the first image's name. Reel C's final leg calls showResult, which pays the
 * prize that rollResult still holds.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class LuckyWheelScene extends ExtendedScene {

    /**
     * Both assets are loaded by the scene's own AssetManager, which dispose releases.
     */
    private final String atlasPath = "data/minigame.atlas";
    private final String soundPath = "data/mini_game_lucky_wheel.ogg";

    /**
     * Height of each reel window. The literal 240 in spinReel and spinReelFast is the same
     * distance, so the two must change together.
     */
    private final int windowHeight = 240;

    private AssetManager assets = null;

    private Stage stage = null;

    /**
     * Drawn in startRoll and read again in showResult after the reels stop. Both methods test the
     * same ranges, so the prize paid matches the symbols the targets were chosen from.
     */
    private int rollResult = 0;

    /**
     * Only checked in free-play mode. It starts at 1, so a free scene allows a single spin.
     */
    private int freeSpins = 1;
    private Random random = new Random(System.currentTimeMillis());

    /**
     * These defaults are the free-play odds, and the constructor replaces them for paid mode. A
     * roll in [rollLowBound, rollHighBound) wins: here that is 550500 of 1000000 values, or
     * 55.05%.
     */
    private int rollRange = 1000000;
    private int rollLowBound = 224750;
    private int rollHighBound = 775250;

    /**
     * Prize tiers are contiguous half-open ranges A..C, C..D, ..., J..K, plus the +1 ranges low..A
     * and B..high. K must equal B so that no winning roll falls between tiers. In free play, for
     * example, +5 covers 474750..524749 (50000 values), while +200 covers only 525248 and 525249.
     */
    private int tierBoundA = 474750;
    private int tierBoundB = 525250;
    private int tierBoundC = 524750;
    private int tierBoundD = 525050;
    private int tierBoundE = 525150;
    private int tierBoundF = 525200;
    private int tierBoundG = 525230;
    private int tierBoundH = 525240;
    private int tierBoundI = 525245;
    private int tierBoundJ = 525248;
    private int tierBoundK = 525250;

    /**
     * Pixel height of the whole strip image, set from its atlas region. A full scroll leg moves an
     * image by this much.
     */
    private int symbolHeight = 0;

    /**
     * Symbol position each reel stops on, in steps of slotSpacing. On a win it is 3 to 12 with all
     * three reels equal; on a loss it is 3 to 10, with C differing from A and B.
     */
    private int targetA;
    private int targetB;
    private int targetC;

    /**
     * Loop counts that startRoll writes into the first images' names. B and C get one and two more
     * loops than A, so they keep spinning longer.
     */
    private int stopIndexA;
    private int stopIndexB;
    private int stopIndexC;

    private boolean freePlay = false;

    private final float unitScale = 1.0f;
    /**
     * Pixel distance between adjacent symbols. A reel resting at position n has image 1 at y =
     * -symbolHeight + n * slotSpacing.
     */
    private final int slotSpacing = 80;

    /**
     * Same role as reelOffsetA and reelOffsetB, for the third reel.
     */
    private int reelOffsetC = 0;

    private SpriteBatch batch = null;
    private ParticleEffectPool effectPool = null;
    /**
     * Effects obtained in awardGems stay here until update sees them complete and frees them back
     * to effectPool.
     */
    private LinkedList<PooledEffect> activeEffects = new LinkedList<PooledEffect>();

    private TextureRegion slotsRegion;
    private TextureRegion slotBgRegion;
    private TextureRegion playUpRegion;
    private TextureRegion playDownRegion;
    private TextureRegion winRegion;
    private TextureRegion loseRegion;
    private Sound wheelSound;

    private Group root;
    private Image bgImageA;
    private Image bgImageB;
    private Image bgImageC;
    private Group reelGroupA;
    private Group reelGroupB;
    private Group reelGroupC;
    private Image reelImageA1;
    private Image reelImageA2;
    private Image reelImageB1;
    private Image reelImageB2;
    private Image reelImageC1;
    private Image reelImageC2;
    private Image machineImage;
    private TextButton playButton;

    /**
     * Symbol position each reel shows while idle. The first spin leg moves image 1 by symbolHeight
     * - offset * slotSpacing, which lifts it from its resting y to exactly 0.
     */
    private int reelOffsetA;
    private int reelOffsetB;

    private Label gemLabel;
    private Label freeLabel;
    private TextButton okButton;
    private Image winImage;
    private Image loseImage;
    private Label winLabel;
    private Label winAmountLabel;

    /**
     * freePlay selects both the odds and the spin rules in onPlayClicked. freeLabelText is shown
     * at the top left.
     */
    public LuckyWheelScene(boolean freePlay, String freeLabelText) {
        assets = new AssetManager();

        assets.load(atlasPath, TextureAtlas.class);
        assets.load(soundPath, Sound.class);
        // update() returns true only once every queued asset has loaded, so this loop blocks until
        // the atlas and sound below can be fetched.
        while (!assets.update())
            ;

        TextureAtlas splashAtlas = assets.get(atlasPath, TextureAtlas.class);
        ResourceManager.makeAtlasTexturesSmooth(splashAtlas);
        slotsRegion = splashAtlas.findRegion("slots");
        slotBgRegion = splashAtlas.findRegion("bg_slots");
        playUpRegion = splashAtlas.findRegion("mini_game_button_play0");
        playDownRegion = splashAtlas.findRegion("mini_game_button_play1");
        winRegion = splashAtlas.findRegion("mini_game_win");
        loseRegion = splashAtlas.findRegion("mini_game_lose");
        wheelSound = assets.get(soundPath, Sound.class);

        batch = new SpriteBatch();

        // The pool starts with 1 effect and keeps at most 2 freed ones for reuse.
        effectPool = new ParticleEffectPool(ResourceManager.onlineLevelupEffect, 1, 2);

        this.freePlay = freePlay;

        // Paid odds: 90% of rolls win. Per 100000 spins the tiers pay 30000×1, 50000×5, 9000×10
        // and smaller counts above that, about 4.01 gems back per 5-gem spin.
        if (!freePlay) {
            rollRange = 100000;
            rollLowBound = 5000;
            rollHighBound = 95000;

            tierBoundA = 20000;
            tierBoundB = 80000;
            tierBoundC = 70000;
            tierBoundD = 79000;
            tierBoundE = 79500;
            tierBoundF = 79800;
            tierBoundG = 79900;
            tierBoundH = 79940;
            tierBoundI = 79970;
            tierBoundJ = 79990;
            tierBoundK = 80000;
        }

        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);
        root = new Group();
        // Root starts one screen height up. transitionIn tweens it with target 0, and
        // transitionOut tweens it with target 640.
        root.setPosition(0, 640);
        stage.addActor(root);

        // The backgrounds sit 201 px apart, 16 px left of and 2 px below the reel windows they
        // frame.
        bgImageA = new Image(slotBgRegion);
        bgImageA.setPosition(106, 193);
        root.addActor(bgImageA);
        bgImageB = new Image(slotBgRegion);
        bgImageB.setPosition(307, 193);
        root.addActor(bgImageB);
        bgImageC = new Image(slotBgRegion);
        bgImageC.setPosition(508, 193);
        root.addActor(bgImageC);

        {
            // Each reel is a 160x240 window holding a group. The two strip copies added below
            // scroll upward inside it in turns.
            Window window = new Window("", UiFactory.getWindowStyle32Troke());
            window.setHeight(windowHeight);
            window.setWidth(160);
            window.setPosition(122, 195);
            root.addActor(window);
            reelGroupA = new Group();
            reelGroupA.setPosition(0, 0);
            window.addActor(reelGroupA);
        }

        {
            Window window = new Window("", UiFactory.getWindowStyle32Troke());
            window.setHeight(windowHeight);
            window.setWidth(160);
            window.setPosition(323, 195);
            root.addActor(window);
            reelGroupB = new Group();
            reelGroupB.setPosition(0, 0);
            window.addActor(reelGroupB);
        }

        {
            Window window = new Window("", UiFactory.getWindowStyle32Troke());
            window.setHeight(windowHeight);
            window.setWidth(160);
            window.setPosition(524, 195);
            root.addActor(window);
            reelGroupC = new Group();
            reelGroupC.setPosition(0, 0);
            window.addActor(reelGroupC);
        }

        // Two copies of the strip let one scroll in from below while the other leaves the window.
        reelImageA1 = new Image(slotsRegion);
        reelGroupA.addActor(reelImageA1);
        reelImageA2 = new Image(slotsRegion);
        reelGroupA.addActor(reelImageA2);
        reelImageB1 = new Image(slotsRegion);
        reelGroupB.addActor(reelImageB1);
        reelImageB2 = new Image(slotsRegion);
        reelGroupB.addActor(reelImageB2);
        reelImageC1 = new Image(slotsRegion);
        reelGroupC.addActor(reelImageC1);
        reelImageC2 = new Image(slotsRegion);
        reelGroupC.addActor(reelImageC2);

        // Added after the reel windows, so the machine frame draws over them.
        machineImage = new Image(Helper.loadTextureRegion("data/bg_minigame.png"));
        root.addActor(machineImage);
        playButton = UiFactory.createTextButtonClick(playDownRegion.getRegionWidth(), playDownRegion.getRegionHeight(), "", playDownRegion,
                playUpRegion, new SpinClickRunnable(this));
        playButton.setPosition(720, 220);
        root.addActor(playButton);

        symbolHeight = slotsRegion.getRegionHeight();

        // The idle positions are random in 3..10, the same range a losing reel uses.
        reelOffsetA = random.nextInt(8) + 3;
        reelOffsetB = random.nextInt(8) + 3;
        reelOffsetC = random.nextInt(8) + 3;

        // Image 1 rests showing position n, and image 2 waits one full strip below the window.
        reelImageA1.setY(-symbolHeight + (float) reelOffsetA * slotSpacing);
        reelImageA2.setY(-symbolHeight);

        reelImageB1.setY(-symbolHeight + (float) reelOffsetB * slotSpacing);
        reelImageB2.setY(-symbolHeight);

        reelImageC1.setY(-symbolHeight + (float) reelOffsetC * slotSpacing);
        reelImageC2.setY(-symbolHeight);

        gemLabel = new Label("" + Config.getGem(), UiFactory.getLabelStyle32Nostroke());
        gemLabel.setColor(Color.YELLOW);
        gemLabel.setPosition(805, 505);
        root.addActor(gemLabel);

        freeLabel = new Label(freeLabelText, UiFactory.getLabelStyle20Nostroke());
        freeLabel.setColor(Global.colorWhyFree);
        freeLabel.setPosition(35, 600);
        root.addActor(freeLabel);

        okButton = UiFactory.createTextButtonClick(ResourceManager.button_ok_up.getRegionWidth(),
                ResourceManager.button_ok_down.getRegionHeight(), "",
                ResourceManager.button_ok_up, ResourceManager.button_ok_down, new BackClickRunnable(this));
        okButton.setPosition(755, 42);
        // Hidden until showResult, so the scene can only be left by the OK button after a spin
        // finishes.
        okButton.setVisible(false);
        root.addActor(okButton);

        winImage = new Image(winRegion);
        winImage.setVisible(false);
        // The origin is centered so the pulse scaling shrinks toward the middle.
        winImage.setOrigin(winImage.getWidth() / 2, winImage.getHeight() / 2);
        winImage.setPosition(35, 525);
        root.addActor(winImage);

        loseImage = new Image(loseRegion);
        loseImage.setVisible(false);
        loseImage.setOrigin(loseImage.getWidth() / 2, loseImage.getHeight() / 2);
        loseImage.setPosition(35, 525);
        root.addActor(loseImage);

        winLabel = new Label(S.YOU_JUST_WIN, UiFactory.getLabelStyle32Nostroke());
        winLabel.setVisible(false);
        winLabel.setColor(Global.colorYouJustWin);
        winLabel.setPosition(60, 490);
        root.addActor(winLabel);

        winAmountLabel = new Label("1", UiFactory.getLabelStyle32Nostroke());
        winAmountLabel.setVisible(false);
        winAmountLabel.setColor(Color.YELLOW);
        // Placed 10 px right of the preferred width of the "you just win" text.
        winAmountLabel.setPosition(winLabel.getX() + winLabel.getPrefWidth() + 10, 490);
        root.addActor(winAmountLabel);

        {
            Label label = new Label(S.TIP_MINI_GAME, UiFactory.getLabelStyle20Nostroke());
            label.setColor(Global.colorTip);
            label.setPosition(90, 82);
            label.setWidth(600);
            label.setWrap(true);
            root.addActor(label);
        }
    }

    /**
     * Credits the gems, shows the win image and amount, and starts a particle effect. With 0 it
     * only logs the analytics event, which is how showResult reports a loss.
     */
    private void awardGems(int amount) {
        if (amount > 0) {
            PooledEffect levelupEffect = effectPool.obtain();
            levelupEffect.setPosition(100, 600);
            activeEffects.add(levelupEffect);
            Config.setGem(Config.getGem() + amount);
            gemLabel.setText("" + Config.getGem());
            winImage.setVisible(true);
            pulseActor(winImage);
            winAmountLabel.setText(amount + " Gem");
            winAmountLabel.setVisible(true);
            winLabel.setVisible(true);
        }

        // Report the spin outcome to analytics
        Global.platformSpecific.analyticsLog("minigame",//
                "type", freePlay ? "free" : "pay",//
                "gems", amount);
    }

    // Pulse an actor
    final void pulseActor(Actor input) {
        // Shrinks to 90% over 0.5 s. Then ScaleDownRunnable calls restoreActor, whose
        // ScaleUpRunnable calls back here, so the pulse repeats until the actor's actions are
        // cleared.
        input.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.run(new ScaleDownRunnable(
                this, input))));
    }

    // Moves the first image out of the window and scrolls the second one through;
    // the first image's name counts the remaining loops
    final void spinReelFast(final Image input1, final Image input2, boolean first, final int stopIndex, final boolean showResult) {
        // The count was written by startRoll and is decremented by a stop runnable before each
        // call.
        final int remaining = Integer.parseInt(input1.getName());
        if (first) {
            // Every duration is distance / (symbolHeight - 240), a constant speed of symbolHeight
            // - 240 px per second. For example, with a 1040 px strip the speed is 800 px/s, so
            // this 240 px exit takes 0.3 s.
            input1.addAction(Actions.moveBy(input1.getX(), 240, (1.0f / (symbolHeight - 240)) * 240));
            input2.setY(-symbolHeight);
        }

        if (remaining > 0) {
            // Full-strip leg. ReelStopFastRunnable then decrements the count and calls spinReel
            // with first=true, which swaps the images' roles back.
            input2.addAction(Actions.sequence(Actions.moveBy(input2.getX(), symbolHeight, (1.0f / (symbolHeight - 240)) * symbolHeight),
                    Actions.run(new ReelStopFastRunnable(
                            this, input1, remaining, input2, stopIndex, showResult))));
        } else if (remaining == 0) {
            // Final leg from -symbolHeight up by stopIndex * slotSpacing. It leaves the image at
            // the same resting y formula the constructor uses.
            input2.addAction(Actions.sequence(Actions.moveBy(input2.getX(), stopIndex * slotSpacing, (1.0f / (symbolHeight - 240)) * (stopIndex * slotSpacing)),
                    Actions.run(new ResultFastRunnable(
                            this, showResult))));
        }
    }

    // Moves the second image out of the window and scrolls the first one through;
    // the first image's name counts the remaining loops
    final void spinReel(final Image input1, final Image input2, boolean first, final int reelOffset, final int stopIndex, final boolean showResult) {
        // Trace for a count of 2: this leg lifts image 1 to y=0, and ReelStopRunnable sets the
        // count to 1. spinReelFast then scrolls image 2 a full strip, and ReelStopFastRunnable
        // sets it to 0. Finally the else-branch below stops image 1 on the target.
        final int remaining = Integer.parseInt(input1.getName());
        float moveDistance;
        if (first) {
            // On a continuing leg, image 2 leaves upward while image 1 restarts one strip below
            // the window.
            input2.addAction(Actions.moveBy(input2.getX(), 240, (1.0f / (symbolHeight - 240)) * 240));
            input1.setY(-symbolHeight);
            moveDistance = symbolHeight;
        } else {
            // Starting leg: from resting y = -symbolHeight + reelOffset * slotSpacing, this
            // distance ends at y = 0.
            moveDistance = symbolHeight - (reelOffset * slotSpacing);
        }
        if (remaining > 0) {
            input1.addAction(Actions.sequence(Actions.moveBy(input1.getX(), moveDistance, (1.0f / (symbolHeight - 240)) * moveDistance),
                    Actions.run(new ReelStopRunnable(this, input1,
                            remaining, input2, stopIndex, showResult))));
        } else if (remaining == 0) {
            // Last leg. Only the reel given showResult=true makes ResultRunnable pay out.
            input1.addAction(Actions.sequence(Actions.moveBy(input1.getX(), stopIndex * slotSpacing, (1.0f / (symbolHeight - 240)) * (stopIndex * slotSpacing)),
                    Actions.run(new ResultRunnable(this,
                            showResult))));
        }
    }

    /**
     * Draws the prize, sets the stop symbols and loop counts, clears leftover animations and
     * starts all three reel chains.
     */
    private void startRoll() {
        rollResult = random.nextInt(rollRange);
        // Determine what will be displayed on the symbols
        if (rollResult >= rollLowBound && rollResult < rollHighBound) {
            if ((rollResult >= rollLowBound && rollResult < tierBoundA)
                    || (rollResult >= tierBoundB && rollResult < rollHighBound)) {
                // +1
                targetA = 3;
                targetB = 3;
                targetC = 3;
            } else if (rollResult >= tierBoundA && rollResult < tierBoundC) {
                // +5
                targetA = 4;
                targetB = 4;
                targetC = 4;
            } else if (rollResult >= tierBoundC && rollResult < tierBoundD) {
                // +10
                targetA = 5;
                targetB = 5;
                targetC = 5;
            } else if (rollResult >= tierBoundD && rollResult < tierBoundE) {
                // +20
                targetA = 6;
                targetB = 6;
                targetC = 6;
            } else if (rollResult >= tierBoundE && rollResult < tierBoundF) {
                // +30
                targetA = 7;
                targetB = 7;
                targetC = 7;
            } else if (rollResult >= tierBoundF && rollResult < tierBoundG) {
                // +40
                targetA = 8;
                targetB = 8;
                targetC = 8;
            } else if (rollResult >= tierBoundG && rollResult < tierBoundH) {
                // +50
                targetA = 9;
                targetB = 9;
                targetC = 9;
            } else if (rollResult >= tierBoundH && rollResult < tierBoundI) {
                // +70
                targetA = 10;
                targetB = 10;
                targetC = 10;
            } else if (rollResult >= tierBoundI && rollResult < tierBoundJ) {
                // +100
                targetA = 11;
                targetB = 11;
                targetC = 11;
            } else if (rollResult >= tierBoundJ && rollResult < tierBoundK) {
                // +200
                targetA = 12;
                targetB = 12;
                targetC = 12;
            }
        } else {
            // Loss: A and B share a symbol, and C is redrawn until it differs, so the three never
            // line up.
            targetA = random.nextInt(8) + 3;
            targetB = targetA;

            do {
                targetC = random.nextInt(8) + 3;
            } while (targetC == targetA);
        }

        // A loops 2 to 4 times, and B and C loop one and two more. The names carry these counts
        // into the spin chains.
        stopIndexA = random.nextInt(3) + 2;
        stopIndexB = stopIndexA + 1;
        stopIndexC = stopIndexB + 1;

        reelImageA1.setName("" + stopIndexA);
        reelImageB1.setName("" + stopIndexB);
        reelImageC1.setName("" + stopIndexC);

        // Drops any chains or pulse still running from an earlier spin before new actions are
        // added.
        if (reelImageA1.getActions().size > 0) {
            reelImageA1.clearActions();
            reelImageA2.clearActions();
            reelImageB1.clearActions();
            reelImageB2.clearActions();
            reelImageC1.clearActions();
            reelImageC2.clearActions();
        }
        if (winImage.getActions().size > 0) {
            winImage.clearActions();
        }

        loseImage.setVisible(false);
        winImage.setVisible(false);
        winLabel.setVisible(false);
        winAmountLabel.setVisible(false);
        spinReel(reelImageA1, reelImageA2, false, reelOffsetA, targetA, false);
        spinReel(reelImageB1, reelImageB2, false, reelOffsetB, targetB, false);
        // Reel C has the most loops and alone reports the result.
        spinReel(reelImageC1, reelImageC2, false, reelOffsetC, targetC, true);
    }

    // Restore scale of an actor
    final void restoreActor(Actor input) {
        // Grows back to full scale over 0.5 s, then ScaleUpRunnable calls pulseActor again.
        input.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f), Actions.run(new ScaleUpRunnable(
                this, input))));
    }

    /**
     * Runs once per spin, from reel C's final leg.
     */
    final void showResult() {
        if (rollResult >= rollLowBound && rollResult < rollHighBound) {
            if ((rollResult >= rollLowBound && rollResult < tierBoundA)
                    || (rollResult >= tierBoundB && rollResult < rollHighBound)) {
                awardGems(1);
            } else if (rollResult >= tierBoundA && rollResult < tierBoundC) {
                awardGems(5);
            } else if (rollResult >= tierBoundC && rollResult < tierBoundD) {
                awardGems(10);
            } else if (rollResult >= tierBoundD && rollResult < tierBoundE) {
                awardGems(20);
            } else if (rollResult >= tierBoundE && rollResult < tierBoundF) {
                awardGems(30);
            } else if (rollResult >= tierBoundF && rollResult < tierBoundG) {
                awardGems(40);
            } else if (rollResult >= tierBoundG && rollResult < tierBoundH) {
                awardGems(50);
            } else if (rollResult >= tierBoundH && rollResult < tierBoundI) {
                awardGems(70);
            } else if (rollResult >= tierBoundI && rollResult < tierBoundJ) {
                awardGems(100);
            } else if (rollResult >= tierBoundJ && rollResult < tierBoundK) {
                awardGems(200);
            }
        } else {
            // Loss: pulse the lose image and log a zero-gem outcome.
            loseImage.setVisible(true);
            pulseActor(loseImage);
            awardGems(0);
        }

        okButton.setVisible(true);
        // Paid mode re-enables play and snaps the reels onto their targets. These become the
        // offsets the next spin's first leg starts from. In free play the button stays disabled.
        if (!freePlay) {
            playButton.setTouchable(Touchable.enabled);
            reelOffsetA = targetA;
            reelOffsetB = targetB;
            reelOffsetC = targetC;
            reelImageA1.setY(-symbolHeight + (float) reelOffsetA * slotSpacing);
            reelImageA2.setY(-symbolHeight);
            reelImageB1.setY(-symbolHeight + (float) reelOffsetB * slotSpacing);
            reelImageB2.setY(-symbolHeight);
            reelImageC1.setY(-symbolHeight + (float) reelOffsetC * slotSpacing);
            reelImageC2.setY(-symbolHeight);
        }
    }

    /**
     * Paid play needs 5 gems; free play needs a spin left. A paid click with too few gems opens a
     * purchase scene instead, and a free click with no spins left does nothing.
     */
    public void onPlayClicked() {
        // A paid spin costs 5 gems
        if (Config.getGem() >= 5 && !freePlay) {
            AudioManager.playSound(wheelSound);
            Config.setGem(Config.getGem() - 5);
            gemLabel.setText("" + Config.getGem());
            playButton.setTouchable(Touchable.disabled);
            startRoll();
        } else if (freePlay && freeSpins > 0) {
            AudioManager.playSound(wheelSound);
            freeSpins--;
            playButton.setTouchable(Touchable.disabled);
            startRoll();
        } else if (!freePlay && Config.getGem() < 5) {
            // Out of gems, show the online shop
            Director.setChildScene(Helper.chooseBuyOnline());
        }
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    @Override
    public void dispose() {
        batch.dispose();
        assets.dispose();
        playUpRegion.getTexture().dispose();
        playDownRegion.getTexture().dispose();
        winRegion.getTexture().dispose();
        loseRegion.getTexture().dispose();

        stage.dispose();
        super.dispose();
    }

    @Override
    public void render() {
        // Render ui elements
        stage.draw();

        // Render effect
        batch.setProjectionMatrix(stage.getCamera().combined);
        batch.begin();

        for (ParticleEffect effect : activeEffects) {
            effect.draw(batch);
        }

        batch.end();
    }

    @Override
    public float transitionIn(TweenManager tman) {
        // The same 500 is returned so the caller knows how long the transition runs.
        final int duration = 500;
        Tween.to(root, 3, duration).target(0).start(tman);
        return duration;
    }

    @Override
    public float transitionOut(TweenManager tman) {
        final int duration = 500;
        Tween.to(root, 3, duration).target(640).start(tman);
        return duration;
    }

    @Override
    public void update(float delta) {
        stage.act(delta);

        // Completed effects return to the pool. Removing through the iterator keeps the loop valid
        // while the list shrinks.
        for (Iterator<PooledEffect> iter = activeEffects.iterator(); iter.hasNext();) {
            PooledEffect effect = iter.next();

            effect.update(delta);

            if (effect.isComplete()) {
                effect.free();
                iter.remove();
            }
        }
    }

}
