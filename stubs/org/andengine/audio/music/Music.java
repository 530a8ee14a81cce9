/* Stand-in for AndEngine's Music, written for this project: playback state only, no audio, no clock. */
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    private int position;

    Music() {
    }

    public void seekTo(int ms) {
        position = ms;
    }

    public int getPosition() {
        return position;
    }
}
