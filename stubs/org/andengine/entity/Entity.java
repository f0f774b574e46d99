/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;

/** Position, rotation, scale, colour, alpha and z-index are plain state; children update with their parent. */
public class Entity {
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private Entity mParent;
    private int mZIndex;
    private float mX;
    private float mY;
    private float mRotation;
    private float mScale = 1;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    /**
     * The child is detached from any old parent first, whereas AndEngine throws if the child
     * already has one.
     */
    public void attachChild(Entity pEntity) {
        pEntity.detachSelf();
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public void detachSelf() {
        if (mParent != null) {
            mParent.mChildren.remove(this);
            mParent = null;
        }
    }

    public Entity getParent() {
        return mParent;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    public final void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Only children are updated here, whereas AndEngine's entity also runs its registered update
     * handlers and entity modifiers.
     */
    protected void onManagedUpdate(float pSecondsElapsed) {
        for (Entity child : new ArrayList<Entity>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float pScale) {
        mScale = pScale;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }
}
