package com.pririlin.renredor.shared.mapping;

public abstract class MercatorProjection {

    /**
     * The result has magnitude |speed|/1000 and points toward the target. From (0,0) to (3,4) at
     * speed 5000 it gives (3,4). The same point, or a speed of 0, gives (0,0).
     */
    public static Vec2D<Double> velocityToward(double x, double y, double targetX, double targetY, double speed) {
        double result_x = 0;
        double result_y = 0;
        if (speed != 0) {
            // This function calculates the velocity needed to traverse a line
            //  between two points at some speed.
            double s = (speed / 1000) * (speed / 1000); // Speed squared.
            if (s > 0) {
                double Lx = (targetX - x);
                double Ly = (targetY - y);
                // Obtain the values of velocity along each dimension
                //  of the provided line
                result_x = Lx == 0 ? 0 : Math.sqrt(s / (((Ly * Ly) / (Lx * Lx)) + 1));
                result_y = Ly == 0 ? 0 : Math.sqrt(s / (((Lx * Lx) / (Ly * Ly)) + 1));
                // Give each component the sign of its direction.
                result_x = (Lx < 0) ? (-1 * result_x) : result_x;
                result_y = (Ly < 0) ? (-1 * result_y) : result_y;
            }
        }
        return new Vec2D(result_x, result_y);
    }

    /**
     * out needs at least two slots. out[0] receives the longitude and out[1] the latitude. merX
     * equal to the scale constant maps to 180 degrees.
     */
    public static void mercatorToLatLon(double merX, double merY, double[] out) {
        // Convert Mercator coordinates to Lat/Lon.
        out[0] = merX / 2.0037508342789245E09 * 180.0;
        out[1] = merY / 2.0037508342789245E09 * 180.0;
        out[1] = 180 / Math.PI * (2 * Math.atan(Math.exp(out[1] * Math.PI / 180.0)) - Math.PI / 2.0);
    }

    /**
     * Writes x from lon into out[0] and y from lat into out[1]. A lat of ±90 makes tan blow up to
     * an infinite y.
     */
    public static void latLonToMercator(double lat, double lon, double[] out) {
        // Convert Lat/Lon to Mercator.
        out[0] = lon * 2.0037508342789245E09 / 180.0;
        out[1] = Math.log(Math.tan((90.0 + lat) * Math.PI / 360.0)) / (Math.PI / 180.0);
        out[1] = out[1] * 2.0037508342789245E09 / 180.0;
    }

}
