/*
 * Lobby scene with four 200 by 200 text buttons along the bottom of a 960 by 640 stage. Server and
 * Client start networked play: their listeners call prepareConnection, which loads level 25,
 * registers the shared message classes, attaches a LobbyConnectionListener and then runs the
 * endpoint's start task. Once a connection forms, that listener switches to a LevelScene. Upgrade
 * and Single Play switch straight to other scenes.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.EndPoint;

public class LobbyScene extends ExtendedScene {
    private OrthographicCamera camera = null;

    private Stage stage = null;

    /**
     * Package-private so ServerButtonListener and ClientButtonListener can remove it once a
     * connection path is chosen.
     */
    Button serverButton;

    Button clientButton;

    public LobbyScene() {
        camera = new OrthographicCamera(960, 640);
        camera.position.set(960 / 2.0f, 640 / 2.0f, 0);

        stage = new Stage(960, 640, false);
        // The stage is added first, so its buttons see touches before other input processors.
        this.addInputProcessorFirst(stage);

        serverButton = new TextButton("Server", UiFactory.getTextButtonStyleFontUI());
        serverButton.setSize(200, 200);
        serverButton.setPosition(0, 0);
        stage.addActor(serverButton);
        serverButton.addListener(new ServerButtonListener(this));

        clientButton = new TextButton("Client", UiFactory.getTextButtonStyleFontUI());
        clientButton.setSize(200, 200);
        // The buttons sit at x = 0, 220, 440 and 660: 200 px wide with 20 px gaps, so the last one
        // ends at 860.
        clientButton.setPosition(220, 0);
        stage.addActor(clientButton);
        clientButton.addListener(new ClientButtonListener(this));

        {
            TextButton upgradeButton = new TextButton("Upgrade", UiFactory.getTextButtonStyleFontUI());
            upgradeButton.setSize(200, 200);
            upgradeButton.setPosition(440, 0);
            stage.addActor(upgradeButton);
            upgradeButton.addListener(new UpgradeButtonListener(this));

            TextButton singlePlayButton = new TextButton("Single Play", UiFactory.getTextButtonStyleFontUI());
            singlePlayButton.setSize(200, 200);
            singlePlayButton.setPosition(660, 0);
            stage.addActor(singlePlayButton);
            singlePlayButton.addListener(new SinglePlayButtonListener(this));
        }
    }

    public void prepareConnection(EndPoint endPoint, Runnable connectionStartTask, int localPlayerIndex) {
        FileHandle levelJsonFileHandle = Gdx.files.internal("levels/25");
        LevelDef levelDef = LevelDef.fixProperties((LevelDef) Helper.loadJsonObject(levelJsonFileHandle, LevelDef.class, false));
        // The index is set by hand to match the file name "levels/25".
        levelDef.index = 25;
        // Kryo assigns IDs in registration order, so both ends register the one shared list, or
        // messages decode as the wrong type.
        Multiplayer.register(endPoint.getKryo());

        // The listener is added before the start task runs, so it is in place before the
        // connection can complete.
        endPoint.addListener(new LobbyConnectionListener(this, levelDef, localPlayerIndex));

        // Start connection
        connectionStartTask.run();
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public void update(float delta) {
        camera.update();

        // Update stage
        stage.act(delta);
    }
}
