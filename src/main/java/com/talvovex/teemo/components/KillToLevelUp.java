/*
 * Tracks a unit's combat level-ups as a queue of definitions, kept in ascending order of the
 * cumulative kill count each one needs. Each definition carries weapon damage, fire interval,
 * range, steering speed and a visual command, and optionally spread damage and life steal. Callers
 * test isNextLevelAvailable with their kill total, then pop the head with nextLevel. Popping
 * records the head's threshold so that getNextLevelRatio measures progress from it toward the new
 * head.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class KillToLevelUp extends Component {
	
	public static class KillToLevelUpDef {
		
		int totalKilledToThisLevel = 0;
		int weaponDamage = 0;
		float weaponDeltaTime = 0;
		float weaponRange = 0;
		float steeringMaxSpeed = 0;
		Visual.VisualCommand visualCommand = null;
		/**
		 * Stays 0 unless setSpreadDamageAndLifeSteal is called, and 0 means the feature is off.
		 */
		float spreadDamageRadius = 0;
		float lifeStealPercent = 0;

		public KillToLevelUpDef(
				int totalKilledToThisLevel, 
				int weaponDamage,
				float weaponDeltaTime, 
				float weaponRange,
				float steeringMaxSpeed,
				Visual.VisualCommand visualCommand) {
			this.totalKilledToThisLevel = totalKilledToThisLevel;
			this.weaponDamage = weaponDamage;
			this.weaponDeltaTime = weaponDeltaTime;
			this.weaponRange = weaponRange;
			this.steeringMaxSpeed = steeringMaxSpeed;
			this.visualCommand = visualCommand;
		}
		
		public float getLifeStealPercent() {
			return lifeStealPercent;
		}
		
		public float getSpreadDamageRadius() {
			return spreadDamageRadius;
		}
		
		public float getSteeringMaxSpeed() {
			return steeringMaxSpeed;
		}
		
		public Visual.VisualCommand getVisualCommand() {
			return visualCommand;
		}
		
		public int getWeaponDamage() {
			return weaponDamage;
		}
		
		public float getWeaponDeltaTime() {
			return weaponDeltaTime;
		}
		
		public float getWeaponRange() {
			return weaponRange;
		}
		
		/**
		 * True only when both the radius and the percent are positive; one of them alone does not
		 * count.
		 */
		public boolean isSpreadDamageAndLifeSteal() {
			return (spreadDamageRadius > 0) && (lifeStealPercent > 0);
		}
		
		public KillToLevelUpDef setSpreadDamageAndLifeSteal(float spreadDamageRadius,
				float lifeStealPercent) {
			this.spreadDamageRadius = spreadDamageRadius;
			this.lifeStealPercent = lifeStealPercent;
			return this;
		}
		
	}
	
	/**
	 * Ascending by kill threshold so the head is the next level; equal thresholds keep insertion
	 * order because the sort is stable.
	 */
	static Comparator<KillToLevelUpDef> comparator = new Comparator<KillToLevelUpDef>() {

		@Override
		public int compare(KillToLevelUpDef o1, KillToLevelUpDef o2) {
			return o1.totalKilledToThisLevel - o2.totalKilledToThisLevel;
		}
		
	};
	
	LinkedList<KillToLevelUpDef> list = new LinkedList<KillToLevelUpDef>();
	/**
	 * Kill threshold of the last level taken, starting at 0, used as the lower bound of the ratio.
	 */
	int totalKilledToLastLevel = 0;
	
	int numNextedLevels = 0;

	public KillToLevelUp() {
		
	}
	
	public KillToLevelUp addLevel(
			int totalKilledToThisLevel,
			int weaponDamage,
			float weaponDeltaTime, 
			float weaponRange,
			float steeringMaxSpeed,
			Visual.VisualCommand visualCommand) {
		list.add(new KillToLevelUpDef(
				totalKilledToThisLevel, 
				weaponDamage,
				weaponDeltaTime, 
				weaponRange,
				steeringMaxSpeed,
				visualCommand));
		// Re-sorting after every add allows levels to be added in any order.
		Collections.sort(list, comparator);
		return this;
	}
	
	/**
	 * Same as addLevel but also enables spread damage and life steal on the new definition before
	 * sorting.
	 */
	public KillToLevelUp addLevelWithSpreadDamageAndLifeSteal(
			int totalKilledToThisLevel, int weaponDamage,
			float weaponDeltaTime, float weaponRange,
			float steeringMaxSpeed, 
			Visual.VisualCommand visualCommand, 
			float spreadDamageRadius, 
			float lifeStealPercent) {
		list.add(new KillToLevelUpDef(
				totalKilledToThisLevel, 
				weaponDamage,
				weaponDeltaTime, 
				weaponRange,
				steeringMaxSpeed,
				visualCommand)
				.setSpreadDamageAndLifeSteal(spreadDamageRadius, lifeStealPercent));
		Collections.sort(list, comparator);
		return this;
	}
	
	public float getNextLevelRatio(int totalKilled) {
		float ratio = 0;
		if (list.size() > 0) {
			int totalKilledToThisLevel = list.getFirst().totalKilledToThisLevel;
			// E.g. last 5, next 15, killed 8 gives 1 - 7/10 = 0.3; equal consecutive thresholds
			// divide by zero in float math.
			ratio = 1 - (totalKilledToThisLevel - totalKilled)* 1.0f / (totalKilledToThisLevel - totalKilledToLastLevel);
		}
		return ratio;
	}
	
	public int getNumNextedLevels() {
		return numNextedLevels;
	}
	
	public boolean isEnd() {
		return list.size() == 0;
	}
	
	/**
	 * Returns false once every level has been taken.
	 */
	public boolean isNextLevelAvailable(int totalKilled) {
		if (list.size() > 0) {
			return totalKilled >= list.getFirst().totalKilledToThisLevel;
		} else {
			return false;
		}
	}
	
	/**
	 * The list must not be empty, because getFirst and removeFirst throw NoSuchElementException
	 * when it is.
	 */
	public KillToLevelUpDef nextLevel() {
		totalKilledToLastLevel = list.getFirst().totalKilledToThisLevel;
		numNextedLevels += 1;
		return list.removeFirst();
	}
	
}
