/*
 * Holds selection state for an entity: whether it is selected or predicted-selected, its icon, and
 * a visual scale and vertical offset for the selection marker.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Selection extends Component {
	
	public static enum SelectionIcon {
		None,
		Building,
		Tower,
		Gold,
		Tree,
		Researching,
		Trainning,
		Aiming,
	} 
	
	public static interface SelectionCommand {
		public void execute(Selection selection);
	}
	
	boolean selected = false;
	/**
	 * Two-element array defaulting to 1 and 1; the getter returns this same array, so callers can
	 * mutate it.
	 */
	float selectionVisualScale[] = new float[] { 1, 1 };
	float selectionVisualDy = 0;
	SelectionIcon icon = SelectionIcon.None;
	boolean predictSeleted = false;

	public Selection(SelectionIcon icon) {
		super();
		this.icon = icon;
	}

	public SelectionIcon getIcon() {
		return icon;
	}

	public float getSelectionVisualDy() {
		return selectionVisualDy;
	}
	
	public float[] getSelectionVisualScale() {
		return selectionVisualScale;
	}
	
	public boolean isPredictSeleted() {
		return predictSeleted;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public Selection setIcon(SelectionIcon icon) {
		this.icon = icon;
		return this;
	}
	
	public void setPredictSeleted(boolean predictSeleted) {
		this.predictSeleted = predictSeleted;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public Selection setSelectionVisualDy(float selectionVisualDy) {
		this.selectionVisualDy = selectionVisualDy;
		return this;
	}
	
	/**
	 * Stores the caller's array reference without copying, so later changes by the caller show
	 * through.
	 */
	public Selection setSelectionVisualRatio(float[] selectionVisualScale){
		this.selectionVisualScale = selectionVisualScale;
		return this;
	}
	
}
