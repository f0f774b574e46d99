/*
 * Runs an AndEngine live wallpaper that layers a background image, a foreground image, an optional
 * touch effect, optional falling particles and a rotating settings icon, each picked through
 * shared preferences. Startup goes through onCreateEngineOptions (screen size, smooth camera,
 * HUD), then onCreateResources (reads preferences, loads textures through AtlasesLoad), then
 * onCreateScene (registers a per-frame handler and builds entities through LoadResources). Later
 * preference edits reach onSharedPreferenceChanged. It reloads background, foreground and leaf
 * textures at once, but for touch and particle entities it only raises m_pref_touch or
 * m_pref_petals, and the per-frame handler does the rebuild. Horizontal drags pan the camera a
 * quarter screen per step, and a surface size change rebuilds every entity at the new size.
 */
package dual.weed.rasta.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Also listens for preference changes on itself: it registers in onCreateResources and unregisters
 * in onDestroy.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	// ===========================================================
	// Constants
	// ===========================================================

	private static int CAMERA_WIDTH = 480;
	/**
	 * This pair is used only by the RatioResolutionPolicy in onCreateEngineOptions, so only its
	 * 2:3 ratio matters; the camera itself is sized from the display.
	 */
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Static and set in onCreateResources, so onDestroy checks it for null in case the service is
	 * destroyed before resources were created.
	 */
	private static SharedPreferences mPrefs = null;
	/**
	 * Static, so every instance of this class shares it; it decides whether LoadResources and the
	 * update handler create a ParticlePetals entity.
	 */
	public static boolean petalsOnOff=true;
	/**
	 * Raised by the listener when leaf image, particle switch or quantity changes, and cleared by
	 * the update handler before it rebuilds the particles.
	 */
	public static boolean m_pref_petals=false;
	/**
	 * Static switch for the touch effect; when false, touchEffect stays null and _onTouch skips
	 * it.
	 */
	public static boolean touchOnOff=true;
	public final String SHARED_PREFS_NAME="dual.rasta.weed.wallpaper"; //String constant to crate a unique shared preferences object in Android
	// ===========================================================
	// Fields
	// ===========================================================

	private SmoothCamera mCamera;
	private Scene mScene;
	/**
	 * Holds the settings icon; a HUD is drawn in screen space, so the icon does not move when the
	 * camera pans.
	 */
	HUD mhud = new HUD();
	/**
	 * Screen X of the last down or move event; _onTouch subtracts it from the next move to get the
	 * drag distance.
	 */
	float mTouchX=0;
	float mTouchY=0;
	int i=1;
	
	/**
	 * Each atlas holds a single image at (0,0). The listener and the update handler reuse the same
	 * atlas object by clearing its sources and loading it again, not by creating a new atlas.
	 */
	private BitmapTextureAtlas atlas_back;
	private BitmapTextureAtlas atlas10;
	private BitmapTextureAtlas atlas14;
	private BitmapTextureAtlas atlas15;
	private BitmapTextureAtlas atlas16;
	private BitmapTextureAtlas atlas17;
	
	private BitmapTextureAtlas atlas_fore;
	private BitmapTextureAtlas atlas7;
	private BitmapTextureAtlas atlas11;
	
	private BitmapTextureAtlas atlas2;
	private BitmapTextureAtlas atlas_touch;
	private BitmapTextureAtlas atlas_sett;
	private BitmapTextureAtlas atlas_leaf;
	
	ITextureRegion regionWater;
	ITextureRegion regionStar;
	ITextureRegion regionfire;
	ITextureRegion regionSplash;
	ITextureRegion regionTouchFlow;
	
	ITextureRegion[] regionClouds=new ITextureRegion[3];
	ITextureRegion regionBkg_fore;
	ITextureRegion regionBkg_back;
	ITextureRegion regionSunRay;
	ITextureRegion regionTree;
	ITextureRegion regionMoon;
	ITextureRegion regionTouchShine;
	ITextureRegion region_sett;
	ITextureRegion region_leaf;
	
	 Sprite sprite_sett;
	Sprite spriteBkg_back;
	Sprite spriteBkg_fore;
		Sprite spriteMoon;
	
	 Sprite spriteSky;
	ParticlePetals particlepetals;
	Touch touchEffect;
	
	/**
	 * Surface size in pixels: first taken from display metrics, then replaced in onSurfaceChanged.
	 * It sizes the sprites, sets the camera bounds and scales drag distances.
	 */
	int screenWidth;
	int screenHeight;
	
	
	//shared preferences
	
	int mfore=0,mtouch=0,petals_quantity=1,leaftype=0,touchcolor=0,mback=0;
	/**
	 * m_pref_touch asks the update handler to rebuild the touch effect. It is set when the touch
	 * switch, touch image or touch colour changes.
	 */
	boolean m_pref_touch=false,res=false;
	

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Must run before the camera is built, since the camera takes its size from screenWidth
		// and screenHeight.
		getScreenWidthHeight();
		// The camera covers the whole screen; 70 and 70 are the top X and Y speeds at which it
		// glides toward a new centre, and 5 is its zoom change limit.
		this.mCamera = new SmoothCamera(0, 0, this.screenWidth , this.screenHeight , 70, 70, 5);
		mCamera.setCenterDirect(screenWidth/2, screenHeight/2);
		// Lets the camera resize with the surface; onSurfaceChanged also sets the surface size and
		// recentres it.
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0,0);

		// The first argument turns on full-screen mode; orientation stays fixed in portrait.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED , new RatioResolutionPolicy(LiveWallpaperService.CAMERA_WIDTH, LiveWallpaperService.CAMERA_HEIGHT), this.mCamera);
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// preferences start 
		
		mPrefs=getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// Paired with the unregister call in onDestroy.
		mPrefs.registerOnSharedPreferenceChangeListener(this);

		// List preferences are stored as strings, so each is parsed here; a non-numeric stored
		// value throws NumberFormatException and resource creation fails.
		mfore = Integer.parseInt(mPrefs.getString("forePref", "0"));
		mback = Integer.parseInt(mPrefs.getString("backPref", "2"));
		mtouch = Integer.parseInt(mPrefs.getString("touchPref", "0"));
		touchcolor = Integer.parseInt(mPrefs.getString("touchcolor", "0"));
		leaftype = Integer.parseInt(mPrefs.getString("leaftype", "0"));
		touchOnOff = mPrefs.getBoolean("touchonoff", true);
		petalsOnOff = mPrefs.getBoolean("weedpref", true); 
		petals_quantity = Integer.parseInt(mPrefs.getString("weedquantity", "1"));
		
		// Every field was just read from the same keys with the same defaults, so this call finds
		// no difference and neither loads a texture nor raises a flag. Moving it above the reads
		// could send a changed leaf type to createFromAsset while atlas_leaf is still null.
		onSharedPreferenceChanged(mPrefs, "");
		// preferneces end
		AtlasesLoad(false);

		// The engine waits for this callback before it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void _onTouch(MotionEvent pSceneTouchEvent) 
	{
		
		if(pSceneTouchEvent != null)
		{
			// Turns a screen X into a scene X: with a 720 px screen and the camera centred at 540,
			// the offset is 540 - 360 = 180, so a touch at x = 100 lands at 280 in the scene.
			float tempScrolledLayXOffset = this.mCamera.getCenterX() - screenWidth/2;
			
			// Both entities are optional and may be null while preferences keep them off or during
			// a rebuild.
			if(touchEffect != null)
				touchEffect.touch(pSceneTouchEvent.getX()+tempScrolledLayXOffset, pSceneTouchEvent.getY());
			
			
			if(particlepetals != null)
				particlepetals.touch(pSceneTouchEvent.getX()+tempScrolledLayXOffset, pSceneTouchEvent.getY());

			
			// A down event only records the starting point; nothing pans.
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
			{
				mTouchX = pSceneTouchEvent.getX() ;
				mTouchY = pSceneTouchEvent.getY() ;
	
			}
			// Each move compares with the last stored X and then updates it, so the distance is
			// per event, not measured from the first touch.
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
			{
				float currentX = pSceneTouchEvent.getX();
				float currentY = pSceneTouchEvent.getY();
				float previousX = mTouchX;
				mTouchX=currentX;
				mTouchY=currentY;
				float distanceX = currentX-previousX;
				
				
				
				// The sign of the distance picks the direction, and the speed is |distanceX| /
				// screenWidth * 5. For example, -36 px on a 720 px screen gives 0.05 * 5 = 0.25
				// toward the left.
				if(distanceX<0)
					smoothMoveSprites(true,-1*(distanceX/screenWidth)*5);
				else
					smoothMoveSprites(false,(distanceX/screenWidth)*5);
								

			}
		// Only reached for non-null events, which also go on to the base class.
		super._onTouch(pSceneTouchEvent);

		}
		
	}
	
	/**
	 * Pans the camera one quarter of the screen width. The size of speed only decides whether a
	 * pan happens; the step size is fixed.
	 */
	void smoothMoveSprites(boolean left, float speed){
		
		// Ignores small drags: speed is under 0.1 when the move is under 2% of the width, which is
		// 14.4 px on a 720 px screen.
		if(speed<0.1f)
			return;
		
		final float currentCamX = this.mCamera.getCenterX() ;
		final float currentCamY = this.mCamera.getCenterY() ;
		float newX = currentCamX;
		
		// A leftward drag moves the centre right, so the scene follows the finger. On a 720 px
		// screen each step is 180 px.
		if(left)
			newX = currentCamX + screenWidth/4 ;
		else
			newX = currentCamX - screenWidth/4 ;
		
		// SmoothCamera glides toward this centre at the speed set in its constructor and stays
		// within the bounds set in LoadResources.
		mCamera.setCenter(newX ,currentCamY);
		

		
	}
	
	
	/**
	 * Reads the full display size in pixels from the window manager's default display.
	 */
	void getScreenWidthHeight(){
		
    	DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        this.screenWidth = displaymetrics.widthPixels;
        this.screenHeight = displaymetrics.heightPixels;
		
	}
	
	/**
	 * With forRemove false, builds the texture regions that LoadResources and the touch and
	 * particle entities use, choosing each image from the preference fields. With forRemove true,
	 * detaches the sprites that use those regions and unloads and drops every non-null atlas it
	 * handles.
	 */
	void AtlasesLoad(boolean forRemove){
		
		// Every asset name below is resolved under the gfx/ folder of the app's assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Detaches the sprites before their textures are unloaded, so no attached sprite is left
		// pointing at an unloaded atlas.
		if(forRemove)
		{
			
			if(spriteBkg_back != null)
			{
					spriteBkg_back.detachSelf();
					spriteBkg_back=null;
			}
			
			
			if(spriteBkg_fore != null)
			{
				spriteBkg_fore.detachSelf();
				spriteBkg_fore=null;
			}
			
			
			if(spriteMoon != null)
			{
				spriteMoon.detachSelf();
				spriteMoon=null;
			}
			
			if(touchEffect != null)
			{
				touchEffect.detachSelf();
				touchEffect = null;
			}
			
			
			
			// Each atlas is unloaded, cleared of sources and set to null; the null checks let the
			// removal run again without failing.
			if(atlas_back != null)
			{
				atlas_back.unload();
				atlas_back.clearTextureAtlasSources();
				atlas_back=null;
			}
			
			
			if(atlas10 != null)
			{
				atlas10.unload();
				atlas10.clearTextureAtlasSources();
				atlas10=null;
			}
			
			if(atlas_fore != null)
			{
				atlas_fore.unload();
				atlas_fore.clearTextureAtlasSources();
				atlas_fore=null;
			}
			
			if(atlas7 != null)
			{
				atlas7.unload();
				atlas7.clearTextureAtlasSources();
				atlas7=null;
			}
			
			if(atlas11 != null)
			{
				atlas11.unload();
				atlas11.clearTextureAtlasSources();
				atlas11=null;
			}
			
			if(atlas2 != null)
			{
				atlas2.unload();
				atlas2.clearTextureAtlasSources();
				atlas2=null;
			}
			
			if(atlas_touch != null)
			{
				atlas_touch.unload();
				atlas_touch.clearTextureAtlasSources();
				atlas_touch=null;
			}
			
			
			
			
			
			
			if(atlas15 != null)
			{
				atlas15.unload();
				atlas15.clearTextureAtlasSources();
				atlas15=null;
			}
			
			if(atlas16 != null)
			{
				atlas16.unload();
				atlas16.clearTextureAtlasSources();
				atlas16=null;
			}
			
			if(atlas17 != null)
			{
				atlas17.unload();
				atlas17.clearTextureAtlasSources();
				atlas17=null;
			}
			
			if(atlas14 != null)
			{
				atlas14.unload();
				atlas14.clearTextureAtlasSources();
				atlas14=null;
			}
			
			

		}
		else
		{
			// The foreground and background atlases are 540x900, each holding one full image.
			atlas_fore = new BitmapTextureAtlas(this.getTextureManager(),540,900, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// Indices 0 to 10 pick the matching file, and any other value, including negatives,
			// falls to the last file; for example, 14 loads forground11.png.
			if(mfore == 0)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground0.png", 0, 0);
			else if(mfore == 1)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground1.png", 0, 0);
			else if(mfore == 2)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground2.png", 0, 0);
			else if(mfore == 3)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground3.png", 0, 0);
			else if(mfore == 4)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground4.png", 0, 0);
			else if(mfore == 5)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground5.png", 0, 0);
			else if(mfore == 6)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground6.png", 0, 0);
			else if(mfore == 7)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground7.png", 0, 0);
			else if(mfore == 8)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground8.png", 0, 0);
			else if(mfore == 9)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground9.png", 0, 0);
			else if(mfore == 10)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground10.png", 0, 0);
			else
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground11.png", 0, 0);
			// load() comes after the region is created so the atlas has its source to upload.
			atlas_fore.load();
			
			atlas_back = new BitmapTextureAtlas(this.getTextureManager(),540,900, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			
			// Same mapping for the background; the default preference value 2 picks
			// weed_marijuana_rasta15.jpg.
			if(mback == 0)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta13.jpg", 0, 0);
			else if(mback == 1)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta14.jpg", 0, 0);
			else if(mback == 2)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta15.jpg", 0, 0);
			else if(mback == 3)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta16.jpg", 0, 0);
			else if(mback == 4)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta17.jpg", 0, 0);
			else if(mback == 5)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta18.jpg", 0, 0);
			else if(mback == 6)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta19.jpg", 0, 0);
			else if(mback == 7)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta20.jpg", 0, 0);
			else if(mback == 8)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta21.jpg", 0, 0);
			else if(mback == 9)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta22.jpg", 0, 0);
			else if(mback == 10)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta23.jpg", 0, 0);
			else
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta24.jpg", 0, 0);
			atlas_back.load();
			
			// A 32x32 atlas for the touch image: 0 and 1 pick their own files, and every other
			// value picks the third.
			atlas_touch = new BitmapTextureAtlas(this.getTextureManager(),32,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			if(mtouch == 0)
				regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, this, "particle.png", 0, 0);
			else if(mtouch == 1)
				regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, this, "heart.png", 0, 0);
			else
				regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, this, "z004.png", 0, 0);
			
			atlas_touch.load();
			
			// The settings icon does not depend on any preference and is always loaded.
			atlas_sett = new BitmapTextureAtlas(this.getTextureManager(),64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_sett = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_sett, this, "wiodget_icon_settings.png", 0, 0);
			atlas_sett.load();
			
			// Leaf image: 0 to 3 pick their own files, and any other value picks weed5.png.
			atlas_leaf = new BitmapTextureAtlas(this.getTextureManager(),50,50, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			if(leaftype == 0)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed1.png", 0, 0);
			else if(leaftype == 1)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed2.png", 0, 0);
			else if(leaftype == 2)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed3.png", 0, 0);
			else if(leaftype == 3)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed4.png", 0, 0);
			else				
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed5.png", 0, 0);
			atlas_leaf.load();
			
			
		}
		
		
	}
	

	
	/**
	 * With forRemove true, detaches every scene and HUD entity it created and sets each field to
	 * null. With forRemove false, builds them from the current regions, which needs
	 * AtlasesLoad(false) and a non-null mScene first. onSurfaceChanged calls it both ways in turn
	 * to rebuild at a new size.
	 */
	void LoadResources(boolean forRemove)
	{
		if(forRemove)
		{
			
			
			if(spriteBkg_back != null)
			{
					spriteBkg_back.detachSelf();
					spriteBkg_back=null;
			}
			
			if(spriteBkg_fore != null)
			{
				spriteBkg_fore.detachSelf();
				spriteBkg_fore=null;
			}
					
			if(spriteSky != null)
			{
				spriteSky.detachSelf();
				spriteSky=null;
			}
			if(spriteMoon != null)
			{
				spriteMoon.detachSelf();
				spriteMoon=null;
			}
			
			if(touchEffect != null)
			{
				touchEffect.detachSelf();
				touchEffect = null;
			}
			
			if(sprite_sett != null)
			{
				// Unregistered before detaching, so the HUD stops sending touches to an icon that
				// is no longer shown.
				mhud.unregisterTouchArea(sprite_sett);
				sprite_sett.detachSelf();
				sprite_sett=null;
			}
			
			if(particlepetals != null)
			{
				particlepetals.detachSelf();
				particlepetals=null;
			}
		}
	
		else
		{

			// The foreground fills the screen and gets z-index 50, above the background's 0, the
			// touch effect's 55 and below the particles' 70.
			spriteBkg_fore=new Sprite(0, 0, screenWidth, screenHeight, regionBkg_fore, this.getVertexBufferObjectManager());
			spriteBkg_fore.setZIndex(50);
		
			// The background takes the foreground's width, which is screenWidth; the camera bounds
			// and the particles also use this width.
			spriteBkg_back  = new Sprite(0, 0, spriteBkg_fore.getWidth(), screenHeight, this.regionBkg_back,this.getVertexBufferObjectManager()); //backGround
			spriteBkg_back.setZIndex(0);
			// Attached before the foreground, so the background comes first among the scene's
			// children.
			this.mScene.attachChild(spriteBkg_back);
			
			this.mCamera.setBoundsEnabled(true);
			// The bounds let the centre move in X from 0 to the background width, while Y is
			// pinned at half the screen height.
			this.mCamera.setBounds(0,0+screenHeight/2, spriteBkg_back.getWidth(), screenHeight/2);
			this.mScene.attachChild(spriteBkg_fore);
			
			
			// touchcolor 0 to 6 is passed to TouchShine unchanged, and any other value becomes 7;
			// for example, 9 builds TouchShine with 7.
			if(touchOnOff)
			{
						if(touchcolor == 0){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),0);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
						}
						else if(touchcolor == 1){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),1);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
						}
						else if(touchcolor == 2){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),2);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
						}
						else if(touchcolor == 3){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),3);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
						}
						else if(touchcolor == 4){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),4);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
					}
						else if(touchcolor == 5){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),5);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
					}
						else if(touchcolor == 6){
							touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),6);
							touchEffect.setZIndex(55);
							this.mScene.attachChild(touchEffect);
					}
					else{
						touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(),7);
						touchEffect.setZIndex(55);
						this.mScene.attachChild(touchEffect);
					}
				}
			
			

			
			
			// Placed in proportion to the screen height: on a 1280 px tall screen it sits at (16,
			// 51).
			sprite_sett = new Sprite(screenHeight/80, screenHeight/25, region_sett.getWidth(), region_sett.getHeight(), this.region_sett, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
					// Opens the preference screen only on a down event, but returns true for every
					// action so the HUD treats each touch on the icon as handled.
					if(pSceneTouchEvent.isActionDown()){
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClass(getApplicationContext(), WallpaperPreference.class);
						// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
						// a non-Activity context such as this service's application context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
					}
					return true;
				};
				@Override
				protected void onManagedUpdate(float pSecondsElapsed){
					super.onManagedUpdate(pSecondsElapsed);
					// Turns one degree per update and wraps at 360, so 359 becomes 0. The turning
					// speed follows the frame rate.
					float tempRotate = this.getRotation()+1;
					tempRotate = tempRotate%360;
					this.setRotation(tempRotate);
				}
			};
			mhud.attachChild(sprite_sett);
			// Registering the touch area is what makes onAreaTouched fire; setHUD then attaches
			// the HUD to the camera again.
			mhud.registerTouchArea(sprite_sett);
			mCamera.setHUD(mhud);
			if(petalsOnOff)
			{
				
				// The particles get the screen size and the background width, so LoadResources
				// must create spriteBkg_back before this line.
				particlepetals=new ParticlePetals(this.screenWidth, this.screenHeight, spriteBkg_back.getWidth(), -10, this.region_leaf, this.getVertexBufferObjectManager(),petals_quantity);
				particlepetals.setZIndex(70);
				mScene.attachChild(particlepetals);
			}	
			
		}
		
	}
	

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
			
		// Runs every engine update. It applies the touch and particle changes that the listener
		// only flagged, so entities are detached and attached inside the engine's update cycle.
		// The empty reset() leaves nothing to restore.
		this.mEngine.registerUpdateHandler(new FPSLogger(){
			@Override
			public void onUpdate(final float pSecondsElapsed){
				
				if(m_pref_touch)
				{
					// Cleared before the settings are read, so a change that the listener makes
					// during this rebuild asks for one more.
					m_pref_touch=false;
					// The old effect is always removed; a new one is made only while touchOnOff is
					// true, so switching touch off leaves touchEffect null.
					if(touchEffect != null)
					{
						touchEffect.detachSelf();
						touchEffect = null;
					}
		
						if(touchOnOff)
						{
							// Reuses atlas_touch: its old source is cleared and the newly chosen
							// image is loaded in its place. The image and colour mappings match
							// AtlasesLoad and LoadResources.
							if(atlas_touch != null)
								atlas_touch.clearTextureAtlasSources();
							
							if(mtouch == 0)
								regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, LiveWallpaperService.this, "particle.png", 0, 0);
							else if(mtouch == 1)
								regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, LiveWallpaperService.this, "heart.png", 0, 0);
							else
								regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, LiveWallpaperService.this, "z004.png", 0, 0);
							
							
							atlas_touch.load();
							
							
							if(touchcolor == 0){
							touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),0);
							touchEffect.setZIndex(55);
							mScene.attachChild(touchEffect);
							}
							else if(touchcolor == 1){
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),1);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
							else if(touchcolor == 2){
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),2);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
							else if(touchcolor == 3){
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),3);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
							else if(touchcolor == 4){
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),4);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
							else if(touchcolor == 5){
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),5);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
							else if(touchcolor == 6){
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),6);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
							else{
								touchEffect = new TouchShine(screenWidth, regionTouchShine,getVertexBufferObjectManager(),7);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);
								}
					}
				}
				
				
		
				// Recreated rather than changed, so a new leaf image, on/off state or quantity
				// takes effect at once. It reads spriteBkg_back's width, so the background must
				// exist.
				if(m_pref_petals)
				{					
					m_pref_petals=false;
					if(particlepetals != null)
					{
						particlepetals.detachSelf();
						particlepetals=null;
					}
				
					if(petalsOnOff)
					{
						particlepetals = new ParticlePetals(screenWidth, screenHeight, spriteBkg_back.getWidth(), -10, region_leaf, getVertexBufferObjectManager(),petals_quantity);
						particlepetals.setZIndex(70);
						mScene.attachChild(particlepetals);
					}
				}

	            
			}
			@Override
			public void reset(){
			}
		});
		
		
		
		// Created after the handler is registered; the handler only reaches mScene once a flag is
		// raised, and LoadResources fills the scene on the next line.
		this.mScene = new Scene();
		LoadResources(false);
		
		// The scene is complete here, so onPopulateScene has nothing left to add.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {

		// Rebuilds only when the size really changes; a rotation from 720x1280 to 1280x720
		// triggers it, while the same size again does not.
		if(screenWidth!=pWidth || screenHeight != pHeight)
		{
			this.screenWidth = pWidth;
			this.screenHeight = pHeight;	
			// Removal first, then creation, so no entity is attached twice and every sprite and
			// bound takes the new size.
			LoadResources(true);
			LoadResources(false);
		}
			
		

		
		// Runs on every call, changed size or not, so the camera always matches the surface and
		// sits at the screen centre.
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(this.screenWidth/2, this.screenHeight/2);
		mhud.setPosition(0,0);
		
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onDestroy() {
		// mPrefs is still null if the service is destroyed before onCreateResources runs.
		if(mPrefs != null)
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// Nothing is added here, because onCreateScene already built every entity.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}	
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key ) {

		// Every key is read again on each call and the key argument is ignored, so one callback
		// catches any difference between the stored values and the fields.
		int mback_temp = Integer.parseInt(prefs.getString("backPref", "2"));
		int mfore_temp = Integer.parseInt(prefs.getString("forePref", "0"));
		int touchcolor_temp = Integer.parseInt(prefs.getString("touchcolor", "0"));
		int touch_temp = Integer.parseInt(prefs.getString("touchPref", "0"));
		boolean petalsOnOff_temp=prefs.getBoolean("weedpref", true);
		boolean touchOnOff_temp=prefs.getBoolean("touchonoff", true);
		int weedquantity_temp = Integer.parseInt(prefs.getString("weedquantity", "1"));
		int leaftype_temp = Integer.parseInt(prefs.getString("leaftype", "0"));
		
		
		// A new leaf image is loaded into the existing atlas at once, and m_pref_petals makes the
		// update handler rebuild the particles with the new region.
		if(leaftype != leaftype_temp)
		{
			
			leaftype = leaftype_temp;
			
			if(atlas_leaf != null)
				atlas_leaf.clearTextureAtlasSources();
			 
			if(leaftype == 0)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed1.png", 0, 0);
			else if(leaftype == 1)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed2.png", 0, 0);
			else if(leaftype == 2)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed3.png", 0, 0);
			else if(leaftype == 3)
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed4.png", 0, 0);
			else				
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed5.png", 0, 0);
			atlas_leaf.load();
			
			m_pref_petals=true;

		}
		
	
		
		// Only the flag is raised; the update handler creates or removes the touch effect.
		if(touchOnOff!=touchOnOff_temp)
		{
			
			
			touchOnOff=touchOnOff_temp;
			m_pref_touch=true;	
			
		}
			
		
		
		
		
		

		
		// The background texture is reloaded in place in the same atlas, using the same index
		// mapping as AtlasesLoad; the sprites are not recreated here.
		if(mback != mback_temp)
		{
			
			mback = mback_temp;
			
			
			if(atlas_back != null)
				atlas_back.clearTextureAtlasSources();
				
			
			if(mback == 0)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta13.jpg", 0, 0);
			else if(mback == 1)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta14.jpg", 0, 0);
			else if(mback == 2)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta15.jpg", 0, 0);
			else if(mback == 3)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta16.jpg", 0, 0);
			else if(mback == 4)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta17.jpg", 0, 0);
			else if(mback == 5)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta18.jpg", 0, 0);
			else if(mback == 6)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta19.jpg", 0, 0);
			else if(mback == 7)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta20.jpg", 0, 0);
			else if(mback == 8)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta21.jpg", 0, 0);
			else if(mback == 9)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta22.jpg", 0, 0);
			else if(mback == 10)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta23.jpg", 0, 0);
			else
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_back, this, "weed_marijuana_rasta24.jpg", 0, 0);
			
			atlas_back.load();
		}
		
		
		
		// Same in-place reload for the foreground atlas.
		if( mfore != mfore_temp)
		{

				mfore = mfore_temp;
			
			
			if(atlas_fore != null)
				atlas_fore.clearTextureAtlasSources();		
	
			if(mfore == 0)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground0.png", 0, 0);
			else if(mfore == 1)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground1.png", 0, 0);
			else if(mfore == 2)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground2.png", 0, 0);
			else if(mfore == 3)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground3.png", 0, 0);
			else if(mfore == 4)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground4.png", 0, 0);
			else if(mfore == 5)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground5.png", 0, 0);
			else if(mfore == 6)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground6.png", 0, 0);
			else if(mfore == 7)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground7.png", 0, 0);
			else if(mfore == 8)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground8.png", 0, 0);
			else if(mfore == 9)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground9.png", 0, 0);
			else if(mfore == 10)
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground10.png", 0, 0);
			else
				regionBkg_fore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fore, this, "weed_marijuana_rasta_forground11.png", 0, 0);
			
			atlas_fore.load();
			
		}
			
			
			
			
			               // A new touch image only raises the flag; the update handler clears and
			               // reloads atlas_touch itself.
			               if( mtouch != touch_temp)
					{
		
				               mtouch = touch_temp;
						m_pref_touch=true;
			
		}
			
			
			
					// A colour change also needs a new TouchShine, so it too only raises the flag.
					if( touchcolor != touchcolor_temp)
			{
				
				touchcolor = touchcolor_temp;
				m_pref_touch=true;			
		}
								
		
		
			if(petalsOnOff!=petalsOnOff_temp)
				{
						petalsOnOff=petalsOnOff_temp;
						m_pref_petals=true;
		}
			
			
			// A quantity change, for example from 1 to 3, raises the flag so the next update
			// rebuilds ParticlePetals with the new count.
			if(petals_quantity!=weedquantity_temp)
			{
				petals_quantity=weedquantity_temp;
				m_pref_petals=true;

			}
				
	                

			
	
			}
	
}
