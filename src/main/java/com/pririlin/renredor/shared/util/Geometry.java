/*
 * Stateless planar helpers: Euclidean and Chebyshev distance and a box test, each with double and
 * int overloads.
 */
package com.pririlin.renredor.shared.util;

public class Geometry {

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0));
    }

    public static double distance(int x1, int y1, int x2, int y2) {
        // The subtraction is done in int before the cast, so it wraps if a difference goes beyond
        // the int range.
        return Math.sqrt(Math.pow((double) (x1 - x2), 2.0) + Math.pow((double) (y1 - y2), 2.0));
    }

    public static final boolean isInsideBox(double x, double y, double minX, double maxX, double minY, double maxY) {
        // Bounds are exclusive, so a point exactly on an edge, for example x == minX, counts as
        // outside.
        return (x > minX && x < maxX && y > minY && y < maxY);
    }

    public static final boolean isInsideBox(int x, int y, int minX, int maxX, int minY, int maxY) {
        return (x > minX && x < maxX && y > minY && y < maxY);
    }

    public static double chebyshevDistance(double x1, double y1, double x2, double y2) {
        return Math.max(Math.abs(x1 - x2), Math.abs(y1 - y2));
    }
}
