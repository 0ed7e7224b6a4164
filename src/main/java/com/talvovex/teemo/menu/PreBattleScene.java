/*
 * Builds the online pre-battle lobby, where the player picks a map and a gem bet and then readies
 * up. Local choices run MapSelectAction and BettingAction, which update the shared deal field,
 * give a snapshot to the DealHandler and send it over the connection. Incoming deals and chat
 * arrive through a QueuedDealListener that posts DealReceiver's work to the update thread, which
 * mirrors them into the same deal and widgets. The constructor order matters: textures load before
 * the layout uses them, the betting table exists before options are added, and the map buttons
 * exist before the first selectMap. ReadyAction and the Integer 16 message both remove click
 * listeners, which freezes the deal.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

public class PreBattleScene extends ExtendedScene {

    // ========================================================================
    // Static fields
    // ========================================================================

    private static final int[] BETTING_VALUES = new int[] { 0, 5, 10, 20, 50 };

    // ========================================================================
    // Fields
    // ========================================================================

    private ArrayList<BettingCheckbox> bettingCheckboxes = new ArrayList<BettingCheckbox>();
    /**
     * Text labels beside the betting checkboxes, kept so clearLabelListeners can remove their
     * click listeners.
     */
    private ArrayList<Label> labels = new ArrayList<Label>();

    private Window mapListWindow = null;
    private Table mapTable = null;
    private Group leftGroup = null;
    private Group titleGroup = null;
    private Label titleLabel = null;

    private Stage stage = null;
    private Window mapWindow = null;

    private Texture[] mapTextures = null;
    private Texture frameTexture = null;
    private Texture hostBoardTexture = null;
    private Texture selectMapTitleTexture = null;
    private Texture backgroundTexture = null;

    private Group rightGroup = null;
    private TextureRegion frameRegion = null;

    private Texture boardTexture;

    /**
     * dealHandler, connection, deal, ready, readyButton, gemLabel and chatMessages are
     * package-visible because the action and listener classes in this package read and write them
     * directly.
     */
    DealHandler dealHandler = null;
    Connection connection = null;
    /**
     * Kept so dispose can detach it from the connection; stays null when there is no connection.
     */
    private Listener dealListener = null;

    private Array<MapButton> mapButtons = new Array<MapButton>();
    private Label chatLabel = null;
    private Texture chatTexture;
    /**
     * Six map slots. Its length sizes mapTextures and the map grid, and slot i loads the image
     * mapmultiplayer with i appended.
     */
    private int[] mapIds = new int[] { 0, 1, 2, 3, 4, 5 };

    /**
     * Every chat line received while this scene exists. show displays the last one, and the chat
     * screen is given the whole list.
     */
    ArrayList<String> chatMessages = new ArrayList<String>();

    // ========================================================================
    // State
    // ========================================================================

    boolean ready = false;
    TextButton readyButton;
    /**
     * The single current deal. Local actions edit it and incoming deals overwrite it, while
     * outgoing messages are built from it with newFrom.
     */
    Online.PreBattleDeal deal = new Online.PreBattleDeal();
    Label gemLabel = null;

    // ========================================================================
    // Selected betting
    // ========================================================================

    private BettingCheckbox selectedBetting = null;

    private BettingCheckbox prevBetting = null;

    // ========================================================================
    // Init
    // ========================================================================

    public PreBattleScene(Connection connection, DealHandler dealHandler,
            boolean isServer) {
        this.connection = connection;
        this.dealHandler = dealHandler;

        // Must run first, because it loads the textures that initLayout and initMapList read.
        initStage();
        initLayout();
        // Also registers the network listener, so from this point DealReceiver can be queued to
        // touch this scene.
        initButtons();
        // Needs mapWindow from initLayout and mapTextures from initStage.
        initMapList();

        // Adds one option row per bet value. For example, 10 gets a label of 10 followed by
        // S.TITLE_GEM_BETTING, and a BettingAction that bets 10.
        for (int betVal : BETTING_VALUES) {
            addBettingOption(betVal + S.TITLE_GEM_BETTING,
                    new BettingAction(this, betVal), betVal);
        }

        // Starts on map 0 with a bet of 0. This only sets local widgets and the deal; nothing is
        // sent.
        selectMap(0);
        setBetting(BETTING_VALUES[0]);
    }

    // ========================================================================
    // Interface methods
    // ========================================================================

    public interface DealHandler {
        /**
         * Called with each deal this scene sends, and with each deal DealReceiver receives.
         */
        void processDeal(Online.PreBattleDeal deal);

        /**
         * ReadyAction proceeds only when this returns true.
         */
        boolean checkReady();

        /**
         * Map and bet clicks take effect only when this returns true; otherwise the action does
         * nothing.
         */
        boolean checkSendDeal();

        /**
         * back calls this only once the player has become ready.
         */
        void quitAfterReady();

        /**
         * Called by ReadyAction with the scene's connection after readiness is accepted.
         */
        void run(Connection connection);

        /**
         * Used by both local actions to send a snapshot once it has been processed.
         */
        void sendDeal(Connection connection, Online.PreBattleDeal deal);
    }

    // ========================================================================
    // Animations
    // ========================================================================

    final void animateReadyButton() {
        // Moves 10 units up and then back down, 0.5 s each way, and repeats with no end.
        readyButton.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 10, 0.5f), Actions.moveBy(0, -10, 0.5f))));
    }

    // ========================================================================
    // Init layout
    // ========================================================================

    protected void initStage() {
        // Every position in this class assumes this 960x640 virtual size.
        stage = new Stage(960, 640, false);
        // Added first so the stage gets input before any other processor.
        this.addInputProcessorFirst(stage);

        mapTextures = new Texture[mapIds.length];
        for (int i = 0; i < mapIds.length; i++) {
            // Loads one image per map slot, from mapmultiplayer0.jpg up to mapmultiplayer5.jpg.
            mapTextures[i] = ResourceManager
                    .createTextureSmoth("data/component/mapmultiplayer" + i
                            + ".jpg");
        }

        boardTexture = ResourceManager
                .createTextureSmoth("data/component/board_server_list.png");
        frameTexture = ResourceManager
                .createTextureSmoth("data/component/frame_select_map.png");
        chatTexture = ResourceManager
                .createTextureSmoth("data/component/host_list.png");
        selectMapTitleTexture = ResourceManager
                .createTextureSmoth("data/component/select_map_title.png");
        hostBoardTexture = ResourceManager
                .createTextureSmoth("data/component/board_host_list.png");
        backgroundTexture = ResourceManager
                .createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");

        // Every map button shares this region as its checkmark image.
        frameRegion = new TextureRegion(frameTexture);
    }

    /**
     * Stores the index and checkmarks only the button whose mapIndex matches. An index with no
     * matching button leaves every button unmarked but is still stored in the deal.
     */
    protected void selectMap(int mapIndex) {
        deal.mapIndex = mapIndex;
        for (MapButton mapButton : mapButtons) {
            mapButton.setMarked(false);
            if (mapIndex == mapButton.mapIndex) {
                mapButton.setMarked(true);
            }
            // Cancels any press in progress on the Button's built-in click listener, so releasing
            // it after this change is not counted as a click.
            mapButton.getClickListener().cancel();
        }
    }

    protected void setChatText(String text) {
        chatLabel.setText(text);
    }

    /**
     * Adds one table row: the checkbox, then its label. Both run the same callback.
     */
    protected void addBettingOption(String text, Runnable callback,
            int betVal) {
        BettingCheckbox checkbox = new BettingCheckbox(
                ResourceManager.button_checkbox_up,
                ResourceManager.button_checkbox_down, callback, betVal, true);
        bettingCheckboxes.add(checkbox);
        mapTable.add(checkbox).pad(10);

        Label label = new Label(text, UiFactory.getLabelStyle20Nostroke());
        label.setAlignment(Align.right);
        label.addListener(new CheckboxClickListener(this, callback));
        // Kept so clearLabelListeners can remove this label's listener later.
        labels.add(label);
        mapTable.add(label).align(Align.left).padTop(15).padLeft(10);
        // Ends the row so the next bet option starts on a new line.
        mapTable.row();
    }

    protected void initLayout() {
        Image background = new Image(backgroundTexture);
        background.setSize(960, 640);
        stage.addActor(background);
        // Size of the left panel. rightX starts the right panel 10 units inside the left panel's
        // right edge: 5 + 253 - 10 = 248.
        float leftWidth = 253;
        float leftHeight = 487;
        float rightSpace = 10;
        float rightX = 5 + leftWidth - rightSpace;

        leftGroup = new Group();
        leftGroup.setSize(leftWidth, leftHeight);
        // Centred vertically and then raised by 40: (640 - 487) / 2 + 40 = 116.5.
        leftGroup.setPosition(5, (640 - leftHeight) / 2 + 40);
        stage.addActor(leftGroup);
        {
            // The nine-patch keeps its 10-pixel borders unstretched when scaled to the panel size.
            Image boardImage = new Image(new NinePatch(boardTexture, 10, 10,
                    10, 10));
            boardImage.setSize(leftWidth, leftHeight);
            leftGroup.addActor(boardImage);

            Image titleBoardImage = new Image(ResourceManager.button_title_board);
            titleBoardImage.setSize(leftWidth, titleBoardImage.getHeight());
            titleGroup = new Group();
            titleGroup.setSize(leftWidth - 10, titleBoardImage.getHeight());
            titleGroup.setPosition(
                    (leftWidth - titleBoardImage.getWidth()) / 2,
                    leftHeight - titleBoardImage.getHeight() + 35);
            {
                titleGroup.addActor(titleBoardImage);
            }
            leftGroup.addActor(titleGroup);
            {
                titleLabel = new Label(S.TITLE_GEM_CHECKBOX_,
                        UiFactory.getLabelStyle32Troke());
                titleLabel.setSize(titleGroup.getWidth(),
                        titleGroup.getHeight());
                titleLabel.setWrap(true);
                titleLabel.setAlignment(Align.center, Align.center);
                // Centres the label vertically within the title group.
                titleLabel.setY(titleGroup.getHeight() / 2
                        - titleLabel.getHeight() / 2);
                titleGroup.addActor(titleLabel);
            }
            {
                Image goldIcon = new Image(ResourceManager.icon_money);
                // A negative y places the gem icon and count 440 units below the title group, near
                // the bottom of the left panel.
                goldIcon.setPosition(20, -440);
                goldIcon.setScale(0.6f);
                titleGroup.addActor(goldIcon);

                // Shows the gem balance at build time; show and ReadyAction refresh it later.
                gemLabel = new Label(String.valueOf(Config.getGem()),
                        UiFactory.getLabelStyle32Troke());
                gemLabel.setPosition(70, -440);
                titleGroup.addActor(gemLabel);
            }
        }

        {
            mapListWindow = new Window("", UiFactory.getWindowStyle32Troke());
            mapListWindow.setWidth(280);
            mapListWindow.setHeight(450);
            // The window is 280 wide and the panel 253, so x = (253 - 280) / 2 = -13.5 and the
            // window overhangs both sides.
            mapListWindow.setX((leftWidth - mapListWindow.getWidth()) / 2);
            mapListWindow.setY((leftHeight - mapListWindow.getHeight()) / 2);
            leftGroup.addActor(mapListWindow);

            mapTable = new Table();
            mapTable.setWidth(280);
            ScrollPane scrollPane = new ScrollPane(mapTable);
            // Only vertical scrolling is allowed, so a long list of bet rows scrolls inside the
            // window.
            scrollPane.setScrollingDisabled(true, false);
            mapListWindow
                    .add(scrollPane)
                    .fill()
                    .expandY()
                    .center()
                    .pad(20, -20, 35, 0);
        }

        // The right panel takes the host board texture's own size.
        float rightWidth = hostBoardTexture.getWidth();
        float rightHeight = hostBoardTexture.getHeight();

        rightGroup = new Group();
        rightGroup.setSize(rightWidth, rightHeight);
        // Uses the same vertical rule as the left panel: centred, then raised by 40.
        rightGroup.setPosition(rightX, (640 - rightHeight) / 2 + 40);
        stage.addActor(rightGroup);
        {
            Image listBoardImage = new Image(hostBoardTexture);
            rightGroup.addActor(listBoardImage);

            Image selectMapTitle = new Image(selectMapTitleTexture);
            selectMapTitle.setPosition(
                    (rightWidth - selectMapTitle.getWidth()) / 2, rightHeight
                            - selectMapTitle.getHeight());
            rightGroup.addActor(selectMapTitle);

            float mapWidth = 602;
            float mapHeight = 490;
            mapWindow = new Window("", UiFactory.getWindowStyle32Troke());
            mapWindow.setWidth(mapWidth);
            mapWindow.setHeight(mapHeight);
            // Centres the 602x490 map window within the right panel.
            mapWindow.setPosition((rightWidth - mapWidth) / 2,
                    (rightHeight - mapHeight) / 2);
            rightGroup.addActor(mapWindow);
        }
    }

    /**
     * Stores the bet and highlights only the checkbox with that gem amount. A value not in
     * BETTING_VALUES selects no box but is still stored in the deal.
     */
    public void setBetting(int betting) {
        deal.bettingGems.set(betting);
        clearBetting();
        for (BettingCheckbox checkbox : bettingCheckboxes) {
            if (checkbox.getGems() == betting) {
                checkbox.select();
            }
        }
    }

    @Override
    public boolean back() {
        // dealHandler may be null; quitAfterReady runs only for a player who has become ready.
        if (ready && dealHandler != null) {
            dealHandler.quitAfterReady();
        }

        // Sends the Integer 15 to the peer before switching to OnlineScene on the same connection.
        connection.sendTCP(15);
        Director.changeScene(new OnlineScene(connection));
        return true;
    }

    protected void initMapList() {
        Table tableMap = new Table();
        for (int index = 0; index < mapIds.length; index++) {
            // Starts a new row halfway through, so six maps form two rows of three.
            if (index == mapIds.length / 2) {
                tableMap.row();
            }
            // Each map button is sized to its own texture.
            float btnW = mapTextures[index].getWidth();
            float btnH = mapTextures[index].getHeight();
            // Each button gets its slot index, the shared frame region and a MapSelectAction for
            // that index.
            MapButton btnMap = new MapButton(index, new TextureRegion(
                    mapTextures[index]), frameRegion, new MapSelectAction(this, index)
                    );
            tableMap.add(btnMap).center().fill().size(btnW, btnH)
                    .spaceRight(10).spaceBottom(10);
            mapButtons.add(btnMap);
        }
        ScrollPane scrollPaneMap = new ScrollPane(tableMap);
        // Only horizontal scrolling is allowed in the map window.
        scrollPaneMap.setScrollingDisabled(false, true);
        mapWindow.add(scrollPaneMap).fill().expandX();
    }

    protected void initButtons() {
        {
            float readyBtnW = ResourceManager.button_ready_down.getRegionWidth();
            float readyBtnH = ResourceManager.button_ready_down.getRegionHeight();
            readyButton = UiFactory.createTextButtonClick(readyBtnW, readyBtnH, "",
                    ResourceManager.button_ready_up,
                    ResourceManager.button_ready_down, new ReadyAction(this));
            readyButton.setSize(readyBtnW, readyBtnH);

            float offset = 10;
            // Bottom-right corner with a 10-unit margin: x = 960 - (width + 10), y = 10.
            readyButton.setPosition(960 - (readyBtnW + offset), offset);
            stage.addActor(readyButton);
        }

        {
            float btnW = ResourceManager.buttonBack_down.getRegionWidth();
            float btnH = ResourceManager.buttonBack_down.getRegionHeight();
            TextButton btnBack = UiFactory.createTextButtonClick(btnW, btnH, "",
                    ResourceManager.buttonBack_up,
                    ResourceManager.buttonBack_down, new BackAction(this));
            btnBack.setSize(btnW, btnH);
            float offset = 10;
            // Bottom-left corner with the same 10-unit margin.
            btnBack.setPosition(offset, offset);
            stage.addActor(btnBack);
        }

        {
            float midChatW = chatTexture.getWidth();
            // The chat panel is drawn 20 units shorter than its texture.
            float midChatH = chatTexture.getHeight() - 20;

            Group chatGroup = new Group();
            stage.addActor(chatGroup);

            Image chatImg = new Image(chatTexture);
            chatImg.setSize(midChatW, midChatH);

            chatGroup.setSize(midChatW, midChatH);
            chatGroup.addActor(chatImg);

            float offset = 10;
            chatGroup.setPosition(150, offset + 10);
            chatLabel = new Label(S.massage_button_chat,
                    UiFactory.getLabelStyle20Nostroke());
            // 50 units narrower than the image, which leaves 25 units on each side once centred.
            chatLabel.setWidth(chatImg.getWidth() - 50);
            chatLabel.setWrap(true);
            chatLabel.setAlignment(Align.center);
            chatLabel.setPosition((chatImg.getWidth() - chatLabel.getWidth()) / 2,
                    (chatImg.getHeight() - chatLabel.getHeight()) / 2);
            chatGroup.addActor(chatLabel);

            chatImg.addListener(new ChatOpenListener(this));
        }

        /*
         * Add listeners for callbacks when we receive deal messages from
         * network.
         */

        DealReceiver dealReceiver = new DealReceiver(this);

        // Add the listener to the client's connection.
        if (connection != null) {
            // Wrapping the receiver makes each received message run through
            // Director.postRunOnUpdateThread instead of on kryonet's thread.
            dealListener = new QueuedDealListener(this, dealReceiver);
            connection.addListener(dealListener);
        }
    }

    // ========================================================================
    // Public methods
    // ========================================================================

    @Override
    public void dispose() {
        // Detaches the network listener before the textures and stage are disposed.
        if (dealListener != null) {
            connection.removeListener(dealListener);
        }

        for (int index = 0; index < mapTextures.length; index++) {
            mapTextures[index].dispose();
        }

        boardTexture.dispose();
        frameTexture.dispose();
        chatTexture.dispose();
        selectMapTitleTexture.dispose();
        backgroundTexture.dispose();
        hostBoardTexture.dispose();
        // Disposed last, after the textures its actors draw.
        stage.dispose();
    }

    /**
     * Stops map buttons, bet checkboxes and their labels from reacting to clicks, while the
     * widgets keep their current look.
     */
    public void clearLabelListeners() {
        for (MapButton mapButton : mapButtons) {
            mapButton.removeClickListener();
        }
        for (BettingCheckbox checkbox : bettingCheckboxes) {
            checkbox.removeClickListener();
        }
        for (Label label : labels) {
            // Removes every listener on each label, not only the CheckboxClickListener.
            for (EventListener listener : label.getListeners()) {
                label.removeListener(listener);
            }
        }
    }

    /**
     * Unselects every checkbox but leaves deal.bettingGems unchanged.
     */
    protected void clearBetting() {
        for (BettingCheckbox checkbox : bettingCheckboxes) {
            if (checkbox.isSelected()) {
                checkbox.deselect();
            }
        }
    }

    /**
     * Returns the gems of the first selected checkbox, or -1 when no box is selected.
     */
    public int getSelectedBetting() {
        for (BettingCheckbox checkbox : bettingCheckboxes) {
            if (checkbox.isSelected()) {
                return checkbox.getGems();
            }
        }
        return -1;
    }

    // ========================================================================
    // Update methods
    // ========================================================================

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public void show() {
        // Shows the newest stored chat line, or the default prompt when the list is empty.
        if (chatMessages.size() > 0) {
            chatLabel.setText(chatMessages.get(chatMessages.size() - 1));
        } else {
            chatLabel.setText(S.massage_button_chat);
        }
        // Refreshes the gem count each time the scene is shown.
        gemLabel.setText(String.valueOf(Config.getGem()));
        super.show();
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

    // ========================================================================
    // BettingCheckbox
    // ========================================================================

    public class BettingCheckbox extends Image {

        // Enclosing scene, used by the click listener
        final PreBattleScene scene = PreBattleScene.this;

        /**
         * Tracked apart from the drawable; select and deselect update both together.
         */
        private boolean selected = false;
        private TextureRegion selectedRegion;
        private TextureRegion normalRegion;

        /**
         * Run by BettingCheckboxListener on each click; addBettingOption supplies it.
         */
        Runnable callback = null;
        private int gems = -1;
        private ClickListener listener = null;

        public BettingCheckbox(TextureRegion normal,
                TextureRegion selectedTexture, Runnable callback, int gems,
                boolean useEnoughGems) {
            // Starts with the unselected region. select and deselect swap the region inside the
            // same drawable.
            super(normal);
            this.selectedRegion = selectedTexture;
            this.normalRegion = normal;
            this.gems = gems;
            this.callback = callback;
            this.setName("lena");
            // useEnoughGems becomes the listener's select flag, and the listener is kept so
            // removeClickListener can detach it.
            this.addListener(listener = new BettingCheckboxListener(this, useEnoughGems));
        }

        /**
         * Called by clearLabelListeners to stop this box from reacting to clicks.
         */
        public void removeClickListener() {
            if (listener != null) {
                this.removeListener(listener);
            }
        }

        /**
         * The cast relies on Image wrapping a TextureRegion in a TextureRegionDrawable.
         */
        public void select() {
            ((TextureRegionDrawable) this.getDrawable())
                    .setRegion(selectedRegion);
            selected = true;
        }

        public void deselect() {
            ((TextureRegionDrawable) this.getDrawable())
                    .setRegion(normalRegion);
            selected = false;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getGems() {
            return gems;
        }
    }

    // ========================================================================
    // MapButton
    // ========================================================================

    public class MapButton extends TextButton {

        private Image checkmark = null;
        Runnable callback = null;
        /**
         * selectMap compares this with the chosen index to decide which checkmark to show.
         */
        public int mapIndex = 0;
        ClickListener clickListener = null;
        private TextureRegion checkRegion;

        public MapButton(int index, TextureRegion textureMap,
                TextureRegion checkTexture, Runnable callback) {
            // Uses the same texture for the up and down states, so only the checkmark shows which
            // map is chosen.
            super("", UiFactory.createTextbuttonStyle(textureMap, textureMap));
            this.checkRegion = checkTexture;
            this.callback = callback;
            mapIndex = index;
            // The checkmark is a child actor drawn over the map image and stays hidden until the
            // button is marked.
            addCheckmark();
            addClickListener();
        }

        protected void addCheckmark() {
            checkmark = new Image(checkRegion);
            checkmark.setVisible(false);
            addActor(checkmark);
        }

        public void setMarked(boolean isMarked) {
            checkmark.setVisible(isMarked);
        }

        /**
         * Detaches only MapButtonListener; the Button's built-in click listener stays attached.
         */
        public void removeClickListener() {
            this.removeListener(clickListener);
        }

        protected void addClickListener() {
            this.addListener(clickListener = new MapButtonListener(this));
        }
    }
}
