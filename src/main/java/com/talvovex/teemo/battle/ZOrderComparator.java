/*
 * Orders LevelEditorSystem entities by ascending Transform z, read through the editor's transform
 * mapper.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;

import java.util.Comparator;

class ZOrderComparator implements Comparator {
	final LevelEditorSystem editor;

	ZOrderComparator(LevelEditorSystem levelEditorSystem) {
		this.editor = levelEditorSystem;
	}

	public int compareZ(Entity e1, Entity e2) {
		float z1 = editor.transformMapper.get(e1).getZ();
		float z2 = editor.transformMapper.get(e2).getZ();
		// Returns 1, -1 or 0 directly, so equal z values keep their order in the stable list sort.
		return z1>z2?1:(z1<z2?-1:0);
	}
	
    @Override
    public int compare(Object obj1, Object obj2) {
    	// The raw Comparator casts each argument, so it accepts only entities.
    	return compareZ((Entity)obj1, (Entity)obj2);
    }
}
