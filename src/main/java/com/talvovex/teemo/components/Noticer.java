/*
 * Keeps a queue of notice messages, each with its own countdown. New lines take the Noticer's
 * current liveTime, so changing it through setup affects only lines added afterward. dx and dy are
 * stored offsets for whoever renders the lines.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.LinkedList;

public class Noticer extends Component {
	
	/**
	 * A single message with its remaining time and flags; it is finished when the time reaches
	 * exactly 0.
	 */
	public static class NoticeLine {
		
		String message = "";
		float liveTime = 0;
		boolean repeat = false;
		boolean playSelectionNotWorking = false;

		public NoticeLine(String message, float liveTime, boolean repeat, 
				boolean playSelectionNotWorking) {
			super();
			this.message = message;
			this.liveTime = liveTime;
			this.repeat = repeat;
			this.playSelectionNotWorking = playSelectionNotWorking;
			
			// Checked after assignment, so a negative value throws an Error from the constructor.
			if (this.liveTime < 0) {
				throw new Error("Live time must not be negative");
			}
		}
		
		public void decreaseLiveTime(float delta) {
			liveTime -= delta;
			// Clamping to 0 is what lets isFinish test for exact equality, e.g. 0.3 minus 0.5
			// becomes 0, not -0.2.
			if (liveTime < 0) liveTime = 0;
		}

		public float getLiveTime() {
			return liveTime;
		}

		public String getMessage() {
			return message;
		}
		
		public boolean isFinish() {
			return liveTime == 0;
		}

		public boolean isPlaySelectionNotWorking() {
			return playSelectionNotWorking;
		}

		public boolean isRepeat() {
			return repeat;
		}
		
		public void setLiveTime(float liveTime) {
			this.liveTime = liveTime;
		}
		
		public void setRepeat(boolean repeat) {
			this.repeat = repeat;
		}
		
	}
	
	float liveTime = 0;
	float dx = 0;
	float dy = 0;
	LinkedList<NoticeLine> lines = new LinkedList<NoticeLine>();
	
	
	public Noticer(float liveTime, float dx, float dy) {
		super();
		this.setup(liveTime, dx, dy);
	}

	/**
	 * Both add overloads copy the current default liveTime into the new line; this one sets both
	 * flags to false.
	 */
	public void add(String message) {
		lines.add(new NoticeLine(message, liveTime, false, false));
	}
	
	public void add(String message, boolean repeat, boolean playSelectionNotWorking) {
		lines.add(new NoticeLine(message, liveTime, repeat, playSelectionNotWorking));
	}
	
	public float getDx() {
		return dx;
	}
	
	public float getDy() {
		return dy;
	}
	
	public LinkedList<NoticeLine> getLines() {
		return lines;
	}

	public float getLiveTime() {
		return liveTime;
	}
	

	public int getNumLines() {
		return lines.size();
	}

	public void setup(float liveTime, float dx, float dy) {
		this.liveTime = liveTime;
		this.dx = dx;
		this.dy = dy;
	}

}
