/* Stand-in for AndEngine's Sound, written for this project: playback state only, no audio. */
package org.andengine.audio.sound;

public class Sound {
    private boolean playing, looping, released;
    private float volume = 1f;

    Sound() {
    }

    public void play() {
        playing = !released;
    }

    public void stop() {
        playing = false;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = !released;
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

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        playing = false;
    }
}
