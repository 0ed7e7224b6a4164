package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Overlay at the end of an online battle. It dims the battle and, once the server's result comes
 * (Online hands it over), shows win or lose, score, exp factor, exp total and the bet; OK posts
 * the exp and returns to the online lobby. Outside an online battle it is only a dim overlay that
 * blocks input until its opener closes it.
 */
public class OnlineBattleEndScene extends ExtendedScene {

	private Stage stage = null;
	private Label waitLabel = null;
	private Texture boardTexture = null;
	private Texture titleTexture = null;
	private boolean resultShown = false;

	public OnlineBattleEndScene() {
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image blackLayer = new Image(ResourceManager.black);
		blackLayer.setColor(1, 1, 1, 0.7f);
		stage.addActor(blackLayer);

		// Only the end of an online battle waits for a result.
		if (Global.online != null && Global.online.isBattleRunning()) {
			Global.online.setEndScene(this);
			waitLabel = new Label(S.massage_waiting_opponent, UiFactory.getLabelStyle32Troke());
			waitLabel.setPosition((960 - waitLabel.getWidth()) / 2, (640 - waitLabel.getHeight()) / 2);
			stage.addActor(waitLabel);
		}
	}

	/**
	 * The result as Online has applied it to Config.
	 */
	public void showResult(Online.BattleResult result) {
		if (waitLabel != null) {
			waitLabel.remove();
		}
		resultShown = true;

		boardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");
		titleTexture = ResourceManager.createTextureSmoth(result.won ? "data/component/title_win.png"
				: "data/component/title_lose.png");
		float boardWidth = boardTexture.getWidth();
		float boardHeight = boardTexture.getHeight();
		Group board = new Group();
		board.setSize(boardWidth, boardHeight);
		board.setPosition((960 - boardWidth) / 2, (640 - boardHeight) / 2);
		stage.addActor(board);
		board.addActor(new Image(boardTexture));
		Image titleImage = new Image(titleTexture);
		titleImage.setPosition((boardWidth - titleImage.getWidth()) / 2,
				boardHeight - titleImage.getHeight() / 1.6f);
		board.addActor(titleImage);

		// One line each: score, factor, total (negative when lost), bet.
		String[] lines = new String[] {
				String.format(S.online_score, result.score),
				String.format(S.online_factor, result.factor),
				String.format(S.online_total, result.won ? result.total : -result.total),
				result.bettingGems <= 0 ? ""
						: String.format(result.won ? S.online_win_gems : S.online_lose_gems,
								result.bettingGems) + S.TITLE_GEM_BETTING };
		for (int i = 0; i < lines.length; i++) {
			Label label = new Label(lines[i], UiFactory.getLabelStyle32Troke());
			label.setWidth(boardWidth);
			label.setAlignment(Align.center);
			label.setPosition(0, boardHeight / 2 + 60 - i * 45);
			if (i == 3) {
				label.setColor(result.won ? Color.YELLOW : Color.RED);
			}
			board.addActor(label);
		}

		float okButtonWidth = ResourceManager.button_ok_down.getRegionWidth();
		float okButtonHeight = ResourceManager.button_ok_down.getRegionHeight();
		TextButton okButton = UiFactory.createTextButtonClick(okButtonWidth, okButtonHeight, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new SceneBackRunnable(this));
		okButton.setSize(okButtonWidth, okButtonHeight);
		okButton.setPosition((boardWidth - okButtonWidth) / 2, -30f);
		board.addActor(okButton);
	}

	/**
	 * Blocks until the result is shown; then posts the exp and goes back to the online lobby.
	 */
	@Override
	public boolean back() {
		if (resultShown) {
			new Thread(new PostScoreTask(null, Config.getOnlineExp())).start();
			if (Global.online != null && Global.online.isConnected()) {
				Director.changeScene(new OnlineScene(Global.online.getConnection()));
			} else {
				Director.changeScene(new MainMenuScreen());
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		if (Global.online != null && Global.online.getEndScene() == this) {
			Global.online.setEndScene(null);
		}
		if (boardTexture != null) {
			boardTexture.dispose();
			titleTexture.dispose();
		}
		stage.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
