package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.TutorialManager;

import java.util.ArrayList;

/**
 * Shows a level's tutorial steps over its map, as a level plays them: each step after its delay,
 * until a tap. When every step is shown, or on back, it returns to the level editor.
 */
public class TutorialScene extends LevelEditScreen {

	private TutorialManager tutorialManager = null;

	public TutorialScene(ArrayList<TutorialManager.TutorialStep> steps, boolean fromEditor, LevelDef level) {
		super(level);
		hideMenu();
		tutorialManager = new TutorialManager(camera, steps, shared);
		addInputProcessorFirst(tutorialManager);
	}

	@Override
	public boolean back() {
		Director.changeScene(new LevelEditScreen(currentLevel));
		return true;
	}

	@Override
	public void dispose() {
		super.dispose();
		tutorialManager.dispose();
	}

	@Override
	public void render() {
		super.render();
		tutorialManager.render();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		tutorialManager.updateTutorial(delta);
		if (!tutorialManager.isHaveTutorial()) {
			back();
		}
	}
}
