/*
 * Shows nine help pages, numbered 0 to 8 and read from data/help/, as images over a background and
 * title on one stage. A second stage drawn above it holds the previous, next and cancel buttons.
 * The next and previous buttons run tasks that step pageIndex and call refreshPage, which clamps
 * the index, swaps the page texture and hides the button at either end. One page texture is held
 * at a time: the old one is disposed before the next is loaded, and the live one is disposed with
 * the scene.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class HelpPagesScene extends ExtendedScene {

    private Stage contentStage = null;
    private Stage controlStage = null;
    private final String basePath = "data/help/";
    /**
     * Current page, package-visible so the page tasks can step it; refreshPage keeps it within
     * 0..8.
     */
    int pageIndex = 0;
    private TextButton prevButton;
    private TextButton nextButton;
    private Texture pageTexture;
    private Texture backgroundTexture;
    private Texture titleTexture;
    private Image pageImage;

    public HelpPagesScene() {
        initStages();
        initButtons();
    }

    protected void initStages() {
        // Both stages use a fixed 960x640 virtual size; centring the camera at (480, 320) maps
        // stage coordinates 0..960 by 0..640 onto the view.
        contentStage = new Stage(960, 640, false);
        contentStage.getCamera().position.set(960 / 2, 640 / 2, 1);
        addInputProcessorFirst(contentStage);

        controlStage = new Stage(960, 640, false);
        controlStage.getCamera().position.set(960 / 2, 640 / 2, 1);
        addInputProcessorFirst(controlStage);

        backgroundTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/bg_select_chapter.png");
        Image bgImage = new Image(backgroundTexture);
        contentStage.addActor(bgImage);

        titleTexture = ResourceManager.createTextureSmoth("data/help/title.png");
        NinePatch patch = new NinePatch(titleTexture, 20, 20, 20, 20);
        Image titleImage = new Image(patch);
        titleImage.setPosition((960 - titleImage.getWidth()) / 2f, 640 - titleImage.getHeight());
        contentStage.addActor(titleImage);

        // Page 0 is loaded here. The empty placeholder Image exists only because updatePageImage
        // does nothing while pageImage is null; with it in place, updatePageImage builds the real
        // centred image.
        pageTexture = ResourceManager.createTextureSmoth(basePath + pageIndex + ".png");
        pageImage = new Image();
        contentStage.addActor(pageImage);
        updatePageImage();

    }

    protected void initButtons() {

        {

            float width = ResourceManager.button_preview_down.getRegionWidth();
            float height = ResourceManager.button_preview_down.getRegionHeight();
            prevButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_preview_up, ResourceManager.button_preview_down, new PrevPageTask(this));
            prevButton.setSize(width, height);
            prevButton.setPosition(10, (640 - height) / 2f);
            // The first page has no predecessor, so the previous button starts hidden while next
            // starts visible.
            prevButton.setVisible(false);

            controlStage.addActor(prevButton);

        }

        {

            float width = ResourceManager.button_next_down.getRegionWidth();
            float height = ResourceManager.button_next_down.getRegionHeight();
            nextButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_next_up, ResourceManager.button_next_down, new NextPageTask(this));
            nextButton.setSize(width, height);
            nextButton.setOrigin(width / 2, height / 2);
            nextButton.setPosition(960 - (width + 10), (640 - height) / 2f);

            controlStage.addActor(nextButton);

        }

        {

            float width = ResourceManager.button_cancel_down.getRegionWidth();
            float height = ResourceManager.button_cancel_down.getRegionHeight();
            TextButton cancelButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_cancel_up, ResourceManager.button_cancel_down, new SceneBackRunnable(this));
            cancelButton.setSize(width, height);
            cancelButton.setPosition(960 / 2f - cancelButton.getWidth() / 2f, 5);
            controlStage.addActor(cancelButton);

        }
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    /**
     * Called after a task has moved pageIndex by one. An out-of-range value is clamped back and
     * the edge button is hidden without reloading: next from page 8 gives 9, which becomes 8 with
     * next hidden. Otherwise both buttons are shown, the texture for the new index is loaded (page
     * 3 reads data/help/3.png), and the button at a reached end is hidden again.
     */
    protected void refreshPage() {
        if (pageIndex < 0) {
            pageIndex = 0;
            prevButton.setVisible(false);
            return;
        }
        if (pageIndex >= 9) {
            pageIndex = 8;
            nextButton.setVisible(false);
            return;
        }
        prevButton.setVisible(true);
        nextButton.setVisible(true);
        if (pageTexture != null) {
            // The old texture is disposed before it is replaced, so only the displayed page stays
            // in memory.
            pageTexture.dispose();
            pageTexture = null;
            pageTexture = ResourceManager.createTextureSmoth(basePath + pageIndex + ".png");
            updatePageImage();
        } else {
            pageTexture = ResourceManager.createTextureSmoth(basePath + pageIndex + ".png");
            updatePageImage();
        }
        if (pageIndex <= 0) {
            prevButton.setVisible(false);
        } else if (pageIndex >= 8) {
            nextButton.setVisible(false);
        }
    }

    /**
     * Replaces the page actor instead of retexturing it: the old image is emptied and detached,
     * and a new one is added last, so it draws above the background and title. It is centred on
     * the 960x640 stage; an 800x500 texture at scale 1 lands at (80, 70).
     */
    protected void updatePageImage() {
        if (pageImage != null) {
            pageImage.clear();
            pageImage.remove();
            pageImage.clearActions();
            pageImage = new Image(pageTexture);
            pageImage.setPosition(
                    (960 - pageTexture.getWidth() * pageImage.getScaleX()) / 2,
                    (640 - pageTexture.getHeight() * pageImage.getScaleY()) / 2);
            contentStage.addActor(pageImage);
        }
    }

    @Override
    public void dispose() {
        // Disposes the currently loaded page, which is the only page texture still alive.
        pageTexture.dispose();
        backgroundTexture.dispose();
        titleTexture.dispose();
        contentStage.dispose();
        controlStage.dispose();
        super.dispose();
    }

    @Override
    public void render() {
        // Content draws first so the buttons on the control stage appear over the page.
        contentStage.draw();
        controlStage.draw();
    }

    @Override
    public void update(float dt) {
        contentStage.act(dt);
        controlStage.act(dt);
    }
}
