/*
 * Each frame processEntities calls seekEntity for every entity with Steering, Transform, Velocity
 * and Visual. seekEntity zeroes velocity when steering is off. Otherwise it resolves a target
 * point, either from the target entity's transform or from the steering's fixed coordinates, and
 * marks the entity seeked once it is within reach. While the target is still out of reach, it
 * rewrites velocity with avoidObstacles, falling back to steerTowards when no obstacle interferes.
 * The scratch vectors are shared by all three methods, so a helper call overwrites them. AutoFlipX
 * entities get the sign of their x-scale set from where the target lies.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelShared;

// Steers units toward their targets while avoiding obstacles
public class SeekSystem extends EntitySystem {
    /**
     * Length of the sideways push vector; the result is normalized to maxSpeed later, so this only
     * weights the push against the current velocity when the two are merged.
     */
    private static final float PUSH_SPEED = 1000f;
    /**
     * Largest velocity change steerTowards applies per call, times scale.
     */
    private static final float MAX_STEER = 50f;
    /**
     * Look-ahead distance is speed times this factor, capped at MAX_LOOK_AHEAD: speed 200 gives
     * 400, which is cut to 300.
     */
    private static final float LOOK_AHEAD_FACTOR = 2.0f;
    private static final float MAX_LOOK_AHEAD = 300f;

    @Mapper private ComponentMapper<Steering> steeringMapper;
    @Mapper private ComponentMapper<Transform> transformMapper;
    @Mapper private ComponentMapper<Velocity> velocityMapper;
    @Mapper private ComponentMapper<Border> borderMapper;
    @Mapper private ComponentMapper<AutoFlipX> autoFlipMapper;
    @Mapper private ComponentMapper<Visual> visualMapper;

    /**
     * Scratch vectors reused every frame instead of allocating; their contents do not survive
     * across helper calls.
     */
    private final Vector2 tmpDir = new Vector2();
    private final Vector2 tmpTarget = new Vector2();
    private final Vector2 tmpAhead = new Vector2();
    private final Vector2 tmpProjection = new Vector2();
    private final Vector2 tmpAvoid = new Vector2();
    private final Vector2 tmpSide = new Vector2();

    private LevelShared level = null;

    public SeekSystem(LevelShared level) {
        super(Aspect.getAspectForAll(Steering.class, Transform.class, Velocity.class, Visual.class));
        this.level = level;
    }

    /**
     * Adds a clamped steering force: desired = direction × maxSpeed × scale, force = desired −
     * velocity, limited to MAX_STEER × scale. With velocity (0,0), a target to the right and
     * maxSpeed 100, the force (100,0) is cut to (50,0), so velocity is (50,0); the next call adds
     * the remaining (50,0).
     */
    private void steerTowards(Velocity velocity, float maxSpeed, float scale,
                              float positionX, float positionY, float targetX, float targetY) {
        // Move towards target
        tmpDir.set(targetX - positionX, targetY - positionY);
        tmpDir.nor().mul(maxSpeed * scale);
        // - steering force
        tmpDir.sub(velocity.getX(), velocity.getY());
        if (tmpDir.len() > MAX_STEER * scale) {
            tmpDir.nor().mul(MAX_STEER * scale);
        }
        velocity.set(velocity.getX() + tmpDir.x, velocity.getY() + tmpDir.y);
    }

    /**
     * Change path to avoid obstacles
     *
     * @return true if path changed
     */
    private boolean avoidObstacles(Velocity velocity, float maxSpeed, float scale,
                                   float positionX, float positionY, float radius,
                                   float targetX, float targetY) {
        // Side (−1 or 1) chosen by the first obstacle that triggers avoidance in this call; 0
        // until then.
        int avoidSide = 0;
        boolean changed = false;
        for (Entity e : level.getObstacles()) {
            // Recomputed for every obstacle because an earlier obstacle in this loop may already
            // have rewritten velocity.
            float lenAhead = tmpDir.set(velocity.getX(), velocity.getY()).len() * LOOK_AHEAD_FACTOR;
            if (lenAhead > MAX_LOOK_AHEAD) {
                lenAhead = MAX_LOOK_AHEAD;
            }
            Transform t = transformMapper.get(e);
            Border b = borderMapper.get(e);
            tmpDir.nor();
            // Vector from the unit to the obstacle centre; its dot product with the unit move
            // direction is how far ahead along the path the obstacle sits, and a value of 0 or
            // less means it is beside or behind.
            tmpTarget.set(t.getX(), t.getY()).sub(positionX, positionY);
            float projectedLen = tmpTarget.dot(tmpDir);
            if (projectedLen > 0) {
                // The look-ahead segment is extended by half the obstacle radius.
                tmpAhead.set(tmpDir).mul(lenAhead + b.getRadius() / 2);
                tmpProjection.set(tmpDir).mul(projectedLen);
                // tmpAvoid is the offset from the obstacle centre to the closest point on the
                // movement line; a collision is predicted when this is under the combined radii
                // and the obstacle is within the look-ahead.
                tmpAvoid.set(tmpProjection).sub(tmpTarget);
                if (tmpAvoid.len() < b.getRadius() + radius
                        && tmpProjection.len() < tmpAhead.len()) {
                    // if ahead of us and close to us
                    tmpAvoid.set(tmpDir);
                    tmpAvoid.mul(PUSH_SPEED * scale);

                    // Pick the left or right side from where the target lies relative to the obstacle
                    int retSide = tmpSide.set(targetX, targetY).sub(positionX, positionY).crs(tmpTarget) > 0 ? -1 : 1;
                    if (avoidSide != 0) {
                        // Keep the side already chosen for an earlier obstacle
                        retSide = avoidSide;
                    }
                    // Vector2.rotate takes degrees, so this turns the forward push 90° left or
                    // right.
                    tmpAvoid.rotate(retSide * 90);

                    // Merge with the current move direction
                    float mergedFactor = tmpProjection.len() / tmpAhead.len();
                    tmpAvoid.mul(1 - mergedFactor);
                    tmpAvoid.add(velocity.getX(), velocity.getY());
                    tmpAvoid.mul(mergedFactor);

                    tmpAvoid.nor().mul(maxSpeed * scale);
                    velocity.set(tmpAvoid.x, tmpAvoid.y);
                    // Remembering the side makes later obstacles in the same call push the same
                    // way, so two obstacles cannot cancel each other.
                    avoidSide = retSide;
                    changed = true;
                }
            }
        }
        return changed;
    }

    protected void seekEntity(Entity e) {
        Steering steer = steeringMapper.get(e);
        // Movement needs both the enabled and seeking flags; either off stops the entity.
        boolean isEnabledSteer = steer.isEnabled() && steer.isSeeking();

        if (!isEnabledSteer) {
            Velocity vel = velocityMapper.get(e);
            vel.set(0f, 0f);

            // restore the last facing direction
            AutoFlipX autoFlip = autoFlipMapper.getSafe(e);
            if (autoFlip != null) {
                Visual visual = visualMapper.get(e);
                float scale = Math.abs(visual.getScaleX());
                visual.setScale(scale * (autoFlip.getLastFlip() ? -1 : 1), visual.getScaleY());
            }

            return;
        }

        Transform tran = transformMapper.get(e);
        Velocity vel = velocityMapper.get(e);
        Visual vis = visualMapper.get(e);
        Visual.Animator anim = vis.animator();

        // Holds the unit's position so the distance check below can subtract the target from it.
        tmpDir.set(tran.getX(), tran.getY());

        Entity targetEntity = steer.getTarget();
        // getSafe because the target entity may lack a Transform or Border; without a Transform
        // the fixed coordinates are used.
        Transform targetTran = targetEntity != null ? transformMapper.getSafe(targetEntity) : null;
        Border targetBorder = targetEntity != null ? borderMapper.getSafe(targetEntity) : null;

        float targetRadius = 0;
        if (targetEntity != null &&  targetTran != null && targetBorder != null) {
            targetRadius = targetBorder.getRadius();
        }

        // A target entity is followed unless the steering says to aim at a position; fixed
        // positions ignore target radius.
        if (targetTran != null && !steer.isTargetAtPosition()) {
            tmpTarget.set(targetTran.getX(), targetTran.getY());
        } else {
            tmpTarget.set(steer.getTargetX(), steer.getTargetY());
            targetRadius = 0f;
        }

        // Copied to locals because avoidObstacles reuses tmpTarget and tmpDir.
        float targetX = tmpTarget.x;
        float targetY = tmpTarget.y;
        float radius = borderMapper.get(e).getRadius();

        // Reached when distance ≤ target radius + reach distance: radius 20, reach 10 and distance
        // 25 count as reached.
        if (tmpDir.sub(tmpTarget).len() <= targetRadius + steer.getReachDistance()) {
            // Target reached, stop moving
            steer.setSeeked(true);
            vel.set(0f, 0f);
        } else {
            // Not reached yet, keep moving
            steer.setSeeked(false);

            // Animate walking
            if (anim != null && anim.getCurrentPlayID() != 1 && anim.getSequence().get(1) != null) {
                anim.helperPlayWalk(steer.getMaxSpeed());
            }

            // Avoidance replaces seeking for this frame; steerTowards runs only when no obstacle
            // changed the velocity.
            if (!avoidObstacles(vel, steer.getMaxSpeed(), 1.0f, tran.getX(), tran.getY(), radius,
                    targetX, targetY)) {
                // No obstacle in the way, steer straight toward the target
                steerTowards(vel, steer.getMaxSpeed(), 1.0f, tran.getX(), tran.getY(), targetX, targetY);
            }
        }

        // Flip
        AutoFlipX autoFlip = autoFlipMapper.getSafe(e);
        if (autoFlip != null) {
            // Faces left when the target is left of the unit; lastFlip keeps this facing for
            // frames where steering is off.
            int side = targetX < tran.getX() ? -1 : 1;
            autoFlip.setLastFlip(side == -1);
            vis.setScale(Math.abs(vis.getScaleX()) * side, vis.getScaleY());
        }
    }

    @Override
    protected boolean checkProcessing() {
        // Runs every frame regardless of state.
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        int n = entities.size();
        for (int i = 0; i < n; ++i) {
            seekEntity(entities.get(i));
        }
    }
}
