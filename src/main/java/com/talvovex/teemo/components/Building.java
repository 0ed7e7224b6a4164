/*
 * Construction-in-progress component: delay counts down to zero from the total time captured by
 * setDelay, and the ratio and percentage report progress from the two. It also carries the gold
 * and tree cost with a consumed flag, plus the commands, script code, parking place and list of
 * components stored for when building ends; the builder-style setters return this.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.ArrayList;

public class Building extends Component{
	
	boolean consumedResources = false;
	float delay = 0;
	int gold = 0;
	int tree = 0;
	Visual.VisualCommand visualCommand = null;
	Selection.SelectionCommand selectionCommand = null;
	Scripting.ScriptCode scriptCodeToAdd = null;
	int parkingPlaceIndex = -1;
	ArrayList<Component> nextComponents = new ArrayList<Component>();
	
	/**
	 * Total duration, copied from delay by setDelay and used as the denominator for progress.
	 */
	float time = 0;
	
	public Building(float delay, int gold, int tree) {
		// Going through setDelay rejects a negative delay and also records the total time.
		setDelay(delay);
		this.gold = gold;
		this.tree = tree;
	}
	
	public Building addNextComponent(Component component) {
		this.nextComponents.add(component);
		return this;
	}

	/**
	 * Clamps at zero so that isFinish, which tests delay == 0 exactly, can become true; an
	 * overshooting delta would otherwise leave delay negative and never finished.
	 */
	public void decreaseDelay(float delta) {
		delay -= delta;
		if (delay < 0){
			delay = 0;
		}
	}
	
	/**
	 * Example: time 10 and delay 2.5 give 0.75. With time 0 this divides 0 by 0 and gives NaN.
	 */
	public float getBuildingRatio() {
		return 1 - delay/time;
	}
	
	public int getGold() {
		return gold;
	}
	
	public ArrayList<Component> getNextComponents() {
		return nextComponents;
	}
	
	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}
	
	/**
	 * The same ratio scaled to 100 and truncated: time 10 and delay 2.57 give 74.
	 */
	public int getPercentage() {
		return (int) ((1 - delay/time)*100);
	}
	
	public Scripting.ScriptCode getScriptCodeToAdd() {
		return scriptCodeToAdd;
	}
	
	public Selection.SelectionCommand getSelectionCommand() {
		return selectionCommand;
	}
	
	public int getTree() {
		return tree;
	}
	
	public Visual.VisualCommand getVisualCommand() {
		return visualCommand;
	}
	
	public boolean isConsumedResources() {
		return consumedResources;
	}
	
	public boolean isFinish() {
		return delay == 0;
	}

	public void setConsumedResources(boolean consumedResources) {
		this.consumedResources = consumedResources;
	}
	
	/**
	 * The check runs after the assignment, so on a negative value the delay field has already
	 * changed when the Error is thrown. On success, time is reset to the new delay, which restarts
	 * progress at 0.
	 */
	public Building setDelay(float delay) {
		this.delay = delay;
		if (this.delay < 0){
			throw new Error("Delay must not be negative");
		}
		this.time = this.delay;
		return this;
	}
	
	public Building setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}

	public Building setScriptCodeToAdd(Scripting.ScriptCode scriptCodeToAdd) {
		this.scriptCodeToAdd = scriptCodeToAdd;
		return this;
	}

	public Building setSelectionCommand(Selection.SelectionCommand selectionCommand) {
		this.selectionCommand = selectionCommand;
		return this;
	}

	public Building setVisualCommand(Visual.VisualCommand visualCommand) {
		this.visualCommand = visualCommand;
		return this;
	}
}
