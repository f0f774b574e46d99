/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/** setCenter glides towards its target at the maximum speeds; with bounds enabled the centre stays within them. */
public class SmoothCamera {
    private float mWidth;
    private float mHeight;
    private final float mMaxVelocityX;
    private final float mMaxVelocityY;
    private float mCenterX;
    private float mCenterY;
    private float mTargetCenterX;
    private float mTargetCenterY;
    private boolean mBoundsEnabled;
    private float mBoundsXMin;
    private float mBoundsYMin;
    private float mBoundsXMax;
    private float mBoundsYMax;
    private boolean mResizeOnSurfaceSizeChanged;
    private HUD mHUD;

    /**
     * pMaxZoomFactorChange is ignored and this stub has no zoom, unlike AndEngine's smooth camera,
     * which eases zoom too.
     */
    public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY,
            float pMaxZoomFactorChange) {
        mWidth = pWidth;
        mHeight = pHeight;
        mMaxVelocityX = pMaxVelocityX;
        mMaxVelocityY = pMaxVelocityY;
        setCenterDirect(pX + pWidth / 2, pY + pHeight / 2);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterDirect(float pCenterX, float pCenterY) {
        setCenter(pCenterX, pCenterY);
        mCenterX = mTargetCenterX;
        mCenterY = mTargetCenterY;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        mTargetCenterX = pCenterX;
        mTargetCenterY = pCenterY;
        if (mBoundsEnabled) {
            // The centre point itself is clamped into the bounds, whereas AndEngine's bounded
            // camera keeps the whole visible area inside them by holding the centre half a width
            // and height in from each edge.
            mTargetCenterX = Math.max(mBoundsXMin, Math.min(mBoundsXMax, pCenterX));
            mTargetCenterY = Math.max(mBoundsYMin, Math.min(mBoundsYMax, pCenterY));
        }
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
        mBoundsXMin = pXMin;
        mBoundsYMin = pYMin;
        mBoundsXMax = pXMax;
        mBoundsYMax = pYMax;
    }

    public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
        mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
    }

    public void setSurfaceSize(int pX, int pY, int pWidth, int pHeight) {
        if (mResizeOnSurfaceSizeChanged) {
            mWidth = pWidth;
            mHeight = pHeight;
        }
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }

    public void onUpdate(float pSecondsElapsed) {
        mCenterX = approach(mCenterX, mTargetCenterX, mMaxVelocityX * pSecondsElapsed);
        mCenterY = approach(mCenterY, mTargetCenterY, mMaxVelocityY * pSecondsElapsed);
        if (mHUD != null) {
            mHUD.onUpdate(pSecondsElapsed);
        }
    }

    private static float approach(float pValue, float pTarget, float pMaxStep) {
        return pValue + Math.max(-pMaxStep, Math.min(pMaxStep, pTarget - pValue));
    }
}
