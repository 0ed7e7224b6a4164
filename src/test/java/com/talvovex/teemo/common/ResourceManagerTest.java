package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talvovex.teemo.GdxStandIn;

public class ResourceManagerTest {
	@BeforeClass
	public static void gdx() throws Exception {
		GdxStandIn.install();
	}

	/** Every asset loads as MainGame loads it, and loaded() finds every texture region, font, effect and sound. */
	@Test
	public void loadsEveryAsset() throws Exception {
		ResourceManager.load();
		while (ResourceManager.getProgress() < 1)
			ResourceManager.loading();
		ResourceManager.loaded();
		assertEquals(1, ResourceManager.getProgress(), 0);
		for (Field field : ResourceManager.class.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() || field.getType() == String.class)
				continue;
			field.setAccessible(true);
			assertLoaded(field.getName(), field.get(null));
		}
		assertNotNull(ResourceManager.createTextureSmoth("data/bg_menu.jpg"));
	}

	private static void assertLoaded(String name, Object value) {
		assertNotNull(name, value);
		if (value.getClass().isArray() && !value.getClass().getComponentType().isPrimitive())
			for (int i = 0; i < Array.getLength(value); i++)
				assertLoaded(name + "[" + i + "]", Array.get(value, i));
	}
}
