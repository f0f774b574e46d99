/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A place in an atlas, at the size of the image first put there. */
public class TextureRegion implements ITextureRegion {
    private final BitmapTextureAtlas mAtlas;
    private final String mSource;
    private final int mX;
    private final int mY;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(BitmapTextureAtlas pAtlas, String pSource, int pX, int pY, float pWidth, float pHeight) {
        mAtlas = pAtlas;
        mSource = pSource;
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /** The image that the atlas holds at this place now (one put there later replaces it), or null. */
    public String getSource() {
        String source = null;
        for (TextureRegion region : mAtlas.getTextureAtlasSources()) {
            if (region.mX == mX && region.mY == mY) {
                source = region.mSource;
            }
        }
        return source;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }
}
