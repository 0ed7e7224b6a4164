package com.talvovex.teemo.menu;

import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.LevelEditorSystem;
import com.talvovex.teemo.battle.SelectionInputSystem;
import com.talvovex.teemo.battle.SpriteRenderSystem;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Developer level editor: the level's map and products (built for the editor, so nothing runs),
 * edited by LevelEditorSystem in the mode the menu buttons choose. Back shows the menu again, and
 * with the menu shown goes back to DevLevelsScene.
 */
public class LevelEditScreen extends ExtendedScene {

	LevelEditorSystem editorSystem = null;
	LevelDef currentLevel = null;

	OrthographicCamera camera = null;
	LevelShared shared = null;

	private World world = null;
	private SpriteRenderSystem spriteRenderSystem = null;
	private SpriteBatch batch = null;
	private TextureRegion[] backgroundRegions = null;

	private Stage stage = null;
	private Table menu = null;

	public LevelEditScreen(LevelDef level) {
		currentLevel = level;

		camera = new OrthographicCamera(960, 640);
		camera.position.set(480f, 320f, 0);
		batch = new SpriteBatch();

		// The same background files LevelScene loads: lvl<N>.jpg, or lvl<N>_0..3.jpg laid out 2x2.
		if (Gdx.files.internal("data/lvl" + level.index + ".jpg").exists()) {
			backgroundRegions = new TextureRegion[] { Helper.loadTextureRegion("data/lvl" + level.index + ".jpg") };
		} else {
			backgroundRegions = new TextureRegion[4];
			for (int i = 0; i < backgroundRegions.length; i++) {
				backgroundRegions[i] = Helper.loadTextureRegion("data/lvl" + level.index + "_" + i + ".jpg");
			}
		}

		world = new World();
		shared = new LevelShared();
		EntityFactory entityFactory = new EntityFactory(level.getThemeIndex(), world, shared,
				new LevelEffectManager(camera));
		editorSystem = world.setSystem(new LevelEditorSystem(entityFactory, camera, 960, 640));
		// Passive: never processed and given no input; the sprite renderer's depth order reads its
		// transform mapper.
		world.setSystem(new SelectionInputSystem(camera, shared, null, null), true);
		spriteRenderSystem = world.setSystem(new SpriteRenderSystem(camera, shared), true);
		world.initialize();

		for (ProduceDef def : level.producesDef) {
			entityFactory.create(def, true).addToWorld();
		}

		stage = new Stage(960, 640, false);
		menu = new Table();
		menu.setFillParent(true);
		int column = 0;
		for (ProduceDef.ProductType type : ProduceDef.ProductType.values()) {
			// Error cannot be built, Monster builds nothing, decorations have their own buttons.
			if (type == ProduceDef.ProductType.Error || type == ProduceDef.ProductType.Monster
					|| type == ProduceDef.ProductType.Decoration) {
				continue;
			}
			column = addButton(column, type.toString(), new ProductAddListener(this, type,
					type == ProduceDef.ProductType.Enemy ? U.ENEMY : U.PLAYER));
		}
		for (DecorationType type : DecorationType.values()) {
			if (type != DecorationType.Error) {
				column = addButton(column, type.toString(), new DecorationAddListener(this, type));
			}
		}
		column = addButton(column, "Move", new MoveListener(this));
		column = addButton(column, "Delete", new DeleteListener(this));
		column = addButton(column, "Parking", new ParkingPlacesListener(this));
		column = addButton(column, "Obstacles", new StaticObstaclesListener(this));
		column = addButton(column, "Tutorial", new TutorialStartListener(this));
		addButton(column, "Save", new SaveLevelListener(this));
		stage.addActor(menu);

		// The menu sees touches first; the editor gets the ones it does not take.
		addInputProcessorFirst(editorSystem);
		addInputProcessorFirst(stage);
	}

	/**
	 * Five buttons a row; returns the next column.
	 */
	private int addButton(int column, String title, ClickListener listener) {
		if (column == 5) {
			menu.row();
			column = 0;
		}
		TextButton button = new TextButton(title, UiFactory.getTextButtonStyleFontUI());
		button.addListener(listener);
		menu.add(button).size(170, 60).pad(5);
		return column + 1;
	}

	void hideMenu() {
		menu.setVisible(false);
	}

	/**
	 * Writes the edited products back into currentLevel and saves it as the local file
	 * levels/<index>.
	 */
	LevelDef collectLevel() {
		editorSystem.collectProduceDefs(currentLevel.producesDef);
		Helper.saveJsonObjet(Gdx.files.local("levels/" + currentLevel.index), currentLevel, false);
		return currentLevel;
	}

	@Override
	public boolean back() {
		if (!menu.isVisible()) {
			menu.setVisible(true);
		} else {
			Director.changeScene(new DevLevelsScene());
		}
		return true;
	}

	@Override
	public void dispose() {
		for (TextureRegion region : backgroundRegions) {
			region.getTexture().dispose();
		}
		batch.dispose();
		stage.dispose();
	}

	@Override
	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < backgroundRegions.length; i++) {
			// Piece 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right.
			batch.draw(backgroundRegions[i], (i % 2) * backgroundRegions[i].getRegionWidth(),
					(i / 2) * backgroundRegions[i].getRegionHeight());
		}
		batch.end();

		spriteRenderSystem.process();
		editorSystem.render();
		stage.draw();
	}

	@Override
	public void update(float delta) {
		camera.update();
		world.setDelta(delta);
		world.process();
		stage.act(delta);
	}
}
