/*
 * Child scene asking whether to buy more gems online. A half-transparent black backdrop covers the
 * 960 by 640 stage, and a dialog group sized to its background image sits centered on it. The
 * dialog holds two buttons: one runs SmsPurchaseRunnable and the other runs SceneBackRunnable.
 * back() closes the child scene through Director. The constructor runs initStage first because
 * initDialog and initButtons use the stage and the measured dialog size.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class BuyOnlineDialog extends ExtendedScene {

    private Stage stage;
    private Texture background;
    private Group dialog = null;
    private float dialogWidth = 0f;
    private float dialogHeight = 0f;
    /**
     * Returned by isPreventUnderSceneUpdate and set only from the constructor argument.
     */
    private boolean preventUnderScene = true;

    public BuyOnlineDialog(boolean pPreventUnderScene) {
        preventUnderScene = pPreventUnderScene;
        initStage();
        initDialog();
        initButtons();
    }

    protected void initStage() {
        stage = new Stage(960f, 640f, false);
        addInputProcessorFirst(stage);
        background = ResourceManager
                .createTextureSmoth("data/component/vn_buyonline.png");
        // The dialog size comes from the texture, so centering and button placement follow
        // whatever image is loaded.
        dialogWidth = background.getWidth();
        dialogHeight = background.getHeight();
    }

    protected void initDialog() {
        Image bg = new Image(ResourceManager.black);
        bg.setColor(1f, 1f, 1f, 0.5f);
        // Added before the dialog so it is drawn underneath it and dims the scene behind.
        stage.addActor(bg);

        dialog = new Group();
        dialog.setSize(dialogWidth, dialogHeight);
        // Centers the dialog on the stage; a 600 by 400 image would land at (180, 120).
        dialog.setPosition((960f - dialogWidth) / 2,
                (640f - dialogHeight) / 2);
        stage.addActor(dialog);

        Image dialogBg = new Image(background);
        dialog.addActor(dialogBg);
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    protected void initButtons() {
        TextButton yesBtn = UiFactory.createTextButton("C\u00f3",
                new SmsPurchaseRunnable(this));
        yesBtn.setSize(yesBtn.getWidth(), yesBtn.getHeight());
        // Half the button hangs below the dialog's bottom edge, raised by 15, and its left edge
        // starts 50 right of center.
        yesBtn.setPosition(dialogWidth / 2 + 50, -yesBtn.getHeight() / 2 + 15);
        dialog.addActor(yesBtn);

        TextButton noBtn = UiFactory.createTextButton("Kh\u00f4ng", new SceneBackRunnable(this));
        noBtn.setSize(noBtn.getWidth(), noBtn.getHeight());
        // Mirrors the other button: its right edge stops 50 left of center, leaving a 100-wide gap
        // centered on the dialog.
        noBtn.setPosition(dialogWidth / 2 - (50 + noBtn.getWidth()),
                -noBtn.getHeight() / 2 + 15);
        dialog.addActor(noBtn);
    }

    @Override
    public void dispose() {
        background.dispose();
        stage.dispose();
        super.dispose();
    }

    @Override
    public boolean isPreventUnderSceneUpdate() {
        return preventUnderScene;
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public float transitionIn(TweenManager tweenManager) {
        // Slides in from 960 to the left, and the method returns the same 500 as the tween's
        // duration.
        Tween.from(dialog, 2, 500f).target(-960f)
                .start(tweenManager);
        return 500f;
    }

    @Override
    public float transitionOut(TweenManager tweenManager) {
        Tween.to(dialog, 2, 500f).target(960f)
                .start(tweenManager);
        return 500f;
    }

    @Override
    public void update(float pDelta) {
        stage.act(pDelta);
    }

}
