/* Stand-in for AndEngine's Sound, written for this project: playback state only, no audio. */
package org.andengine.audio.sound;

public class Sound {
    private boolean playing, paused, looping;

    Sound() {
    }

    public void play() {
        playing = true;
        paused = false;
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    public void pause() {
        paused = playing;
        playing = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }
}
