/* Stand-in for AndEngine's MusicFactory, written for this project: checks the asset exists, decodes nothing. */
package org.andengine.audio.music;

import android.content.Context;
import java.io.IOException;

public class MusicFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String path) {
        if (!path.isEmpty() && !path.endsWith("/")) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
        }
        assetBasePath = path;
    }

    public static Music createMusicFromAsset(MusicManager manager, Context context, String name) throws IOException {
        context.getAssets().open(assetBasePath + name).close();
        return new Music();
    }
}
