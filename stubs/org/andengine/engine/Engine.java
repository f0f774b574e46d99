/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/** Each frame runs the update handlers, then the scene and the camera with its HUD; touches go to the HUD first. */
public class Engine {
    private final SmoothCamera mCamera;
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private Scene mScene;

    public Engine(EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public SmoothCamera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        mCamera.onUpdate(pSecondsElapsed);
    }

    public boolean onTouchEvent(MotionEvent pEvent) {
        int action = pEvent.getActionMasked();
        if (mCamera.getHUD() != null && mCamera.getHUD().onAreaTouch(action,
                pEvent.getX() - mCamera.getHUD().getX(), pEvent.getY() - mCamera.getHUD().getY())) {
            return true;
        }
        // Raw surface pixels are shifted by the camera's corner but not scaled, unlike AndEngine,
        // which scales them to the camera size.
        return mScene != null && mScene.onAreaTouch(action,
                pEvent.getX() + mCamera.getCenterX() - mCamera.getWidth() / 2,
                pEvent.getY() + mCamera.getCenterY() - mCamera.getHeight() / 2);
    }
}
