/*
 * Particle initializer that gives each new sprite a random RGB tint, drawing from one Random per
 * instance. The constructor's c pins colour channels: 0 to 5 fix red, green or blue at 0 or 1, 6
 * fixes red and blue at 1, and any other value leaves all three random.
 */
package dual.weed.rasta.wallpaper;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;

public class RandomColorInitializer implements IParticleInitializer<UncoloredSprite> {
	private Random random =new Random();
	
	int c;
	
	public RandomColorInitializer(int c){
		this.c=c;
	}
	
	@Override
	public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
		if(c==0)pParticle.getEntity().setColor(0,random.nextFloat(),random.nextFloat());
		else if(c==1)pParticle.getEntity().setColor(1,random.nextFloat(),random.nextFloat());
		else if(c==2)pParticle.getEntity().setColor(random.nextFloat(),1,random.nextFloat());
		else if(c==3)pParticle.getEntity().setColor(random.nextFloat(),0,random.nextFloat());
		else if(c==4)pParticle.getEntity().setColor(random.nextFloat(),random.nextFloat(),1);
		else if(c==5)pParticle.getEntity().setColor(random.nextFloat(),random.nextFloat(),0);
		else if(c==6)pParticle.getEntity().setColor(1,random.nextFloat(),1);
		else pParticle.getEntity().setColor(random.nextFloat(),random.nextFloat(),random.nextFloat());
	}

}
