/*
 * Drives the live wallpaper engine end to end. start makes the system's lifecycle calls on a
 * display-sized surface, frames advances the main looper so the engine's frames run, and touch
 * feeds in motion events. Tests seed the named preference file, then check the background sprites,
 * touch effect, falling leaves, HUD settings icon and camera. They also check how later preference
 * edits and surface changes rebuild or reuse these objects. The static helpers source and alive
 * are shared with EffectsTest.
 */
package dual.weed.rasta.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Drives LiveWallpaperService's engine as Android drives a wallpaper, on a surface of the display's size. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("dual.rasta.weed.wallpaper", Context.MODE_PRIVATE);
    private final DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
    private LiveWallpaperService service;
    private WallpaperService.Engine wallpaper;

    @Before
    public void resetSharedFlags() {
        // m_pref_petals is static, so its value would carry from one test into the next; each test
        // starts with it false.
        LiveWallpaperService.m_pref_petals = false;
    }

    /**
     * Uses the order Android follows for a wallpaper engine: create, size the surface, then become
     * visible. Preferences must be written before this call to take effect at startup.
     */
    private void start() {
        service = Robolectric.setupService(LiveWallpaperService.class);
        wallpaper = service.onCreateEngine();
        wallpaper.onCreate(null);
        wallpaper.onSurfaceChanged(null, 0, display.widthPixels, display.heightPixels);
        wallpaper.onVisibilityChanged(true);
    }

    private static void frames(long millis) {
        // Advances the main looper's clock by millis and runs everything due in that span, which
        // is what produces the engine's frames here.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are 0 and there is no meta state; only the action and position
        // are set.
        wallpaper.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static String source(ITextureRegion region) {
        // Casts to the library's TextureRegion, whose getSource gives the asset path it was loaded
        // from. A region of any other type fails the cast.
        return ((TextureRegion) region).getSource();
    }

    static List<Particle<UncoloredSprite>> alive(BatchedSpriteParticleSystem particleSystem) {
        // Reads the system's private particle array by reflection, and its first getParticlesAlive
        // entries are the live ones. The result is copied into a new list because Arrays.asList
        // and subList are backed by the array, and callers modify the list.
        Particle<UncoloredSprite>[] particles = ReflectionHelpers.getField(particleSystem, "mParticles");
        return new ArrayList<Particle<UncoloredSprite>>(Arrays.asList(particles).subList(0, particleSystem.getParticlesAlive()));
    }

    private List<String> sceneSprites() {
        List<String> sprites = new ArrayList<String>();
        Entity scene = service.getEngine().getScene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i) instanceof Sprite) {
                Sprite sprite = (Sprite) scene.getChildByIndex(i);
                // Each entry is the asset path plus width x height truncated to int, in child
                // order, so tests also check which background comes first.
                sprites.add(source(sprite.getTextureRegion()) + " " + (int) sprite.getWidth() + "x" + (int) sprite.getHeight());
            }
        }
        return sprites;
    }

    @Test
    public void startsFromTheSavedSettings() {
        // Saved settings are read at start. backPref 5 gives rasta18 here and 0 gives rasta13
        // further down, forePref 3 gives forground3, touchPref 1 gives the heart and leaftype 2
        // gives weed3.
        prefs.edit().putString("forePref", "3").putString("backPref", "5").putString("touchPref", "1")
                .putString("touchcolor", "1").putString("leaftype", "2").commit();
        start();
        // Both backgrounds are stretched to the surface, which here is the size of the display.
        String size = " " + display.widthPixels + "x" + display.heightPixels;
        assertEquals(List.of("gfx/weed_marijuana_rasta18.jpg" + size, "gfx/weed_marijuana_rasta_forground3.png" + size), sceneSprites());
        assertEquals("gfx/heart.png", source(service.regionTouchShine));
        assertEquals("gfx/weed3.png", source(service.region_leaf));
        assertSame(service.getEngine().getScene(), service.touchEffect.getParent());
        assertSame(service.getEngine().getScene(), service.particlepetals.getParent());
        assertSame(service.getEngine().getCamera().getHUD(), service.sprite_sett.getParent());
        assertEquals("gfx/wiodget_icon_settings.png", source(service.sprite_sett.getTextureRegion()));

        // Half a second of frames must turn the settings icon and leave touch particles alive,
        // each with red at exactly 1 when touchcolor is 1.
        float rotation = service.sprite_sett.getRotation();
        frames(500);
        assertTrue(service.sprite_sett.getRotation() > rotation);
        assertTrue(alive(service.touchEffect).size() > 0);
        for (Particle<UncoloredSprite> particle : alive(service.touchEffect)) {
            assertEquals(1f, particle.getEntity().getRed(), 0f);
        }
    }

    @Test
    public void storedValuesPastTheListsPickTheLastImages() {
        // Stored values past the end of each list select its last image: 20 gives rasta24 and
        // forground11, touchPref 5 gives z004, and leaftype 9 gives weed5.
        prefs.edit().putString("forePref", "20").putString("backPref", "20").putString("touchPref", "5")
                .putString("leaftype", "9").commit();
        start();
        assertEquals("gfx/weed_marijuana_rasta24.jpg", source(service.spriteBkg_back.getTextureRegion()));
        assertEquals("gfx/weed_marijuana_rasta_forground11.png", source(service.spriteBkg_fore.getTextureRegion()));
        assertEquals("gfx/z004.png", source(service.regionTouchShine));
        assertEquals("gfx/weed5.png", source(service.region_leaf));
    }

    @Test
    public void framesMakeLeavesFallAndAgeOut() {
        start();
        frames(1000);
        List<Particle<UncoloredSprite>> leaves = alive(service.particlepetals);
        assertTrue(leaves.size() >= 4);
        Particle<UncoloredSprite> leaf = leaves.get(0);
        float y = leaf.getEntity().getY();
        frames(1000);
        assertTrue(leaf.getEntity().getY() > y);
        // Sixty more seconds must outlast a leaf's lifetime. A dead particle drops out of the live
        // range that alive reads.
        frames(60000);
        assertTrue(leaf.isDead());
        assertFalse(alive(service.particlepetals).contains(leaf));
    }

    @Test
    public void touchBurstsTheEffectThereAndScattersNearbyLeaves() {
        start();
        frames(3000);
        // Before any touch, no leaf has a vertical scatter speed.
        for (Particle<UncoloredSprite> leaf : alive(service.particlepetals)) {
            assertEquals(0f, leaf.scater_speed_y, 0f);
        }
        float x = display.widthPixels / 2f;
        float y = display.heightPixels / 2f;
        // A touch at the centre sets the pushes of every live leaf, not only the nearby ones.
        // Horizontal is -3 left of the touch and +3 otherwise, and vertical is -3.
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (Particle<UncoloredSprite> leaf : alive(service.particlepetals)) {
            assertEquals(leaf.getEntity().getX() < x ? -3f : 3f, leaf.scater_speed_x, 0f);
            assertEquals(-3f, leaf.scater_speed_y, 0f);
        }
        // 50 ms of frames must be enough for the touch effect to spawn particles within 20 px of
        // the touch on both axes.
        frames(50);
        int near = 0;
        for (Particle<UncoloredSprite> particle : alive(service.touchEffect)) {
            if (Math.abs(particle.getEntity().getX() - x) < 20 && Math.abs(particle.getEntity().getY() - y) < 20) {
                near++;
            }
        }
        assertTrue(near > 0);
    }

    @Test
    public void horizontalDragMovesTheCameraWithinItsBounds() {
        start();
        SmoothCamera camera = service.getEngine().getCamera();
        float width = display.widthPixels;
        assertEquals(width / 2, camera.getCenterX(), 0f);
        // Dragging left by a quarter width moves the camera centre right by the same amount: w/2 +
        // w/4 = 3w/4. SmoothCamera moves toward its target gradually, so five seconds of frames
        // are run before checking.
        touch(MotionEvent.ACTION_DOWN, width / 2, 200);
        touch(MotionEvent.ACTION_MOVE, width / 4, 200);
        frames(5000);
        assertEquals(width * 3 / 4, camera.getCenterX(), 0.5f);
        // These moves go left, right, then left by w/4 each, taking the centre to w, back to 3w/4,
        // then to w, the full width. The vertical centre must stay at half the height.
        touch(MotionEvent.ACTION_MOVE, 0, 200);
        touch(MotionEvent.ACTION_MOVE, width / 4, 200);
        touch(MotionEvent.ACTION_MOVE, 0, 200);
        frames(5000);
        assertEquals(width, camera.getCenterX(), 0.5f);
        assertEquals(display.heightPixels / 2, camera.getCenterY(), 0.5f);
    }

    @Test
    public void settingsIconOpensTheSettingsScreen() {
        start();
        // Touches a point 10 px past the icon's position on both axes.
        touch(MotionEvent.ACTION_DOWN, service.sprite_sett.getX() + 10, service.sprite_sett.getY() + 10);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperPreference.class.getName(), intent.getComponent().getClassName());
        // The intent is started from the application context, which Android permits only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void changedImageReloadsInPlaceAndRebuildsNothingElse() {
        start();
        Sprite fore = service.spriteBkg_fore;
        Touch touchEffect = service.touchEffect;
        ParticlePetals leaves = service.particlepetals;
        // Image settings are applied to the existing sprites. After 100 ms the same foreground
        // sprite shows forground7 and backPref 0 gives rasta13, while the touch effect and leaves
        // remain the same objects.
        prefs.edit().putString("forePref", "7").putString("backPref", "0").commit();
        frames(100);
        assertSame(fore, service.spriteBkg_fore);
        assertEquals("gfx/weed_marijuana_rasta_forground7.png", source(fore.getTextureRegion()));
        assertEquals("gfx/weed_marijuana_rasta13.jpg", source(service.spriteBkg_back.getTextureRegion()));
        assertSame(touchEffect, service.touchEffect);
        assertSame(leaves, service.particlepetals);
    }

    @Test
    public void changedTouchAndLeafSettingsRebuildThemOnTheNextFrame() {
        start();
        Touch touchEffect = service.touchEffect;
        ParticlePetals leaves = service.particlepetals;
        prefs.edit().putString("touchPref", "1").putString("leaftype", "3").commit();
        // Committing changes nothing at once. The touch effect and leaves are replaced on a later
        // frame, and 20 ms of frames is enough.
        assertSame(touchEffect, service.touchEffect);
        frames(20);
        assertNotSame(touchEffect, service.touchEffect);
        // The replaced touch effect must be detached from the scene.
        assertNull(touchEffect.getParent());
        assertEquals("gfx/heart.png", source(service.regionTouchShine));
        assertNotSame(leaves, service.particlepetals);
        assertNotNull(service.particlepetals.getParent());
        assertEquals("gfx/weed4.png", source(service.region_leaf));

        // Turning both effects off removes them. The scene keeps two children, matching the two
        // background sprites.
        prefs.edit().putBoolean("touchonoff", false).putBoolean("weedpref", false).commit();
        frames(20);
        assertNull(service.touchEffect);
        assertNull(service.particlepetals);
        assertEquals(2, service.getEngine().getScene().getChildCount());
    }

    @Test
    public void newSurfaceSizeRebuildsTheSpritesOnce() {
        start();
        // Default settings give rasta15 and forground0, and after a resize to 720x1280 the sprites
        // take the new size. Four scene children and one HUD child show that the resize added no
        // duplicates.
        wallpaper.onSurfaceChanged(null, 0, 720, 1280);
        assertEquals(List.of("gfx/weed_marijuana_rasta15.jpg 720x1280", "gfx/weed_marijuana_rasta_forground0.png 720x1280"),
                sceneSprites());
        assertEquals(4, service.getEngine().getScene().getChildCount());
        assertEquals(1, service.getEngine().getCamera().getHUD().getChildCount());
    }
}
