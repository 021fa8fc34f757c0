// Stand-in for the Tapjoy SDK's TapjoyEarnedPointsNotifier (earned tap points callback).
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
