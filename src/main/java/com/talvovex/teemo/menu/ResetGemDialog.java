/*
 * Modal confirmation on its own 960x640 stage: a 60%-opaque black layer under a panel with a
 * wrapped question and OK and cancel buttons. The constructor places the panel just off the left
 * edge and starts the slide to the centre. OK runs ResetConfirmAction, which resets gems on the
 * parent and closes immediately. Cancel runs ResetCancelAction, which slides the panel out;
 * CloseSceneAction then closes the dialog when the move's time is up.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Confirm dialog over UpgradeScene for resetting gems. Its panel slides in from the left edge,
 * and on cancel it slides out past the right edge.
 */
public class ResetGemDialog extends ExtendedScene {

	private float animDuration = 0.5f;
	Table panel;
	UpgradeScene parent;

	private Stage stage;

	public ResetGemDialog(UpgradeScene parent) {
		this.parent = parent;
		stage = new Stage(960f, 640f, false);
		stage.getCamera().position.set(960f / 2, 640f / 2, 0);
		addInputProcessorFirst(stage);

		Image background = new Image(ResourceManager.black);
		// Alpha 0.6 lets the scene below show through the black image.
		background.setColor(1f, 1f, 1f, 0.6f);
		stage.addActor(background);
		
		buildPanel();
		
		// Target x centres the panel at 480 minus half its width; y stays where buildPanel put it.
		slideIn(960f / 2f - panel.getWidth()/2f, panel.getY());

	}

	protected void buildPanel() { 
		// Panel is 50 narrower and 30 taller than the pause base region it uses as its background.
		float panelWidth = ResourceManager.pauseBase.getRegionWidth() - 50;
		float panelHeight = ResourceManager.pauseBase.getRegionHeight() + 30;
		panel = new Table();
		panel.setSize(panelWidth, panelHeight);
		// x = -panelWidth puts the right edge exactly on the screen's left edge, so the panel
		// starts hidden; y centres it vertically.
		panel.setPosition(-panelWidth, (640f - panelHeight) / 2);
		panel.setBackground(new TextureRegionDrawable(ResourceManager.pauseBase));
		
		String strQuestion = S.str_reset_gem;
		Label questionLabel = new Label(strQuestion, UiFactory.getLabelStyle32Troke());
		questionLabel.setColor(Color.YELLOW);
		questionLabel.setWidth(panelWidth - 80);
		questionLabel.setWrap(true);
		// Alignment 1 centres the wrapped lines inside the label's width of panelWidth minus 80.
		questionLabel.setAlignment(1);
		questionLabel.setPosition((panelWidth - questionLabel.getWidth()) / 2, (panelHeight - questionLabel.getHeight()) / 2);
		panel.addActor(questionLabel);
		 
		float buttonWidth = ResourceManager.button_ok_down.getRegionWidth(); 
		float buttonHeight = ResourceManager.button_ok_down.getRegionHeight(); 
		TextButton okButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "", ResourceManager.button_ok_up, ResourceManager.button_ok_down, new ResetConfirmAction(this));
		okButton.setSize(buttonWidth, buttonHeight);
		// Both buttons sit at y -20, hanging below the panel's bottom edge; OK is 150 in from the
		// left and cancel 150 in from the right.
		okButton.setPosition(150, -20);
		panel.addActor(okButton); 
		
		buttonWidth = ResourceManager.button_cancel_up.getRegionWidth(); 
		buttonHeight = ResourceManager.button_cancel_up.getRegionHeight(); 
		TextButton cancelButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "", ResourceManager.button_cancel_up, ResourceManager.button_cancel_down, new ResetCancelAction(this));
		cancelButton.setSize(buttonWidth, buttonHeight);
		cancelButton.setPosition(panel.getWidth() - (cancelButton.getWidth() + 150), -20);
		panel.addActor(cancelButton);
		
		stage.addActor(panel);

	}

	protected void slideIn(float x, float y) {
		// pow2Out easing starts fast and slows down; WaitAction is scheduled alongside it, after
		// animDuration, and does nothing.
		panel.addAction(Actions.parallel(
			Actions.moveTo(x, y, animDuration, Interpolation.ExpOut.pow2Out), 
			Actions.delay(animDuration, new WaitAction(this))
		));
	}

	protected void slideOut(float x, float y) {
		// pow2In easing starts slow and speeds up; CloseSceneAction waits the same animDuration,
		// so the close comes once the panel has left.
		panel.addAction(Actions.parallel(
			Actions.moveTo(x, y, animDuration, Interpolation.ExpOut.pow2In), 
			Actions.delay(animDuration, new CloseSceneAction(this))
		));
	}

	@Override
	public void dispose() {
		// Only the stage is disposed here; this class loads no textures of its own.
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
