/*
 * Shows three highscore lists (endless, story and online), each in its own scrolling window
 * stacked at the same spot on a centred board. Tab buttons above the board choose which window is
 * visible. The name and score lists start empty: show calls startLoading, which fetches them on a
 * background thread through HighscoreLoader, and HighscoreLoadedTask later fills all three tables
 * on the update thread, putting a centred note in any table whose list is empty. The constructor
 * builds stage, textures, board, windows and tabs in that order because each step places actors
 * inside or relative to earlier ones.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class HighscoreScene extends ExtendedScene {

    private Stage stage;
    private TextButton mulButton;
    private TextButton endlessButton;
    private TextButton onlineButton;
    private Texture bgTexture;
    private Texture boardTexture;
    private Image endlessIcon;
    private Image mulIcon;
    private Image onlineIcon;
    private Group boardGroup = null;
    private Table storyTable = null;
    private Table endlessTable = null;
    private Table onlineTable = null;
    private Image bgImage = null;
    /**
     * Filled in place by HighscoreLoader on its thread and read by the fill methods once
     * HighscoreLoadedTask runs, hence package-visible. A name and the score at the same index form
     * one row, and each score list is read at every index of its name list.
     */
    ArrayList<String> endlessNames = new ArrayList<String>();
    ArrayList<Integer> endlessScores = new ArrayList<Integer>();
    ArrayList<String> onlineNames = new ArrayList<String>();
    ArrayList<Integer> onlineScores = new ArrayList<Integer>();
    ArrayList<String> storyNames = new ArrayList<String>();
    ArrayList<Integer> storyScores = new ArrayList<Integer>();
    /**
     * Stays true until the loaded tables are filled, so showing the scene again does not start a
     * second fetch.
     */
    boolean needsLoad = true;
    Window storyWindow;
    Window endlessWindow;
    Window onlineWindow;
    /**
     * Size of each list window, also used to split row width between columns: 500 - 100 gives a
     * 400-wide name column in the story and endless tables.
     */
    private float listWidth = 500f;
    private float listHeight = 400f;
    /**
     * -1 means no tab is chosen yet, so the first selectTab call with 0, 1 or 2 always applies.
     */
    private int currentTab = -1;
    /**
     * Three consecutive z-indices, 220, 219 and 218, that selectTab assigns to the tab buttons.
     * They fix which button draws over another where the tabs overlap by 30 pixels.
     */
    private int zIndexHigh = 20 * 11;
    private int zIndexMid = 20 * 11 - 1;
    private int zIndexLow = 20 * 11 - 2;

    /**
     * Index 0 shows the endless window, 1 the story window and 2 the online window. For each, the
     * three icon regions are swapped so only the chosen tab shows its down image, the other
     * windows and tables are hidden, the click sound plays and the buttons are restacked. Any
     * other index changes nothing and leaves currentTab as it was. Reselecting the current tab
     * returns early, so the sound is not replayed.
     */
    void selectTab(int index) {
        if (currentTab == index) {
            return;
        }
        switch (index) {
            case 0:
                ((TextureRegionDrawable) mulIcon.getDrawable()).setRegion(ResourceManager.button_mul_highscore_up);
                ((TextureRegionDrawable) endlessIcon.getDrawable()).setRegion(ResourceManager.button_endless_highscore_down);
                ((TextureRegionDrawable) onlineIcon.getDrawable()).setRegion(ResourceManager.button_highscode_online_up);
                storyWindow.setVisible(false);
                onlineWindow.setVisible(false);
                endlessWindow.setVisible(true);
                endlessTable.setVisible(true);
                onlineTable.setVisible(false);
                storyTable.setVisible(false);
                currentTab = index;
                AudioManager.playSound(ResourceManager.sound_click);
                onlineButton.setZIndex(zIndexHigh);
                mulButton.setZIndex(zIndexMid);
                endlessButton.setZIndex(zIndexLow);
                break;
            case 1:
                ((TextureRegionDrawable) mulIcon.getDrawable()).setRegion(ResourceManager.button_mul_highscore_down);
                ((TextureRegionDrawable) endlessIcon.getDrawable()).setRegion(ResourceManager.button_endless_highscore_up);
                ((TextureRegionDrawable) onlineIcon.getDrawable()).setRegion(ResourceManager.button_highscode_online_up);
                storyWindow.setVisible(true);
                endlessWindow.setVisible(false);
                onlineWindow.setVisible(false);
                currentTab = index;
                endlessTable.setVisible(false);
                onlineTable.setVisible(false);
                storyTable.setVisible(true);
                AudioManager.playSound(ResourceManager.sound_click);
                endlessButton.setZIndex(zIndexMid);
                onlineButton.setZIndex(zIndexLow);
                mulButton.setZIndex(zIndexHigh);
                break;
            case 2:
                ((TextureRegionDrawable) mulIcon.getDrawable()).setRegion(ResourceManager.button_mul_highscore_up);
                ((TextureRegionDrawable) endlessIcon.getDrawable()).setRegion(ResourceManager.button_endless_highscore_up);
                ((TextureRegionDrawable) onlineIcon.getDrawable()).setRegion(ResourceManager.button_highscode_online_down);
                storyWindow.setVisible(false);
                endlessWindow.setVisible(false);
                onlineWindow.setVisible(true);
                currentTab = index;
                endlessTable.setVisible(false);
                onlineTable.setVisible(true);
                storyTable.setVisible(false);
                AudioManager.playSound(ResourceManager.sound_click);
                endlessButton.setZIndex(zIndexLow);
                mulButton.setZIndex(zIndexHigh);
                onlineButton.setZIndex(zIndexMid);
                break;
            default:
                break;
        }
    }

    /**
     * selectedTab picks the tab shown first. It is applied last because selectTab touches every
     * window, table, icon and tab button.
     */
    public HighscoreScene(int selectedTab) {
        initStage();
        loadTextures();
        initBoard();
        initWindows();
        initTabButtons();
        selectTab(selectedTab);
    }

    protected void initStage() {
        // Fixed 960x640 virtual stage, matching the layout constants used throughout the scene.
        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);
    }

    /**
     * The note is added with addActor, not as a cell, so table layout doesn't place it. Its
     * position is centred against the list window's size, which the table fills once laid out.
     */
    protected void addEmptyNote(Table table) {
        // The label is given the window's full width and wraps, so the horizontal term of its
        // position is zero and only the vertical offset centres it.
        Label overSize = new Label(S.massage_highscore_note, UiFactory.getLabelStyle32Nostroke());
        overSize.setAlignment(Align.center);
        overSize.setWidth(listWidth);
        overSize.setWrap(true);
        overSize.setPosition(
                (listWidth - overSize.getWidth()) / 2,
                (listHeight - overSize.getHeight()) / 2);
        table.addActor(overSize);
    }

    protected void loadTextures() {
        // Both textures belong to the scene and are disposed in dispose.
        boardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");
        bgTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    protected void initBoard() {
        bgImage = new Image(bgTexture);
        stage.addActor(bgImage);

        boardGroup = new Group();
        boardGroup.setSize(boardTexture.getWidth(), boardTexture.getHeight());
        // The board group takes the board texture's size and is centred on the stage; an 800x560
        // texture gives position (80, 40). Windows and tab buttons are placed in its local
        // coordinates.
        boardGroup.setPosition((960 - boardGroup.getWidth()) / 2f, (640 - boardGroup.getHeight()) / 2f);
        stage.addActor(boardGroup);

        Image boardImage = new Image(boardTexture);
        boardGroup.addActor(boardImage);
    }

    protected void initWindows() {

        // One style is shared by all three windows, whose titles are empty.
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.titleFont = ResourceManager.font32NoStroke;

        {
            storyWindow = new Window("", windowStyle);
            storyWindow.setSize(listWidth, listHeight);
            storyTable = new Table();
            // Horizontal scrolling is off, so rows keep the window's width while long lists scroll
            // vertically.
            ScrollPane storyTablePane = new ScrollPane(storyTable);
            storyTablePane.setScrollingDisabled(true, false);
            storyWindow.add(storyTablePane).expand().fill();
            // All three windows sit at the same centred spot on the board, so the visibility
            // switching in selectTab decides which one is seen; a 700-wide board gives x = 100.
            storyWindow.setPosition((boardGroup.getWidth() - listWidth) / 2f, (boardGroup.getHeight() - listHeight) / 2f);
            boardGroup.addActor(storyWindow);
        }

        {
            endlessWindow = new Window("", windowStyle);
            endlessWindow.setSize(listWidth, listHeight);
            endlessTable = new Table();
            ScrollPane endlessTablePane = new ScrollPane(endlessTable);
            endlessTablePane.setScrollingDisabled(true, false);
            endlessWindow.add(endlessTablePane).expand().fill();
            endlessWindow.setPosition((boardGroup.getWidth() - listWidth) / 2f, (boardGroup.getHeight() - listHeight) / 2f);
            boardGroup.addActor(endlessWindow);
        }

        {
            onlineWindow = new Window("", windowStyle);
            onlineWindow.setSize(listWidth, listHeight);
            onlineTable = new Table();
            ScrollPane onlineTablePane = new ScrollPane(onlineTable);
            onlineTablePane.setScrollingDisabled(true, false);
            onlineWindow.add(onlineTablePane).expand().fill();
            onlineWindow.setPosition((boardGroup.getWidth() - listWidth) / 2f, (boardGroup.getHeight() - listHeight) / 2f);
            boardGroup.addActor(onlineWindow);
        }

    }

    @Override
    public void dispose() {
        // Cleared so the loading icon does not stay on if the scene closes before
        // HighscoreLoadedTask runs.
        Director.showLoadingIcon = false;
        boardTexture.dispose();
        bgTexture.dispose();
        stage.dispose();
        super.dispose();
    }

    protected void initTabButtons() {
        {
            float width = ResourceManager.buttonBack_down.getRegionWidth();
            float height = ResourceManager.buttonBack_down.getRegionHeight();
            TextButton backButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.buttonBack_up, ResourceManager.buttonBack_down, new SceneBackRunnable(this));
            backButton.setPosition(10, 10);
            backButton.setSize(width, height);
            stage.addActor(backButton);
        }

        // Empty-text button style. Each tab button gets its look from an Image child added on top,
        // whose region selectTab swaps.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = ResourceManager.font20NoStroke;

        {

            // Tab buttons are 10 pixels smaller than their artwork in each dimension, and the icon
            // is stretched to that size.
            float width = ResourceManager.button_mul_highscore_down.getRegionWidth() - 10;
            float height = ResourceManager.button_mul_highscore_down.getRegionHeight() - 10;
            mulButton = new TextButton("", textButtonStyle);
            mulButton.addListener(new MulTabListener(this));

            mulIcon = new Image(ResourceManager.button_mul_highscore_up);
            mulIcon.setSize(width, height);
            mulButton.addActor(mulIcon);

            mulButton.setSize(width, height);
            // The story tab is centred horizontally with its bottom 20 below the board's top edge,
            // so the button rises above the board.
            mulButton.setPosition(boardGroup.getWidth() / 2 - width / 2, boardGroup.getHeight() - 20);
            boardGroup.addActor(mulButton);

        }

        {
            float width = ResourceManager.button_endless_highscore_down.getRegionWidth() - 10;
            float height = ResourceManager.button_endless_highscore_down.getRegionHeight() - 10;
            endlessButton = new TextButton("", textButtonStyle);
            endlessButton.addListener(new EndlessTabListener(this));

            endlessIcon = new Image(ResourceManager.button_endless_highscore_up);
            endlessIcon.setSize(width, height);
            endlessButton.addActor(endlessIcon);

            endlessButton.setSize(width, height);
            // The endless tab sits left of the story tab: its x is mulX - width + 30, so its right
            // edge overlaps the story tab by 30.
            endlessButton.setPosition(mulButton.getX() - (width + -30), boardGroup.getHeight() - 20);
            boardGroup.addActor(endlessButton);
        }

        {
            float width = ResourceManager.button_highscode_online_down.getRegionWidth() - 10;
            float height = ResourceManager.button_highscode_online_down.getRegionHeight() - 10;
            onlineButton = new TextButton("", textButtonStyle);
            onlineButton.addListener(new OnlineTabListener(this));

            onlineIcon = new Image(ResourceManager.button_highscode_online_up);
            onlineIcon.setSize(width, height);
            onlineButton.addActor(onlineIcon);

            onlineButton.setSize(width, height);
            // The online tab starts 30 before the story tab's right edge, overlapping it by the
            // same 30.
            onlineButton.setPosition(mulButton.getX() + mulButton.getWidth() + -30, boardGroup.getHeight() - 20);
            boardGroup.addActor(onlineButton);
        }
    }

    /**
     * Called once on the update thread by HighscoreLoadedTask. Each entry becomes one row: a
     * wrapped rank-and-name label in a column 100 narrower than the list, then the score in a
     * 100-wide column. Rank counts from 1, so the first row reads 1 followed by two spaces and the
     * name. A null or empty name list gets the centred note instead.
     */
    protected void fillStoryTable() {
        LabelStyle labelStyle = UiFactory.getLabelStyle20Nostroke();

        if (!(storyNames == null || storyNames.isEmpty())) {
            Label nameLabel;
            Label scoreLabel;
            String nameString;

            for (int i = 0; i < storyNames.size(); i++) {
                nameString = (i + 1) + "  " + storyNames.get(i);
                nameLabel = new Label(nameString, labelStyle);
                nameLabel.setWidth(listWidth - 100);
                nameLabel.setWrap(true);
                storyTable.add(nameLabel).left().align(Align.left).width(listWidth - 100).padTop(10);

                scoreLabel = new Label(storyScores.get(i).toString(), labelStyle);
                storyTable.add(scoreLabel).align(Align.left).width(100).padTop(10);

                // row() ends the current row so the next name starts a new one, with 10 extra
                // space above it.
                storyTable.row().spaceTop(10);
            }

        } else {
            addEmptyNote(storyTable);
        }

    }

    /**
     * Same layout as the story table, except the name cell's height is fixed to the label's
     * preferred height as measured when the cell is added.
     */
    protected void fillEndlessTable() {

        LabelStyle labelStyle = UiFactory.getLabelStyle20Nostroke();

        if (!(endlessNames == null || endlessNames.isEmpty())) {

            Label nameLabel;
            Label scoreLabel;

            String nameString;

            for (int i = 0; i < endlessNames.size(); i++) {
                nameString = (i + 1) + "  " + endlessNames.get(i);
                nameLabel = new Label(nameString, labelStyle);
                nameLabel.setWidth(listWidth - 100);
                nameLabel.setWrap(true);
                endlessTable.add(nameLabel).left().align(Align.left).size(listWidth - 100, nameLabel.getPrefHeight()).padTop(10);

                scoreLabel = new Label(endlessScores.get(i).toString(), labelStyle);
                endlessTable.add(scoreLabel).align(Align.left).width(100).padTop(10);

                endlessTable.row().spaceTop(10);

            }

        } else {
            addEmptyNote(endlessTable);
        }
    }

    /**
     * Each row holds rank and name, a player level and a 40x40 range icon. The name column is 200
     * narrower than the list (300 for a 500 list) to leave room for the level and icon columns.
     * Level and range both come from Helper conversions of the score taken as experience.
     */
    protected void fillOnlineTable() {
        int exp;
        int tmpExp;
        int rangeLevel;
        int range;
        LabelStyle labelStyle = UiFactory.getLabelStyle20Nostroke();

        if (!(onlineNames == null || onlineNames.isEmpty())) {

            Label nameLabel;
            Label levelLabel;

            String nameString;

            for (int i = 0; i < onlineNames.size(); i++) {
                nameString = (i + 1) + "  " + onlineNames.get(i);
                nameLabel = new Label(nameString, labelStyle);
                nameLabel.setWidth(listWidth - 100);
                nameLabel.setWrap(true);

                // a missing or unreadable score counts as zero experience
                exp = 0;
                try {
                    exp = Integer.parseInt(onlineScores.get(i).toString());
                } catch (Exception e) {
                }

                tmpExp = Helper.convertExpToRange(exp);

                // The range index is clamped to 0..6 before rangeImages is indexed: 9 becomes 6
                // and -2 becomes 0.
                if (tmpExp >= 7) {
                    range = 6;
                } else if (tmpExp < 0) {
                    range = 0;
                } else {
                    range = tmpExp;
                }

                rangeLevel = Helper.convertExpToLevel(exp);
                onlineTable.add(nameLabel).left().align(Align.left).size(listWidth - 200, nameLabel.getPrefHeight()).padTop(10);
                levelLabel = new Label(String.valueOf(rangeLevel), labelStyle);
                onlineTable.add(levelLabel).align(Align.left).width(100).padTop(10);
                Image rangeImage = new Image(ResourceManager.rangeImages[range]);
                rangeImage.setSize(40, 40);
                onlineTable.add(rangeImage).size(40, 40).left();
                onlineTable.row().spaceTop(10);

            }

        } else {
            addEmptyNote(onlineTable);
        }
    }

    /**
     * Runs on every show but fetches only while needsLoad is true. The loading icon stays on until
     * HighscoreLoadedTask clears it. If starting the thread throws, the icon is hidden at once,
     * and each table whose list is still empty gets the note, since no loaded task will fill it.
     */
    protected void startLoading() {
        if (!needsLoad) {
            return;
        }
        Director.showLoadingIcon = true;
        Thread t = new Thread(new HighscoreLoader(this));
        try {
            t.start();
        } catch (Exception e) {
            Director.showLoadingIcon = false;
            if (Global.DEBUG) {
                e.printStackTrace();
            }

            if (endlessNames.isEmpty() || endlessNames == null) {
                addEmptyNote(endlessTable);
            }

            if (storyNames.isEmpty() || storyNames == null) {
                addEmptyNote(storyTable);
            }

            if (onlineNames.isEmpty() || onlineNames == null) {
                addEmptyNote(onlineTable);
            }
        }
    }

    @Override
    public void render() {
        stage.draw();
    }

    /**
     * Loading starts before the base show runs.
     */
    @Override
    public void show() {
        startLoading();
        super.show();
    }

    /**
     * Both tweens animate from the given start values to the actors' current state over 500. The
     * returned 500 equals that duration.
     */
    @Override
    public float transitionIn(TweenManager manager) {
        Tween.from(bgImage, 4, 500).target(0f).start(manager);
        Tween.from(boardGroup, 3, 500).target(640).start(manager);
        return 500;
    }

    /**
     * Counterpart of transitionIn using Tween.to, with the board's end value set to minus its own
     * height. The return again equals the 500 tween duration.
     */
    @Override
    public float transitionOut(TweenManager manager) {
        Tween.to(bgImage, 4, 500).target(0f).start(manager);
        Tween.to(boardGroup, 3, 500).target(-boardGroup.getHeight()).start(manager);
        return 500;
    }

    @Override
    public void update(float dt) {
        stage.act(dt);
    }
}
