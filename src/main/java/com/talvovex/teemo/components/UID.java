package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * The index LevelShared.addEntityWithUID gave the entity; turn commands name entities by it.
 */
public class UID extends Component {
	int uid = 0;

	public UID(int uid) {
		this.uid = uid;
	}

	public int getUID() {
		return uid;
	}
}
