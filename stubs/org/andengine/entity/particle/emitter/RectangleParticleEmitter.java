/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle.emitter;

import java.util.Random;

/** A random point in the rectangle of the given centre and size (a negative size spans the other way). */
public class RectangleParticleEmitter implements IParticleEmitter {
    private final Random mRandom = new Random();
    private final float mCenterX;
    private final float mCenterY;
    private final float mWidth;
    private final float mHeight;

    public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public void getPositionOffset(float[] pOffset) {
        pOffset[0] = mCenterX + (mRandom.nextFloat() - 0.5f) * mWidth;
        pOffset[1] = mCenterY + (mRandom.nextFloat() - 0.5f) * mHeight;
    }
}
