/*
 * Gives touch feedback as a particle effect whose emitter sits at (-1000, -1000). Each new
 * particle gets a colour, a lifetime, a start angle, a velocity and a scale, then fades and spins
 * over its life. The final initializer moves a particle to the last touch point only if that touch
 * came within MAXNOTTOUCH milliseconds. touch(float, float) records that time and position, and
 * the initializer reads them as particles spawn.
 */
package dual.weed.rasta.wallpaper;

import android.view.MotionEvent;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchShine extends Touch {


	/**
	 * Window in milliseconds after a touch during which new particles spawn at the touch point.
	 */
	final long MAXNOTTOUCH = 300;

	final float SPEED = 50;
	Random r = new Random();
	long wasTouch;
	float x, y;

	public TouchShine(final float size, ITextureRegion texture,
			VertexBufferObjectManager pVertexBufferObjectManager, int color) {
		super(new PointParticleEmitter(-1000, -1000), 30, 120, 800,
				texture, pVertexBufferObjectManager);

		// For any nonzero finite size this gives 1 and then 0.5, so particles scale from 0.25 to
		// 2.5.
		float scale = size / size;
		scale = scale / 2;
		addParticleInitializer(new RandomColorInitializer(color));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
				4));
		// The angle is drawn once here, so every particle starts at the same rotation.
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
				new Random().nextInt(360)));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(
				-40, 80, 10, 90));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(3, 4,
				1, 0.0f));
		addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 4, getRotation(), 720));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(
				0.5f * scale, 5 * scale));
		// New particles start at the last touch point while the touch is recent
		addParticleInitializer(new IParticleInitializer<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(
					Particle<UncoloredSprite> pParticle) {
				// Older or missing touches leave the particle at the emitter point (-1000, -1000).
				if (System.currentTimeMillis() - wasTouch < MAXNOTTOUCH) {
					pParticle.getEntity().setPosition(x, y);
				}
			}

		});
	}

	/**
	 * Only the coordinate overload drives the effect; this one ignores the event.
	 */
	@Override
	public void touch(MotionEvent evt) {

	}

	@Override
	public void touch(float pX, float pY) {
		wasTouch = System.currentTimeMillis();
		x = pX;
		y = pY;
	}

}
