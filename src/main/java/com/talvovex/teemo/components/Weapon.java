package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.talvovex.teemo.componentsupport.BulletDef;

import java.util.LinkedList;

/**
 * Weapon with damage, delay time between attacks, range and target. An attack only fires when the delay time has passed.
 */
public class Weapon extends Component {

    /**
     * Default bullet delta Y.
     */
    public static final float DEFAULT_BULLET_DELTA_Y = 30f;

    /**
     * Index -1 means no sound. availableSize counts the other values and must track them.
     */
    public static enum WeaponSound {
        None(-1),
        Splash0(0),
        Shoot0(1),
        Splash1(2),
        Shoot1(3),
        Shoot2(4);

        private int index = -1;

        private WeaponSound(int index) {
            this.index = index;
        }

        public static int availableSize() {
            return 5;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * needAddAffecter decides whether createAffecter's component is attached to the receiver.
     */
    public static interface WeaponAbility {
        public WeaponAbilityAffecter createAffecter();
        public boolean needAddAffecter(Entity receiver);
    }

    public abstract static class WeaponAbilityAffecter extends Component {
    }

    private ParticleEffectPool.PooledEffect effect;

    /** Hit point to minus for each attack */
    private int damage = 0;
    /** Delay time, in seconds between two attacks */
    private float delayTime = 0f;
    /** Attack range */
    private float range = 0f;

    private BulletDef bulletDef = null;
    private WeaponSound sound = WeaponSound.None;

    /**
     * Delay time (in second) before next attack
     */
    private float currentDelayTime = 0;

    private Entity target = null;

    private LinkedList<WeaponAbility> abilites = new LinkedList<>();

    /**
     * First bullet list; {@link #setBulletFirst(Entity)} adds to its front.
     */
    private LinkedList<Entity> bulletFirst = new LinkedList<>();

    private boolean enabled = true;

    /**
     * currentDelayTime starts at 0, so a new weapon fires on its first next call.
     */
    public Weapon(int damage, float delayTime, float range) {
        setup(damage, delayTime, range);
    }

    public Weapon addAbility(WeaponAbility ability) {
        this.abilites.add(ability);
        return this;
    }

    /**
     * Countdown to fire
     */
    public void decreaseCurrentDelayTime(float delay) {
        // Clamping at zero means next restarts the delay at exactly delayTime, with no carried
        // overshoot.
        this.currentDelayTime -= delay;
        if (currentDelayTime < 0f) {
            currentDelayTime = 0f;
        }
    }

    public LinkedList<WeaponAbility> getAbilites() {
        return abilites;
    }

    public BulletDef getBulletDef() {
        return bulletDef;
    }

    public LinkedList<Entity> getBulletFirst() {
        return bulletFirst;
    }

    public int getDamage() {
        return damage;
    }

    public float getDelayTime() {
        return delayTime;
    }

    public ParticleEffectPool.PooledEffect getEffect() {
        return effect;
    }

    public float getRange() {
        return range;
    }

    public WeaponSound getSound() {
        return sound;
    }

    public Entity getTarget() {
        return target;
    }

    /**
     * Check the current delay time <= 0 hence can attack. The target need not be null.
     */
    public boolean isCanFire() {
        return currentDelayTime <= 0f;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return true if an attack fires now and the delay restarts, false otherwise
     */
    public boolean next() {

        boolean isFirst;

        // When not ready it returns false and leaves the countdown unchanged.
        if (currentDelayTime <= 0) {
            // Attack now
            // Reset counter, add complete offset time
            currentDelayTime = currentDelayTime + delayTime;

            isFirst = true;
        } else {
            isFirst = false;
        }

        return isFirst;
    }

    public Weapon setBulletDef(BulletDef bulletDef) {
        this.bulletDef = bulletDef;
        return this;
    }

    /**
     * Adds rather than replaces, so the newest bullet is at the front.
     */
    public Weapon setBulletFirst(Entity bullet) {
        this.bulletFirst.addFirst(bullet);
        return this;
    }

    public Weapon setDamage(int damage) {
        this.damage = damage;
        return this;
    }

    public void setEffect(ParticleEffectPool.PooledEffect effect) {
        this.effect = effect;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Weapon setSound(WeaponSound sound) {
        this.sound = sound;
        return this;
    }

    public void setTarget(Entity target) {
        this.target = target;
    }

    /**
     * Does not reset the countdown, target or bullets.
     */
    public void setup(int damage, float delayTime, float range) {
        this.damage = damage;
        this.delayTime = delayTime;
        this.range = range;
    }

}
