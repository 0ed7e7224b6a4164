/*
 * Static sound and music helpers gated by Config's switches. playSound plays whenever sound is
 * enabled. playSoundQueue rejects a sound already queued, and otherwise plays and enqueues it.
 * update drains one queued entry per 250 ms elapsed. setMusic swaps the single current track, and
 * toogleMusic starts or pauses it.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.Iterator;
import java.util.LinkedList;

public class AudioManager {
	private static final long MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE = 250L;
	private static final int MAX_OCCURS_SAME_SOUND_IN_QUEUE = 1;

	public static boolean isPlayingSoundMusic = false;
	static Music currentMusic = null;

	static LinkedList<Sound> queue = new LinkedList<Sound>();
	static long lastTime = System.currentTimeMillis();

	public static void PlayMusicSound(Music mySound) {
		if (Config.isSoundEnable() && mySound != null) {
			if (!mySound.isPlaying()) {
				mySound.setLooping(true);
				mySound.play();
			}
		}
	}

	public static void StopMusicSound(Music mySound) {
		if (mySound != null && mySound.isPlaying()) {
			mySound.pause();
		}
	}

	public static void init() {
		// a game started again in the same process holds no music of the disposed one
		currentMusic = null;
	}

	public static void playSound(Sound sound) {
		if (Config.isSoundEnable()) {
			playSound(sound, false);
		}
	}

	private static boolean playSound(Sound sound, boolean checkMax) {
		boolean result = false;
		if (checkMax) {
			int count = 0;
			Iterator<Sound> i = queue.iterator();
			while (i.hasNext()) {
				Sound s2 = i.next();
				if (s2 == sound) {
					count++;
				}
				// With the limit at 1, the scan stops at the first match, so a sound already in
				// the queue is refused.
				if (count >= MAX_OCCURS_SAME_SOUND_IN_QUEUE) {
					break;
				}
			}
			if (count < MAX_OCCURS_SAME_SOUND_IN_QUEUE) {
				sound.play();
				queue.addLast(sound);
				result = true;
			}
		} else {
			sound.play();
			result = true;
		}
		return result;
	}

	public static boolean playSoundQueue(Sound sound) {
		boolean result = false;
		if (Config.isSoundEnable()) {
			result = playSound(sound, true);
		}
		return result;
	}

	public static void setMusic(Music music) {
		// The previous track stops only when a different one is given, and the music setting is
		// then applied to the new track.
		if (currentMusic != null && currentMusic != music) {
			currentMusic.stop();
		}
		currentMusic = music;
		toogleMusic(Config.isMusicEnable());
	}

	public static void toogleMusic(boolean isMusicEnable) {
		if (currentMusic != null) {
			if (isMusicEnable && !currentMusic.isPlaying()) {
				currentMusic.setLooping(true);
				currentMusic.play();
			} else if (!isMusicEnable) {
				currentMusic.pause();
			}
		}
	}

	public static void update() {
		long currentTimeMillis = System.currentTimeMillis();

		// steps counts whole 250 ms periods since lastTime, so 600 ms elapsed gives 2.
		long steps = (currentTimeMillis - lastTime)
				/ MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE;

		while (!queue.isEmpty() && steps > 0) {
			queue.removeFirst();
			steps--;
		}
		
		// lastTime moves only when periods remain after the queue empties. While entries are left,
		// it keeps the older time, so elapsed time keeps growing.
		if (steps > 0) {
			lastTime = currentTimeMillis;
		}
	}
}
