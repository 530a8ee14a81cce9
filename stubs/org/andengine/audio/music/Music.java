/* Stand-in for AndEngine's Music, written for this project: playback state only, no audio, no clock. */
package org.andengine.audio.music;

public class Music {
    private boolean playing, paused, looping;
    private int position;

    Music() {
    }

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

    public void seekTo(int ms) {
        position = ms;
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

    public int getPosition() {
        return position;
    }
}
