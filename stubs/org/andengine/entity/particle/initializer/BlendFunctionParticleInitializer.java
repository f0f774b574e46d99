/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Nothing is drawn here, so the blend function has nothing to act on. */
public class BlendFunctionParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    public BlendFunctionParticleInitializer(int pBlendFunctionSource, int pBlendFunctionDestination) {
    }

    /**
     * Does nothing; AndEngine sets the entity's blend function.
     */
    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }
}
