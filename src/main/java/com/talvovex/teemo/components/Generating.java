/*
 * Periodic unit producer for a side: decreaseCurrentTimeOut counts down, next() rearms the timer
 * and bumps totalGenerated once it expires, and nextGenerateAngle steps a spawn angle by 30
 * degrees. The gold and tree cost, the ProduceDef, a radius, a parking index, a list of
 * ComponentFactory creators and an optional GeneratingChecker are stored for callers. setup
 * replaces timeOut, cost and def without touching the running countdown.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.LinkedList;

public class Generating extends Component {
	
	/**
	 * Callback pair: canGenerating answers whether production may go on, and why returns a reason
	 * string.
	 */
	public static interface GeneratingChecker {
		public boolean canGenerating();
		
		public String why();
	}
	
	public static final int NUM_KINDS_OF_UNIT = 4;
	
	int side = 0;
	float timeOut = 0;
	int gold = 0;
	int tree = 0;
	ProduceDef def = null;
	float aroundRadius = 0;
	int parkingPlaceIndex = -1;
	LinkedList<ComponentFactory> componentCreators = new LinkedList<ComponentFactory>();
	
	float currentTimeOut = 0;
	int totalGenerated = 0;
	
	float generateAngle = 0;
	
	GeneratingChecker checker = null;
	
	public Generating(int side, float timeOut, int gold, int tree, ProduceDef def, float aroundRadius) {
		this.side = side;
		setup(timeOut, gold, tree, def);
		this.aroundRadius = aroundRadius;
		// Starts a full period away, so the first unit waits timeOut.
		this.currentTimeOut = this.timeOut;
	}
	
	public void addComponentCreator(ComponentFactory creator) {
		componentCreators.add(creator);
	}
	
	public void decreaseCurrentTimeOut(float delta) {
		this.currentTimeOut -= delta;
	}

	public float getAroundRadius() {
		return aroundRadius;
	}
	
	public GeneratingChecker getChecker() {
		return checker;
	}
	
	public LinkedList<ComponentFactory> getComponentCreators() {
		return componentCreators;
	}
	
	public float getCurrentTimeOut() {
		return currentTimeOut;
	}
	
	public ProduceDef getDef() {
		return def;
	}
	
	public float getGenerateAngle() {
		return generateAngle;
	}
	
	public int getGold() {
		return gold;
	}
	
	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}
	
	public int getSide() {
		return side;
	}
	
	public float getTimeOut() {
		return timeOut;
	}
	
	public int getTotalGenerated() {
		return totalGenerated;
	}
	
	public int getTree() {
		return tree;
	}
	
	public boolean isFinish() {
		return currentTimeOut <= 0 ;
	}
	
	public boolean next() {
		if (currentTimeOut <= 0) {
			// Carries the overshoot over: timeOut 3 and -0.5 give 2.5. Only one unit is counted
			// per call, even if the delta covered several periods.
			currentTimeOut = timeOut + currentTimeOut;
			totalGenerated++;
			return true;
		} else {
			return false;
		}
	}
	
	public float nextGenerateAngle(){
		generateAngle += 30;
		// Keeps the angle in [0, 360): 330 plus 30 is 360, which wraps to 0. Starting from 0, the
		// first call returns 30.
		while (generateAngle >= 360) {
			generateAngle -= 360;
		}
		return generateAngle;
	}
	
	public void setChecker(GeneratingChecker checker) {
		this.checker = checker;
	}
	
	public Generating setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}
	
	/**
	 * Does not reset currentTimeOut, so a new timeOut only applies from the next rearm in next().
	 */
	public void setup(float timeOut, int gold, int tree, ProduceDef def) {
		this.timeOut = timeOut;
		this.gold = gold;
		this.tree = tree;
		this.def  = def;
	}
}
