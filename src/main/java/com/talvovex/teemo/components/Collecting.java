/*
 * Periodic resource source: a countdown lowered by decreaseCurrentTimeOut, and next(), which
 * rearms it once expired and returns the amount to hand out, capped by total unless total is
 * INFINITY_TOTAL. recycle restarts the source with a new total and zero time left, so the next
 * call to next() pays out at once. The after-out commands are only stored for the caller.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Collecting extends Component {
	
	public static final int INFINITY_TOTAL = -1;
	float timeOut = 0;
	int kind = 0;
	int amount = 0;
	int total = 0;
	
	Visual.VisualCommand afterOutVisualCommand = null;
	Touchable.TouchableCommand afterOutTouchableCommand = null;
	
	float currentTimeOut = 0;
	int collectedAmount = 0;
	boolean recycled = false;
	
	public Collecting(int kind, float timeOut, int amount, int total) {
		setup(kind, timeOut, amount, total);
		// Starts a full period away, so the first payout waits timeOut.
		this.currentTimeOut = this.timeOut;
	}
	
	private void setup(float timeOut, int amount) {
		setup(amount);
		this.timeOut = timeOut;
	}

	/**
	 * Chains setup(timeOut, amount), which in turn calls setup(amount), then sets kind and total.
	 */
	final void setup(int kind, float timeOut, int amount, int total) {
		setup(timeOut, amount);
		this.kind = kind;
		this.total = total;
	}
	
	public void decreaseCurrentTimeOut(float delta) {
		this.currentTimeOut -= delta;
	}
	
	public Touchable.TouchableCommand getAfterOutTouchableCommand() {
		return afterOutTouchableCommand;
	}
	
	public Visual.VisualCommand getAfterOutVisualCommand() {
		return afterOutVisualCommand;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public int getCollectedAmount() {
		return collectedAmount;
	}
	
	public float getCurrentTimeOut() {
		return currentTimeOut;
	}

	public int getKind() {
		return kind;
	}
	
	public float getTimeOut() {
		return timeOut;
	}
	
	public int getTotal() {
		return total;
	}
	
	public boolean isFinish() {
		return currentTimeOut <= 0 ;
	}
	
	public boolean isRecycled() {
		return recycled;
	}
	
	public int next() {
		int amountToCollect = 0;
		if (currentTimeOut <= 0) {
			// Adds the overshoot back so the periods do not drift: timeOut 2 and currentTimeOut
			// -0.3 give 1.7. Only one payout happens per call, however large the overshoot.
			currentTimeOut = timeOut + currentTimeOut;
			// Capped case: total 10, collected 8 and amount 5 give 2, and collected becomes 10;
			// after that, calls return 0 because collected plus amount exceeds total.
			if (total != INFINITY_TOTAL && collectedAmount <= total) {
				if (collectedAmount + amount > total) {
					amountToCollect = total - collectedAmount;
					collectedAmount = total;
				} else {
					amountToCollect = amount;
					collectedAmount += amount;
				}
			} else {
				// Infinite total: the full amount is paid each period and collectedAmount is never
				// updated.
				amountToCollect = amount;
			}
		}
		return amountToCollect;
	}

	/**
	 * Clears the collected count and the countdown and sets the recycled flag, which nothing here
	 * clears again.
	 */
	public void recycle(int total) {
		this.total = total;
		this.collectedAmount = 0;
		this.currentTimeOut = 0;
		this.recycled = true;
	}

	public Collecting setAfterOutTouchableCommand(
			Touchable.TouchableCommand afterOutTouchableCommand) {
		this.afterOutTouchableCommand = afterOutTouchableCommand;
		return this;
	}
	
	public Collecting setAfterOutVisualCommand(
			Visual.VisualCommand afterOutVisualCommand) {
		this.afterOutVisualCommand = afterOutVisualCommand;
		return this;
	}
	
	public void setup(int amount) {
		this.amount = amount;
	}
}
