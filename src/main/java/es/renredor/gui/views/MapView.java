/*
 * Draws a pannable, zoomable overview of the running game's tile map centred on the player. Each
 * onDraw scales the canvas by zoom, translates it so the player's position lands at the view
 * centre plus the pan offset, then paints coloured tiles, highlighted blocking entities with their
 * bitmaps, and finally fog over tiles with visibility 1. MapScaleListener and MapGestureListener
 * receive every touch event and write zoom and offsetX/offsetY directly before invalidating the
 * view. World coordinates pass through toCanvas before drawing.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.model.UserSession;
import es.renredor.util.Colors;
import es.renredor.util.PointD;
import es.renredor.util.ResourceMapper;

public class MapView extends View {

  private final int EDGE_PADDING = 0;

  /**
   * Package-private so MapScaleListener can change it; every map unit is multiplied by it to give
   * screen pixels.
   */
  float zoom = 0.15f;
  
  /**
   * Pan in map units, added after the player-centring translation; written by MapGestureListener.
   */
  float offsetX, offsetY;

  private final Paint fogPaint;
  private final Paint tilePaint;
  /**
   * Reused for every toCanvas result so drawing creates no new points per frame; each call
   * overwrites the previous result.
   */
  private final PointD scratchPoint;

  /**
   * Reused bounds for the entity highlight ovals.
   */
  private final RectF shadowBounds = new RectF();

  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;

  public MapView(final Context context) {
    super(context);

    fogPaint = new Paint();
    fogPaint.setColor(Color.BLACK);
    fogPaint.setAlpha(100);

    tilePaint = new Paint();
    scratchPoint = new PointD();

    scaleDetector = new ScaleGestureDetector(context,
        new MapScaleListener(this));
    gestureDetector = new GestureDetector(context,
        new MapGestureListener(this));
  }

  /**
   * Shrinks world coordinates to a third and negates y so that larger world y draws higher up;
   * (30, 60) becomes (10, -20).
   */
  public final void toCanvas(double x, double y, final PointD out) {
    final double scale = 1d / 3d;

    out.x = x * scale;
    out.y = -y * scale;
  }

  @Override
  public void onDraw(final Canvas canvas) {
    if (RenredorApplication.DEBUG) {
      Log.v("ActivityStack",
          getClass().getSimpleName() + ".onDraw()");
    }
    final BaseGame game = RenredorApplication.getGame();
    // Nothing is drawn without a running game.
    if (game == null || !game.isRunning()) {
      return;
    }
    
    final PlayerCharacter player = game.getPlayer();
    final TileMap tileMap = game.getScene();

    // Translate the canvas to that point in the map that represents
    // the location of the player
    toCanvas(player.getPosX(), player.getPosY(), scratchPoint);
    // Half the view size divided by zoom is the centre in scaled canvas units; with width 600 and
    // zoom 0.15 that is 2000, so a player at canvas x 500 gives 1500 plus the pan, and after
    // scaling the player lands at (500 + 1500) × 0.15 = 300 pixels. getWidth() / 2 is integer
    // division.
    final float translateX = (float) (((getWidth() / 2) / zoom)
        - scratchPoint.x + offsetX);
    final float translateY = (float) (((getHeight() / 2) / zoom)
        - scratchPoint.y + offsetY);

    // Apply zoom and translation
    canvas.scale(zoom, zoom);
    // Scaling first means the translation is in map units, not pixels.
    canvas.translate(translateX, translateY);

    // Fill with black
    tilePaint.setColor(Color.BLACK);
    canvas.drawPaint(tilePaint);
    
    // Draw the tile map within the top-left
    // and bottom-right edges of the canvas
    float offsetX, offsetY;

    // From here on offsetX and offsetY are locals that hide the pan fields; offsetY tracks the top
    // of the current tile row while x restarts at the map's left edge for each row.
    toCanvas(tileMap.left, tileMap.top, scratchPoint);
    offsetX = (float) scratchPoint.x;
    offsetY = (float) scratchPoint.y;

    for (int y = 0; y < tileMap.rows; y++) {
      float x = (float) scratchPoint.x;
      for (int ix = 0; ix < tileMap.columns; ix++) {
        // Tiles with visibility 0 are skipped unless UserSession.isMapHack() is true, in which case
        // every tile is drawn.
        if (tileMap.visibility[y][ix] != 0 || UserSession.isMapHack()) {
          // Unknown tile types fall through to dark grey.
          final String type = tileMap.getTileType(tileMap.getGroundGrid()[y][ix]);
          if (type.equals("mud")) {
            tilePaint.setColor(Colors.SADDLE_BROWN);
          } else if (type.equals("water")) {
            tilePaint.setColor(Colors.LIGHT_SKY_BLUE);
          } else if (type.equals("sand")) {
            tilePaint.setColor(Colors.GOLD);
          } else if (type.equals("snow")) {
            tilePaint.setColor(Color.WHITE);
          } else if (type.equals("stone")) {
            tilePaint.setColor(Color.GRAY);
          } else if (type.equals("grass")) {
            tilePaint.setColor(Colors.GREEN);
          } else {
            tilePaint.setColor(Color.DKGRAY);
          }

          // Alpha is set after the color, since setColor() replaces it
          if (tileMap.visibility[y][ix] == 0) {
            // Seen, mute
            tilePaint.setAlpha(150);
          }
          
          final float left = x;
          final float top = offsetY;
          // With EDGE_PADDING at 0 each rectangle fills its whole tileWidth by tileHeight cell; a
          // nonzero padding is divided by zoom so the gap stays that many screen pixels.
          final float right = left + tileMap.tileWidth
              - (EDGE_PADDING / zoom);
          final float bottom = top + tileMap.tileHeight
              - (EDGE_PADDING / zoom);
          
          canvas.drawRect(left, top, right, bottom, tilePaint);

          // The shared paint's alpha is restored after each tile so a muted tile's 150 does not
          // linger on the paint.
          tilePaint.setAlpha(255);
        }
        x += tileMap.tileWidth;
      }

      offsetY += tileMap.tileHeight;
    }

    // And then draw the players and enemies
    for (int i = 0; i < game.objects.size; i++) {
      // Only the first game.objects.size slots of the items array are read, and null slots are
      // skipped.
      final GameEntity ge = game.objects.items[i];
      // Null and non-blocking entities are always skipped. Untouched ones are also skipped unless
      // UserSession.isMapHack() is true.
      if (ge == null || !ge.isBlocking()
          || (!ge.isTouched() && !UserSession.isMapHack())) {
        continue;
      }

      toCanvas(ge.getPosX(), ge.getPosY(), scratchPoint);
      
      // A hovered entity gets an orange oval even if it is the player; otherwise the player gets
      // cyan and other entities get no oval. The oval is 100 units wide and about 67 tall, with
      // its bottom edge at the entity's position.
      if (ge.isHovered()) {
        tilePaint.setColor(Colors.ORANGE);

        shadowBounds.left = (float) (scratchPoint.x - 50d);
        shadowBounds.right = (float) (scratchPoint.x + 50d);
        shadowBounds.top = (float) (scratchPoint.y - (100f / 1.5f));
        shadowBounds.bottom = (float) (scratchPoint.y + 0d);

        canvas.drawOval(shadowBounds, tilePaint);

      } else if (ge instanceof PlayerCharacter) {
        tilePaint.setColor(Color.CYAN);

        shadowBounds.left = (float) (scratchPoint.x - 50d);
        shadowBounds.right = (float) (scratchPoint.x + 50d);
        shadowBounds.top = (float) (scratchPoint.y - (100f / 1.5f));
        shadowBounds.bottom = (float) (scratchPoint.y + 0d);

        canvas.drawOval(shadowBounds, tilePaint);
      }

      final Bitmap unit = ResourceMapper.getTileBitmap(ge
          .getType());
      // The bitmap is centred horizontally with its bottom edge on the entity position, on top of
      // the oval.
      canvas.drawBitmap(unit, (float) (scratchPoint.x) - unit.getWidth() / 2,
          (float) (scratchPoint.y) - unit.getHeight(), null);
      unit.recycle();
    }
    
    // After everything is drawn on the tilemap, overlay fog on the tiles
    if (!UserSession.isMapHack()) {
      // Fog is drawn last so entities standing on visibility-1 tiles are dimmed too, using
      // fogPaint's black at alpha 100; the grid walk repeats the tile loop's layout.
      toCanvas(tileMap.left, tileMap.top, scratchPoint);
      offsetY = (float) scratchPoint.y;

      for (int y = 0; y < tileMap.rows; y++) {
        float x = (float) scratchPoint.x;
        for (int ix = 0; ix < tileMap.columns; ix++) {
          if (tileMap.visibility[y][ix] == 1) {
            // Draw fog over the tile
            canvas.drawRect(x, offsetY, x
                + tileMap.tileWidth, offsetY + tileMap.tileHeight, fogPaint);
          }
          x += tileMap.tileWidth;
        }
        offsetY += tileMap.tileHeight;
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (RenredorApplication.DEBUG) {
      Log.v("ActivityStack",
          getClass().getSimpleName() + ".onTouchEvent()");
    }
    // Both detectors see every event so pinch and drag can happen together; returning true keeps
    // the view receiving the rest of each gesture.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    return true;
  }

}
