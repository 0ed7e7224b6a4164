/*
 * Shop scene with two tabs on one board. The flag tab holds seven animated flags that can be
 * bought and marked as the one in use, plus a rename button. The exp tab holds four timed exp
 * boosts. Gems, flag locks, the flag in use and boost time all live in Config; purchases change
 * Config, then refresh gemLabel and expLabel. The tab listeners set flagTabSelected and then call
 * switchTab. The constructor's order matters: textures load first because items are built on
 * boardTexture, and the board must exist before the items, exp label and tab buttons placed on it.
 */
package com.talvovex.teemo.menu;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class FlagShopScene extends ExtendedScene {

    /**
     * Boost offers in the order initExpItems pairs them with data/exp_shop/0.png to 3.png, so
     * values()[i] goes with texture i; index 2, for example, is 15 days for 40 gems.
     */
    private enum ExpDuration {
        EXP_3_DAY(3, 10), EXP_7_DAY(7, 20), EXP_15_DAY(15, 40), EXP_30_DAY(30, 70);

        public int days = 0;
        public int cost = 0;

        private ExpDuration(int pDays, int pCost) {
            days = pDays;
            cost = pCost;
        }
    }

    private Stage stage;
    private Window flagWindow;
    private Window expWindow;
    private Table flagTable;
    private Table expTable;
    private Texture bgTexture;
    private Texture boardTexture;
    private Texture titleTexture;
    Group boardGroup;
    private Texture[] moneyTextures;
    private TextButton buyFlagButton;
    private TextButton buyExpButton;
    private Label expLabel;
    private Image buyFlagArrow;
    private Image buyExpArrow;
    /**
     * Kept so refreshItems and render can reach every flag item.
     */
    private ArrayList<FlagItem> flagItems = new ArrayList<FlagItem>();
    /**
     * Seconds summed from frame deltas in render; every flag's animation reads it.
     */
    private float time = 0;
    /**
     * Z-indexes that put the active tab button in front of the inactive one; scene2d treats an
     * index past the last child as the top, so 500 means topmost.
     */
    private int inactiveZIndex = 0;
    private int boardZIndex = 201;
    private int activeZIndex = 500;
    Label gemLabel;
    /**
     * Which tab is showing; the tab listeners write it before calling switchTab, which reads it.
     */
    boolean flagTabSelected = true;

    /**
     * Number of exp offers; it sizes moneyTextures and indexes ExpDuration.values(), so it must
     * not exceed four.
     */
    private int textureCount = 4;

    /**
     * Adds a 160 by 200 rename cell after the seven flags, so it fills the last slot of the second
     * row: four flags, then three, then this. The 10 shown matches the gem cost that
     * ChangeUserNameAction checks.
     */
    public void initUsernameButton() {
        TextButton button = UiFactory.createTextButtonImageCenter(160f, 200f,
                S.NOTE_CHANGE_USERNAME, new TextureRegion(boardTexture),
                new ChangeUserNameAction(this));
        button.getLabel().setWrap(true);
        button.setSize(160f, 200f);
        flagTable.add(button).size(160f, 200f).expand().pad(20f);
        
        Table priceGroup = new Table();
        {
            Label priceLabel = new Label("10",
                    UiFactory.getLabelStyle20Nostroke());
            priceLabel.setColor(Color.YELLOW);
            priceGroup.add(priceLabel)
                    .size(priceLabel.getPrefWidth(), priceLabel.getPrefHeight())
                    .pad(10f);

            Image moneyIcon = new Image(ResourceManager.icon_money);
            // Icon shrunk to 60% to sit beside the price text.
            moneyIcon.setSize(moneyIcon.getWidth() * 0.6f,
                    moneyIcon.getHeight() * 0.6f);
            moneyIcon.setPosition(10f, 640f - (moneyIcon.getHeight() + 10f));
            priceGroup.add(moneyIcon).size(moneyIcon.getWidth(),
                    moneyIcon.getHeight());
        }
        priceGroup.setPosition((button.getWidth() - priceGroup.getWidth()) / 2,
                10);
        button.add(priceGroup);
    }
    
    private void placeButton(float x, float y, TextButton _batonButton) {
    }

    private void setGemText(String pGemText) {
        gemLabel.setText(pGemText);
    }

    private void initStage() {
        // Camera centered on (480, 320), half of the 960 by 640 stage, so stage coordinates map
        // straight onto the view.
        stage = new Stage(960f, 640f, false);
        stage.getCamera().position.set(480f,
                320f, 1f);
        addInputProcessorLast(stage);
    }

    private void loadTextures() {
        bgTexture = ResourceManager
                .createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
        boardTexture = ResourceManager
                .createTextureSmoth("data/component/board_server_list.png");
        titleTexture = ResourceManager
                .createTextureSmoth("data/component/title_flag_shop.png");
        // One texture per exp offer, loaded from data/exp_shop/0.png to 3.png.
        moneyTextures = new Texture[textureCount];
        for (int i = 0; i < textureCount; i++) {
            moneyTextures[i] = ResourceManager
                    .createTextureSmoth("data/exp_shop/" + i + ".png");
        }
    }

    private void initHeader() {
        Image bg = new Image(bgTexture);
        stage.addActor(bg);

        Image title = new Image(titleTexture);
        // Centered horizontally and flush with the top edge.
        title.setPosition((960f - title.getPrefWidth()) / 2,
                640f - title.getPrefHeight());
        stage.addActor(title);

        Image moneyIcon = new Image(ResourceManager.icon_money);
        // Placed 10 from the left and top edges; the gem label sits directly to its right on the
        // same y.
        moneyIcon.setPosition(10f, 640f
                - (moneyIcon.getHeight() + 10f));
        stage.addActor(moneyIcon);

        // Starting gem count; show() and purchases overwrite it through setGemText.
        gemLabel = new Label(Config.getGem() + "",
                UiFactory.getLabelStyle32Troke());
        gemLabel.setPosition(moneyIcon.getX() + moneyIcon.getWidth(),
                moneyIcon.getY());
        stage.addActor(gemLabel);
    }

    private void initBoard() {
        boardGroup = new Group();
        boardGroup.setSize(900f, 470f);
        // Centers the 900 by 470 board and lifts it 15: x = (960 - 900) / 2 = 30, y = (640 - 470)
        // / 2 + 15 = 100.
        boardGroup.setPosition((960f - boardGroup.getWidth()) / 2,
                (640f - boardGroup.getHeight()) / 2 + 15);
        stage.addActor(boardGroup);

        // Nine-patch with 20-pixel borders so the texture stretches to 900 by 470 without
        // distorting its edges.
        Image board = new Image(new NinePatch(boardTexture, 20, 20, 20, 20));
        board.setSize(boardGroup.getWidth(), boardGroup.getHeight());
        board.setZIndex(boardZIndex);
        boardGroup.addActor(board);

        flagWindow = new Window("", UiFactory.getWindowStyle32Troke());
        // Inset 25 on each side inside the board, giving 850 by 420 at (25, 25).
        flagWindow.setSize(boardGroup.getWidth() - 50f,
                boardGroup.getHeight() - 50f);
        flagWindow.setPosition(
                (boardGroup.getWidth() - flagWindow.getWidth()) / 2,
                (boardGroup.getHeight() - flagWindow.getHeight()) / 2);
        boardGroup.addActor(flagWindow);

        flagTable = new Table();
        ScrollPane flagScroll = new ScrollPane(flagTable);
        // Horizontal scrolling only; vertical scrolling is disabled.
        flagScroll.setScrollingDisabled(false, true);
        flagWindow.add(flagScroll).fill().center();

        expWindow = new Window("", UiFactory.getWindowStyle32Troke());
        // Hidden at start because flagTabSelected starts true.
        expWindow.setVisible(false);
        // Full board width, giving 900 by 420 at (0, 25).
        expWindow.setSize(boardGroup.getWidth(), boardGroup.getHeight() - 50f);
        expWindow.setPosition(
                (boardGroup.getWidth() - expWindow.getWidth()) / 2,
                (boardGroup.getHeight() - expWindow.getHeight()) / 2);
        boardGroup.addActor(expWindow);

        expTable = new Table();
        ScrollPane expScroll = new ScrollPane(expTable);
        expScroll.setScrollingDisabled(false, true);
        expWindow.add(expScroll).fill().center();
    }

    private void initFlagItems() {
        int count = 0;
        // Flag i takes its frames from mTextureFlags[i] and its price from Global.moneys[i]. A row
        // break after every fourth item gives a row of four, then a row of three.
        for (int i = 0; i < 7; i++) {
            count++;
            FlagItem item = new FlagItem(i, ResourceManager.mTextureFlags[i],
                    Global.moneys[i]);
            flagTable.add(item).size(160f, 200f).expand().pad(20f);
            flagItems.add(item);
            if (count == 4) {
                flagTable.row();
                count = 0;
            }
        }
    }

    private void initExpItems() {
        int count = 0;
        for (int i = 0; i < textureCount; i++) {
            count++;
            ExpItem item = new ExpItem(moneyTextures[i],
                    ExpDuration.values()[i]);
            // The 50 bottom padding leaves room for each item's buy button, which hangs below the
            // item.
            expTable.add(item)
                    .size(moneyTextures[i].getWidth(),
                            moneyTextures[i].getHeight()).expand().pad(10f)
                    .padBottom(50f);
            // With four offers this wraps only after the last, so all of them share one row.
            if (count == 4) {
                expTable.row();
                count = 0;
            }
        }
    }

    /*package*/ final void switchTab() {
        // Shows whatever flagTabSelected already holds; this method only updates the view. The
        // selected tab's arrow gets the up region, and its button moves to the front.
        if (flagTabSelected) {
            // The boost-time label belongs to the exp tab only.
            expLabel.setVisible(false);
            expWindow.setVisible(false);
            flagWindow.setVisible(true);
            ((TextureRegionDrawable) buyExpArrow.getDrawable())
                    .setRegion(ResourceManager.button_board_online_down);
            ((TextureRegionDrawable) buyFlagArrow.getDrawable())
                    .setRegion(ResourceManager.button_board_online_up);
            // The active tab button is drawn on top where the two buttons overlap.
            buyFlagButton.setZIndex(activeZIndex);
            buyExpButton.setZIndex(inactiveZIndex);
            AudioManager.playSound(ResourceManager.sound_click);
        }
        else {
            expLabel.setVisible(true);
            expWindow.setVisible(true);
            flagWindow.setVisible(false);
            ((TextureRegionDrawable) buyExpArrow.getDrawable())
                    .setRegion(ResourceManager.button_board_online_up);
            ((TextureRegionDrawable) buyFlagArrow.getDrawable())
                    .setRegion(ResourceManager.button_board_online_down);
            buyFlagButton.setZIndex(inactiveZIndex);
            buyExpButton.setZIndex(activeZIndex);
            AudioManager.playSound(ResourceManager.sound_click);
        }
    }

    private void updateExpLabel() {
        // At 60 minutes or more whole hours are shown and the remainder is dropped: 150 becomes "2
        // h", while 45 stays "45 m".
        long expMinute = Config.getOnlineExpMultiplerAvailableMinutes();
        if (expMinute >= 60) {
            expLabel.setText(S.EXP_X2 + (expMinute / 60) + " h");
        }
        else {
            expLabel.setText(S.EXP_X2 + expMinute + " m");
        }
    }

    private void initExpLabel() {
        expLabel = new Label(S.EXP_X2 + "0 h", UiFactory.getLabelStyle20Nostroke());
        // Right-aligned 70 from the stage edge using the initial text's width, at the board's top:
        // y = 100 + 470 = 570.
        expLabel.setPosition(960f - (expLabel.getPrefWidth() + 70f), boardGroup.getY()
                + boardGroup.getHeight());
        expLabel.setColor(Color.WHITE);
        expLabel.setVisible(false);
        stage.addActor(expLabel);
    }

    private void initButtons() {
        // The back button is sized 20 smaller than its texture region in each direction.
        float btnWidth = ResourceManager.buttonBack_up.getRegionWidth()-20;
        float btnHeight = ResourceManager.buttonBack_up.getRegionHeight()-20;
        // Back button
        TextButton backButton = UiFactory.createTextButtonClick(btnWidth, btnHeight, 
        														"", 
        														ResourceManager.buttonBack_up,  
        														ResourceManager.buttonBack_down,  
        														new FlagShopBackAction(this));
        backButton.setSize(btnWidth, btnHeight);
        
        backButton.setPosition(10, 10);
        stage.addActor(backButton);
        float x = backButton.getX() + backButton.getWidth();

        TextButton.TextButtonStyle flagTextButtonStyle = new TextButton.TextButtonStyle();
        // Both tab buttons share this style, which sets only a font; their look comes from the
        // arrow images added as children.
        flagTextButtonStyle.font = ResourceManager.font20NoStroke;

        x += 20;
        btnWidth = ResourceManager.button_board_online_down.getRegionWidth();
        btnHeight = ResourceManager.button_board_online_down.getRegionHeight();
        buyFlagButton = new TextButton(S.NAME_BUTTON_BUY_FLAG, flagTextButtonStyle);
        buyFlagButton.addListener(new FlagTabListener(this));

        buyFlagButton.setSize(btnWidth, btnHeight);

        buyFlagArrow = new Image(ResourceManager.button_board_online_up);
        buyFlagArrow.setOrigin(buyFlagArrow.getWidth() / 2,
                buyFlagArrow.getHeight() / 2);
        buyFlagArrow.setZIndex(0);
        // Rotated 180 degrees about the center set by the origin above.
        buyFlagArrow.setRotation(180);
        buyFlagButton.addActor(buyFlagArrow);

        buyFlagButton.setPosition(
                boardGroup.getWidth() - buyFlagButton.getWidth() * 2, -(buyFlagButton.getHeight() - 8f));
        buyFlagButton.setZIndex(activeZIndex);
        // Moves the label to the end of the button's children so the text draws over the arrow
        // image.
        buyFlagButton.getLabel().setZIndex(100);
        // Right-aligns the label with 10 of padding.
        buyFlagButton.getLabel().setX(
                buyFlagButton.getWidth()
                        - (buyFlagButton.getLabel().getPrefWidth() + 10f));
        boardGroup.addActor(buyFlagButton);

        x = btnWidth + buyFlagButton.getX();
        btnWidth = ResourceManager.button_board_online_down.getRegionWidth();
        btnHeight = ResourceManager.button_board_online_down.getRegionHeight();
        buyExpButton = new TextButton(S.NAME_BUTTON_BUY_EXP, flagTextButtonStyle);
        buyExpButton.addListener(new ExpTabListener(this));
        buyExpButton.setSize(btnWidth, btnHeight);

        buyExpArrow = new Image(ResourceManager.button_board_online_down);
        buyExpArrow.setOrigin(buyExpArrow.getWidth() / 2,
                buyExpArrow.getHeight() / 2);
        buyExpArrow.setRotation(180);
        buyExpArrow.setZIndex(0);
        buyExpButton.addActor(buyExpArrow);

        buyExpButton.getLabel().setZIndex(100);
        buyExpButton.setPosition(buyFlagButton.getX()
                + buyFlagButton.getWidth() - 50f, -(buyExpButton.getHeight() - 8f));
        buyExpButton.setZIndex(inactiveZIndex);
        boardGroup.addActor(buyExpButton);
        
        placeButton(buyExpButton.getWidth() - 40f, -20, buyExpButton);
        
        // Applied again now that both buttons are in boardGroup, since setZIndex only reorders an
        // actor that has a parent; the flag tab starts in front.
        buyFlagButton.setZIndex(activeZIndex);
        buyExpButton.setZIndex(inactiveZIndex);
    }

    public FlagShopScene() {
        loadTextures();
        initStage();
        initHeader();
        initBoard();
        initFlagItems();
        initExpItems();
        initExpLabel();
        initUsernameButton();
        initButtons();
    }

    public void refreshItems() {
        // Every item checks itself, and only the unlocked item currently in use clears the in-use
        // flag and resets its checkbox.
        for (FlagItem i : flagItems) {
            i.releaseUse();
        }
    }

    @Override
    public boolean back() {
        // Returns to the online scene with the live connection when connected, and otherwise to
        // the main menu.
        if (Global.online != null && Global.online.isConnected()) {
            Director.changeScene(new OnlineScene(Global.online.getConnection()));
        }
        else {
            Director.changeScene(new MainMenuScreen());
        }
        return true;
    }

    @Override
    public void dispose() {
        // Saves Config and submits the user data whenever the scene is disposed, which covers
        // changes made here such as bought boosts.
        Config.save();
        Global.platformSpecific.submitUserGameData(Config.getData(false), false);

        bgTexture.dispose();
        boardTexture.dispose();
        titleTexture.dispose();
        stage.dispose();
        for (int i = 0; i < textureCount; i++) {
            if (moneyTextures[i] != null) {
                moneyTextures[i].dispose();
            }
        }
        super.dispose();
    }

    @Override
    public void render() {
        // New animation frames are set after drawing, so they appear on the next draw.
        time += Gdx.graphics.getDeltaTime();
        stage.draw();
        for (FlagItem i : flagItems) {
            i.animate();
        }
    }

    @Override
    public void show() {
        // Refreshes gems and boost time from Config each time the scene is shown.
        setGemText(Config.getGem() + "");
        updateExpLabel();
        super.show();
    }

    @Override
    public float transitionIn(TweenManager tweenManager) {
        // No tween runs; the scene only reports a 500 duration.
        return 500f;
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

    /**
     * A 160 by 200 cell for one flag. While Config reports the flag locked, the cell shows a
     * price, a money icon and a buy button. Once the flag is unlocked, a checkbox marks whether it
     * is the flag in use.
     */
    public class FlagItem extends Group {

        private TextButton buyButton;
        private Image moneyIcon;
        private Label priceLabel;

        private int width = 160;
        private int height = 200;
        private int baseY = 70;
        /**
         * Index into Config's lock and use records, mTextureFlags and Global.moneys; it stays -1
         * until the constructor sets it.
         */
        int flagIndex = -1;
        private int price = 0;
        /**
         * Each animation frame lasts 0.2 of the scene's time counter.
         */
        private float frameDuration = 0.2f;

        private Image previewImage = null;
        private Image checkbox = null;

        private Animation animation;

        public FlagItem(
                int pIndex,
                TextureRegion[] pTextures,
                int pPrice) {
            this.flagIndex = pIndex;
            this.price = pPrice;
            animation = new Animation(frameDuration, pTextures);
            this.setSize(width, height);

            // Needs boardTexture, so loadTextures must run before any FlagItem is built.
            NinePatch np = new NinePatch(boardTexture, 10, 10, 10, 10);

            Image bgPrice = new Image(np);
            bgPrice.setSize(width, height);
            addActor(bgPrice);

            Image buttressImage = new Image(ResourceManager.mTextureButtressFlags);
            buttressImage.setPosition(55, baseY + 20);
            buttressImage.setScale(0.8f);
            addActor(buttressImage);
            previewImage = new Image(pTextures[0]);
            // The preview sits right of the buttress, with its top edge at the buttress region
            // height plus baseY minus 5.
            previewImage.setPosition(
                    ResourceManager.mTextureButtressFlags.getRegionWidth() + 35,
                    ResourceManager.mTextureButtressFlags.getRegionHeight()
                            - previewImage.getHeight() + baseY - 5f);
            previewImage.setScale(0.8f);
            addActor(previewImage);

            initLockedView();
        }

        private void initLockedView() {
            // A true lock flag means the flag is not yet bought.
            if (Config.getLockFlag(flagIndex)) {
                // The flag is locked
                priceLabel = new Label(price + "",
                        UiFactory.getLabelStyle20Nostroke());
                priceLabel.setColor(Color.YELLOW);
                // The price is centered, then shifted 10 left to leave room for the icon after it.
                priceLabel.setPosition(
                        (width - priceLabel.getPrefWidth()) / 2 - 10,
                        baseY);
                addActor(priceLabel);
                moneyIcon = new Image(ResourceManager.icon_money);
                moneyIcon.setPosition(
                        priceLabel.getX() + priceLabel.getPrefWidth(),
                        priceLabel.getY());
                moneyIcon.setScale(0.5f);
                addActor(moneyIcon);
                buyButton = UiFactory.createTextButton(
                        S.BUTTON_TEXT_BUY_FLAG,
                        new BuyFlagAction(this));
                // The buy button is shrunk to 80% and centered 10 above the cell bottom.
                buyButton.setSize(buyButton.getWidth() * 0.8f,
                        buyButton.getHeight() * 0.8f);
                buyButton.setPosition((width - buyButton.getWidth()) / 2,
                        10);
                addActor(buyButton);
            }
            else {
                initCheckbox();
            }
        }

        private void initCheckbox() {
            checkbox = new Image(
                    flagIndex == Config.getUseFlag() ? ResourceManager.button_checkbox_down
                            : ResourceManager.button_checkbox_up);
            checkbox.addListener(new FlagCheckListener(this));
            checkbox.setSize(checkbox.getWidth() * 0.8f,
                    checkbox.getHeight() * 0.8f);
            checkbox.setPosition((width - checkbox.getWidth()) / 2, 10);
            addActor(checkbox);
        }

        /**
         * With 50 gems and a price of 30, 20 gems remain, the flag unlocks and its price views are
         * swapped for a checkbox. With too few gems nothing changes and the buy-online dialog
         * opens.
         */
        final void purchase() {
            if (Config.getGem() >= price) {
                Config.setGem(Config.getGem() - price);
                Config.save();
                Config.setLockFlag(false, flagIndex);
                setGemText(Config.getGem() + "");
                moneyIcon.remove();
                priceLabel.remove();
                buyButton.clear();
                buyButton.remove();
                initCheckbox();
            }
            else {
                Director.setChildScene(Helper.chooseBuyOnline());
            }
        }

        public void toggleUse() {
            // Only unlocked items have a checkbox, so locked ones ignore the call.
            if (checkbox != null) {
                if (flagIndex == Config.getUseFlag()) {
                    // -1 means no flag is in use.
                    Config.setUseFlag(-1);
                    ((TextureRegionDrawable) checkbox.getDrawable())
                            .setRegion(ResourceManager.button_checkbox_up);
                }
                else {
                    if (Config.getUseFlag() != -1) {
                        // Another flag is in use, so refreshItems clears it and resets its
                        // checkbox before this one takes over, keeping at most one flag checked.
                        refreshItems();
                    }
                    Config.setUseFlag(flagIndex);
                    ((TextureRegionDrawable) checkbox.getDrawable())
                            .setRegion(ResourceManager.button_checkbox_down);
                }
            }
        }

        /**
         * Clears the in-use flag only when it points at this unlocked item.
         */
        public void releaseUse() {
            if (checkbox != null) {
                if (!Config.getLockFlag(flagIndex)) {
                    if (Config.getUseFlag() == flagIndex) {
                        if (Config.getUseFlag() != -1) {
                            Config.setUseFlag(-1);
                            ((TextureRegionDrawable) checkbox.getDrawable())
                                    .setRegion(ResourceManager.button_checkbox_up);
                        }
                    }
                }
            }
        }

        public void animate() {
            // Gets a looping frame for the shared time: with 0.2 frames and four frames, time 1.0
            // gives index 5 % 4 = 1.
            TextureRegion t = animation.getKeyFrame(time, true);
            ((TextureRegionDrawable) previewImage.getDrawable()).setRegion(t);
        }
    }

    /**
     * One exp boost offer sized to its texture, with a buy button hanging below it.
     */
    public class ExpItem extends Group {

        private ExpDuration expType;

        public ExpItem(Texture pTexture,
                ExpDuration pExpType) {
            expType = pExpType;
            Image bg = new Image(pTexture);
            this.setSize(bg.getWidth(), bg.getHeight());
            addActor(bg);
            float x, y;
            x = bg.getX() + bg.getWidth();
            y = bg.getY();
            layoutPrice(x, y + bg.getHeight());
            initBuyButton();
        }

        private void initBuyButton() {
            TextButton buyButton = UiFactory.createTextButton(
                    S.EXP_BUTTON_BUY,
                    new BuyExpAction(this));
            buyButton.setSize(buyButton.getWidth() * 1.3f,
                    buyButton.getHeight());
            // Centered, and lowered so only 15 of its height overlaps the item's bottom.
            buyButton.setPosition((getWidth() - buyButton.getWidth()) / 2,
                    -(buyButton.getHeight() - 15f));
            addActor(buyButton);
        }

        private void layoutPrice(float x, float y) {
        }

        final void purchase() {
            // The 7-day offer costs 20 gems: with 25 gems, 5 remain and days * 24 = 168 is passed
            // to the boost counter.
            if (Config.getGem() >= expType.cost) {
                int gem = Config.getGem() - expType.cost;
                Config.setGem(gem);
                Config.increaseOnlineExpMultiplerAvailable(expType.days * 24);
                setGemText(gem + "");
                updateExpLabel();
                Global.platformSpecific.showBackgroundMessage(S.vip_shop_purchase_exp_boost);
                // Logs the event buy_in_vip_shop with an item value such as exp_boost_7_day.
                Global.platformSpecific.analyticsLog("buy_in_vip_shop", "item", "exp_boost_" + expType.days + "_day");
            }
            else {
                Director.setChildScene(Helper.chooseBuyOnline());
            }
        }
    }
}
