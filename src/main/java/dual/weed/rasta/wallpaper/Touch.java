/*
 * Abstract base for particle systems driven by touch. It fixes the system's own position at (0,
 * 0), passes emitter, rates, capacity and texture to the engine, and leaves subclasses to handle
 * touches given as coordinates or as a MotionEvent.
 */
package dual.weed.rasta.wallpaper;

import android.view.MotionEvent;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public  abstract class Touch extends BatchedSpriteParticleSystem {


	public abstract void touch(float x, float y);
	public abstract void touch(MotionEvent event);
		public Touch( IParticleEmitter pParticleEmitter, float pRateMinimum,
			float pRateMaximum, int pMaximumParticles,
			ITextureRegion pITextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pParticleEmitter, pRateMinimum, pRateMaximum, pMaximumParticles, pITextureRegion,
				pVertexBufferObjectManager);
	}

}
