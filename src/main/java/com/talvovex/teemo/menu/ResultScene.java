/*
 * Shows the end-of-match result board for a host-versus-guest game on a 960 by 640 stage. The
 * constructor first decides whether the local player won by comparing the winning side's name with
 * the saved username; that choice picks the win or lose title texture, so checkWinner must run
 * before createStage. The board group is then laid out, given ok and share buttons and name
 * labels, and slid to the horizontal center. update advances the stage's actions and render draws
 * it, while back returns to a new main menu screen.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class ResultScene extends ExtendedScene {

	/**
	 * Created in createStage and owned by this scene; dispose frees it.
	 */
	private Texture boardTexture;
	private Texture titleTexture;

	private Stage stage;

	private String hostName = "";
	private String guestName = "";

    /**
     * Holds every board element; button and label positions are relative to it, so moving the
     * group moves them all.
     */
    private Group board = null;
    /**
     * Slide-in time in seconds; the same value delays the WaitAction so that it fires as the move
     * ends.
     */
    private float moveDuration = 0.5f;

    private boolean hostWon = true;
    /**
     * Derived in checkWinner from hostWon and the saved username, and read by createStage to
     * choose the title image.
     */
    private boolean localWon = true;

	public ResultScene(String hostName, String guestName , boolean hostWon) {
        this.hostWon = hostWon;
        this.hostName = hostName;
        this.guestName = guestName;
		// Must come before createStage, which reads localWon.
		checkWinner(hostName , guestName);
		createStage();
		// buildLayout reads the boardTexture size loaded by createStage and creates board, which
		// addButtons and addLabels then attach to.
		buildLayout();
		addButtons();
		addLabels();
		// Centers the board on the 960-wide stage: a 600-wide board gets x = 480 - 300 = 180, and
		// y stays where buildLayout put it.
		float targetX =480f - (board.getWidth() / 2);
		float targetY =board.getY();
        slideIn(targetX , targetY);
	}

	protected void createStage() {
		// Fixed 960 by 640 virtual size with the camera at its midpoint, so stage coordinates run
		// from 0,0 at the bottom left.
		stage = new Stage(960, 640, false);
		stage.getCamera().position.set(480, 320, 0);
		addInputProcessorFirst(stage);
		final String titleFilePath = localWon? "data/component/title_win.png" : "data/component/title_lose.png";
		boardTexture =  ResourceManager.createTextureSmoth("data/component/board_host_list.png");
		titleTexture =  ResourceManager.createTextureSmoth(titleFilePath);
	}
	
    protected void slideIn(float x, float y) {
        // Moves the board over moveDuration seconds on an ease-out curve while a parallel delay of
        // the same length runs WaitAction, so that action starts once the move completes.
        board.addAction(Actions.parallel(
                Actions.moveTo(x, y, moveDuration, Interpolation.ExpOut.pow2Out),
                Actions.delay(moveDuration, new WaitAction(this))
                ));
    }

    /**
     * The local player wins when the winner's name equals the saved username; otherwise they
     * lose.
     */
    protected void checkWinner(String hostName, String guestName) {
        // hostWon selects which name is compared; for example, with hostWon false, guest "b" and
        // saved username "b", localWon becomes true. A null name here throws NullPointerException.
        if (this.hostWon) {
            if (hostName.equals(Config.getUsername())) {
                localWon = true;
            } else {
                localWon = false;
            }
        } else {
            if (guestName.equals(Config.getUsername())) {
                localWon = true;
            } else {
                localWon = false;
            }
        }
    }

    protected void buildLayout()
    {
		Image blackLayer = new Image(ResourceManager.black);
        // Keeps the black image's color and sets its alpha to 0.7, dimming whatever lies behind
        // the board.
        blackLayer.setColor(1, 1, 1, 0.7f);
		stage.addActor(blackLayer);
		float boardWidth = boardTexture.getWidth();
		float boardHeight = boardTexture.getHeight();
		board = new Group();
		board.setSize(boardWidth, boardHeight);
		// Centers the board on the stage: a 600 by 400 texture gives position (180, 120).
		board.setPosition((960 - boardWidth) / 2, (640 - boardHeight) / 2);
		stage.addActor(board);
		Image boardImage = new Image(boardTexture);
		board.addActor(boardImage);
		Image titleImage = new Image(titleTexture);
		// Centers the title horizontally and lets 37.5 percent of its height stick above the board
		// top, since the top edge lands at boardHeight + 0.375h; a 160-high title sits at
		// boardHeight - 100 and reaches 60 above the board.
		titleImage.setPosition((boardWidth - titleImage.getWidth())/2 , boardHeight - titleImage.getHeight()/1.6f);
		board.addActor(titleImage);
    }

	@Override
	public boolean back() {
        Director.changeScene(new MainMenuScreen());
		return true;
	}
	
	/**
	 * Both buttons sit 30 below the board's bottom edge, 70 on either side of its center: the ok
	 * button ends 70 left of center, and the share button starts 70 right of it.
	 */
	protected void addButtons() {

		// Ok button
		float okButtonWidth = ResourceManager.button_ok_down.getRegionWidth();
		float okButtonHeight = ResourceManager.button_ok_down.getRegionHeight();
		// Empty text, so the up and down regions give the look; a click runs SceneBackRunnable for
		// this scene.
		final TextButton okButton = UiFactory.createTextButtonClick(
				okButtonWidth,
				okButtonHeight,
				"",
				ResourceManager.button_ok_up,
				ResourceManager.button_ok_down, new SceneBackRunnable(this));
		okButton.setSize(okButtonWidth, okButtonHeight);
		// Example: with a 600-wide board and a 120-wide button, x = 300 - 190 = 110, so its right
		// edge is at 230.
		okButton.setPosition((board.getWidth()/2) - (okButton.getWidth() +70f), -30f);
		board.addActor(okButton);
		
		// Share button
		int shareButtonWidth = ResourceManager.button_share_up.getRegionWidth();
		int shareButtonHeight = ResourceManager.button_share_up.getRegionHeight();
        // Empty text as well; a click runs ShareScreenshotAction for this scene.
        final TextButton shareButton = UiFactory.createTextButtonClick(
        		shareButtonWidth,
        		shareButtonHeight,
        		"",
        		ResourceManager.button_share_up,
        		ResourceManager.button_share_down, new ShareScreenshotAction(this));
        shareButton.setSize(shareButtonWidth, shareButtonHeight);
        shareButton.setPosition((board.getWidth()/2) +70f, -30f);
        board.addActor(shareButton);
        
	}

	protected void addLabels() {

        Label labelVS = new Label(S.multi_player_vs,
        		UiFactory.getLabelStyle32Troke());
		labelVS.setColor(Color.RED);
		labelVS.setAlignment(Align.center);
		labelVS.setWrap(true);
		// Centers the VS label horizontally using the width it has at this point, 50 above the
		// board's middle.
		labelVS.setX((board.getWidth() - labelVS.getWidth()) / 2);
		labelVS.setY((board.getHeight()/2) + 50f);
		board.addActor(labelVS);

		// Shared width for the host, guest and winner labels.
		int labelVsWith = 200;
        Label labelHostName = new Label(hostName, UiFactory.getLabelStyle32Troke());
		labelHostName.setWidth(labelVsWith);
		labelHostName.setAlignment(Align.left);
		labelHostName.setColor(Color.YELLOW);
		labelHostName.setWrap(true);
		// Host label ends 20 before VS: with VS at x 270, the 200-wide label starts at 270 - 220 =
		// 50.
		labelHostName.setX(labelVS.getX() - (20 + labelVsWith));
		labelHostName.setY((board.getHeight()/2) + 50f);
		board.addActor(labelHostName);

        Label labelGuestName = new Label(guestName, UiFactory.getLabelStyle32Troke());
		labelGuestName.setWidth(labelVsWith);
		labelGuestName.setColor(Color.YELLOW);
		labelGuestName.setAlignment(Align.right);
		labelGuestName.setWrap(true);
		// Guest label starts 20 past VS's right edge: with VS at 270 and 60 wide, it starts at
		// 350.
		labelGuestName.setX(labelVS.getX() + (labelVS.getWidth()+ 20));
		labelGuestName.setY((board.getHeight()/2) + 50f);
		board.addActor(labelGuestName);
		
		// Winner Name Label
		
		String winnerName = hostWon ? hostName : guestName;
        
        Label labelWinnerName = new Label(winnerName + S.MESSAGE_BATTLE_COMOLETE,
        		UiFactory.getLabelStyle32Troke());
        labelWinnerName.setWidth(labelVsWith);
        labelWinnerName.getColor().set(Color.RED);
        labelWinnerName.setAlignment(Align.center);
        labelWinnerName.setWrap(true);
        // Centers the 200-wide label on the board, 150 above the board's bottom edge.
        labelWinnerName.setX((board.getWidth()/2 - labelWinnerName.getWidth()/2));
        labelWinnerName.setY(150f);
        board.addActor(labelWinnerName);

	}
	

	@Override
	public void dispose() {
		// Frees the two textures this scene created, then the stage, before the base class cleanup
		// runs.
		boardTexture.dispose();
		titleTexture.dispose(); 
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		// Only the stage is drawn; the dim layer and the board are its actors.
		stage.draw();
	}

	@Override
	public void update(float delta) {
		// Advances actions, including the slide-in and its delayed WaitAction.
		stage.act(delta);
	}
}
