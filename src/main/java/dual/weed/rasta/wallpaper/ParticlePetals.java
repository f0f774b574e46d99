/*
 * Falling-sprite particle system that reacts to touch. The constructor sets the spawn area, rate,
 * lifetime, drift and spin. It also adds a modifier that, on every update, shifts each sprite by
 * its own scatter speed and decays that speed towards zero. touch() sets those speeds by pushing
 * every live particle away from the touch point, and the modifier then lets the push fade out.
 */
package dual.weed.rasta.wallpaper;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlePetals extends BatchedSpriteParticleSystem {

	final float INC = 0.02f;
	final float MAX_ALPHA = 0.6f;
	private final float MAX_SCATTER_SPEED = 3f;
	private final float MIN_SCATTER_SPEED = -3f;
	private final float POWER_KOEF = 0.1f;
	private final float SCATER_SPEED_ATENUATION = 0.04f;
	float screenWidth;
	float screenHeight;

	public ParticlePetals(float screenW, float screenH, float width, float height,
			final ITextureRegion pITextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, int multiplier) {
		// Spawns within a width-by-height rectangle centred at (width/2, -50), at 5 to 10
		// particles per second per multiplier unit, with up to 500 alive.
		super(new RectangleParticleEmitter(width / 2, -50, width, height), 5 * multiplier, 10 * multiplier, 500,
				pITextureRegion, pVertexBufferObjectManager);
		screenWidth = screenW;
		screenHeight = screenH;

		// Sprite scale follows the smaller screen side: a 720x1280 screen gives 0.72, so sprites
		// are scaled 1.44 to 2.16.
		float scale = screenWidth;
		if (screenHeight < scale)
			scale = screenHeight;
		scale = scale / 1000f;

		// Lifetime is 10 to 60 s, and velocity and acceleration are mostly positive in y, so
		// sprites drift down with a small sideways wobble.
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(10, 60));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-5, 5, 10, 12));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-5, 5, 15, 20));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(2f * scale, 3f * scale));
		// Spins from 0 to 7200 degrees over seconds 0 to 60 of life.
		addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 60, 0, 120 * 60));
		addParticleModifier(new IParticleModifier<UncoloredSprite>() {
			public void onInitializeParticle(Particle<UncoloredSprite> particle) {

				particle.valueb1 = true;
				particle.valuef1 = 0f;
			}

			public void onUpdateParticle(Particle<UncoloredSprite> particle) {
				UncoloredSprite s = particle.getEntity();
				float x = s.getX();
				float y = s.getY();
				// Scatter speed decays towards zero each update
				if (particle.scater_speed_x != 0f) {
					x += particle.scater_speed_x;
					if (particle.scater_speed_x > 0)
						particle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					if (particle.scater_speed_x < 0)
						particle.scater_speed_x += SCATER_SPEED_ATENUATION;
					// Snapping to exactly 0 lets the != 0 check stop the work; a speed of 3
					// reaches zero after about 75 updates.
					if (particle.scater_speed_x < SCATER_SPEED_ATENUATION
							&& particle.scater_speed_x > -SCATER_SPEED_ATENUATION)
						particle.scater_speed_x = 0f;
				}
				if (particle.scater_speed_y != 0f) {
					y += particle.scater_speed_y;
					if (particle.scater_speed_y > 0)
						particle.scater_speed_y -= SCATER_SPEED_ATENUATION;
					if (particle.scater_speed_y < 0)
						particle.scater_speed_y += SCATER_SPEED_ATENUATION;
					if (particle.scater_speed_y < SCATER_SPEED_ATENUATION
							&& particle.scater_speed_y > -SCATER_SPEED_ATENUATION)
						particle.scater_speed_y = 0f;
				}
				s.setPosition(x, y);
			}
		});

	}

	public void touch(float x, float y) {
		Particle<UncoloredSprite>[] particles = mParticles;
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			Particle<UncoloredSprite> p = particles[i];
			// Offsets are normalised by screen size, and speed is 10 / distance, so a particle a
			// quarter screen away gets 40. On-screen distance is at most about 1.41, so speed is
			// at least 7.07 and the clamps below leave ±3 on each axis. A particle exactly on the
			// touch point gets infinity, which is also clamped to 3.
			float deltax = (p.getEntity().getX() - x) / screenWidth;
			float deltay = (p.getEntity().getY() - y) / screenHeight;
			float modul = (float) Math.sqrt(deltax * deltax + deltay * deltay);
			float scatter_speed = 1f / (POWER_KOEF * modul);

			if (deltax < 0)
				p.scater_speed_x = -1f * scatter_speed;
			else
				p.scater_speed_x = scatter_speed;
			// Y grows downwards, so a particle below the touch is pushed down. Y uses >= while x
			// uses <, so a particle level with the touch is pushed down, and one directly
			// left/right with positive x speed.
			if (deltay >= 0)
				p.scater_speed_y = scatter_speed;
			else
				p.scater_speed_y = -1f * scatter_speed;
			if (p.scater_speed_x > MAX_SCATTER_SPEED)
				p.scater_speed_x = MAX_SCATTER_SPEED;
			if (p.scater_speed_y > MAX_SCATTER_SPEED)
				p.scater_speed_y = MAX_SCATTER_SPEED;
			if (p.scater_speed_x < MIN_SCATTER_SPEED)
				p.scater_speed_x = MIN_SCATTER_SPEED;
			if (p.scater_speed_y < MIN_SCATTER_SPEED)
				p.scater_speed_y = MIN_SCATTER_SPEED;
		}

	}

}
