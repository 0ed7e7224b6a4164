/*
 * Lets a tween engine read and write an Actor's position and alpha through float arrays: getValues
 * and setValues cast the target to Actor and pass it to fetchValues and applyValues, which switch
 * on the same type constants, so a new type must be added to both.
 */
package com.talvovex.actortween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorTweenAccessor implements TweenAccessor
{
    /**
     * TYPE_UNUSED, like any other unmatched value, makes fetchValues return 0 and applyValues do
     * nothing.
     */
    public static final int POSITION = 1,POSITION_X=2, POSITION_Y=3, ALPHA=4, TYPE_UNUSED=5; 
    
    // Returns how many values were written, 0 for an unsupported type.
    public int fetchValues(Actor actor, int type, float[] returnValues)
    {
		int returnVal=1;
		switch( type ) {
    	 	case POSITION:
				// The array must hold at least two floats here, X at index 0 and Y at index 1.
				returnVal=2;
				returnValues[0]=actor.getX();
				returnValues[1]=actor.getY();
				break;
    	 	case POSITION_X:
				returnVal=1;
				returnValues[0]=actor.getX();
				break;
    	 	case POSITION_Y:
				returnVal=1;
				returnValues[0]=actor.getY();
				break;
    	 	case ALPHA:
				returnVal=1;
				returnValues[0]=actor.getColor().a;
				break;
    	 	default:
				returnVal=0;
				break;
		}
		return returnVal;
    }
    public void applyValues(Actor actor, int type, float[] newValues)
    {
		switch( type ) {
    	 	case POSITION:
				actor.setX(newValues[0]);
				actor.setY(newValues[1]);
				break;
    	 	case POSITION_X:
				actor.setX(newValues[0]);
				break;
    	 	case POSITION_Y:
				actor.setY(newValues[0]);
				break;
    	 	case ALPHA:
				// Only the alpha of the Color from getColor is replaced; r, g and b go back to
				// setColor as read.
				Color c = actor.getColor();
				c.a = newValues[0];
				actor.setColor(c);
				break;
    	 	default:
				break;
		}
    }

	@Override
	public int getValues(Object arg0, int arg1, float[] arg2) {
		// Throws ClassCastException when the target is not an Actor.
		return fetchValues((Actor)arg0, arg1, arg2);
	}

	@Override
	public void setValues(Object arg0, int arg1, float[] arg2) {
		applyValues((Actor)arg0, arg1, arg2);
	}
}
