/*
 * Applies pinch gestures to a MapView's zoom and requests a redraw.
 */
package es.renredor.gui.views;

import android.view.ScaleGestureDetector;

class MapScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

  final MapView mapView;

  MapScaleListener(MapView mapView) {
    this.mapView = mapView;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    // The product is clamped to 0.05–0.5; at zoom 0.15 a scale factor of 4 gives 0.6, stored as
    // 0.5.
    mapView.zoom = Math.min(1f / 2f, Math.max(1f / 20f, mapView.zoom
        * detector.getScaleFactor()));
    mapView.invalidate();
    return true;
  }

}
