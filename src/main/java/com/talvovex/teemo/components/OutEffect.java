/*
 * Stores a factory callback that creates an effect entity in a world at a given position.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.World;

public class OutEffect extends Component {

	public static interface OutEffectCreator {
		
		public Entity create(World world, float x, float y);
		
	}
	
	OutEffectCreator creator = null;

	public OutEffect(OutEffectCreator creator) {
		super();
		this.setCreator(creator);
	}

	public OutEffectCreator getCreator() {
		return creator;
	}
	
	public void setCreator(OutEffectCreator creator) {
		this.creator = creator;
	}
	
}
