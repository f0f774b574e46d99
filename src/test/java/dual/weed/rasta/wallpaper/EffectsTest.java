/*
 * Checks four particle effects on their own, without the wallpaper engine. It covers where
 * TouchShine puts new particles relative to a touch and how long that lasts, how TouchFlow fades,
 * the scatter speeds ParticlePetals gives leaves after a touch, and which channels each
 * RandomColorInitializer mode pins. Each test builds its effect from a small region of a gfx asset
 * and drives it with explicit onUpdate calls. It then inspects live particles through
 * WallpaperTest.alive, which reads the system's particle array.
 */
package dual.weed.rasta.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * Each call makes a fresh 64x64 atlas with no texture manager, and this code never loads that
     * atlas, so only the region itself is used. The asset base path is static library state, so it
     * is set again before every lookup.
     */
    private static ITextureRegion region(String name) {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(new BitmapTextureAtlas(null, 64, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA), RuntimeEnvironment.getApplication(), name, 0, 0);
    }

    /** The particles that the next update of the effect spawns. */
    private static List<Particle<UncoloredSprite>> spawned(TouchShine effect) {
        // Takes a copy of the live particles, runs one 0.1 s update and subtracts the copy,
        // leaving only particles that became live in that update. The assertion makes every caller
        // fail when an update spawns nothing, so a loop over the result can't pass while empty.
        List<Particle<UncoloredSprite>> before = WallpaperTest.alive(effect);
        effect.onUpdate(0.1f);
        List<Particle<UncoloredSprite>> after = WallpaperTest.alive(effect);
        // removeAll changes only the copy that alive returns, never the system's own array.
        after.removeAll(before);
        assertTrue(after.size() > 0);
        return after;
    }

    @Test
    public void touchShinePlacesNewParticlesAtTheTouchOnlyWithin300Milliseconds() {
        TouchShine effect = new TouchShine(320, region("particle.png"), new VertexBufferObjectManager(), 0);
        effect.touch(100, 200);
        for (Particle<UncoloredSprite> particle : spawned(effect)) {
            // A tolerance of 10 px on each axis leaves room for any spread in where particles
            // spawn around the touch.
            assertEquals(100, particle.getEntity().getX(), 10);
            assertEquals(200, particle.getEntity().getY(), 10);
        }
        // Moving the touch time back by 301 ms puts it just past the 300 ms window. Particles
        // spawned after that are expected near (-1000, -1000), far outside the view.
        effect.wasTouch = System.currentTimeMillis() - 301;
        for (Particle<UncoloredSprite> particle : spawned(effect)) {
            assertEquals(-1000, particle.getEntity().getX(), 10);
            assertEquals(-1000, particle.getEntity().getY(), 10);
        }
    }

    @Test
    public void touchFlowParticlesFadeOutBeforeTheyExpire() {
        TouchFlow flow = new TouchFlow(region("particle.png"), new VertexBufferObjectManager());
        // This first update spawns the particle being tracked. The 44 further updates of 0.1 s age
        // it by 4.4 s, and by then its alpha must be 0.5 within 0.01.
        flow.onUpdate(0.1f);
        Particle<UncoloredSprite> particle = WallpaperTest.alive(flow).get(0);
        for (int i = 0; i < 44; i++) {
            flow.onUpdate(0.1f);
        }
        assertEquals(0.5f, particle.getEntity().getAlpha(), 0.01f);
    }

    @Test
    public void leavesArePushedAwayAtMostThreeAndSlowDownToZero() {
        // Twenty updates of 0.1 s, 2 s in all, must release more than ten leaves before the touch.
        ParticlePetals leaves = new ParticlePetals(320, 470, 320, -10, region("weed1.png"), new VertexBufferObjectManager(), 2);
        for (int i = 0; i < 20; i++) {
            leaves.onUpdate(0.1f);
        }
        List<Particle<UncoloredSprite>> touched = WallpaperTest.alive(leaves);
        assertTrue(touched.size() > 10);
        // With the touch at (160, -300), every leaf must get a horizontal push of -3 if it lies
        // left of x = 160 and +3 otherwise, plus +3 vertically.
        leaves.touch(160, -300);
        for (Particle<UncoloredSprite> leaf : touched) {
            assertEquals(leaf.getEntity().getX() < 160 ? -3f : 3f, leaf.scater_speed_x, 0f);
            assertEquals(3f, leaf.scater_speed_y, 0f);
        }
        float y = touched.get(0).getEntity().getY();
        // A 0.001 s update still moves the leaf more than 2.9 px down. So the scatter speed is
        // applied once per update, not scaled by the time step. It also decays by 0.04 per update,
        // so 3 becomes 2.96.
        leaves.onUpdate(0.001f);
        assertEquals(3f - 0.04f, touched.get(0).scater_speed_y, 1e-5f);
        assertTrue(touched.get(0).getEntity().getY() > y + 2.9f);
        // At 0.04 per update, a speed of 3 reaches zero after 75 updates. One plus 80 updates is
        // more than that, so both speeds must stop at exactly 0 rather than going negative.
        for (int i = 0; i < 80; i++) {
            leaves.onUpdate(0.001f);
        }
        for (Particle<UncoloredSprite> leaf : touched) {
            assertEquals(0f, leaf.scater_speed_x, 0f);
            assertEquals(0f, leaf.scater_speed_y, 0f);
        }
    }

    @Test
    public void randomColorModesFixTheirChannels() {
        // One row per mode, with channels in red, green, blue order. A 0 or 1 is the exact value
        // that mode must give that channel, and -1 means the channel is random and only has to
        // stay below 1. For example, mode 6 pins red and blue at 1 and leaves green random, while
        // mode 7 pins nothing.
        float[][] fixed = { { 0, -1, -1 }, { 1, -1, -1 }, { -1, 1, -1 }, { -1, 0, -1 }, { -1, -1, 1 }, { -1, -1, 0 },
                { 1, -1, 1 }, { -1, -1, -1 } };
        for (int mode = 0; mode < fixed.length; mode++) {
            // Each mode gets a fresh particle whose sprite has a null vertex buffer manager; only
            // its colour is read.
            Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(
                    new UncoloredSprite(0, 0, region("particle.png"), null));
            new RandomColorInitializer(mode).onInitializeParticle(particle);
            float[] color = { particle.getEntity().getRed(), particle.getEntity().getGreen(), particle.getEntity().getBlue() };
            for (int channel = 0; channel < 3; channel++) {
                if (fixed[mode][channel] >= 0) {
                    assertEquals("mode " + mode, fixed[mode][channel], color[channel], 0f);
                } else {
                    assertTrue("mode " + mode, color[channel] < 1);
                }
            }
        }
    }
}
