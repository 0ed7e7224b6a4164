/*
 * Visual command that moves a visual's existing animator to frame 4 and returns that visual.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Visual.VisualCommand;

public class ChangeVisualToAnimatorAfterOut implements VisualCommand {
	public static final int lastFrame = 4;

	@Override
	public Visual execute(Visual visual) {
		visual.animator().setCurrentFrame(lastFrame);
		return visual;
	}
	
}
