/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, written for this project: reads PNG sizes only. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String path) {
        if (!path.isEmpty() && !path.endsWith("/")) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
        }
        assetBasePath = path;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
        int[] size = place(atlas, context, name, x, y);
        return new TextureRegion(x, y, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name,
            int x, int y, int cols, int rows) {
        int[] size = place(atlas, context, name, x, y);
        return new TiledTextureRegion(x, y, size[0], size[1], cols, rows);
    }

    private static int[] place(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
        int[] size = readPngSize(context, assetBasePath + name);
        if (x < 0 || y < 0 || x + size[0] > atlas.getWidth() || y + size[1] > atlas.getHeight()) {
            throw new IllegalArgumentException("Supplied pTextureSource must not exceed bounds of Texture: "
                    + assetBasePath + name);
        }
        return size;
    }

    /**
     * Only the width and height are read, from the PNG header. Any other image format therefore
     * throws here, unlike AndEngine, which decodes assets with Android's BitmapFactory and also
     * accepts JPEG.
     */
    private static int[] readPngSize(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            DataInputStream data = new DataInputStream(in);
            byte[] head = new byte[16];
            data.readFully(head);
            if ((head[0] & 0xFF) != 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G'
                    || head[12] != 'I' || head[13] != 'H' || head[14] != 'D' || head[15] != 'R') {
                throw new IllegalArgumentException("Not a PNG file: " + path);
            }
            return new int[] {data.readInt(), data.readInt()};
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + path, e);
        }
    }
}
