/* Stand-in for AndEngine's MusicManager, written for this project: keeps the master volume only. */
package org.andengine.audio.music;

public class MusicManager {
    private float masterVolume = 1f;

    public void setMasterVolume(float volume) {
        masterVolume = volume;
    }

    public float getMasterVolume() {
        return masterVolume;
    }
}
