/*
 * Particle trail that follows the finger: touch() records the time, position and direction of the
 * latest touch, and a custom initializer places each new particle at that point moving that way.
 * When the last touch is over 500 ms old, new particles are parked off-screen at (0, -200)
 * instead.
 */
package dual.weed.rasta.wallpaper;

import android.opengl.GLES20;
import android.view.MotionEvent;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchFlow extends Touch{
	
	final long MAXNOTTOUCHTIME = 500;
	
	final float SPEED = 50;
	public TouchFlow(final ITextureRegion pITextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Emits 75 particles per second from one point, with at most 500 alive; each lives 5.5 s
		// and fades from opaque to clear between 3.5 and 5.5 s.
		super(new PointParticleEmitter(0, 0), 75, 75, 500, pITextureRegion, pVertexBufferObjectManager);

		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));

		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-40, 40, -50, 50));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-10, 15, -15, 20));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(5.5f));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.2f, 1.2f));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(3.5f, 5.5f, 1, 0));
		addParticleInitializer(new IParticleInitializer<UncoloredSprite>() {
			
			public void onInitializeParticle(Particle<UncoloredSprite> particle) {
				// Park particles off-screen when there has been no recent touch
				if(System.currentTimeMillis()-touchWas>MAXNOTTOUCHTIME) particle.getEntity().setPosition(0, -200);
				else {
					// Added after the velocity initializer, so this fixed ±50 velocity replaces
					// the random one.
					particle.getPhysicsHandler().setVelocity(speed_x,speed_y);
					particle.getEntity().setPosition(x, y);
					}
			}
		});
		

	}
	
	/**
	 * Starts at -1, so before any touch the age check always exceeds 500 ms and particles are
	 * parked.
	 */
	long touchWas=-1;

	public void touch(float x, float y) {
		touchWas=System.currentTimeMillis();
		this.x=x;this.y=y;
		// Each axis keeps its last direction when that coordinate is unchanged; for example, a
		// first touch at (100, 0) sets speed_x to 50 and leaves speed_y at 0.
		if(x>prev_x)speed_x=SPEED;
		if(x<prev_x)speed_x=-SPEED;
		if(y>prev_y)speed_y=SPEED;
		if(y<prev_y)speed_y=-SPEED;
		if(x!=prev_x)prev_x=x;
		if(y!=prev_y)prev_y=y;
	}
	float x=0,y=0;
	public void touch(MotionEvent event) {
	}
	
	float prev_x=0,prev_y=0;
	float speed_x=0,speed_y=0;
	final float TIME=3;
	float[] r=new float[]{1,0,0,1};
	float[] g=new float[]{0,1,0,1};
	float[] b=new float[]{0,0,1,1};
	
	long lasIndexChange=-1;
	
	int curIndex = 0;
}
