/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine.handler.physics;

import org.andengine.entity.Entity;

/** Moves its entity by its velocity, which changes by its acceleration. */
public class PhysicsHandler {
    private final Entity mEntity;
    private float mVelocityX;
    private float mVelocityY;
    private float mAccelerationX;
    private float mAccelerationY;

    public PhysicsHandler(Entity pEntity) {
        mEntity = pEntity;
    }

    public void setVelocity(float pVelocityX, float pVelocityY) {
        mVelocityX = pVelocityX;
        mVelocityY = pVelocityY;
    }

    public void setAcceleration(float pAccelerationX, float pAccelerationY) {
        mAccelerationX = pAccelerationX;
        mAccelerationY = pAccelerationY;
    }

    public void onUpdate(float pSecondsElapsed) {
        mVelocityX += mAccelerationX * pSecondsElapsed;
        mVelocityY += mAccelerationY * pSecondsElapsed;
        mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
    }
}
