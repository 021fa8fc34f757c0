// Stand-in for the Tapjoy SDK's TapjoyDisplayAdNotifier (display ad callbacks).
package com.tapjoy;

import android.view.View;

public interface TapjoyDisplayAdNotifier {
	void getDisplayAdResponse(View view);

	void getDisplayAdResponseFailed(String error);
}
