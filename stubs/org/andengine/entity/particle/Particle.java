/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;

/** One particle: its entity, its age and expiry, its physics, and the free fields that the project's modifiers use. */
public class Particle<T extends Entity> {
    public boolean valueb1;
    public float valuef1;
    public float scater_speed_x;
    public float scater_speed_y;

    private final T mEntity;
    private final PhysicsHandler mPhysicsHandler;
    private float mLifeTime;
    private float mExpireTime = -1;
    private boolean mDead;

    public Particle(T pEntity) {
        mEntity = pEntity;
        mPhysicsHandler = new PhysicsHandler(pEntity);
    }

    public T getEntity() {
        return mEntity;
    }

    public PhysicsHandler getPhysicsHandler() {
        return mPhysicsHandler;
    }

    public float getLifeTime() {
        return mLifeTime;
    }

    public void setExpireTime(float pExpireTime) {
        mExpireTime = pExpireTime;
    }

    public boolean isDead() {
        return mDead;
    }

    public void onUpdate(float pSecondsElapsed) {
        mLifeTime += pSecondsElapsed;
        if (mExpireTime >= 0 && mLifeTime > mExpireTime) {
            mDead = true;
            return;
        }
        mPhysicsHandler.onUpdate(pSecondsElapsed);
    }
}
