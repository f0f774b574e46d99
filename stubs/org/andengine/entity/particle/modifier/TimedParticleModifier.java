/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Sets a value from pFrom to pTo over a particle's lifetime from pFromTime to pToTime, in seconds. */
abstract class TimedParticleModifier<T extends Entity> implements IParticleModifier<T> {
    private final float mFromTime;
    private final float mToTime;
    private final float mFrom;
    private final float mTo;

    TimedParticleModifier(float pFromTime, float pToTime, float pFrom, float pTo) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFrom = pFrom;
        mTo = pTo;
    }

    protected abstract void setValue(T pEntity, float pValue);

    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
        setValue(pParticle.getEntity(), mFrom);
    }

    @Override
    public void onUpdateParticle(Particle<T> pParticle) {
        float time = pParticle.getLifeTime();
        if (time >= mFromTime && time <= mToTime) {
            setValue(pParticle.getEntity(), mFrom + (mTo - mFrom) * (time - mFromTime) / (mToTime - mFromTime));
        } else if (time > mToTime) {
            setValue(pParticle.getEntity(), mTo);
        }
    }
}
