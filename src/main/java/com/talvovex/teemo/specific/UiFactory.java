/*
 * Builds libgdx scene2d buttons, label and window styles, and composite rows for the shop and the
 * match-finding lists. init() fills the shared static styles from ResourceManager fonts and button
 * regions, so it has to run after those resources load and before any getter, createTextButton or
 * createTextButtonImage. Until then those return null. Every click handler plays
 * ResourceManager.sound_click and then runs the caller's Runnable. The row builders stack a
 * background Image with labels and buttons placed at absolute coordinates inside a Group or Table.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;

public class UiFactory {

	/**
	 * Shared styles assigned only in init(). lableStyle and mLabelstype32 get identical settings
	 * (font32Stroke, white) but are separate objects.
	 */
	private static Label.LabelStyle mLabelstype32;
	private static Label.LabelStyle mLabelstypeNo32;
	private static TextButtonStyle textButtonStyle = null;
	private static LabelStyle lableStyle = null;
	private static LabelStyle labelStyle = null;
	private static WindowStyle stypeWindow = null;

	/**
	 * Uses the shared style from init(). A null onClick gives a button that responds to no clicks.
	 */
	public static TextButton createTextButton(String title,
			final Runnable onClick) {
		TextButton mTextButton = new TextButton(title, getTextButtonStyleFontUI());
		if (onClick != null) {
			mTextButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					AudioManager.playSound(ResourceManager.sound_click);
					onClick.run();
				}

			});
		}

		return mTextButton;
	}
	
	public static TextButton createTextButtonClick(float width, float height,
			String title, TextureRegion region, TextureRegion regionDown,
			final Runnable onClick) {
		TextButton mTextButton = new TextButton(title,
				createTextbuttonStyle(region, regionDown));
		// The listener is attached even when onClick is null, but then it plays no sound and runs
		// nothing.
		mTextButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(onClick != null) {
					AudioManager.playSound(ResourceManager.sound_click);
					onClick.run();
				}
				
				super.clicked(event, x, y);
			}

		});

		// The size is set after construction, overriding the size the button took from its style
		// and text.
		mTextButton.setSize(width, height);
		return mTextButton;
	}

	/**
	 * The image goes into a cell of the button's own table, so the cell is sized width by height.
	 * The button keeps the padding and background from the shared init() style around it.
	 */
	public static TextButton createTextButtonImage(float width, float height,
			String title, TextureRegion mTextureRegion, final Runnable onClick) {
		TextButton mTextButton = new TextButton(title, getTextButtonStyleFontUI());

		Image mImage = new Image(mTextureRegion);
		mTextButton.add(mImage).size(width, height);
		if (onClick != null) {
			mTextButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					AudioManager.playSound(ResourceManager.sound_click);
					onClick.run();
				}
			});
		}
		return mTextButton;
	}

	public static TextButton createTextButtonImage(String title,
			TextureRegion mTextureRegion, Runnable onClick) {
		// Sizes the image at the region's pixel dimensions, for example a 64x48 region gives a
		// 64x48 cell.
		return createTextButtonImage(mTextureRegion.getRegionWidth(),
				mTextureRegion.getRegionHeight(), title, mTextureRegion,
				onClick);
	}

	public static TextButton createTextButtonImageCenter(
			float width, float height, String title,
			TextureRegion mTextureRegionButton, final Runnable onClick) {
		// The same region is passed for up and down, so pressing shows no different background.
		TextButton mTextButton = new TextButton(title,
				createTextbuttonStyle(mTextureRegionButton,
						mTextureRegionButton));
		if(onClick != null) {
			mTextButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					AudioManager.playSound(ResourceManager.sound_click);
					onClick.run();
				}
			});
		}

		
		mTextButton.size(width, height);

		return mTextButton;
	}

	public static TextButton createTextButtonImageUpDown(float width,
			float height, String title, TextureRegion mTextureRegion,
			TextureRegion mTextureRegionDown, final Runnable onDown, final Runnable onUp) {
		TextButton mTextButton = new TextButton(title,
				createTextbuttonStyle(mTextureRegion, mTextureRegionDown));
		addUpDownHooks(mTextButton, onDown, onUp);
		return mTextButton;
	}

	/**
	 * onDown runs on every touchDown the button's listener receives, whatever super returns. onUp
	 * runs on touchUp even when the touch ends outside the button.
	 */
	private static void addUpDownHooks(TextButton mTextButton, final Runnable onDown,
			final Runnable onUp) {
		mTextButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (onDown != null) {
					AudioManager.playSound(ResourceManager.sound_click);
					onDown.run();
				}

				// In scene2d a listener only receives touchUp if its touchDown returned true, so
				// returning super's result decides whether onUp fires for this press. It also
				// keeps ClickListener's pressed state in step.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (onUp != null) {
					onUp.run();
				}
				super.touchUp(event, x, y, pointer, button);
			}


		});
	}

	public static TextButton createTextButtonImageUpDown(
			float width, float height, String title,
			TextureRegion mTextureRegionImage, final Runnable onDown, final Runnable onUp) {
		// The background comes from ResourceManager.button[0] and [1] with this class's 5-pixel
		// nine-patch borders, not from the 10-pixel borders of the shared init() style.
		final TextButton mTextButton = new TextButton(title,
				createTextbuttonStyle(ResourceManager.button[0],
						ResourceManager.button[1]));
		Image mImage = new Image(mTextureRegionImage);
		mTextButton.add(mImage).size(width, height);
		addUpDownHooks(mTextButton, onDown, onUp);
		return mTextButton;
	}

	/**
	 * Builds a fresh style on each call. The 5-pixel borders on every side stay unscaled while the
	 * centre stretches to the button's size.
	 */
	public static TextButtonStyle createTextbuttonStyle(
			TextureRegion upRegion, TextureRegion downRegion) {
		TextButtonStyle mTextButtonStyle = new TextButtonStyle();

		NinePatch nine = new NinePatch(upRegion, 5, 5, 5, 5);
		mTextButtonStyle.up = new NinePatchDrawable(nine);

		NinePatch nineDown = new NinePatch(downRegion, 5, 5, 5, 5);
		mTextButtonStyle.down = new NinePatchDrawable(nineDown);
		mTextButtonStyle.font = ResourceManager.font20NoStroke;
		return mTextButtonStyle;
	}

	public static Label.LabelStyle getLabelStyle() {
		return lableStyle;
	}
	public static Label.LabelStyle getLabelStyle20Nostroke() {
		return labelStyle;
	}
	public static Label.LabelStyle getLabelStyle32Nostroke() {
		return mLabelstypeNo32;
	}
	public static Label.LabelStyle getLabelStyle32Troke() {
		return mLabelstype32;
	}

	public static TextButtonStyle getTextButtonStyleFontUI() {
		return textButtonStyle;
	}

	public static WindowStyle getWindowStyle32Troke() {
		return stypeWindow;
	}

	/**
	 * The table is used as a plain container. Children are added with addActor and positioned by
	 * hand, so no table layout cells are involved.
	 */
	public static Table groupInShop(int width, int height, float offX,
			float offY, TextureRegion buttonRe, final Runnable onBuy) {
		Table table = new Table();

		Image image = new Image(buttonRe);
		image.setSize(width, height);
		
		table.setSize(width, height);
		
		table.addActor(image);

		// The buy button takes the pixel size of the up region.
		float wimg = ResourceManager.button_buy_up.getRegionWidth();
		float himg = ResourceManager.button_buy_up.getRegionHeight();

		final TextButton btnBuy = createTextButtonClick(wimg, himg, "",
				ResourceManager.button_buy_up, ResourceManager.button_buy_down,
				onBuy);
		btnBuy.setSize(wimg, himg);
		// Centres the button horizontally, then shifts it by offX, with offY measured from the
		// bottom. For example, width 200 with an 80-wide button gives x = 100 - 40 + offX = 60 +
		// offX. width / 2 is integer division, so width 201 also gives 100.
		btnBuy.setPosition(width / 2 - btnBuy.getWidth() / 2 + offX, offY);
		table.addActor(btnBuy);

		return table;
	}

	public static Group infomationServerFindMatch(boolean joinable,
			TextureRegion mBg, String infoGame, final Runnable onJoin) {
		int wimg = mBg.getRegionWidth();
		// Leaves 100 pixels on the right for the join button, so the label wraps before it.
		int winfo = wimg - 100;
		int himg = mBg.getRegionHeight();
		Group grInfo = new Group();
		grInfo.setSize(wimg, himg);
		Image img = new Image(mBg);
		img.setSize(wimg, himg);
		grInfo.addActor(img);

		// A row that cannot be joined gets the version note appended and no join button.
		String info = infoGame + (joinable ? "" : " - different version with yours");
		Label mLableInfo = new Label(info, getLabelStyle20Nostroke());
		mLableInfo.setWidth(winfo);
		// left-aligned
		mLableInfo.setAlignment(8);
		mLableInfo.setWrap(true);
		mLableInfo.setPosition(10, himg / 2 - mLableInfo.getHeight() / 2);
		grInfo.addActor(mLableInfo);

		if (joinable) {
			// The button is sized from the invite-down region but drawn with the join regions.
			float wbtn = ResourceManager.button_invite_down.getRegionWidth();
			float hbtn = ResourceManager.button_invite_down.getRegionHeight();
			final TextButton btnInvite = createTextButtonClick(wbtn, hbtn,
					"", ResourceManager.button_join_up,
					ResourceManager.button_join_down, onJoin);
			btnInvite.setSize(wbtn, hbtn);
			// Places the button 10 pixels from the right edge and centres it vertically.
			btnInvite.setPosition(wimg - (wbtn + 10), himg / 2 - hbtn / 2);
			grInfo.addActor(btnInvite);
		}

		return grInfo;
	}

	public static Group infomationUserFindMatch(int flag, boolean hasBonus,
			boolean isInvite, boolean isReady, int width, int height,
			TextureRegion mAvartar, TextureRegion mBg, String name,
			String isReadyString, Runnable onInvite) {

		// The name label is limited to half the row width.
		int maxWidth = width / 2;
		Group grInfo = new Group();
		grInfo.setSize(width, height);

		Image img = new Image(mBg);
		img.setSize(width, height);
		grInfo.addActor(img);

		Image avartar = new Image(mAvartar);
		float wimg = mAvartar.getRegionWidth();
		float himg = mAvartar.getRegionHeight();

		// An avatar taller than the row becomes a square 20 pixels shorter than the row. For
		// height 80 with a 100x100 avatar, it becomes 60x60 placed at y = 40 - 30 = 10. An avatar
		// that fits keeps its own size, even if it is not square.
		if (himg > height) {
			himg = height - 20;
			wimg = height - 20;
		}

		avartar.setSize(wimg, himg);
		avartar.setPosition(5, height / 2 - himg / 2);
		grInfo.addActor(avartar);

		// Only non-negative flags index mTextureIconFlags, so -1 or any other negative value draws
		// no flag.
		if (flag != -1 && flag >= 0) {
			Image flagImage = new Image(ResourceManager.mTextureIconFlags[flag]);
			flagImage.setSize(avartar.getWidth() / 4, avartar.getHeight() / 4);
			flagImage.setPosition(avartar.getX() + 12, avartar.getY() + 15);
			grInfo.addActor(flagImage);
		}

		if (hasBonus) {
			// Anchored so the icon's right edge meets the avatar's right edge. The 0.8 scale is
			// applied after positioning.
			Image boostImage = new Image(ResourceManager.iconBoostExp);
			boostImage.setPosition(avartar.getX() + avartar.getWidth()
					- boostImage.getWidth(), avartar.getY() + 10);
			boostImage.setScale(0.8f);
			grInfo.addActor(boostImage);
		}

		// Invite rows show only the name. Other rows append the ready text directly after it.
		String midString = isReadyString;
		if (isInvite) {
			midString = "";
		}
		Label mLableInfo = new Label(name + midString, getLabelStyle20Nostroke());
		mLableInfo.setWidth(maxWidth);
		// left-aligned
		mLableInfo.setAlignment(8);
		mLableInfo.setWrap(true);
		// The avatar starts at x = 5 and is wimg wide, so x = wimg + 5 puts the label right at the
		// avatar's right edge.
		mLableInfo.setPosition(wimg + 5, height / 2 - mLableInfo.getHeight()
				/ 2);
		if (isReady) {
			// Players who are ready are greyed out to 40% brightness.
			mLableInfo.setColor(0.4f, 0.4f, 0.4f, 1f);
		}
		grInfo.addActor(mLableInfo);

		if (isInvite) {
			float hbtn = ResourceManager.button_join_down.getRegionHeight();
			float wbtn = ResourceManager.button_join_down.getRegionWidth();
			
			if(hbtn > height) {
				wbtn -= hbtn - (height -20);
			}

			TextButton btnInvite = createTextButton(S.invite_button, onInvite);
			// Shrinks the button to 90% of the size it took from its style and text, then places
			// it 10 pixels from the right edge, centred vertically.
			btnInvite.setSize(btnInvite.getWidth()*.9f, btnInvite.getHeight()*.9f);
			btnInvite.setPosition(width - (btnInvite.getWidth() + 10), height
					/ 2 - btnInvite.getHeight() / 2);
			grInfo.addActor(btnInvite);
		}

		return grInfo;
	}

	public static void init() {
		textButtonStyle = new TextButton.TextButtonStyle();

		// The shared button style uses 10-pixel nine-patch borders. The ResourceManager regions
		// and fonts must already be loaded here.
		NinePatch nine = new NinePatch(ResourceManager.button[0], 10, 10, 10,
				10);
		textButtonStyle.up = new NinePatchDrawable(nine);

		NinePatch nineDown = new NinePatch(ResourceManager.button[1], 10, 10,
				10, 10);
		textButtonStyle.down = new NinePatchDrawable(nineDown);
		textButtonStyle.font = ResourceManager.font20NoStroke;

		lableStyle = new Label.LabelStyle(ResourceManager.font32Stroke,
				Color.WHITE);

		mLabelstypeNo32 = new Label.LabelStyle(ResourceManager.font32NoStroke,
				Color.WHITE);

		mLabelstype32 = new Label.LabelStyle(ResourceManager.font32Stroke,
				Color.WHITE);

		labelStyle = new Label.LabelStyle(ResourceManager.font20NoStroke,
				Color.WHITE);

		// Only the title font is set, so windows using this style have no background drawable from
		// it.
		stypeWindow = new Window.WindowStyle();
		stypeWindow.titleFont = ResourceManager.font32Stroke;
	}
	
	/**
	 * Keeps at most the first 10 characters. A 14-character name returns its first 10, and shorter
	 * names are returned unchanged.
	 */
	public static String namePlayerSubString() {
		String name = Global.multiplayer.getPlayerName();
		return name.length() > 10 ? name.substring(0, 10) : name;
	}
}
