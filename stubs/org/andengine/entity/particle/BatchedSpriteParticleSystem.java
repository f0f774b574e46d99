/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Each frame spawns particles at the emitter, at a rate between the minimum and the maximum per second while fewer
 * than the maximum are alive, then ages, moves and modifies the alive ones, which sit at mParticles[0 .. mParticlesAlive - 1].
 */
public class BatchedSpriteParticleSystem extends Entity {
    protected final Particle<UncoloredSprite>[] mParticles;
    protected int mParticlesAlive;

    private final IParticleEmitter mParticleEmitter;
    private final float mRateMinimum;
    private final float mRateMaximum;
    private final ITextureRegion mTextureRegion;
    private final VertexBufferObjectManager mVertexBufferObjectManager;
    private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
    private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
    private final float[] mEmitPoint = new float[2];
    private float mParticlesDueToSpawn;

    public BatchedSpriteParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
            int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(0, 0, pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
    }

    @SuppressWarnings("unchecked")
    public BatchedSpriteParticleSystem(float pX, float pY, IParticleEmitter pParticleEmitter, float pRateMinimum,
            float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticles = new Particle[pParticlesMaximum];
        mTextureRegion = pTextureRegion;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public int getParticlesAlive() {
        return mParticlesAlive;
    }

    public void addParticleInitializer(IParticleInitializer<UncoloredSprite> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(IParticleModifier<UncoloredSprite> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        mParticlesDueToSpawn += MathUtils.random(mRateMinimum, mRateMaximum) * pSecondsElapsed;
        for (; mParticlesDueToSpawn >= 1 && mParticlesAlive < mParticles.length; mParticlesDueToSpawn--) {
            spawnParticle();
        }
        if (mParticlesAlive == mParticles.length) {
            mParticlesDueToSpawn = 0;
        }
        for (int i = mParticlesAlive - 1; i >= 0; i--) {
            Particle<UncoloredSprite> particle = mParticles[i];
            particle.onUpdate(pSecondsElapsed);
            if (particle.isDead()) {
                mParticlesAlive--;
                // The dead particle is dropped and its slot nulled, whereas AndEngine moves it to
                // the end of the array for reuse.
                mParticles[i] = mParticles[mParticlesAlive];
                mParticles[mParticlesAlive] = null;
                continue;
            }
            for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers) {
                modifier.onUpdateParticle(particle);
            }
        }
    }

    /**
     * A new particle and sprite are always allocated, whereas AndEngine reuses the particle object
     * left in the free slot.
     */
    private void spawnParticle() {
        mParticleEmitter.getPositionOffset(mEmitPoint);
        Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(
                new UncoloredSprite(mEmitPoint[0], mEmitPoint[1], mTextureRegion, mVertexBufferObjectManager));
        for (IParticleInitializer<UncoloredSprite> initializer : mParticleInitializers) {
            initializer.onInitializeParticle(particle);
        }
        for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers) {
            modifier.onInitializeParticle(particle);
        }
        mParticles[mParticlesAlive++] = particle;
    }
}
