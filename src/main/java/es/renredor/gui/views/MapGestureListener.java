/*
 * Turns one-finger drags on a MapView into panning by moving its offsets and redrawing; flings are
 * not consumed.
 */
package es.renredor.gui.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

  final MapView mapView;

  MapGestureListener(MapView mapView) {
    this.mapView = mapView;
  }

  @Override
  public boolean onFling(final MotionEvent e1, final MotionEvent e2,
      final float velocityX, final float velocityY) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    // Scroll distances are screen pixels while the offsets apply after the canvas is scaled by
    // zoom, so they are divided by zoom; at zoom 0.15 a 30-pixel drag moves the map 200 units.
    mapView.offsetX -= (distanceX / mapView.zoom);
    mapView.offsetY -= (distanceY / mapView.zoom);
    mapView.invalidate();
    return true;
  }

}
