/* Stand-in for AndEngine's Sound, written for this project: playback state only, no audio. */
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
    Sound() {
    }
}
