/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.engine.options;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final SmoothCamera mCamera;

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            RatioResolutionPolicy pResolutionPolicy, SmoothCamera pCamera) {
        // Keeps only the camera; AndEngine keeps the other options too.
        mCamera = pCamera;
    }

    public SmoothCamera getCamera() {
        return mCamera;
    }
}
