/*
 * Shows popups on its own 960x640 stage: a bobbing notice button that slides in from the right
 * edge, and the two kinds of dialog it opens when clicked. addNotification and
 * addOnlineBattleInvite both go through showNotification. Each passes a job that opens
 * showYesNoDialog or showOnlineBattleInvite, and each reuses onCancelled as the callback for a
 * refused or timed-out notice. The field notice holds the pending button and blocks a second one.
 * overrideUnder is raised when the notice is clicked or a dialog opens, is lowered by the dialog's
 * buttons, and is read through isOverrideUnder.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.specific.UiFactory;

/**
 * 
 * A simple notification popup
 * 
 */
public class Notification extends Stage {
	/**
	 * The notice button currently shown, or null; showNotification refuses a new notice while it
	 * is set, and removeNotification is the only place that sets it back to null.
	 */
	TextButton notice;
	/**
	 * True from a notice click or a dialog opening until that dialog's OK, Cancel or timeout
	 * handler runs.
	 */
	boolean overrideUnder = false;

	/**
	 * Seconds before the notice and the battle invite dialog each cancel themselves.
	 */
	private static final float AUTO_CANCEL_ONLINE_INVITE_POPUP_TIME = 10;

	public Notification() {
		// Fixed 960x640 stage size; every layout constant below is in these units, with the right
		// edge at x = 960.
		super(960, 640, false);
	}

