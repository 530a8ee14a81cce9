/* Stand-in for AndEngine's SoundFactory, written for this project: checks the asset exists, decodes nothing. */
package org.andengine.audio.sound;

import android.content.Context;
import java.io.IOException;

public class SoundFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String path) {
        if (!path.isEmpty() && !path.endsWith("/")) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
        }
        assetBasePath = path;
    }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String name) throws IOException {
        context.getAssets().open(assetBasePath + name).close();
        return new Sound();
    }
}
