/*
 * Shows a modal gem shop on its own 960x640 stage, over a black layer at 60% alpha, with one
 * button per entry of ITEMS, each labelled with amount, resource name and gem price. A click goes
 * to buy, which either takes the gems, passes the item to the listener and closes this child
 * scene, or, when the gems are too few, opens the scene Helper.chooseBuyOnline returns. The
 * listener's isPreventUnderSceneUpdate answer is passed through unchanged, both for this scene and
 * for the online shop it may open.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.specific.UiFactory;

/**
 * In-level shop that trades gems for gold or tree. A bought item is handed to the listener, which
 * adds it to the level; without enough gems the online gem shop opens instead.
 */
public class ResourcePurchaseScene extends ExtendedScene {

	/**
	 * Supplied by the scene that opens the shop; processItem is called once per successful
	 * purchase, after the gems have been taken.
	 */
	public interface PurchaseListener {
		boolean isPreventUnderSceneUpdate();

		void processItem(PurchaseItem item);
	}

	/**
	 * Immutable offer; the gem price has no getter, so only this outer class reads it.
	 */
	public static class PurchaseItem {
		private final int type;
		private final int amount;
		private final int gems;

		PurchaseItem(int type, int amount, int gems) {
			this.type = type;
			this.amount = amount;
			this.gems = gems;
		}

		/** U.GOLD or U.TREE */
		public int getType() {
			return type;
		}

		public int getAmount() {
			return amount;
		}
	}

	/**
	 * Display order of the buttons, top to bottom: 300 of a resource for 5 gems, or 1000 for 15.
	 */
	private static final PurchaseItem[] ITEMS = {
			new PurchaseItem(U.GOLD, 300, 5), new PurchaseItem(U.TREE, 300, 5),
			new PurchaseItem(U.GOLD, 1000, 15), new PurchaseItem(U.TREE, 1000, 15) };

	private final PurchaseListener listener;
	private Stage stage = null;

	public ResourcePurchaseScene(PurchaseListener listener) {
		this.listener = listener;
		// Fixed virtual size, so every position below is in 960x640 units whatever the screen
		// size.
		stage = new Stage(960, 640, false);
		// Put first so the stage's buttons handle touches before any other processor of this
		// scene.
		addInputProcessorFirst(stage);

		Image background = new Image(ResourceManager.black);
		background.setSize(960, 640);
		background.setColor(1f, 1f, 1f, 0.6f);
		stage.addActor(background);

		Table panel = new Table();
		panel.setBackground(new TextureRegionDrawable(ResourceManager.pauseBase));
		panel.setSize(ResourceManager.pauseBase.getRegionWidth(),
				ResourceManager.pauseBase.getRegionHeight());
		// Centres the panel: x = 480 minus half its width, y = 320 minus half its height.
		panel.setPosition(480 - panel.getWidth() / 2, 320 - panel.getHeight() / 2);
		stage.addActor(panel);

		panel.add(new Label(S.EXP_BUTTON_BUY, UiFactory.getLabelStyle32Troke()));
		// The loop variable is final so each button's Runnable buys its own item.
		for (final PurchaseItem item : ITEMS) {
			panel.row();
			// For the first item this gives "+300 ", the gold name, two spaces, "5" and the gem
			// title.
			String text = "+" + item.amount + " "
					+ (item.type == U.GOLD ? S.resource_gold : S.resource_tree)
					+ "  " + item.gems + S.TITLE_GEM_BETTING;
			panel.add(UiFactory.createTextButton(text, new Runnable() {
				@Override
				public void run() {
					buy(item);
				}
			})).pad(5);
		}

		TextButton close = UiFactory.createTextButtonClick(
				ResourceManager.button_cancel_up.getRegionWidth(),
				ResourceManager.button_cancel_up.getRegionHeight(), "",
				ResourceManager.button_cancel_up, ResourceManager.button_cancel_down,
				new SceneBackRunnable(this));
		// Puts the close button inside the panel's top-right corner.
		close.setPosition(panel.getX() + panel.getWidth() - close.getWidth(),
				panel.getY() + panel.getHeight() - close.getHeight());
		stage.addActor(close);
	}

	void buy(PurchaseItem item) {
		// Uses >=, so an exact balance still buys; with 5 gems the first item leaves 0.
		if (Config.getGem() >= item.gems) {
			// The gems are taken and the listener is called before the scene closes, so the item
			// is never handed over without payment.
			Config.setGem(Config.getGem() - item.gems);
			listener.processItem(item);
			Director.closeChildScene();
		} else {
			// Nothing is deducted on this path; the gem shop is opened as the child scene instead.
			Director.setChildScene(Helper.chooseBuyOnline(listener
					.isPreventUnderSceneUpdate()));
		}
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return listener.isPreventUnderSceneUpdate();
	}

	@Override
	public void dispose() {
		// The stage is owned by this scene and is released with it.
		stage.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}
}
