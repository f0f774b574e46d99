/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
    /** Writes the point where the next particle starts into pOffset[0] and pOffset[1]. */
    void getPositionOffset(float[] pOffset);
}
