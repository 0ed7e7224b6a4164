/*
 * Drives a libGDX game through two phases. While loading, each render frame advances
 * ResourceManager and draws a splash logo with a filling progress bar. Shortly after progress
 * reaches 1, it frees the splash texture, builds the UI, notification and multiplayer objects, and
 * opens the first scene. From then on render only forwards the frame delta to Director, and pause
 * and resume reach Director only after loading has ended.
 */
package com.talvovex.artemistest;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talvovex.actortween.ActorTweenAccessor;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.Notification;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.menu.DebugScene;
import com.talvovex.teemo.menu.DevLevelsScene;
import com.talvovex.teemo.menu.LevelSelectScene;
import com.talvovex.teemo.menu.LobbyScene;
import com.talvovex.teemo.menu.LuckyWheelScene;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.menu.NetworkPlayScene;
import com.talvovex.teemo.menu.ParticleTestScene;
import com.talvovex.teemo.menu.PreviewScene;
import com.talvovex.teemo.menu.SandboxScene;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.minlog.Log;

import java.util.Locale;

public class MainGame implements ApplicationListener {

    static {
        Log.DEBUG = false;
        Log.INFO = false;
        Log.TRACE = false;
        Log.ERROR = true;
    }

    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Texture logoTexture;
    private TextureRegion logoRegion;
    private TextureRegion progressRegion;

    private boolean loading;
    private boolean loadComplete;

    private float elapsed;

    public MainGame(PlatformSpecific platformSpecific) {
        Global.platformSpecific = platformSpecific;
        // Forcing the US locale makes default-locale formatting such as String.format use a
        // decimal point, whatever the device language.
        Locale.setDefault(Locale.US);
    }

    @Override
    public void create() {
        Global.shapeRenderer = new ShapeRenderer();
        camera = new OrthographicCamera(960.0f, 640.0f);
        batch = new SpriteBatch();
        
        
        logoTexture = new Texture(Gdx.files.internal("data/talvovex.png"));
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // One texture holds two 562x206 images stacked vertically: the logo in rows 0..205 and the
        // progress-bar picture in rows 206..411.
        logoRegion = new TextureRegion(logoTexture, 0, 0, 562, 206);
        progressRegion = new TextureRegion(logoTexture, 0, 206, 562, 206);

        // loading gates render, pause and resume. loadComplete records that ResourceManager.loaded
        // has already run, so that it runs only once.
        loading = true;
        loadComplete = false;

        // render then calls ResourceManager.loading on each frame and reads getProgress until it
        // reports 1.
        ResourceManager.load();
        Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
        Helper.init();
        Config.init();
        Director.init();
        AudioManager.init();
        Global.platformSpecific.checkCodeUserFistGame();
        Config.increaseNumOpenGame();

        elapsed = 0;
    }

    @Override
    public void dispose() {
        // User data is read from Config here, before Config.dispose further down.
        Global.platformSpecific.submitUserGameData(Config.getData(false), true);
        // Multiplayer is created only when loading finishes, so it can still be null if the game
        // closes on the splash screen.
        if (Global.multiplayer != null)
            Global.multiplayer.dispose();
        if (Global.online != null)
            Global.online.dispose();
        
        Director.dispose();
        ResourceManager.dispose();
        Config.dispose();
        Global.platformSpecific.onExit();;
    }

    @Override
    public void pause() {
        // Nothing is paused while the splash is up. After loading, every pause also saves Config.
        if (!loading) {
            Director.pause();
            Config.save();
            if (Global.online != null)
                Global.online.pauseApplication();
        }
    }

    @Override
    public void render() {
        if (loading) {
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

            ResourceManager.loading();

            float progress = ResourceManager.getProgress();

            camera.update();
            batch.setProjectionMatrix(camera.combined);

            batch.begin();

            // The camera sits at the origin, so drawing at -281,-103 centers the 562x206 logo,
            // since 562/2 is 281 and 206/2 is 103.
            batch.draw(logoRegion, -281.0f, -103.0f, 0, 0, logoRegion.getRegionWidth(), logoRegion.getRegionHeight(), 1, 1, 0);
            // the progress bar reveals the lower half of the logo texture from left to right
            progressRegion.setRegionWidth((int) (562.0f * progress));
            // At progress 0.5 the region is 281 pixels wide, so only the left half of the bar
            // picture covers the logo. At 1 it spans all 562.
            batch.draw(progressRegion, -281.0f, -103.0f, 0, 0, progressRegion.getRegionWidth(), progressRegion.getRegionHeight(), 1, 1, 0);

            batch.end();

            elapsed += Gdx.graphics.getDeltaTime();

            // Frames keep loading while progress is below 1. The first frame at 1 calls loaded
            // once and resets elapsed, and the switch happens after 0.1 more seconds, about six
            // frames at 60 fps.
            if (progress < 1) {
                // Continue loading
            } else if (progress >= 1 && !loadComplete) {
                // Complete loading
                loadComplete = true;
                ResourceManager.loaded();
                elapsed = 0;
            } else if (elapsed >= 0.1f && loadComplete) {
                logoTexture.dispose();
                logoTexture = null;
                logoRegion = null;
                camera = null;
                // With loading false, later frames take the Director branch, so this block runs
                // only once.
                loading = false;
                UiFactory.init();
                Director.setNotification(new Notification());
                Global.multiplayer = new Multiplayer();
                Global.multiplayer.bindServer();
                // TEST_SCENE picks the first scene. 0 opens the main menu, or the dev levels when
                // DEV_LEVELS is set, 1 to 8 open test scenes, and any other value opens none.
                if (Global.TEST_SCENE == 0) {
                    if(Global.DEV_LEVELS) 
                    	Director.changeScene(new DevLevelsScene());
                    else
                    Director.changeScene(new MainMenuScreen());
                }
                else if (Global.TEST_SCENE == 1)
                    Director.changeScene(new SandboxScene());
                else if (Global.TEST_SCENE == 3) {
                    Director.changeScene(new NetworkPlayScene());
                } else if (Global.TEST_SCENE == 4) {
                    Director.changeScene(new LobbyScene());
                } else if (Global.TEST_SCENE == 2) {
                    Director.changeScene(new PreviewScene());
                } else if (Global.TEST_SCENE == 5) {
                	Director.changeScene(new LevelSelectScene());
                }
                else if (Global.TEST_SCENE == 6) {
                    Director.changeScene(new DebugScene());
                } else if (Global.TEST_SCENE == 7) {
                    Director.changeScene(new LuckyWheelScene(true,"choi het thi free chu sao"));
                } else if (Global.TEST_SCENE == 8) {
                    // Case 8 sets the main menu and then lays the particle test over it as a child
                    // scene.
                    Director.changeScene(new MainMenuScreen());
                    Director.setChildScene(new ParticleTestScene());
                }
            }
        } else {
            Director.update(Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Resizing does nothing, and the splash camera keeps its 960x640 view stretched over the
     * current window.
     */
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
        if (!loading) {
            Director.resume();
        }

    }
}
