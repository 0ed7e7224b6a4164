/*
 * Shows a half-dimmed overlay with a centred panel saying the opponent paused the game for a
 * number of seconds, then runs a callback once that time has passed. The constructor builds the
 * stage, then the panel, then the label, because the label is positioned inside the panel's size.
 * update advances the stage and adds up frame time until the callback fires. back does nothing
 * beyond returning true.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class PauseScene extends ExtendedScene {

    // ========================================================================
    // Fields
    // ========================================================================

    private Runnable callback = null;
    private Stage stage = null;
    private Group panel = null;
    private float elapsed = 0;
    /**
     * Seconds to wait before the callback runs; the message also shows this value, truncated to an
     * int.
     */
    private final float duration;

    // ========================================================================
    // Init
    // ========================================================================

    public PauseScene(Runnable callback, float duration) {
        this.callback = callback;
        this.duration = duration;

        initStage();
        initPanel();
        initLabel();
    }

    // ========================================================================
    // Init layout
    // ========================================================================

    protected void initStage() {
        // Uses a fixed 960x640 virtual size, so 480 and 320 below are the stage centre.
        stage = new Stage(960, 640, false);
        // Added first so the overlay's stage gets input before any other processor.
        this.addInputProcessorFirst(stage);
    }

    protected void initPanel() {
        Image black = new Image(ResourceManager.black);
        // Alpha 0.5 lets the scene underneath show through the black backdrop.
        black.setColor(1, 1, 1, 0.5f);
        stage.addActor(black);
        float width = ResourceManager.pauseBase.getRegionWidth();
        float height = ResourceManager.pauseBase.getRegionHeight();
        panel = new Group();
        panel.setSize(width, height);
        // Centres the panel on the stage; for example, a 600x400 panel is placed at (180, 120).
        panel.setPosition(480 - width / 2, 320 - height / 2);
        {
            Image pauseBase = new Image(ResourceManager.pauseBase);
            panel.addActor(pauseBase);
        }
        stage.addActor(panel);
    }

    @Override
    public boolean back() {
        return true;
    }

    protected void initLabel() {
        Label label = new Label(String.format(
                S.online_opponent_pause_game, (int) duration),
                UiFactory.getLabelStyle32Nostroke());
        // A fixed width of 650 with wrapping lets a long message break into centred lines.
        label.setWidth(650);
        label.setAlignment(Align.center);
        label.setWrap(true);
        // Centred inside the panel rather than the stage, because the label is a child of the
        // panel.
        label.setPosition(
                (panel.getWidth() - label.getWidth()) / 2,
                (panel.getHeight() - label.getHeight()) / 2);
        label.setColor(Color.WHITE);
        panel.addActor(label);
    }

    // ========================================================================
    // Update methods
    // ========================================================================

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public void update(float delta) {
        stage.act(delta);

        elapsed += delta;
        // The >= test still fires when one frame jumps past the duration, and clearing the
        // callback stops it from running again on later frames. For example, with duration 3 and
        // frames of 1.1 s, it fires on the third update, at 3.3 s.
        if (elapsed >= duration && callback != null) {
            callback.run();
            callback = null;
        }
    }

}
