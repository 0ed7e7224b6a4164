/*
 * Describes how an entity is drawn. It draws either one texture region or an Animator that picks a
 * frame from a region array by elapsed time, placed with an offset, scale and optional origin, or
 * it hands drawing to a custom callback. The Animator is created once through animator(...) and
 * given sequences with addSequence. It must be started with play before update changes frames, and
 * update then runs each tick while draw reads the frame it left. Visuals can also be strung into
 * separate previous and next singly linked chains, which the add and remove methods walk from this
 * node.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;

import java.util.HashMap;

/**
 * Define the visual appearance of a component with: animator and texture
 */
public class Visual extends Component {

    /**
     * Maps elapsed time onto a position in a registered frame sequence. The value found there is
     * itself an index into animationList, so every frame number given to addSequence or the
     * constructor must be a valid index into that array.
     */
    public static class Animator {

        /** Not animator loop */
        public static final int NORMAL = 0;
        /** Animator loop normally */
        public static final int LOOP = 1;
        /** Animator loop pingpong */
        public static final int PING_PONG = 2;

        /** Minimum useful value of {@link Animator#currentPlayTotalTime}, smaller than that may cause unwanted effect. Use to prevent errors. */
        private static final float MINIMUM_TOTAL_PLAY_TIME = 0.01f;

        /**
         * Holds the frame indices of one sequence in play order. The array reference is kept as
         * given, and play needs it to have at least one element.
         */
        private static class Sequence {
            private int[] frames = null;

            public Sequence(int[] frames) {
                this.frames = frames;
            }
        }

        private TextureRegion[] animationList = null;

        private float pivotX = 0f;
        private float pivotY = 0f;

        private HashMap<Integer, Sequence> sequences = new HashMap<>();
        /** Animator current playing sequence ID name */
        private int currentPlayID = -1; // Not play anything

        private Sequence currentPlaySequence = null;
        /** Animator current play total time */
        private float currentPlayTotalTime = -1f;
        /** Animator current play loop type */
        private int currentPlayType = -1;

        /** Animator current play time */
        private float currentPlayTime = 0f;

        /** Current playing animation frame */
        private int currentAnimationFrame = -1;

        /**
         * Set by update once play time reaches the full span. For NORMAL that happens at the end;
         * for the looping types the wrap keeps time at or below the span, so it is set only when
         * time lands on it exactly. Only play clears it.
         */
        private boolean currentPlayFinish = false;

        private float timePlayFinish = 0f;

        public Animator(TextureRegion[] animationList, int currentAnimationFrame) {
            this.animationList = animationList;
            this.currentAnimationFrame = currentAnimationFrame;
        }

        /**
         * Registers or replaces the frames for an id and returns this, so calls can be chained
         * after animator(...). Replacing the id that is playing has no effect until play is called
         * again, because play caches the Sequence.
         */
        public Animator addSequence(int id, int...frames) {
            sequences.put(id, new Sequence(frames));
            return this;
        }

        public TextureRegion[] getAnimationList() {
            return animationList;
        }

        public int getCurrentFrame() {
            return currentAnimationFrame;
        }

        public int getCurrentPlayID() {
            return this.currentPlayID;
        }

        /**
         * Uses the current frame as an index into animationList, so a frame of -1 (possible from
         * the constructor or setCurrentFrame) or one past the array end throws here.
         */
        public TextureRegion getCurrentTextureRegion() {
            return animationList[currentAnimationFrame];
        }

        public float getPivotX() {
            return pivotX;
        }

        public float getPivotY() {
            return pivotY;
        }

        /**
         * Returns the live map, so changes made through it affect later play calls.
         */
        public HashMap<Integer, Sequence> getSequence() {
            return sequences;
        }

        /**
         * The helpers fix the sequence ids: 0 is idle ping-pong, 1 is the walk loop, 2 is the
         * attack loop lasting twice dyingTime, and 3 is the one-shot manual aim. Each id must be
         * registered before its helper is called.
         */
        public void helperAttack(float dyingTime) {
            play(2, 2f * dyingTime, LOOP);
        }

        public void helperManualAim(float time) {
            play(3, time, NORMAL);
        }

        public void helperPlayIdle(float time) {
            play(0, time, PING_PONG);
        }

        /**
         * One walk cycle lasts 50 / speed seconds; for example, speed 100 gives 0.5 s and speed 25
         * gives 2 s.
         */
        public void helperPlayWalk(float speed) {
            play(1, 50f / speed, LOOP);
        }

        public boolean isCurrentPlayFinish() {
            return currentPlayFinish;
        }

