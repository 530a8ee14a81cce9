/* Stand-in for AndEngine's BaseAudioEntity, written for this project: the playback state Sound and Music share. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
    private boolean playing, paused, looping;

    public void play() {
        playing = true;
        paused = false;
    }

    public void pause() {
        paused = playing;
        playing = false;
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isLooping() {
        return looping;
    }
}
