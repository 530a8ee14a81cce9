package com.vellero.manager;

import org.andengine.audio.music.Music;

/**
 * The music track that is playing; the boss swaps its own track in here.
 */
public final class Audio {
	public Music currentMusic;

	/** Pauses the track that plays and starts the given one from its beginning. */
	public void play(Music music) {
		if (currentMusic != null && currentMusic != music) {
			currentMusic.pause();
		}
		currentMusic = music;
		music.seekTo(0);
		music.play();
	}
}
