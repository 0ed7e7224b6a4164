/*
 * Lets AssetManager load ParticleEffect assets synchronously. load resolves the file name through
 * the resolver and loads the effect, taking its image files from the same directory as the effect
 * file. getDependencies reports none, and the empty ParticleEffectParameter carries no options.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter> {
	public ParticleEffectLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public ParticleEffect load(AssetManager assetManager, String fileName, FileHandle fileHandle, ParticleEffectParameter parameter) {
		ParticleEffect particle = new ParticleEffect();
		FileHandle file = resolve(fileName);
		particle.load(file, file.parent());
		return particle;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle fileHandle, ParticleEffectParameter parameter) {
		// With no dependencies declared, the effect's images are read by ParticleEffect.load
		// itself, not queued in AssetManager.
		return null;
	}
	
	public static class ParticleEffectParameter extends AssetLoaderParameters<ParticleEffect> {}
}
