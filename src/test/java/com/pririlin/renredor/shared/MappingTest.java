package com.pririlin.renredor.shared;

import static org.junit.Assert.*;

import org.junit.Test;

import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.pririlin.renredor.shared.mapping.Vec2D;
import com.pririlin.renredor.shared.objects.ZoneOffsets;

/** Web Mercator in centimetres, the velocity toward a point, and the zones' entry points. */
public class MappingTest {

	@Test
	public void mercatorIsWebMercatorInCentimetresWithLongitudeFirst() {
		// EPSG:3857: x = R * lon in radians, y = R * ln(tan(45° + lat/2)), R = 6378137 m;
		// lon 180 gives 20037508.343 m, lat 45 gives R * asinh(1) = 5621521.486 m.
		double[] out = new double[2];
		MercatorProjection.latLonToMercator(45, 180, out);
		assertEquals(2003750834.28, out[0], 1);
		assertEquals(562152148.62, out[1], 1);
		MercatorProjection.mercatorToLatLon(-1001875417.14, -562152148.62, out);
		assertEquals(-90, out[0], 1e-6);
		assertEquals(-45, out[1], 1e-6);
	}

	@Test
	public void velocityTowardHasSpeedOverAThousandAndPointsAtTheTarget() {
		assertVec(3, -4, MercatorProjection.velocityToward(10, 10, 13, 6, 5000));
		assertVec(-2, 0, MercatorProjection.velocityToward(10, 10, 4, 10, 2000));
		assertVec(0, 0, MercatorProjection.velocityToward(10, 10, 10, 10, 2000));
	}

	@Test
	public void zoneOffsetIsTheCentreOfTheTileThatMarkersEnterTheZoneAt() {
		// zone, col, row of the markers' destinations (Cemetery, CityAct, Yeldor, Bigram);
		// tiles are 384 x 288 and y falls downward (TileMap).
		int[][] entries = {{17, 59, 4}, {4, 72, 64}, {16, 44, 5}, {10, 37, 4}, {11, 45, 41}};
		for (int[] e : entries) {
			assertEquals(new Vec2D<>(e[1] * 384 + 192.0, -(e[2] * 288 + 144.0)), ZoneOffsets.positionForType((byte) e[0]));
		}
		assertEquals(new Vec2D<>(0.0, 0.0), ZoneOffsets.positionForType((byte) 3));
	}

	private static void assertVec(double x, double y, Vec2D<Double> v) {
		assertEquals(x, v.x, 1e-9);
		assertEquals(y, v.y, 1e-9);
	}
}
