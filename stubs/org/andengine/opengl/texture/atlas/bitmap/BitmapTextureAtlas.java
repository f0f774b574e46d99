/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.TextureRegion;

/** Records the images placed in it; load and unload only mark it, since nothing is drawn. */
public class BitmapTextureAtlas {
    private final int mWidth;
    private final int mHeight;
    private final List<TextureRegion> mSources = new ArrayList<TextureRegion>();
    private boolean mLoaded;

    /**
     * Ignores the manager and the options, unlike AndEngine's atlas, which keeps both.
     */
    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public List<TextureRegion> getTextureAtlasSources() {
        return mSources;
    }

    public void clearTextureAtlasSources() {
        mSources.clear();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void load() {
        mLoaded = true;
    }

    public void unload() {
        mLoaded = false;
    }
}
