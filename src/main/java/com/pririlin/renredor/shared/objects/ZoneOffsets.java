/*
 * Maps a zone type byte to a fixed Double-valued offset vector. Only the eleven listed types have
 * an offset, and each of them has positive x and negative y.
 */
package com.pririlin.renredor.shared.objects;

import com.pririlin.renredor.shared.mapping.Vec2D;

public class ZoneOffsets {
    
    /**
     * Each call allocates a new Vec2D, so results should be compared with equals rather than ==.
     */
    public static final Vec2D<Double> positionForType(byte zoneType) {
        switch (zoneType) {
            case 1: {
                return new Vec2D(6336.0, -11376.0);
            }
            case 2: {
                return new Vec2D(17856.0, -16848.0);
            }
            case 4: {
                return new Vec2D(27840.0, -18576.0);
            }
            case 6: {
                return new Vec2D(3648.0, -24048.0);
            }
            case 8: {
                return new Vec2D(9408.0, -24912.0);
            }
            case 9: {
                return new Vec2D(23616.0, -16272.0);
            }
            case 10: {
                return new Vec2D(14400.0, -1296.0);
            }
            case 11: {
                return new Vec2D(17472.0, -11952.0);
            }
            case 16: {
                return new Vec2D(17088.0, -1584.0);
            }
            case 17: {
                return new Vec2D(22848.0, -1296.0);
            }
            case 30: {
                return new Vec2D(20544.0, -14832.0);
            }
            // Any other type, including 0, 3, 5 and negatives, falls here and gets a zero offset.
            default: {
                return new Vec2D(0.0, 0.0);
            }
        }
    }
    
}
