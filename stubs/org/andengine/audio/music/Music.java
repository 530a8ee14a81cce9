/* Stand-in for AndEngine's Music, written for this project: playback state only, no audio, no clock. */
package org.andengine.audio.music;

public class Music {
    private boolean playing, paused, looping, released;
    private float volume = 1f;
    private int position;

    Music() {
    }

    public void play() {
        playing = !released;
        paused = false;
    }

    public void pause() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            playing = true;
            paused = false;
        }
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    public void seekTo(int ms) {
        position = ms;
    }

    public int getPosition() {
        return position;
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

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void release() {
        released = true;
        playing = false;
        paused = false;
    }
}
