/*
 * Child scene that overlays a shop on the scene beneath it. It adds a black image at 60% opacity,
 * then a centered panel with a title, a stretched background, a cancel button and four item tiles,
 * each with its own buy listener. The constructor order is required: initResources loads the
 * textures and creates the stage, buildLayout reads texture sizes and creates the panel, and
 * addPaymentNote positions its table against that panel. The panel slides in from target -960 and
 * out to 960, each over 500. back() closes the scene as a child, and dispose() frees every texture
 * and the stage.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class ShopScene extends ExtendedScene {
    private Texture titleTexture;
    private Texture backgroundTexture;
    private Texture item1Texture;
    private Texture item2Texture;
    private Texture item3Texture;
    private Texture item4Texture;

    private Stage stage;
    private Group panel;

    /**
     * The constructor overwrites this; isPreventUnderSceneUpdate reports it to the caller.
     */
    private boolean preventUnderSceneUpdate = true;

    public ShopScene(boolean preventUnderSceneUpdate) {
        this.preventUnderSceneUpdate = preventUnderSceneUpdate;
    	initResources();
    	buildLayout();
    	addPaymentNote();
    }

	private void addPaymentNote() {
    	// Don't add payment note
    	if (Global.buildFor != Global.BuildFor.VietnamGooglePlay) return;
    	
    	// A single row of two labels: a yellow one, then a red one whose touches go to
    	// VietnamBuyListener.
    	Table table = new Table();

		// Convert to credit
		{
			Label label1 = new Label("\u0110\u00ea\u0309 na\u0323p ti\u00ea\u0300n b\u0103\u0300ng th\u1ebb c\u00e0o, nh\u00e2\u0301n va\u0300o \u0111\u00e2y ", UiFactory.getLabelStyle());
			label1.setColor(Color.YELLOW);
			// Each cell is sized to its label's preferred size, so the row is exactly as wide as
			// the two texts.
			table.add(label1).size(label1.getPrefWidth(), label1.getPrefHeight());
			
			Label label2 = new Label(" Thanh to\u00e1n b\u1eb1ng th\u1ebb", UiFactory.getLabelStyle());
			label2.setColor(Color.RED);
			table.add(label2).size(label2.getPrefWidth(), label2.getPrefHeight());
			
			label2.addListener(new VietnamBuyListener(this));
		}

		// The coordinates are in panel space. With y = -panel.getY() + 50, the table ends up at
		// stage y = panel.getY() + (-panel.getY() + 50) = 50, wherever the panel sits.
		table.setPosition(
				(panel.getWidth() - table.getWidth()) / 2,
				-panel.getY() + 50);
		panel.addActor(table);
	}

    protected void initResources() {
        // Every texture loaded here is owned by this scene and released in dispose().
        this.titleTexture = ResourceManager.createTextureSmoth("data/cash_shop/shop_title.png");
        this.backgroundTexture = ResourceManager.createTextureSmoth("data/component/bg_inshop.png");
        this.item1Texture = ResourceManager.createTextureSmoth("data/cash_shop/1.png");
        this.item2Texture = ResourceManager.createTextureSmoth("data/cash_shop/2.png");
        this.item3Texture = ResourceManager.createTextureSmoth("data/cash_shop/3.png");
        this.item4Texture = ResourceManager.createTextureSmoth("data/cash_shop/4.png");

        stage = new Stage(960, 640, false);
        // Centering the camera at (480, 320) on a 960 by 640 stage makes stage coordinates run
        // from (0, 0) at the bottom-left corner.
        stage.getCamera().position.set(480, 320, 0);
        this.addInputProcessorFirst(stage);

        Image image = new Image(ResourceManager.black);
        // The image is added before the panel, so it draws underneath it.
        image.setColor(1, 1, 1, 0.6f);
        stage.addActor(image);
    }

    protected void buildLayout() {
        float width = backgroundTexture.getWidth();
        // The panel height is the background height divided by 1.6; for example, a 640 px texture
        // gives 400.
        float height = backgroundTexture.getHeight() / 1.6f;

        // ------------------------------------------------------
        // Create Panel
        // ------------------------------------------------------
        panel = new Group();
        panel.setSize(width, height);
        // Centers the panel on (480, 320); for example, an 800 by 400 panel lands at (80, 120).
        panel.setPosition(480 - panel.getWidth() / 2, 320 - height / 2);
        stage.addActor(panel);

        // ------------------------------------------------------
        // Build Layout
        // ------------------------------------------------------
        {
            Image image = new Image(titleTexture);
            // Centered horizontally, with its bottom edge 45 px below the panel's top.
            image.setPosition((width - image.getWidth()) / 2, height - 45);
            panel.addActor(image);
        }

        {
            Image image = new Image(backgroundTexture);
            image.setSize(width, height);
            // Index 0 puts the background behind the title added just before it and every actor
            // added after.
            panel.addActorAt(0, image);
        }

        {
            float cancel_width = ResourceManager.button_note_cancel_down.getRegionWidth();
            float cancel_height = ResourceManager.button_note_cancel_down.getRegionHeight();

            TextButton button = UiFactory.createTextButtonClick(
                    cancel_width,
                    cancel_height,
                    "",
                    ResourceManager.button_note_cancel_up,
                    ResourceManager.button_note_cancel_down,
                    new SceneBackRunnable(this));
            button.setSize(cancel_width, cancel_height);
            // Centered horizontally. Its y of -h/2 + 12 makes it straddle the panel's bottom edge:
            // with h = 60 it spans y = -18 to 42.
            button.setPosition(
                    panel.getWidth() / 2 - button.getWidth() / 2,
                    - cancel_height / 2 + 12);

            panel.addActor(button);
        }

        // All four tiles take item1Texture's size, whatever the other three textures measure.
        int buy_height = item1Texture.getHeight();
        int buy_width = item1Texture.getWidth();

        {
            Table table = UiFactory.groupInShop(
                    buy_width,
                    buy_height,
                    2f, 14f,
                    new TextureRegion(item1Texture),
                    new Item1BuyListener(this));
            table.setSize(buy_width, buy_height);
            // The tiles sit at panel x = 110, 285, 475 and 655, all at y = 80.
            table.setPosition(110, 80);
            panel.addActor(table);
        }

        {
            Table table = UiFactory.groupInShop(
                    buy_width,
                    buy_height,
                    2f, 14f,
                    new TextureRegion(item2Texture),
                    new Item2BuyListener(this));
            table.setSize(buy_width, buy_height);
            table.setPosition(285, 80);
            panel.addActor(table);
        }

        {
            Table table = UiFactory.groupInShop(
                    buy_width,
                    buy_height,
                    2f, 14f,
                    new TextureRegion(item3Texture),
                    new Item3BuyListener(this));
            table.setSize(buy_width, buy_height);
            table.setPosition(475, 80);
            panel.addActor(table);
        }

        {
            Table table = UiFactory.groupInShop(
                    buy_width,
                    buy_height,
                    2f, 14f,
                    new TextureRegion(item4Texture),
                    new Item4BuyListener(this));
            table.setSize(buy_width, buy_height);
            table.setPosition(655, 80);
            panel.addActor(table);
        }
    }

    @Override
    public boolean back() {
        // Returns true once the Director has closed this child scene.
        Director.closeChildScene();
        return true;
    }

    @Override
    public boolean isPreventUnderSceneUpdate() {
        return preventUnderSceneUpdate;
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public float transitionIn(TweenManager tMgr) {
        Tween.from(panel, 2, 500f)
                .target(-960)
                .start(tMgr);
        // The returned 500 matches the tween's duration, so the caller knows how long the slide
        // lasts.
        return 500f;
    }

    @Override
    public float transitionOut(TweenManager tMgr) {
        Tween.to(panel, 2, 500f)
                .target(960)
                .start(tMgr);
        return 500f;
    }

    @Override
    public void update(float deltaTime) {
        stage.act(deltaTime);
    }

    @Override
    public void dispose() {
        // Frees each texture loaded in initResources, then the stage, before the parent's cleanup.
        titleTexture.dispose();
        backgroundTexture.dispose();
        item1Texture.dispose();
        item2Texture.dispose();
        item3Texture.dispose();
        item4Texture.dispose();
        stage.dispose();
        super.dispose();
    }
}
