/*
 * OpenGL view that is also its own renderer, redrawing continuously by default. Each frame it
 * clears the screen, settles texture deletion and upload, and stops there unless a ready game
 * exists. Otherwise it clamps the zoom, centres the camera on the player within the scene bounds,
 * and draws back layers, a progress sprite, visible entities, front layers and the HUD. Touches go
 * to a scale detector and a gesture detector, whose listeners read minScale, maxScale, camera and
 * overlay from this view.
 */
package es.renredor.gui.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.util.PointD;
import es.renredor.util.ResourceMapper;
import es.renredor.util.tmx.TmxTileset;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Zero until the first onSurfaceChanged; ScaleListener also clamps pinch zoom to this range.
     */
    float minScale, maxScale;
    
    /**
     * Static, so it is shared by every instance; onSurfaceChanged sets it and the next drawn frame
     * clears it after laying out the HUD.
     */
    public static boolean viewportDirty;

	final Camera camera;
	
	/**
	 * Scratch output reused by every toScreen call, so its value holds only until the next call.
	 */
	private final PointD point;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

    final CharacterHud overlay;
    private final SkillColor sprite;
    private final SkillColor fontLabel;
    
	public GameView(Context context) {
		super(context);
		if (RenredorApplication.DEBUG) Log.d("ActivityStack", this.getClass().getSimpleName() + "()");
		this.camera = new Camera();
		this.point = new PointD();
		this.gestureDetector = new GestureDetector(context, new GestureListener(this));
		this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		// 8-bit RGBA with no depth or stencil buffer, matching the depth test being disabled in
		// onSurfaceCreated.
		this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		this.getHolder().setFormat(PixelFormat.RGBA_8888);
		this.setRenderer(this);
		this.setRenderMode(RENDERMODE_CONTINUOUSLY);
		this.overlay = new CharacterHud();
        // Glyph cells are 32 by 32; offsets of half a cell centre each glyph on the drawing point.
        this.fontLabel = new SkillColor().setTexture(TextureManager.getTexture("fonts/font.png"), 32, 32);
        this.fontLabel.setYOffset(-16);
        this.fontLabel.setXOffset(-16);
        TmxTileset tileSet = ResourceMapper.getTileSetInfo((short)215);
        this.sprite = new SkillColor(tileSet);
        this.sprite.centered = true;
        // Starts on the first frame of its tileset.
        this.sprite.setFrame(tileSet.firstGid);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		//Reset textures
		if (!TextureManager.wereTexturesDeleted()) TextureManager.deleteAllTextures(gl);
		// Upload comes after any deletion in the same frame and before the game check, so textures
		// are in place even while no game is ready.
		if (!TextureManager.isLoadedToHardware()) TextureManager.loadToHardware(gl);
		
		// With no game or an unready one, the frame ends after the clear and texture steps,
		// leaving an empty screen.
		BaseGame game = RenredorApplication.getGame();
		
		//Verify game
		if (game == null || !game.isReady()) return;

		//Layout hud if necessary
		if (viewportDirty) {
			overlay.layout(getWidth(), getHeight());
			viewportDirty = false;
		}
		
		final int width = getWidth();
		final int height = getHeight();
		
		// Without a scene only the clear is drawn; the HUD is skipped too.
		TileMap scene = game.getScene();
		if (scene != null) {
			final PlayerCharacter player = game.getPlayer();

			//Zoom
			final double uiScale = 0.3333333333333333;
			// Clamped to between minScale and maxScale. On a 1920 x 1080 surface that range is 1.6
			// to 3.2.
			final float scale = Math.min(maxScale, Math.max(minScale, Settings.getInstance().getGameViewScale()));
			
			//Calculate camera in world position
			double xCam = Math.min(scene.right - (width / 2f / scale / uiScale), Math.max(scene.left + (width / 2f / scale / uiScale), player.getPosX()));
			// Half the viewport in world units is size / 2 / scale / uiScale, e.g. 1080 / 2 / 2 ×
			// 3 = 810 at scale 2, so the camera stays that far inside the scene edges. Math.min is
			// applied last, so in a scene narrower than the viewport the upper bound wins. World y
			// grows upward: top is the upper bound and bottom the lower.
			double yCam = Math.min(scene.top - (height / 2f / scale / uiScale), Math.max(scene.bottom + (height / 2f / scale / uiScale), player.getPosY()));
			
			//Calculate transformation and offset for current scale
			camera.updateTransform(width, height, xCam, yCam, scale);			
			// Screen position of the scene's top-left corner, the origin the scene layers are
			// drawn from.
			camera.toScreen(scene.left, scene.top, point);			
            
			//DRAW BACKGROUND LAYERS============================================================================
			scene.draw(gl, width, height, (float)point.x, (float)point.y, scale, false);
			
			//Update tile visibility when GPS mode is off
			if (!Settings.getInstance().isGpsMode()) scene.updateVisibility(width, height, (float)point.x, (float)point.y, scale);
			
            // The size argument works out to 12 × scale, e.g. 24 at scale 2.
            if (game.getRemaining() > 0) {
	            camera.toScreen(player.getPosX(), player.getPosY(), point);
	            sprite.progress = game.getRemaining();
	            sprite.draw(gl, (float)point.x, (float)point.y, 600f*scale/100f*2f);
            }
            
            //DRAW OBJECTS =====================================================================================
            for (int i = 0; i < game.objects.size; i++) {
            	// The array can hold null slots, and only the first size entries are live.
            	GameEntity e = game.objects.items[i];            	
            	if (e == null) continue;
                camera.toScreen(e.getPosX(), e.getPosY(), point);
                
                SkillColor entitySprite = e.getSprite();                
                // Horizontal culling uses half the sprite width; vertical culling uses the
                // sprite's top and bottom extents, both scaled.
                float halfWidth = entitySprite.getWidth()/2 * scale;
                //Skip entities outside the screen
                if ((point.x + halfWidth)<0 || (point.x - halfWidth)>width || 
                	(point.y + entitySprite.getTop() * scale)<0 || (point.y + entitySprite.getBottom() * scale)>height) {
                	// The pressed flag ends each frame true exactly for on-screen entities,
                	// whether or not they were drawn.
                	e.setPressed(false);
                } else {
                	// Only selectable entities are drawn, but all on-screen ones are marked.
                	if (e.isSelectable()) entitySprite.draw(gl, (float)point.x, (float)point.y, scale);
                	e.setPressed(true);
                	if (e.isSolid()) {
                		// The label sits 70 × scale above the entity, since y grows upward.
                		fontLabel.drawText(gl, getContext(), (float)point.x, (float)point.y + 70f * scale, scale, "!");
                	}
                }
            }
            
            //Draw top layers
            camera.toScreen(scene.left, scene.top, point);
            // Drawn after the entities so these layers cover them.
            scene.draw(gl, width, height, (float)point.x, (float)point.y, scale, true);
            
            //DRAW HUD===========================================================================
        	overlay.draw(gl, player);
        	
            // Checked only in debug builds, logging at most one error code per frame.
            if (RenredorApplication.DEBUG) {
            	int error = gl.glGetError();
	        	if (error!=0) {
	        		Log.e("ActivityStack", this.getClass().getSimpleName() + " gl.glGetError(): " + error);
	        	}
        	}
        }
	}

	/**
	 * While the game is active (paused behind a dialog), frames are drawn only on request.
	 */
	public void setActive(boolean active) {
		// Passing false restores continuous rendering, the mode set in the constructor.
		setRenderMode(active ? RENDERMODE_WHEN_DIRTY : RENDERMODE_CONTINUOUSLY);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks every texture invalid, so the texture checks at the top of onDrawFrame run again.
		TextureManager.invalidateAllTextures();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		if (RenredorApplication.DEBUG) Log.d("ActivityStack", this.getClass().getSimpleName() + ".onSurfaceChanged()");
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Pixel-unit projection with the origin at the bottom left, which is why GestureListener
		// flips touch y.
		GLU.gluOrtho2D(gl, 0, w, 0, h);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The HUD is laid out for the new size on the next drawn frame.
		viewportDirty = true;
        // Using the longer side keeps the same zoom range in portrait and landscape.
        this.minScale = Math.max(w, h) / 1200f;
		this.maxScale = Math.max(w, h) / 600f;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (RenredorApplication.DEBUG) Log.d("ActivityStack", this.getClass().getSimpleName() + ".onSurfaceCreated()");
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_BLEND);	        
        // GL_ONE as the source factor means colours are blended as if already multiplied by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		BaseGame game = RenredorApplication.getGame();
		// Returning false here means the detectors see no events while the game is absent, paused
		// or loading.
		if (game == null || game.isPaused() || game.isLoading()) return false;

        // Both detectors get every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
		return true;
	}
}
