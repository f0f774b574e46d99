/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
    private final float mX;
    private final float mY;

    public PointParticleEmitter(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public void getPositionOffset(float[] pOffset) {
        pOffset[0] = mX;
        pOffset[1] = mY;
    }
}
