package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

public class LevelUtils {

	/**
	 * An entity is in its world while the world still returns it for its id; a deleted entity's id
	 * is either empty or reused by another entity.
	 */
	public static boolean isAvailable(Entity e) {
		return e.getWorld().getEntity(e.getId()) == e;
	}

	/**
	 * Shows a message for time seconds, dy above (x, y), as a Noticer line on an entity of its
	 * own (with an empty Visual, so it is drawn like any other) that expires with the message.
	 */
	public static void createInGameNotification(World world, String message, float time,
			float x, float y, int dy) {
		Entity e = world.createEntity();
		e.addComponent(new Transform(x, y));
		e.addComponent(new Visual());
		Noticer noticer = new Noticer(time, 0, dy);
		noticer.add(message);
		e.addComponent(noticer);
		e.addComponent(new Expire(time));
		e.addToWorld();
	}
}
