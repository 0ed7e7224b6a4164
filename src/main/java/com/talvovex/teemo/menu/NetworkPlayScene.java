/*
 * Networking test scene. It runs an artemis World with bootstrap, border and seek systems, plus a
 * debug render system, on a 960 by 640 camera, and shows two image buttons for hosting or joining.
 * The button and connection listeners write to the package-private fields hostServer,
 * beaconServer, client, chatLog and remotePoint, and render reads them. Dragging on a connected
 * client sends TouchPoints that the host draws. Touch-up sends a fixed string the other way, and
 * both sides list received text in an on-screen chat log.
 */
package com.talvovex.teemo.menu;

import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.battle.BootstrapSystem;
import com.talvovex.teemo.battle.BorderSystem;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.SeekSystem;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelShared;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

import java.util.ArrayList;

public class NetworkPlayScene extends ExtendedScene {

    /**
     * Both endpoints register this class with Kryo. It is public, static and has a no-argument
     * constructor, so Kryo can create instances when decoding.
     */
    public static class TouchPoint {
        float x = 0f, y = 0f;
    }

    /**
     * Reused for each unproject call, so no vector is allocated per touch event.
     */
    private final Vector3 touchPoint = new Vector3();
    private OrthographicCamera camera = null;
    private SpriteBatch batch = null;
    private World world = null;
    private LevelShared levelShared = null;
    private DebugRenderSystem renderSystem = null;
    /**
     * Holds received Strings and Integers plus local status text; render draws each with toString.
     */
    ArrayList<Object> chatLog = new ArrayList<>();
    Server hostServer = null;
    Server beaconServer = null;
    Client client = null;

    private Stage stage = null;
    /**
     * On the host it holds the last received point; on the client the same object is sent as the
     * outgoing message.
     */
    TouchPoint remotePoint = new TouchPoint();

    Button serverButton;
    Button clientButton;

    public NetworkPlayScene() {
        camera = new OrthographicCamera(960, 640);
        camera.position.set(960 / 2.0f, 640 / 2.0f, 0);

        batch = new SpriteBatch();

        // Initialize game world
        world = new World();

        // Create shared class
        levelShared = new LevelShared();

        // Add all game systems
        world.setSystem(new BootstrapSystem());
        world.setSystem(new BorderSystem(levelShared));
        world.setSystem(new SeekSystem(levelShared));
        // Registered as passive, so world.process() in update skips it; render calls it directly,
        // so drawing happens only in render.
        renderSystem = world.setSystem(new DebugRenderSystem(camera), true);

        // Initialize them
        world.initialize();

        stage = new Stage(960, 640, false);
        this.addInputProcessorFirst(stage);

        serverButton = new Button(new TextureRegionDrawable(ResourceManager.mainHouse[0][0]));
        serverButton.setPosition(100, 100);
        stage.addActor(serverButton);
        serverButton.addListener(new HostButtonListener(this));

        clientButton = new Button(new TextureRegionDrawable(ResourceManager.archerHouse[0]));
        clientButton.setPosition(300, 300);
        stage.addActor(clientButton);
        clientButton.addListener(new JoinButtonListener(this));
    }

    @Override
    public boolean back() {
        // The host closes hostServer, then the beacon if it is still set. The beacon is nulled
        // once a client connects. Otherwise an existing client is closed. With neither set,
        // nothing is closed.
        if (hostServer != null) {
            hostServer.close();
            hostServer.stop();
            if (beaconServer != null) {
                beaconServer.close();
                beaconServer.stop();
            }
        } else if (client != null) {
            client.close();
            client.stop();
        }
        return false;
    }

    @Override
    public void render() {
        renderSystem.process();
        stage.draw();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        // Rows are 30 px apart from y = 30: entry i sits at 30 + 30i, so entry 0 is at 30 and
        // entry 20 at 630, near the top of the 640 view.
        for (int i=0; i<chatLog.size(); ++i) {
            Helper.drawTextR(batch, ResourceManager.font20NoStroke, chatLog.get(i).toString(), Helper.SimpleAlign.LEFT, Color.WHITE, 0, i*30+30, 0.5f, 0.5f);
        }
        // After drawing, a log longer than 20 entries is cleared. A 21st line shows for one frame,
        // then the list starts empty.
        if (chatLog.size() > 20) chatLog.clear();
        if (hostServer != null) {
            // Only the host draws the remote point. It sits at (0, 0) until the first TouchPoint
            // arrives.
            Helper.drawR(batch, ResourceManager.bullet[0], remotePoint.x, remotePoint.y);
        }
        batch.end();
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Converts screen pixels to camera world coordinates, including the flip of the y axis.
        camera.unproject(touchPoint.set(x, y, 0));
        // Sends only while connected. Before the join or after a failed connect, drags just update
        // touchPoint.
        if (client != null && client.isConnected()) {
            remotePoint.x = touchPoint.x;
            remotePoint.y = touchPoint.y;
            // Each drag event sends one TCP message; TCP keeps the points in order.
            client.sendTCP(remotePoint);
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        camera.unproject(touchPoint.set(x, y, 0));
        // The host broadcasts to every connection, and the client sends to its host. Each string
        // lands in the other side's listener and then in its chatLog.
        if (hostServer != null) {
            hostServer.sendToAllTCP("server clicked send to all clients");
        } else if (client != null) {
            client.sendTCP("clicked on client");
        }

        return true;
    }

    @Override
    public void update(float deltaTime) {
        camera.update();

        stage.act(deltaTime);

        world.setDelta(deltaTime);
        world.process();
    }
}
