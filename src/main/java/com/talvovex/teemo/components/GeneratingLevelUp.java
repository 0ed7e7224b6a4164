/*
 * Tracks a producer's level-up schedule as a queue of level definitions, kept in ascending order
 * of the cumulative generated count each one needs. A caller passes its running total to
 * isNextLevelAvailable, then calls nextLevel to pop the head. nextLevel records the popped
 * threshold as the base from which getNextLevelRatio measures progress toward the new head.
 * getNumNextedLevels counts how many levels have been taken.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class GeneratingLevelUp extends Component {
	
	/**
	 * One level step: the cumulative count that unlocks it and the payload (timeout, gold, tree,
	 * produce definition, visual command) handed back by nextLevel.
	 */
	public static class GeneratingLevelUpDef {
		
		int totalGeneratedToThisLevel = 0;
		float timeOut = 0;
		int gold = 0;
		int tree = 0;
		ProduceDef def = null;
		Visual.VisualCommand visualCommand = null;
		
		public GeneratingLevelUpDef(int totalGeneratedToThisLevel,
				float timeOut, int gold, int tree, ProduceDef def, Visual.VisualCommand visualCommand) {
			this.totalGeneratedToThisLevel = totalGeneratedToThisLevel;
			this.timeOut = timeOut;
			this.gold = gold;
			this.tree = tree;
			this.def = def;
			this.visualCommand = visualCommand;
		}

		public ProduceDef getDef() {
			return def;
		}

		public int getGold() {
			return gold;
		}

		public float getTimeOut() {
			return timeOut;
		}

		public int getTree() {
			return tree;
		}

		public Visual.VisualCommand getVisualCommand() {
			return visualCommand;
		}
		
	}
	
	/**
	 * Sorts ascending by threshold so the list head is always the nearest level; Collections.sort
	 * is stable, so equal thresholds keep their insertion order.
	 */
	static Comparator<GeneratingLevelUpDef> comparator = new Comparator<GeneratingLevelUpDef>() {

		@Override
		public int compare(GeneratingLevelUpDef o1, GeneratingLevelUpDef o2) {
			return o1.totalGeneratedToThisLevel - o2.totalGeneratedToThisLevel;
		}
		
	};
	
	LinkedList<GeneratingLevelUpDef> list = new LinkedList<GeneratingLevelUpDef>();
	/**
	 * Threshold of the most recently taken level, starting at 0; it is the lower bound of the
	 * progress ratio.
	 */
	int totalGeneratedToLastLevel = 0;
	
	int numNextedLevels = 0;

	public GeneratingLevelUp() {
		
	}
	
	public GeneratingLevelUp addLevel(
			int totalGeneratedToThisLevel,
			float timeOut, int gold,
			int tree,
			ProduceDef def, Visual.VisualCommand visualCommand) {
		list.add(new GeneratingLevelUpDef(
				totalGeneratedToThisLevel, 
				timeOut, gold, tree, def, visualCommand));
		// Re-sorting after every add lets levels be registered in any order.
		Collections.sort(list, comparator);
		return this;
	}
	
	public float getNextLevelRatio(int totalGenerated) {
		float ratio = 0;
		if (list.size() > 0) {
			int totalGeneratedToThisLevel = list.getFirst().totalGeneratedToThisLevel;
			// Progress within the current band, e.g. last 10, next 30, total 20 gives 1 - 10/20 =
			// 0.5; a zero-width band divides by zero in float math rather than throwing.
			ratio = 1 - (totalGeneratedToThisLevel - totalGenerated)* 1.0f / (totalGeneratedToThisLevel - totalGeneratedToLastLevel);
		}
		return ratio;
	}
	
	public int getNumNextedLevels() {
		return numNextedLevels;
	}
	
	public boolean isEnd() {
		return list.size() == 0;
	}
	
	public boolean isNextLevelAvailable(int totalGenerated) {
		if (list.size() > 0) {
			return totalGenerated >= list.getFirst().totalGeneratedToThisLevel;
		} else {
			return false;
		}
	}
	
	/**
	 * Needs a non-empty list, because getFirst and removeFirst throw NoSuchElementException when
	 * it is empty; check isEnd or isNextLevelAvailable first.
	 */
	public GeneratingLevelUpDef nextLevel() {
		totalGeneratedToLastLevel = list.getFirst().totalGeneratedToThisLevel;
		numNextedLevels += 1;
		return list.removeFirst();
	}
	
}
