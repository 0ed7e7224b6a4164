package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Developer scene (Global.DEV_LEVELS): a button for every level file. A level opens as the game
 * opens it, or in LevelEditScreen while Edit is checked; the PvP map (it needs a connection to be
 * played) always opens in the editor.
 */
public class DevLevelsScene extends ExtendedScene {
	/**
	 * levels/0..24 are the story, 25 the PvP map, 50 endless.
	 */
	static final int[] LEVELS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
			19, 20, 21, 22, 23, 24, 25, 50 };

	private Stage stage = null;
	private TextButton editButton = null;

	public DevLevelsScene() {
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Table table = new Table();
		table.setFillParent(true);
		stage.addActor(table);

		// A button toggles its checked state on each click; the checked look is the down image.
		TextButtonStyle editStyle = new TextButtonStyle(UiFactory.getTextButtonStyleFontUI());
		editStyle.checked = editStyle.down;
		editButton = new TextButton("Edit", editStyle);
		table.add(editButton).size(120, 60).pad(5);
		table.row();

		Table levels = new Table();
		for (int i = 0; i < LEVELS.length; i++) {
			if (i % 7 == 0) {
				levels.row();
			}
			levels.add(UiFactory.createTextButton(String.valueOf(LEVELS[i]), new DevLevelRunnable(this, LEVELS[i])))
					.size(100, 70).pad(5);
		}
		table.add(levels);
	}

	void openLevel(int index) {
		LevelDef level = LevelHelper.loadLevel(index);
		if (editButton.isChecked() || level.getPlayMode() == LevelDef.PlayingMode.PvP) {
			Director.changeScene(new LevelEditScreen(level));
		} else {
			Director.changeScene(new LevelScene(level));
		}
	}

	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScreen());
		return true;
	}

	@Override
	public void dispose() {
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
