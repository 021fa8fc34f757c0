/*
 * Immutable pair whose equality and hash both depend on the two components, so vectors can be used
 * as map keys or set members, and null components are allowed throughout.
 */
package com.pririlin.renredor.shared.mapping;

import java.io.Serializable;

/**
 * The components are of type T. Equality uses their equals, so an Integer 1 never equals a Double
 * 1.0.
 */
public class Vec2D<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final T x;
    public final T y;

    public Vec2D(T x, T y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        // Requires the exact same class, so a subclass instance never equals a plain Vec2D even
        // with equal components.
        if (other != null && (getClass() == other.getClass())) {
            Vec2D otherPair = (Vec2D) other;
            // The reference check comes first so that two null components match without calling
            // equals on null.
            result = (this.x == otherPair.x
                    || (this.x != null && this.x.equals(otherPair.x)))
                    && (this.y == otherPair.y
                    || (this.y != null && this.y.equals(otherPair.y)));
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 47 * hash + (this.x != null ? this.x.hashCode() : 0);
        hash = 47 * hash + (this.y != null ? this.y.hashCode() : 0);
        return hash;
    }
    
}
