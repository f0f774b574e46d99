/* Stand-in for AndEngine (an engine and renderer that no registry here serves with these members): nothing is drawn. */
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * A wallpaper service whose engine builds the game once, on its first onCreate, and advances mEngine by the elapsed
 * time each frame while it is visible.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private static final long FRAME_MILLIS = 16;

    protected org.andengine.engine.Engine mEngine;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public void _onTouch(MotionEvent pEvent) {
        mEngine.onTouchEvent(pEvent);
    }

    public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
    }

    /** Chains the game's creation steps: resources, then the scene, set on mEngine, then its population. */
    private class GameCreation implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
        @Override
        public void onCreateResourcesFinished() {
            try {
                onCreateScene(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onCreateSceneFinished(Scene pScene) {
            mEngine.setScene(pScene);
            try {
                onPopulateScene(pScene, this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onPopulateSceneFinished() {
        }
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new GameWallpaperEngine();
    }

    private class GameWallpaperEngine extends WallpaperService.Engine implements Runnable {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private long mLastFrameMillis;

        @Override
        public void onCreate(SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            if (mEngine == null) {
                mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
                try {
                    onCreateResources(new GameCreation());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
            super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
            // A new, empty GLState is passed on every change, unlike AndEngine, whose renderer
            // passes its own GL state.
            BaseLiveWallpaperService.this.onSurfaceChanged(new GLState(), pWidth, pHeight);
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) {
            _onTouch(pEvent);
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            mHandler.removeCallbacks(this);
            if (pVisible) {
                mLastFrameMillis = SystemClock.uptimeMillis();
                mHandler.postDelayed(this, FRAME_MILLIS);
            }
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(this);
            super.onDestroy();
        }

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Each update here runs on the main looper, posted every 16 ms only while the
            // wallpaper is visible. The elapsed time is given in seconds. Real AndEngine runs its
            // Engine's updates on the engine's own update thread instead.
            mEngine.onUpdate((now - mLastFrameMillis) / 1000f);
            mLastFrameMillis = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    }
}
