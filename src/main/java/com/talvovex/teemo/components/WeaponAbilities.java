/*
 * Provides a weapon ability that slows a target. SlowDown implements Weapon.WeaponAbility: it
 * decides per receiver entity whether to attach a SlowDownAffecter component, and it creates one
 * carrying its duration and ratio. The affecter itself only counts its remaining time down.
 */
package com.talvovex.teemo.components;

import com.artemis.Entity;

public class WeaponAbilities {

    /**
     * When target hit and damaged, also slow down target in a period of time.
     * Target can only be affected once. The later ability affect, have no effect.
     */
    public static class SlowDown implements Weapon.WeaponAbility {

        private float liveTime = 0f;
        private float slowDownRatio = 0f;

        public SlowDown(float liveTime, float slowDownRatio) {
            this.liveTime = liveTime;
            this.slowDownRatio = slowDownRatio;
        }

        @Override
        public Weapon.WeaponAbilityAffecter createAffecter() {
            // Each call builds a new affecter that copies this ability's values, so receivers
            // never share countdown state.
            return new SlowDownAffecter(liveTime, slowDownRatio);
        }

        @Override
        public boolean needAddAffecter(Entity receiver) {
            // Any existing SlowDownAffecter blocks a new one, whatever its remaining time or
            // ratio, so a second slow neither stacks nor refreshes.
            return receiver.getComponent(SlowDownAffecter.class) == null;
        }

    }

    public static class SlowDownAffecter extends Weapon.WeaponAbilityAffecter {
        private float liveTime = 0f;
        private float slowDownRatio = 0f;

        public SlowDownAffecter(float liveTime, float slowDownRatio) {
            this.liveTime = liveTime;
            this.slowDownRatio = slowDownRatio;
        }

        /**
         * There is no clamping; for example, liveTime 1.5 after decreases of 1.0 and 0.7 is -0.2,
         * which isFinish treats as done.
         */
        public void decreaseLiveTime(float dt) {
            this.liveTime -= dt;
        }

        public float getLiveTime() {
            return liveTime;
        }

        public float getSlowDownRatio() {
            return slowDownRatio;
        }

        public boolean isFinish() {
            return liveTime <= 0f;
        }

    }
}