	/**
	 * Refuses a second notice while `notice` is set by running onTimeout at once. onTimeout may be
	 * null, as the dialogs' cancel callbacks may.
	 */
	private void showNotification(final Runnable job, final Runnable onTimeout) {
		if (notice != null) {
			if (onTimeout != null)
				onTimeout.run();
			return;
		}
		float width = ResourceManager.button_notication_down.getRegionWidth();
		float height = ResourceManager.button_notication_down
				.getRegionHeight();
		notice = UiFactory
				.createTextButtonClick(width, height, "",
						ResourceManager.button_notication_up,
						ResourceManager.button_notication_down, new Runnable() {
							@Override
							public void run() {
								// Clicking hides the notice, raises overrideUnder and runs job,
								// which opens the dialog; notice is not cleared here.
								if (notice != null) {
									notice.remove();
									overrideUnder = true;
									if (job != null)
										job.run();
								}
							}
						});
		notice.setSize(width, height);
		// Starts just past the right edge. The first action moves it left by its own width in 0.5
		// s, so a 200-wide button ends at x = 760, and it then bobs 20 units up and down forever.
		notice.setPosition(960, 0);
		addActor(notice);
		notice.addAction(Actions.sequence(
				Actions.moveBy(-notice.getWidth(), 0, 0.5f),
				Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 0.5f),
						Actions.moveBy(0, -20, 0.5f)))));

		// A second action sequence runs in parallel: after the timeout it removes the notice and
		// reports through onTimeout.
		notice.addAction(Actions.sequence(
				Actions.delay(AUTO_CANCEL_ONLINE_INVITE_POPUP_TIME),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						removeNotification();
						if (onTimeout != null)
							onTimeout.run();
					}

				})));

		AudioManager.playSound(ResourceManager.notificationSound);
	}

	final void showOnlineBattleInvite(final Online.InviteForBattle battle,
			final Runnable onAccepted, final Runnable onCancelled) {
		// Raised before building, so isOverrideUnder is true while the invite is shown; OK, Cancel
		// and the timeout all lower it.
		overrideUnder = true;
		float height = ResourceManager.pauseBase.getRegionHeight();

		final Group group = new Group();
		group.setSize(960, height);
		// The group spans the full 960 width, so x is 0, and it is centred vertically by the
		// pauseBase height.
		group.setPosition((960 - 960) / 2f,
				(640 - height) / 2);
		addActor(group);

		Image im;

		im = new Image(ResourceManager.black);
		// Black backdrop at 40% opacity, centred in the group.
		im.getColor().a = 0.4f;
		im.setPosition(960 / 2 - im.getWidth() / 2, height / 2
				- im.getHeight() / 2);

		group.addActor(im);

		// Stretchable panel from pauseBase with left, right, top and bottom splits of 30, 100, 30,
		// 100, sized 960 by 260.
		im = new Image(new NinePatch(ResourceManager.pauseBase, 30, 100, 30,
				100));
		im.setSize(960, 140 + 120);
		im.setPosition(960 / 2 - im.getWidth() / 2, 0);
		group.addActor(im);

		// The title text depends on battle.rematch.
		Label label = new Label(
				battle.rematch ? S.online_rematch_invite_title
						: S.online_battle_notification_title,
				UiFactory.getLabelStyle32Troke());
		label.setColor(Color.YELLOW);
		label.setPosition(960 / 2 - label.getWidth() / 2,
				height - (label.getHeight() - 40));
		group.addActor(label);

		Label fromLabel = new Label(S.online_battle_invite_from,
				UiFactory.getLabelStyle32Troke());
		fromLabel.setFontScale(.9f);
		fromLabel.setWidth(100);
		fromLabel.setWrap(true);
		fromLabel.setAlignment(Align.left);
		// The sender details are laid out from this label. The rank image sits at its right end,
		// the optional flag and boost icons lie over the rank image, and the name and level text
		// start 120 units further right.
		fromLabel.setPosition(group.getWidth() / 2 - 340, group.getHeight() / 2);
		group.addActor(fromLabel);

		// The rank picture is indexed by the range that Helper derives from the sender's
		// experience.
		im = new Image(ResourceManager.rangeImages[Helper
				.convertExpToRange(battle.fromExp)]);
		im.setPosition(fromLabel.getX() + fromLabel.getWidth(), fromLabel.getY() - 20);
		group.addActor(im);

		// A fromFlag of -1 means no flag; any other value indexes mTextureIconFlags directly.
		if (battle.fromFlag != -1) {
			Image iFlag = new Image(
					ResourceManager.mTextureIconFlags[battle.fromFlag]);
			iFlag.setSize(im.getWidth() / 4, im.getHeight() / 4);
			iFlag.setPosition(im.getX() + 12, im.getY() + 15);
			group.addActor(iFlag);

		}

		// The boost icon appears only when the sender's experience multiplier is not exactly 1.
		if (battle.fromExpMultipler != 1) {
			Image iBoostExp = new Image(ResourceManager.iconBoostExp);
			iBoostExp.setPosition(im.getX() + im.getWidth() / 2, im.getY());
			group.addActor(iBoostExp);
		}

		Label nameLabel = new Label(battle.fromName, UiFactory.getLabelStyle32Troke());
		nameLabel.setFontScale(0.8f);
		nameLabel.setColor(Color.ORANGE);
		nameLabel.setWrap(false);
		nameLabel.setAlignment(Align.left);
		nameLabel.setPosition(im.getX() + 120, im.getY() + 50);
		group.addActor(nameLabel);

		// The level is derived from the same experience value as the rank image.
		label = new Label(String.format("Lv %d",
				Helper.convertExpToLevel(battle.fromExp)),
				UiFactory.getLabelStyle32Troke());
		label.setColor(Color.RED);
		label.setFontScale(0.8f);
		label.setWrap(false);
		label.setAlignment(Align.left);
		label.setPosition(nameLabel.getX(), nameLabel.getY() - 30);
		group.addActor(label);

		label = new Label(S.online_battle_invite_question,
				UiFactory.getLabelStyle32Troke());
		label.setFontScale(.9f);
		label.setWidth(600);
		label.setWrap(true);
		label.setAlignment(Align.left);
		// The question text sits 330 units right of the From label, at the same y.
		label.setPosition(fromLabel.getX() + 330, fromLabel.getY());
		group.addActor(label);

		float width = ResourceManager.button_ok_up.getRegionWidth();
		height = ResourceManager.button_ok_up.getRegionHeight();
		TextButton button = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new Runnable() {

					@Override
					public void run() {
						group.remove();
						overrideUnder = false;
						if (onAccepted != null)
							onAccepted.run();
					}
				});
		// OK starts at x = 570 and Cancel ends at x = 390, 90 units either side of centre, both
		// centred on the group's bottom edge.
		button.setPosition(960 / 2 + 90, -height / 2);
		group.addActor(button);

		// Shared by the Cancel button and the auto-cancel timer, so both remove the group, lower
		// overrideUnder and call onCancelled the same way.
		final Runnable cancel = new Runnable() {

			@Override
			public void run() {
				group.remove();
				overrideUnder = false;
				if (onCancelled != null)
					onCancelled.run();

			}
		};
		width = ResourceManager.button_cancel_up.getRegionWidth();
		height = ResourceManager.button_cancel_up.getRegionHeight();
		button = UiFactory.createTextButtonClick(width, height, "",
				ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down, cancel);
		button.setPosition(960 / 2 - (button.getWidth() + 90),
				-height / 2);
		group.addActor(button);

		// After the timeout the invite cancels itself as if Cancel were pressed.
		group.addAction(Actions.sequence(
				Actions.delay(AUTO_CANCEL_ONLINE_INVITE_POPUP_TIME),
				Actions.run(cancel)));

	}

	/**
	 * OK/Cancel box the size of pauseBase, centred on the stage; for example, a 600x400 base sits
	 * at (180, 120). It has no timeout and stays until a button is pressed.
	 */
	final void showYesNoDialog(String title, String message,
			final Runnable onAccepted, final Runnable onCancelled) {
		overrideUnder = true;
		float width = ResourceManager.pauseBase.getRegionWidth();
		float height = ResourceManager.pauseBase.getRegionHeight();

		final Group group = new Group();
		group.setSize(width, height);
		group.setPosition((960 - width) / 2,
				(640 - height) / 2);
		addActor(group);

		Image im = new Image(ResourceManager.pauseBase);
		group.addActor(im);

		Label label = new Label(title, UiFactory.getLabelStyle32Troke());
		// The title is centred horizontally, 20 units below the top edge.
		label.setPosition(width / 2 - label.getWidth() / 2, height
				- (label.getHeight() + 20));
		group.addActor(label);

		label = new Label(message, UiFactory.getLabelStyle20Nostroke());
		label.setColor(Color.BLACK);
		label.setWrap(true);
		label.setAlignment(Align.center);
		// The message wraps at 460 units and is centred in the panel.
		label.setWidth(460);
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2
				- label.getHeight() / 2);
		group.addActor(label);

		TextButton button = UiFactory.createTextButtonClick(
				ResourceManager.button_ok_up.getRegionWidth(),
				ResourceManager.button_ok_up.getRegionHeight(), "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new Runnable() {

					@Override
					public void run() {
						group.remove();
						overrideUnder = false;
						if (onAccepted != null)
							onAccepted.run();
					}
				});
		// OK and Cancel sit 90 units either side of the centre line, 10 units below the panel's
		// bottom.
		button.setPosition(width / 2 + 90, -10);
		group.addActor(button);

		button = UiFactory.createTextButtonClick(
				ResourceManager.button_cancel_up.getRegionWidth(),
				ResourceManager.button_cancel_up.getRegionHeight(), "",
				ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down, new Runnable() {

					@Override
					public void run() {
						group.remove();
						overrideUnder = false;
						if (onCancelled != null)
							onCancelled.run();
					}
				});
		button.setPosition(width / 2 - (button.getWidth() + 90), -10);
		group.addActor(button);

	}

	/**
	 * onCancelled is used twice: for the dialog's Cancel button and as showNotification's
	 * onTimeout, so it also runs when the notice is refused or expires.
	 */
	public void addNotification(final String title, final String message,
			final Runnable onAccepted, final Runnable onCancelled) {
		showNotification(new Runnable() {

			@Override
			public void run() {
				showYesNoDialog(title, message, onAccepted, onCancelled);

			}
		}, onCancelled);
	}

	/**
	 * Same wiring as addNotification, but the notice opens the battle invite, which has its own
	 * timeout that also ends in onCancelled.
	 */
	public void addOnlineBattleInvite(final Online.InviteForBattle battle,
			final Runnable onAccepted, final Runnable onCancelled) {
		showNotification(new Runnable() {

			@Override
			public void run() {
				showOnlineBattleInvite(battle, onAccepted, onCancelled);

			}
		}, onCancelled);
	}

	public boolean isOverrideUnder() {
		return overrideUnder;
	}

	/**
	 * Removes only the notice button; an open dialog and overrideUnder are left as they are, and
	 * with no notice it does nothing.
	 */
	public void removeNotification() {
		if (notice != null) {
			notice.remove();
			notice = null;
		}
	}

}
