/*
 * Decodes a way from a ByteBuffer: one type byte, a 32-bit point count, then that many pairs of
 * 32-bit ints, each stored in path as an Integer-valued Vec2D.
 */
package com.pririlin.renredor.shared.objects;

import com.pririlin.renredor.shared.mapping.Vec2D;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class OSMWay implements Serializable {

    private static final long serialVersionUID = 1L;

    public Vec2D[] path;
    public byte type;

    public OSMWay(ByteBuffer bb) {
        readPath(bb);
    }

    public void readPath(ByteBuffer bb) {
        this.type = bb.get();
        int pathLength = bb.getInt();
        // Each point takes 8 bytes, so a negative count or one above remaining/8 is rejected
        // before the array is allocated; for example, 24 bytes left allows at most 3 points.
        if (pathLength < 0 || pathLength > bb.remaining() / 8) {
            throw new BufferUnderflowException();
        }
        Vec2D[] path = new Vec2D[pathLength];
        for (int pathIndex = 0; pathIndex < path.length; ++pathIndex) {
            int pX = bb.getInt();
            int pY = bb.getInt();
            Vec2D node = new Vec2D(pX, pY);
            path[pathIndex] = node;
        }
        this.path = path;
    }
    
}
