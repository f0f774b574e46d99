/*
 * Runs the app the way the system would and prints what it shows. First it starts the launcher
 * activity resolved from the package's launch intent and lists its buttons and banners. Then it
 * runs the live wallpaper engine for a second of frames, a touch at the centre and 0.2 s more, and
 * prints the scene and HUD entities and the camera centre. It is written as a JUnit test so that
 * Robolectric hosts it, and main lets it run as a plain program.
 */
package dual.weed.rasta.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as Android would, with Robolectric as its host, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // JUnitCore.main runs this class's tests and then exits the JVM with the result.
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void run() throws Exception {
        // The activity class is taken from the launch intent rather than named in code, so
        // whichever activity the manifest marks as the launcher is started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher screen " + launcher.getClass().getSimpleName() + ":");
        printViews(launcher.getWindow().getDecorView());

        // The engine receives the calls Android makes, in order: create, a 1080x1920 surface, then
        // visible. Idling the main looper for a second lets the scheduled frames run.
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine wallpaper = service.onCreateEngine();
        wallpaper.onCreate(null);
        wallpaper.onSurfaceChanged(null, 0, 1080, 1920);
        wallpaper.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The touch lands at (540, 960), the centre of the 1080x1920 surface.
        wallpaper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Engine engine = service.getEngine();
        System.out.println("Live wallpaper after 1.2 s of frames and a touch at (540, 960):");
        printEntities("scene", engine.getScene());
        printEntities("HUD", engine.getCamera().getHUD());
        System.out.println("  camera centre (" + engine.getCamera().getCenterX() + ", " + engine.getCamera().getCenterY() + ")");
    }

    /**
     * Walks the view tree depth first. A Button or AdView is printed and not descended into, any
     * other ViewGroup is searched, and other views print nothing.
     */
    private static void printViews(View view) {
        if (view instanceof Button) {
            System.out.println("  button \"" + ((Button) view).getText() + "\"");
        } else if (view instanceof AdView) {
            System.out.println("  banner " + view.getClass().getSimpleName() + (view.isShown() ? " shown" : " hidden"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printEntities(String where, Entity parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            Entity child = parent.getChildByIndex(i);
            // An anonymous subclass has an empty simple name, so its superclass's name is printed
            // instead.
            String name = child.getClass().isAnonymousClass() ? child.getClass().getSuperclass().getSimpleName()
                    : child.getClass().getSimpleName();
            // Only direct children are listed. Particle systems print how many particles are
            // alive. Every other child is cast to a Sprite with a TextureRegion, so the scene and
            // HUD must hold nothing else.
            String what = child instanceof BatchedSpriteParticleSystem
                    ? ((BatchedSpriteParticleSystem) child).getParticlesAlive() + " particles alive"
                    : ((Sprite) child).getWidth() + "x" + ((Sprite) child).getHeight() + " from "
                    + ((TextureRegion) ((Sprite) child).getTextureRegion()).getSource();
            System.out.println("  " + where + ": " + name + " z" + child.getZIndex() + ", " + what);
        }
    }
}