        /**
         * Play animator sequence
         * @param currentPlayID: animator sequence ID
         * @param currentPlayTotalTime: animator sequence play time
         * @param currentPlayType: animator sequence loop type
         */
        public void play(int currentPlayID, float currentPlayTotalTime, int currentPlayType) {
            // Validate debug
            if (Global.DEBUG) {
                // This only logs. A repeated call still restarts the sequence from its first frame
                // below.
                if (currentPlayID == this.currentPlayID &&
                    currentPlayTotalTime == this.currentPlayTotalTime &&
                    currentPlayType == this.currentPlayType) {
                    Gdx.app.log("Animator", "Play exaclty the same");
                }
            }

            this.currentPlayID = currentPlayID;
            // sequences.get yields null for an id that was never added, and the frames[0] read
            // below needs a real Sequence, so ids must be registered first.
            this.currentPlaySequence = sequences.get(currentPlayID);
            this.currentPlayTotalTime = currentPlayTotalTime;
            this.currentPlayType = currentPlayType;
            // Resetting the time here, and clearing finish below, makes replaying the same id
            // start over instead of continuing.
            this.currentPlayTime = 0f;

            this.currentAnimationFrame = currentPlaySequence.frames[0];
            this.currentPlayFinish = false;

            // Clamping to 0.01 keeps update's divisions by the total time away from zero and
            // negative values; for example, play(0, 0f, NORMAL) becomes a 0.01 s one-shot.
            if (this.currentPlayTotalTime <= MINIMUM_TOTAL_PLAY_TIME) {
                this.currentPlayTotalTime = MINIMUM_TOTAL_PLAY_TIME;
            }
        }

        public void setAnimationList(TextureRegion[] animationList) {
            this.animationList = animationList;
        }

        /**
         * Shows a fixed frame and stops time-driven changes, because update returns early while
         * the id is -1. It also makes play's debug check treat the next play as a change.
         */
        public void setCurrentFrame(int currentAnimationFrame) {
            this.currentPlayID = -1; // So that play command can work
            this.currentAnimationFrame = currentAnimationFrame;
        }

        /**
         * With an animator, the pivot is added to the Visual's dx/dy and the sum is then scaled
         * when drawing.
         */
        public Animator setPivot(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            return this;
        }

        /**
         * Advances time, then chooses a frame by mapping progress 0..1 onto the sequence indices
         * with rounding.
         */
        public void update(float delta) {
            if (currentPlayID == -1) {
                return;
            }

            currentPlayTime += delta;
            float t = currentPlayTotalTime;
            // PING_PONG plays forward then backward, so one full cycle takes twice the total time.
            if (currentPlayType == PING_PONG) {
                t = 2 * t;
            }
            if (currentPlayType != NORMAL) {
                // Looping types wrap by whole cycles; for example, LOOP with total 1 and time 2.3
                // becomes 0.3.
                while (currentPlayTime > t) {
                    currentPlayTime -= t;
                }
            }
            // For NORMAL, time is clamped to the span, so the ratio below never exceeds 1 and the
            // last frame holds.
            if (currentPlayTime >= t) {
                currentPlayTime = t;
                currentPlayFinish = true;
                // finish play
            }
            if (currentPlayType == PING_PONG) {
                // r runs 0..2 over the cycle, and values above 1 are mirrored. For example, total
                // 1 and time 1.5 give r 0.5, and with three frames the index is round(0.5*2) = 1,
                // the middle one.
                float r = currentPlayTime / currentPlayTotalTime;
                if (r > 1f) { // going down
                    r = 2 - r;
                }
                currentAnimationFrame = currentPlaySequence.frames[Math.round(r * (currentPlaySequence.frames.length - 1))];
            } else {
                float ratio = (currentPlayTime / currentPlayTotalTime);
                // Progress maps to indices 0..length-1 with rounding, so the first and last frames
                // get half-width slots. For example, frames {4,5,6} at ratio 0.3 give round(0.6) =
                // 1, which is frame 5.
                currentAnimationFrame = currentPlaySequence.frames[Math.round(ratio * (currentPlaySequence.frames.length - 1))];
            }
        }
    }

    public static interface VisualCommand {
        public Visual execute(Visual visual);
    }

    /**
     * Called by draw in place of the built-in drawing. It receives the position but not the
     * rotation.
     */
    public static interface VisualCustomDraw {
        public void draw(Visual visual, SpriteBatch batch, float x, float y);
    }

    /**
     * The source image for drawing
     */
    private TextureRegion textureRegion = null;

    /**
     * Offset of the drawn texture from the draw position.
     */
    private float dx = 0f;
    private float dy = 0f;

    /**
     * When true, drawing goes through Helper.drawRCoordinates with originX/originY; otherwise it
     * uses Helper.drawR, which gets no origin.
     */
    private boolean useCustomOrigin = false;
    private float originX = 0f;
    private float originY = 0f;

    /**
     * Scale is passed to the helper draw calls. With an animator, it also multiplies the dx/dy
     * plus pivot offset.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    private VisualCustomDraw customDraw = null;

    /**
     * Only stored; the draw and update methods in this class do not read it.
     */
    private boolean enabled = true;

    /**
     * These are two independent singly linked chains, and neither add method sets a reverse link
     * on the node it attaches.
     */
    private Visual previousChain = null;
    private Visual nextChain = null;

    private Animator animator = null;

    /**
     * Every constructor goes through setup, defaulting to no region and a zero offset.
     */
    public Visual() {
        this(null);
    }

    public Visual(TextureRegion textureRegion) {
        this(textureRegion, 0, 0);
    }

