package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Holds display settings for a progress bar: vertical offset, visibility, fill ratio, color
 * indices, and flags for showing only on selection and for manual updating.
 */
public class ProgressBar extends Component {
	
	public static final float DEFAULT_DY = 90;

	float dy = DEFAULT_DY;
	boolean visible = true;
	float ratio = 0;
	int backColorIndex = 0;
	int frontColorIndex = 1;
	/**
	 * Defaults to true, and no setter for it exists here.
	 */
	boolean justShowOnSelection = true;
	boolean manualUpdate = false;

	public int getBackColorIndex() {
		return backColorIndex;
	}

	public float getDy() {
		return dy;
	}
	
	public int getFrontColorIndex() {
		return frontColorIndex;
	}
	
	public float getRatio() {
		return ratio;
	}
	
	public boolean isJustShowOnSelection() {
		return justShowOnSelection;
	}

	public boolean isManualUpdate() {
		return manualUpdate;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void setColorIndex(int backColorIndex, int frontColorIndex) {
		this.backColorIndex = backColorIndex;
		this.frontColorIndex = frontColorIndex;
	}

	public void setColorIndex(int backColorIndex) {
		this.backColorIndex = backColorIndex;
		// The front color follows the back color, e.g. back 4 gives front 5.
		this.frontColorIndex = this.backColorIndex + 1;
	}

	public ProgressBar setDy(float dy) {
		this.dy = dy;
		return this;
	}
	
	public ProgressBar setManualUpdate(boolean manualUpdate) {
		this.manualUpdate = manualUpdate;
		return this;
	}

	/**
	 * Stores the value as given, with no clamping to 0..1.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	public ProgressBar setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	
}
