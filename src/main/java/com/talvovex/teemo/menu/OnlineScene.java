/*
 * Runs the online lobby screen: a 960x640 stage with a profile strip at the top, a chat list on
 * the left and a paged player board on the right, all driven by a kryonet Connection passed in by
 * the caller. The constructor registers a ConnectionListener, builds the widgets, sends a
 * ClientInformation and waits for the server's ClientInformationOnServer reply, which sets the
 * rank icon and starts the first board request. Each received object reaches handleMessage on the
 * update thread, where integer codes switch loading, paging and invite panels, and typed objects
 * add player cards, chat lines or the server time. update advances the stage, polls recent chats
 * every five seconds and sends a keepalive value every sixty seconds. dispose detaches the
 * listener and frees the four textures and the stage.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.tablelayout.Cell;

import java.util.ArrayList;

public class OnlineScene extends ExtendedScene {

    /**
     * Number of board entries asked for in each RequestServerBoard.
     */
    private static final int PAGE_SIZE = 20;
    private static final float CHAT_POLL_SECONDS = 5f;
    private static final float HEARTBEAT_SECONDS = 60f;
    /**
     * Static count of constructed scenes, raised at the end of the constructor; show reads it to
     * decide whether to open DimOverlayScene.
     */
    private static int instanceCount = 0;

    private Image playersIcon;
    private Image chatIcon;
    /**
     * Full-width field along the top edge that mirrors messageInput's text and cursor through
     * copyInputState and trimInput.
     */
    SmartTextField smartInput;
    TextField messageInput;
    TextButton playersButton, chatButton;

    private Texture background, hostListTexture, boardTexture, cursorTexture;
    private TextureRegion hostListRegion;
    /**
     * Supplied by the caller; dispose removes this scene's listener from it but does not close it.
     */
    Connection connection = null;
    private Listener listener = null;
    /**
     * Number of ClientInformation entries received since the last from-start request, counting the
     * skipped self entry too, and used as the offset of the next page.
     */
    int boardOffset = 0;
    /**
     * Sent as the third argument of every RequestServerBoard.
     */
    int boardType = 3;
    /**
     * Highest chat index seen so far; starting at -1 makes the first poll ask from index 0.
     */
    private int lastChatIndex = -1;
    private TextureRegion gemIcon = null;
    ArrayList<String> messageHistory = new ArrayList<String>();

    private Stage stage = null;
    private Window rightWindow = null, leftWindow = null;
    Group rightPanel = null;
    private Group topPanel = null;
    private Table playerTable = null, chatTable = null;
    private ScrollPane playerScroll = null;
    ScrollPane chatScroll = null;
    Group inviteGroup = null;

    private Label gemLabel = null, timeLabel = null;
    private TextButton vipButton = null;
    private Image rangeIcon = null;
    boolean chatMode = false;
    /**
     * Set by the constructor once ClientInformation is sent; while true, handleMessage accepts one
     * ClientInformationOnServer, and later ones are ignored.
     */
    private boolean awaitingClientInfo = false;
    /**
     * Blocks overlapping board requests; only integer message 6 clears it.
     */
    private boolean loadingBoard = false;
    /**
     * One-shot flag: requestRecentChats sets it when the chat list is scrolled to the bottom, and
     * message 31 uses it up to schedule one scroll.
     */
    boolean autoScroll = true;
    /**
     * Both timers start at 0, so the first update polls chats and sends the keepalive at once.
     */
    private float chatTimer = 0;
    private float heartbeatTimer = 0;
    /**
     * Makes the overlay check in show run only on the first show of this instance.
     */
    private boolean childSceneShown = false;
    Label chatTabLabel = null, playersTabLabel = null, profileLabel = null;
    private final String chatTitle = "Chat";
    private final String playersTitle = "Players";
    TextButton moreButton = null;
    /**
     * The load-more button captured when message 5 arrives; message 6 later removes its cell from
     * layout.
     */
    private TextButton shownMoreButton = null;
    Runnable refreshTask = null;

    public OnlineScene(final Connection connection) {
        this.connection = connection;
        this.listener   = new ConnectionListener(this);
        this.connection.addListener(listener);
        initUi();
        // initUi must run first because initTabButtons places buttons on topPanel and rightPanel,
        // which initUi creates.
        initTabButtons();
        layoutChat(vipButton.getX() + vipButton.getWidth(), vipButton.getY() + vipButton.getHeight());
        // Set before the send; the reply is handled later on the update thread through
        // ReceivedTask and needs the flag already set.
        awaitingClientInfo = true;
        this.connection.sendTCP(Online.ClientInformation.make());
        // Needs stage, cursorTexture and boardTexture, which initUi creates.
        setupChatInput();
        instanceCount++;
    }

    private void layoutChat(float padLeft, float padTop) {
    }

    /** Copies the input state (password mode, hint, text, cursor) of src into smartInput. */
    void copyInputState(TextField src) {
        // The mask character is fixed to '*' before password mode is copied, so a masked source
        // shows as asterisks here.
        smartInput.setPasswordCharacter('*');
        smartInput.setPasswordMode(src.isPasswordMode());
        smartInput.setMessageText(src.getMessageText());
        smartInput.setText(src.getText());
        smartInput.setCursorPosition(src.getCursorPosition());
    }

    /**
     * Only an entry whose connectionID differs from the local client's server-side ID gets a card,
     * but the offset still counts every entry.
     */
    private void addPlayer(Online.ClientInformation info) {
        // Skip self
        if (info.connectionID != Global.online.getClientConnectionIDOnServer()) {
            String str = info.playerName + "\n\n"
                    + String.format("Lv %d", Helper.convertExpToLevel(info.exp));
            // True only when the listed player is neither in battle nor banned and the local
            // player is not banned; it is passed to UiFactory together with inBattle.
            boolean somePeer = !info.inBattle && !info.banned && !Global.online.isBanned();
            boolean inBattle = info.inBattle;
            String msg = S.in_battle_postfix;
            // Banned players get the banned rank image; everyone else gets the rank image for
            // their exp.
            TextureRegion rangeImage = info.banned ? ResourceManager.rangeBanned : ResourceManager.rangeImages[Helper.convertExpToRange(info.exp)];
            // The suffix starts as the in-battle text; when the player is not in battle, a banned
            // player gets the banned suffix, which takes priority over the local player's own ban,
            // and that ban gives an empty suffix.
            if (!info.inBattle && info.banned) {
                msg = S.banned_postfix;
            } else if (!info.inBattle && Global.online.isBanned()) {
                msg = "";
            }
            // Banned players pass -1 as the flag index, the same value initUi treats as "no flag"
            // for the local player.
            int flagIndex = info.banned ? -1 : info.flag;
            // The boost star appears for unbanned players whose exp multiplier is anything other
            // than exactly 1.0.
            boolean showBoostStar = !info.banned && (info.expMultipler != 1.0f);
            Group group = UiFactory.infomationUserFindMatch(flagIndex, showBoostStar, somePeer, inBattle, 460, 100, rangeImage, hostListRegion, str, msg, new InviteBattleTask(this, info));
            playerTable.add(group).padBottom(10);
            playerTable.row();
        }
        // Counted even for the skipped self entry, so the next page offset matches the number of
        // entries the server has already sent.
        boardOffset++;
    }

    private void showServerTime(Online.ServerAdditionalInformation info) {
        String postfix, prefix;
        prefix = "" + info.timeHours;
        postfix = "" + info.timeMinutes;
        // Pads single digits to two, e.g. 9 hours and 5 minutes become "09" and "05"; two-digit
        // values are unchanged.
        if (prefix.length() == 1) {
            prefix = "0" + prefix;
        }
        if (postfix.length() == 1) {
            postfix = "0" + postfix;
        }
        // Any multiplier other than 1.0 shows the time in yellow with the happy-exp format string;
        // 1.0 gives white with the normal one.
        if (info.happyExpMultipler != 1.0f) { // happy exp hour
            timeLabel.setColor(Color.YELLOW);
            timeLabel.setText(String.format(S.server_time_happy_exp, prefix, postfix));
        } else {
            timeLabel.setColor(Color.WHITE);
            timeLabel.setText(String.format(S.server_time_normal, prefix, postfix));
        }
    }

    /**
     * Called only from ReceivedTask on the update thread, so touching widgets here does not race
     * with rendering; unknown integers and unknown types are ignored.
     */
    void handleMessage(Object object) {
        if (object instanceof Integer) {
            int value = (Integer)object;
            if (value == 5) {
                // Hides the loading icon and records the current more button for a later message
                // 6.
                Director.showLoadingIcon = false;
                shownMoreButton = moreButton;
            } else if (value == 7) {
                addLoadMoreButton();
            } else if (value == 6) {
                // Clears loadingBoard so requestBoard can send again, and drops the recorded more
                // button's cell from layout; getCell returns null when that button is not in
                // playerTable, for example when no message 5 came first.
                loadingBoard = false;
                Cell cell = playerTable.getCell(shownMoreButton);
                if (cell != null) cell.ignore();
            } else if (value == 30) {
                // nothing to do
            } else if (value == 31) {
                // Schedules at most one scroll per poll cycle; the scroll runs 0.2 seconds later
                // as a stage action, which update advances through stage.act.
                if (autoScroll) {
                    autoScroll = false;
                    chatScroll.addAction(Actions.sequence(
                        Actions.delay(0.2f),
                        Actions.run(new ScrollToBottomTask(this))
                    ));
                }
            } else if (value == 9) {
                // Swaps the player board for the invite-waiting group and logs an analytics event;
                // codes 10 and 404 swap them back.
                rightPanel.setVisible(false);
                inviteGroup.setVisible(true);
                Global.platformSpecific.analyticsLog("online_invite");
            } else if (value == 10 || value == 404) {
                inviteGroup.setVisible(false);
                rightPanel.setVisible(true);
            }
        } else if (object instanceof Online.ServerAdditionalInformation) {
            showServerTime((Online.ServerAdditionalInformation)object);
        } else if (object instanceof Online.ClientInformation) {
            addPlayer((Online.ClientInformation)object);
        } else if (awaitingClientInfo && (object instanceof Online.ClientInformationOnServer)) {
            awaitingClientInfo = false;
            // The server's ban state replaces the rank icon and the VIP button text set up from
            // local Config values.
            if (((Online.ClientInformationOnServer) object).banned) {
                rangeIcon.setDrawable(new TextureRegionDrawable(ResourceManager.rangeBanned));
                vipButton.setText(S.server_request_unbanned);
            } else {
                rangeIcon.setDrawable(new TextureRegionDrawable(ResourceManager.rangeImages[Helper.convertExpToRange(Config.getOnlineExp())]));
                vipButton.setText("Vip Shop");
            }
            // The first board request clears the table and starts at offset 0.
            requestBoard(true);
        } else if (object instanceof Online.ServerRecentChat) {
            Online.ServerRecentChat recent = (Online.ServerRecentChat)object;
            // lastChatIndex only grows, so a line with a lower index does not move the next poll
            // back.
            if (recent.index > lastChatIndex) {
                lastChatIndex = recent.index;
            }
            addColoredLine(recent.content, recent.colorRed, recent.colorGreen, recent.colorBlue);
        }
    }

    void requestBoard(boolean fromStart) {
        // Does nothing while a request is outstanding, so repeated taps send one request until
        // message 6 arrives.
        if (!loadingBoard) {
            loadingBoard = true;
            Director.showLoadingIcon = true;
            // request
            if (fromStart) {
                // A from-start request clears the table and resets the offset; otherwise it
                // continues, e.g. after one full page it sends RequestServerBoard(20, 20,
                // boardType).
                clearBoard();
                boardOffset = 0;
            }
            connection.sendTCP(new Online.RequestServerBoard(boardOffset, PAGE_SIZE, boardType));
        }
    }

    final void requestRecentChats() {
        // Asks only for lines after the last one seen, e.g. lastChatIndex 41 requests from 42.
        connection.sendTCP(new Online.RequestServerRecentChats(lastChatIndex + 1));
        // A scroll percent of 1 means the list is at the bottom; only then is the next message 31
        // allowed to scroll.
        if (chatScroll.getScrollPercentY() == 1) {
            autoScroll = true;
        }
    }

    private void clearBoard() {
        // Removes every row, including player cards and any more button; clearListeners also drops
        // listeners attached to the table itself.
        playerTable.clear();
        playerTable.clearListeners();
    }

    private void addLoadMoreButton() {
        // Overwrites the moreButton reference; an earlier button stays in the table unless message
        // 6 has already dropped its cell.
        moreButton = UiFactory.createTextButton(S.server_board_get_more, new RemoveOverlayTask(this));
        playerTable.add(moreButton).row();
    }

    private void setupChatInput() {
        refreshTask = new SendChatTask(this);
        // One style for both fields, in the libgdx order font, font color, cursor, selection
        // (none) and background, with nine-patches cut from the scene's own textures.
        TextField.TextFieldStyle inputStyle = new TextField.TextFieldStyle(
            ResourceManager.font20NoStroke,
            Color.WHITE,
            new NinePatchDrawable(new NinePatch(cursorTexture, 3, 3, 3, 3)),
            null,
            new NinePatchDrawable(new NinePatch(boardTexture, 10, 10, 10, 10))
        );
        messageInput = new TextField("", inputStyle);
        messageInput.setMessageText(S.message_chatbox_begin);
        messageInput.setSize(330f, 60f);
        messageInput.setPosition(10, 10);
        messageInput.addListener(new ChatInputListener(this));
        stage.addActor(messageInput);
        smartInput = new SmartTextField("", inputStyle);
        smartInput.setSize(960f, 30f);
        // Height 30 at y 610 puts the field flush with the top of the 640-high stage.
        smartInput.setPosition(0, 640f - 30f);
        stage.addActor(smartInput);
        smartInput.act(0);
        TextButton sendButton = UiFactory.createTextButton(S.online_chat_send, new RunCallbackTask(this));
        sendButton.setSize(sendButton.getWidth() * 0.9f, sendButton.getHeight() * 0.9f);
        // x 354 leaves a 14-pixel gap after messageInput, which spans x 10 to 340.
        sendButton.setPosition(330 + 12*2, 12);
        stage.addActor(sendButton);
    }

    /**
     *  Initializes all UI
     */
    protected void initUi() {
        // These four textures belong to this scene and are disposed in dispose; regions taken from
        // ResourceManager are not.
        hostListTexture  = ResourceManager.createTextureSmoth("data/component/host_list.png");
        hostListRegion   = new TextureRegion(hostListTexture);
        this.background  = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
        boardTexture     = ResourceManager.createTextureSmoth("data/component/board_server_list.png");
        cursorTexture    = ResourceManager.createTextureSmoth("data/component/text_field_cursor.png");
        gemIcon = ResourceManager.iconAddGems;
        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);
        Image bg = new Image(background);
        bg.setSize(960, 640);
        stage.addActor(bg);
        float centerPanelWidth = 480f;
        float centerPanelHeight = 160f;
        float rightPanelWidth = 480f;
        float rightPanelHeight = 620f;
        // Top panel
        topPanel = new Group();
        // The top strip is 460 by 160 and sits at y 480, so its top edge meets the stage's top
        // edge.
        topPanel.setSize(centerPanelWidth - 10 * 2, centerPanelHeight);
        topPanel.setPosition(0, 640 - centerPanelHeight);
        topPanel.setColor(Color.BLACK);
        stage.addActor(topPanel);
        float x = 10;
        // Places the rank border 10 pixels below the strip's top, using the height of the first
        // rank image.
        float y = centerPanelHeight - (ResourceManager.rangeImages[0].getRegionHeight() + 10);
        Image rangeBorderImage = new Image(ResourceManager.rangeBorder);
        rangeBorderImage.setPosition(x, y);
        topPanel.addActor(rangeBorderImage);
        x += rangeBorderImage.getWidth() + 10;
        y += rangeBorderImage.getHeight() - 30;
        float propX = x;
        float propY = y;
        // Picked from the locally stored exp and replaced by handleMessage once the server reports
        // the ban state.
        rangeIcon = new Image(ResourceManager.rangeImages[Helper.convertExpToRange(Config.getOnlineExp())]);
        rangeIcon.setPosition(10, rangeBorderImage.getY());
        topPanel.addActor(rangeIcon);
        // -1 means no flag is set, so no flag image is added.
        if (Config.getUseFlag() != -1) {
            Image flagIconImage = new Image(ResourceManager.mTextureIconFlags[Config.getUseFlag()]);
            // The flag is drawn at a quarter of the rank icon's size, inset over its lower left.
            flagIconImage.setSize(rangeIcon.getWidth() / 4, rangeIcon.getHeight() / 4);
            flagIconImage.setPosition(rangeIcon.getX() + 12, rangeIcon.getY() + 15);
            topPanel.addActor(flagIconImage);
        }
        // The boost icon shows only when the stored multiplier is not exactly 1.0.
        if (Config.getOnlineExpMultipler() != 1.0f) {
            Image iconBoostPF = new Image(ResourceManager.iconBoostExp);
            iconBoostPF.setPosition(rangeIcon.getX() + rangeIcon.getWidth() / 2, rangeIcon.getY());
            topPanel.addActor(iconBoostPF);
        }
        // Title banner
        Label lbTitle = new Label(S.range_titles[Helper.convertExpToRange(Config.getOnlineExp())], UiFactory.getLabelStyle20Nostroke());
        lbTitle.setWidth(rangeBorderImage.getWidth());
        lbTitle.setPosition(10, rangeBorderImage.getY() - (lbTitle.getHeight() + 30) + 25);
        lbTitle.setColor(Color.YELLOW);
        lbTitle.setWrap(true);
        lbTitle.setAlignment(1);
        topPanel.addActor(lbTitle);
        //server time label
        timeLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
        timeLabel.setWidth(rangeBorderImage.getWidth());
        timeLabel.setPosition(10 + 5, rangeBorderImage.getY() - (timeLabel.getHeight() + 30) - 20);
        timeLabel.setColor(Color.WHITE);
        timeLabel.setAlignment(8);
        topPanel.addActor(timeLabel);
        // Player name
        profileLabel = new Label(Config.getUsername(), UiFactory.getLabelStyle32Troke());
        profileLabel.setWrap(true);
        profileLabel.setPosition(propX, propY - 10);
        profileLabel.setAlignment(8, 1);
        topPanel.addActor(profileLabel);
        // Player level label
        profileLabel = new Label(String.format("Lv %d", Helper.convertExpToLevel(Config.getOnlineExp())), UiFactory.getLabelStyle32Troke());
        profileLabel.setFontScale(0.8f);
        profileLabel.setPosition(propX, propY - profileLabel.getPrefHeight() - 10);
        profileLabel.setAlignment(8, 1);
        topPanel.addActor(profileLabel);
        // Exp bar
        int curExp = Config.getOnlineExp();
        // The bar starts at the right edge of the level label.
        float barX = profileLabel.getX() + profileLabel.getWidth();
        float barY = profileLabel.getY() + 10;
        int previousLevelExp = Helper.getPreviousLevelExp(curExp);
        int levelExpLength = Helper.getNextLevelExp(curExp) - previousLevelExp;
        Image mBar = new Image(new NinePatch(ResourceManager.bar, 2, 2, 2, 2));
        mBar.setColor(Color.GREEN);
        mBar.setAlign(8);
        mBar.setPosition(barX, barY);
        mBar.setSize(80, 20);
        // Fill is shown through x scale alone; e.g. with the previous level at 100 exp, the next
        // at 200 and 150 current, the scale is 0.5 and the 80-pixel bar shows 40 pixels, while
        // mBarTop stays at full width on top.
        mBar.setScale(1f * ( curExp - previousLevelExp) / levelExpLength, 1);
        topPanel.addActor(mBar);
        Image mBarTop = new Image(new NinePatch(ResourceManager.barTop, 2, 2, 2, 2));
        mBarTop.setAlign(8);
        mBarTop.setPosition(barX, barY);
        mBarTop.setSize(80, 20);
        topPanel.addActor(mBarTop);
        // Money Icon + gem label
        Image moneyIcon = new Image(ResourceManager.icon_money);
        moneyIcon.setPosition(propX - 10, profileLabel.getY() - moneyIcon.getHeight());
        moneyIcon.addListener(new BuyOnlineClickListener(this));
        topPanel.addActor(moneyIcon);
        float w = gemIcon.getRegionWidth();
        float h = gemIcon.getRegionHeight();
        TextButton gemButton = UiFactory.createTextButtonClick(w, h, "", gemIcon, gemIcon, new BuyOnlineTask(this));
        gemButton.setSize(w, h);
        gemButton.setPosition(moneyIcon.getX() + moneyIcon.getWidth() - 30, moneyIcon.getY());
        topPanel.addActor(gemButton);
        // The gem button pulses forever between 30 and 20 pixels, 0.8 seconds each way.
        gemButton.addAction(Actions.forever(Actions.sequence(
                Actions.sizeTo(30, 30, 0.8f),
                Actions.sizeTo(20, 20, 0.8f)
        )));
        // Refreshed again in show, since the gem count is read from Config each time.
        gemLabel = new Label("" + Config.getGem(), UiFactory.getLabelStyle32Troke());
        gemLabel.setAlignment(8, 1);
        gemLabel.setPosition(gemButton.getX() + gemButton.getWidth() + 20, gemButton.getY() + 5);
        topPanel.addActor(gemLabel);
        // Left panel
        float leftPanelWidth = 460f;
        float leftPanelHeight = 400f;
        // The window is inset 10 pixels on each side: 440 by 380, centred in the 460 by 400 panel.
        float leftWidth  = leftPanelWidth - 20;
        float leftHeight = leftPanelHeight - 20;
        Group group = new Group();
        group.setSize(leftPanelWidth, leftPanelHeight);
        // Placed directly below the top strip: 480 - 400 puts its bottom at y 80.
        group.setPosition(10, topPanel.getY() - leftPanelHeight);
        stage.addActor(group);
        Image bgPanel = new Image(new NinePatch(boardTexture, 10, 10, 10, 10));
        bgPanel.setSize(leftPanelWidth, leftPanelHeight);
        group.addActor(bgPanel);
        leftWindow = new Window("", UiFactory.getWindowStyle32Troke());
        leftWindow.setWidth(leftWidth);
        leftWindow.setHeight(leftHeight);
        leftWindow.setX((leftPanelWidth - leftWidth) / 2);
        leftWindow.setY((leftPanelHeight - leftHeight) / 2);
        group.addActor(leftWindow);
        chatTable  = new Table();
        chatScroll = new ScrollPane(chatTable);
        // Horizontal scrolling is turned off, so long rows wrap and the list only scrolls
        // vertically.
        chatScroll.setScrollingDisabled(true, false);
        leftWindow.add(chatScroll).fill().expandY().center();
        // Right pannel
        rightPanel = new Group();
        rightPanel.setSize(rightPanelWidth, rightPanelHeight);
        // The panel is 620 high, so (640 - 620) / 2 puts it 10 pixels from the bottom.
        rightPanel.setPosition(477f, (640f - rightPanelHeight) / 2);
        rightPanel.setZIndex(0);
        Image rightPanelBackground = new Image(new NinePatch(boardTexture, 10, 10, 10, 10));
        rightPanelBackground.setZIndex(1);
        rightPanelBackground.setSize(rightPanelWidth, rightPanelHeight);
        // Its background is added to the stage, not to rightPanel, so hiding rightPanel for an
        // invite leaves the background behind inviteGroup.
        rightPanelBackground.setPosition(rightPanel.getX(), rightPanel.getY());
        stage.addActor(rightPanelBackground);
        stage.addActor(rightPanel);
        rightWindow = new Window("", UiFactory.getWindowStyle32Troke());
        rightWindow.setWidth(rightPanelWidth - 20);
        rightWindow.setHeight(rightPanelHeight - 70);
        rightWindow.setX((rightPanelWidth - rightWindow.getWidth()) / 2);
        // The window is 460 by 550; y = 620 - (20 + 550) + 10 = 60, which leaves a strip at the
        // bottom for the buttons placed at y 9.
        rightWindow.setY(rightPanelHeight - (20 + rightWindow.getHeight()) + 10);
        rightPanel.addActor(rightWindow);
        playerTable = new Table();
        playerScroll = new ScrollPane(playerTable);
        playerScroll.setScrollingDisabled(true, false);
        rightWindow.add(playerScroll).fill().expandY().center();
        // group invite
        inviteGroup = new Group();
        // Covers the same area as rightPanel and stays hidden until message 9.
        inviteGroup.setPosition(rightPanel.getX(), rightPanel.getY());
        inviteGroup.setSize(rightPanelWidth, rightPanelHeight);
        inviteGroup.setVisible(false);
        stage.addActor(inviteGroup);
        Label label = new Label(S.wait_for_invite_answer, UiFactory.getLabelStyle32Troke());
        label.setPosition(rightPanelWidth / 2 - 200, rightPanelHeight / 2);
        label.setWidth(400);
        label.setAlignment(1);
        label.setWrap(true);
        inviteGroup.addActor(label);
        TextButton buttonCancelInvite = UiFactory.createTextButton(S.cancel_invite, new SendClientInfoTask(this));
        buttonCancelInvite.setPosition(rightPanelWidth / 2 - buttonCancelInvite.getWidth() / 2, label.getY() - label.getHeight() - buttonCancelInvite.getHeight() - 30);
        inviteGroup.addActor(buttonCancelInvite);
    }

    protected void addChatMessage(String msg) {
        // Null or empty text adds nothing and is not recorded.
        if (msg == null || msg.equals("")) {
            return;
        }
        Label lb = new Label(msg, UiFactory.getLabelStyle20Nostroke());
        lb.setAlignment(8);
        lb.setWrap(true);
        lb.setWidth(500);
        // The label goes into playerTable, and the text is appended to messageHistory.
        playerTable.add(lb).expandY().pad(10).width(500);
        playerTable.row();
        messageHistory.add(msg);
    }

    protected void addColoredLine(String string, float r, float g, float b) {
        Label lb = new Label(string, UiFactory.getLabelStyle20Nostroke());
        lb.setWidth(450 - 10);
        lb.setWrap(true);
        lb.setColor(r, g, b, 1.0f);
        lb.setAlignment(8);
        // The cell height is the label's wrapped preferred height, so a long line takes as many
        // rows as it needs inside the 440-pixel width.
        chatTable.add(lb).padBottom(15).size(440, lb.getPrefHeight());
        chatTable.row();
    }

    protected boolean isLongerThan(String str, int length) {
        // Equal length counts as longer, e.g. a 30-character string with length 30 returns true.
        return str.length() >= length;
    }

    protected String truncate(String str, int length) {
        // substring throws if length exceeds str.length(); trimInput calls this only after
        // isLongerThan has confirmed the length.
        return str.substring(0, length);
    }

    protected void initTabButtons() {
        vipButton = UiFactory.createTextButton("Vip Shop", new BannedCheckTask(this));
        vipButton.getLabel().setWrap(true);
        vipButton.setSize(131, 78);
        // Top-right corner of the top strip, 10 pixels down from its top edge.
        vipButton.setPosition(topPanel.getWidth() - vipButton.getWidth(), topPanel.getHeight() - (10 + vipButton.getHeight()));
        topPanel.addActor(vipButton);
        float y = vipButton.getY();
        TextButton upgradeButton = UiFactory.createTextButton(S.BUTTON_UPGRADE_NAME, new TransitionToOnlineTask(this));
        upgradeButton.setSize(131, 78);
        // The upgrade button sits under the VIP button and overlaps it by 5 pixels.
        upgradeButton.setPosition(topPanel.getWidth() - upgradeButton.getWidth(), y - vipButton.getHeight() + 5);
        topPanel.addActor(upgradeButton);
        TextButton refresh = UiFactory.createTextButton(S.online_refresh, new RefreshOnlineTask(this));
        refresh.setSize(refresh.getWidth(), refresh.getHeight() * 0.8f);
        // The bottom-right corner of rightPanel, inset 9 pixels, inside the strip below
        // rightWindow.
        refresh.setPosition(rightPanel.getWidth() - (refresh.getWidth() + 9), 9);
        rightPanel.addActor(refresh);
        TextButton buttonShowLevel = UiFactory.createTextButton("Level", new ToggleStateZeroOneTask(this));
        buttonShowLevel.setSize(buttonShowLevel.getWidth() * 0.8f, buttonShowLevel.getHeight() * 0.8f);
        buttonShowLevel.setPosition(9, 9);
        rightPanel.addActor(buttonShowLevel);
        TextButton sortByTimeButton = UiFactory.createTextButton("Time", new ToggleStateTwoThreeTask(this));
        sortByTimeButton.setSize(sortByTimeButton.getWidth() * 0.8f, sortByTimeButton.getHeight() * 0.8f);
        // Placed right after the Level button, on the same 9-pixel baseline.
        sortByTimeButton.setPosition(buttonShowLevel.getWidth() + 9, 9);
        rightPanel.addActor(sortByTimeButton);
    }

    @Override
    public boolean back() {
        // Leaves for the main menu and returns true to report the back action as handled.
        Director.changeScene(new MainMenuScreen());
        return true;
    }

    protected void initTabs() {
        TextButton.TextButtonStyle s = new TextButton.TextButtonStyle();
        s.font = ResourceManager.font32NoStroke;
        float w = ResourceManager.button_board_online_down.getRegionWidth() * 1.2f;
        float h = ResourceManager.button_board_online_down.getRegionHeight() * 1.2f;
        playersButton = new TextButton(playersTitle, s);
        playersButton.addListener(new ToggleOffClickListener(this));
        playersIcon = new Image(ResourceManager.button_board_online_down);
        playersButton.addActor(playersIcon);
        playersButton.setSize(w, h);
        playersButton.setPosition((rightPanel.getWidth() / 2 - (w + 10)), rightPanel.getHeight() - 5);
        rightPanel.addActor(playersButton);
        playersTabLabel = new Label(playersTitle, UiFactory.getLabelStyle32Troke());
        playersTabLabel.setSize(w, h);
        playersTabLabel.setWrap(true);
        playersTabLabel.setY(h / 5);
        playersTabLabel.setAlignment(1, 1);
        playersButton.addActor(playersTabLabel);
        w = ResourceManager.button_board_online_down.getRegionWidth();
        h = ResourceManager.button_board_online_down.getRegionHeight();
        chatButton = new TextButton(chatTitle, s);
        chatButton.addListener(new ToggleOnClickListener(this));
        chatIcon = new Image(ResourceManager.button_board_online_down);
        chatButton.addActor(chatIcon);
        chatButton.setName(playersTitle);
        chatButton.setSize(w, h);
        chatButton.setPosition(10 + rightPanel.getWidth() / 2, rightPanel.getHeight() - 5);
        rightPanel.addActor(chatButton);
        chatTabLabel = new Label(chatTitle, UiFactory.getLabelStyle32Troke());
        chatTabLabel.setSize(w, h);
        chatTabLabel.setY(h / 5);
        chatTabLabel.setWrap(true);
        chatTabLabel.setAlignment(1);
        chatButton.addActor(chatTabLabel);
    }

    protected void switchTab() {
        if (!chatMode) {
            ((TextureRegionDrawable)chatIcon.getDrawable()).setRegion(ResourceManager.button_board_online_down);
            ((TextureRegionDrawable)playersIcon.getDrawable()).setRegion(ResourceManager.button_board_online_up);
            chatTable.setVisible(false);
            playerTable.setVisible(true);
            rightWindow.setVisible(true);
            leftWindow.setVisible(false);
        } else {
            ((TextureRegionDrawable)chatIcon.getDrawable()).setRegion(ResourceManager.button_board_online_up);
            ((TextureRegionDrawable)playersIcon.getDrawable()).setRegion(ResourceManager.button_board_online_down);
            chatTable.setVisible(true);
            playerTable.setVisible(false);
            rightWindow.setVisible(false);
            leftWindow.setVisible(true);
        }
    }

    @Override
    public void dispose() {
        // Removing the listener stops the connection from posting any new ReceivedTask to this
        // scene.
        connection.removeListener(listener);

        cursorTexture.dispose();
        hostListTexture.dispose();
        boardTexture.dispose();
        background.dispose();
        stage.dispose();
        // Resets the shared loading flag, which requestBoard may have left set.
        Director.showLoadingIcon = false;
    }

    protected void trimInput() {
        // Caps the input at 30 characters, copies the result to smartInput and puts both cursors
        // at the end.
        if (isLongerThan(messageInput.getText(), 30)) {
            String newStr = truncate(messageInput.getText(), 30);
            messageInput.setText(newStr);
            smartInput.setText(newStr);
            messageInput.setCursorPosition(30);
            smartInput.setCursorPosition(30);
        }
    }

    protected String buildChatMessage() {
        String sendString = "";
        // Null, empty or placeholder text gives "" and leaves the field as it is; anything else
        // gets the name prefix and ": ", and the field is cleared.
        if (!(messageInput.getText() == null || messageInput.getText().equals(""))
                && !messageInput.getText().equals(S.message_chatbox_begin)) {
            sendString = UiFactory.namePlayerSubString() + ": " + messageInput.getText();
            messageInput.setText("");
        }
        return sendString;
    }

    @Override
    public void render() {
        // Only draws; actors and actions move forward in update through stage.act.
        stage.draw();
    }

    @Override
    public void show() {
        gemLabel.setText("" + Config.getGem());
        if (!childSceneShown) {
            childSceneShown = true;
            // The overlay opens on the first show of every third scene built: the 3rd, 6th, 9th
            // and so on.
            if (instanceCount % 3 == 0) {
                Director.setChildScene(new DimOverlayScene());
            }
        }
        AudioManager.setMusic(ResourceManager.menuMusic);
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
        chatTimer -= delta;
        // Adding the period instead of resetting keeps the time left over, so polls stay five
        // seconds apart on average even when frames are uneven.
        if (chatTimer <= 0) {
            chatTimer += CHAT_POLL_SECONDS;
            requestRecentChats();
        }
        heartbeatTimer -= delta;
        if (heartbeatTimer <= 0) {
            heartbeatTimer += HEARTBEAT_SECONDS;
            // Sends the Integer 4 every sixty seconds.
            connection.sendTCP(4);
        }
    }
}