    public Visual(TextureRegion textureRegion, float dx, float dy) {
        setup(textureRegion, dx, dy);
    }

    /**
     * Appends the given Visual after the last node reached through nextChain. If that Visual
     * already has next links of its own, they come along with it.
     */
    public void addNextChain(Visual chain) {
        Visual tail = this;
        while (tail.nextChain != null) {
            tail = tail.nextChain;
        }

        tail.nextChain = chain;
    }

    /**
     * Same as addNextChain but along previousChain, attaching at the far end.
     */
    public void addPreviousChain(Visual chain) {
        Visual head = this;
        while (head.previousChain != null) {
            head = head.previousChain;
        }

        head.previousChain = chain;
    }

    public Animator animator() {
        return this.animator;
    }

    /**
     * Only one animator is allowed per Visual: a second call throws Error instead of replacing it.
     * The returned Animator is where sequences are added.
     */
    public Animator animator(TextureRegion[] animationList, int currentAnimationFrame) {
        if (this.animator != null) {
            throw new Error("Already use animator");
        }

        this.animator = new Animator(animationList, currentAnimationFrame);

        return this.animator;
    }

    /**
     * A custom drawer fully replaces the built-in drawing, and rotation is not handed to it.
     */
    public void draw(SpriteBatch batch, float centerX, float centerY, float rotation) {
        if (customDraw != null) {
            customDraw.draw(this, batch, centerX, centerY);
        } else {
            drawNoCustom(batch, centerX, centerY, rotation);
        }
    }

    public void drawNoCustom(SpriteBatch batch, float centerX, float centerY, float rotation) {
        // An animator takes precedence over textureRegion; with neither, nothing is drawn.
        if (animator != null) {
            if (useCustomOrigin) {
                // Here the offset is scaled; for example, dx 10, pivotX 5 and scaleX 2 draw at
                // centerX + 30.
                Helper.drawRCoordinates(batch, animator.getCurrentTextureRegion(),
                    centerX + (dx + animator.getPivotX()) * scaleX,
                    centerY + (dy + animator.getPivotY()) * scaleY,
                    originX, originY, scaleX, scaleY, rotation);
            } else {
                Helper.drawR(batch, animator.getCurrentTextureRegion(),
                    centerX + (dx + animator.getPivotX()) * scaleX,
                    centerY + (dy + animator.getPivotY()) * scaleY,
                    scaleX, scaleY, rotation);
            }
        } else if (textureRegion != null) {
            // Without an animator, the offset is added unscaled, unlike the branch above.
            if (useCustomOrigin) {
                Helper.drawRCoordinates(batch, this.textureRegion,
                    centerX + this.dx,
                    centerY + this.dy,
                    originX, originY, scaleX, scaleY, rotation);
            } else {
                Helper.drawR(batch, this.textureRegion, centerX + this.dx, centerY + this.dy, scaleX, scaleY, rotation);
            }
        }
    }

    public VisualCustomDraw getCustomDraw() {
        return this.customDraw;
    }

    public float getDx() {
        return this.dx;
    }

    public float getDy() {
        return this.dy;
    }

    public Visual getNextChain() {
        return this.nextChain;
    }

    public float getOriginX() {
        return this.originX;
    }

    public float getOriginY() {
        return this.originY;
    }

    public Visual getPreviousChain() {
        return this.previousChain;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUseCustomOrigin() {
        return useCustomOrigin;
    }

    /**
     * Remove a chain if existed
     * @return True mean has removed, false otherwise.
     */
    public boolean removeChain(Visual chain) {
        Visual curr = this;

        // Remove at previous link
        curr = this;
        // The previous direction is searched first, and only the first match is spliced out. The
        // removed node keeps its own links. Passing this node itself never matches, because the
        // search starts at its neighbours.
        while (curr.previousChain != null) {
            Visual next = curr.previousChain;
            if (next == chain) {
                curr.previousChain = next.previousChain;
                return true;
            }
            curr = next;
        }

        // Remove at other link
        curr = this;
        // Same splice along the next links, reached only when the previous chain had no match.
        while (curr.nextChain != null) {
            Visual next = curr.nextChain;
            if (next == chain) {
                curr.nextChain = next.nextChain;
                return true;
            }
            curr = next;
        }

        return false;
    }

    public Visual setCustomDraw(VisualCustomDraw customDraw) {
        this.customDraw = customDraw;
        return this;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOriginX(float originX) {
        this.originX = originX;
    }

    public void setOriginY(float originY) {
        this.originY = originY;
    }

    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setUseCustomOrigin(boolean useCustomOrigin) {
        this.useCustomOrigin = useCustomOrigin;
    }

    /**
     * Changes only the region; dx and dy keep their values, unlike the three-argument setup.
     */
    public void setup(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    public void setup(TextureRegion textureRegion, float dx, float dy) {
        this.textureRegion = textureRegion;
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Only an animator has time-based state; a plain texture region is left as it is.
     */
    public void update(float delta) {
        if (animator != null) {
            animator.update(delta);
        }
    }
}
