/* Stand-in for AndEngine's SoundManager, written for this project: keeps the master volume only. */
package org.andengine.audio.sound;

public class SoundManager {
    private float masterVolume = 1f;

    public void setMasterVolume(float volume) {
        masterVolume = volume;
    }

    public float getMasterVolume() {
        return masterVolume;
    }
}
