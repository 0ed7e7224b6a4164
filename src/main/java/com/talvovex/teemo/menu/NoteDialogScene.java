/*
 * A modal note shown over the current scene: a half-transparent black layer, a centered panel with
 * a wrapped message, and two buttons that close it. The constructor's init calls run in a fixed
 * order because each later step sizes or places its actors from noteGroup. Both buttons end in
 * back, which closes the child scene. transitionIn and transitionOut animate only noteGroup, so
 * the dimming layer stays in place while the panel moves.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Confirm dialog: OK sets Config.setShowNoteFindMatch(true), so the note is not shown again, and
 * closes; the other button only closes.
 */
public class NoteDialogScene extends ExtendedScene {

    private Stage stage = null;
    private Group noteGroup = null;

    public NoteDialogScene() {
        // initBackground must run before initLabel and initButtons, which read noteGroup's width
        // and height.
        initStage();
        initBackground();
        initLabel();
        initButtons();
    }

    protected void initStage() {
        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);
    }

    protected void initBackground() {
        // Black at 50% alpha dims whatever scene lies beneath, and it covers the input area behind
        // the panel.
        Image backgroundImage = new Image(ResourceManager.black);
        backgroundImage.setColor(1, 1, 1, 0.5f);
        stage.addActor(backgroundImage);

        float base_width = ResourceManager.pauseBase.getRegionWidth();
        float base_height = ResourceManager.pauseBase.getRegionHeight();

        noteGroup = new Group();
        noteGroup.setSize(base_width, base_height);
        // Centers the panel on the 960x640 stage. For a 600x400 base, for example, it sits at
        // (180, 120).
        noteGroup.setPosition((960 / 2) - base_width / 2, (640 / 2)
                - base_height / 2);
        stage.addActor(noteGroup);

        Image pauseBaseImage = new Image(ResourceManager.pauseBase);
        pauseBaseImage.setSize(base_width, base_height);
        noteGroup.addActor(pauseBaseImage);
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    protected void initButtons() {
        float timeToServer_btn_ok_w = ResourceManager.button_note_ok_down
                .getRegionWidth();
        float timeToServer_btn_ok_h = ResourceManager.button_note_ok_down
                .getRegionHeight();
        TextButton btn_ok = UiFactory.createTextButtonClick(
                timeToServer_btn_ok_w, timeToServer_btn_ok_h, "",
                ResourceManager.button_note_ok_up,
                ResourceManager.button_note_ok_down, new Runnable() {
                    public void run() {
                        Config.setShowNoteFindMatch(true);
                        back();
                    }
                });
        btn_ok.setSize(timeToServer_btn_ok_w, timeToServer_btn_ok_h);
        // OK's left edge is 50 px right of the panel center. Its vertical center is 18 px above
        // the panel's bottom edge, so it overlaps the border.
        btn_ok.setPosition(noteGroup.getWidth() / 2 + 50, -btn_ok.getHeight()
                / 2 + 18);
        noteGroup.addActor(btn_ok);

        float timeToServer_btn_cancel_w = ResourceManager.button_note_dont_down
                .getRegionWidth();
        float timeToServer_btn_cancel_h = ResourceManager.button_note_dont_down
                .getRegionHeight();
        TextButton btn_cancel = UiFactory.createTextButtonClick(
                timeToServer_btn_cancel_w, timeToServer_btn_cancel_h, "",
                ResourceManager.button_note_dont_up,
                ResourceManager.button_note_dont_down, new Runnable() {
                    public void run() {
                        back();
                    }
                });
        btn_cancel.setSize(timeToServer_btn_cancel_w,
                timeToServer_btn_cancel_h);
        // Mirrors OK: cancel's right edge is 50 px left of the center, at the same height.
        btn_cancel
                .setPosition(
                        (noteGroup.getWidth() / 2 - (50 + btn_cancel.getWidth())),
                        -btn_cancel.getHeight() / 2 + 18);
        noteGroup.addActor(btn_cancel);
    }

    protected void initLabel() {
        Label name = new Label(S.MESSAGE_NOTE_DONTAGAIN,
                UiFactory.getLabelStyle32Nostroke());
        // Leaves 60 px margins on each side, and wrapping keeps long text inside that width.
        name.setWidth(noteGroup.getWidth() - 120);
        name.getColor().set(194f / 255, 239f / 255, 254f / 255, 1);
        name.setWrap(true);
        name.setAlignment(Align.center);
        // Centered in the panel and raised 20 px, clear of the buttons.
        name.setPosition(
                (noteGroup.getWidth() - name.getWidth()) / 2,
                (noteGroup.getHeight() - name.getHeight()) / 2 + 20);
        noteGroup.addActor(name);
    }

    @Override
    public void dispose() {
        stage.dispose();
        super.dispose();
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public float transitionIn(TweenManager tman) {
        final int duration = 500;

        // A from-tween: the panel starts at 640 on tween type 3 and moves to its current position.
        Tween.from(noteGroup, 3, duration).target(640).start(tman);

        return duration;
    }

    @Override
    public float transitionOut(TweenManager tman) {
        final int duration = 500;
        // Two tweens run in parallel, driving types 4 and 3 to 0 over the same 500.
        Tween.to(noteGroup, 4, duration).target(0).start(tman);
        Tween.to(noteGroup, 3, duration).target(0).start(tman);
        return duration;
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

}
