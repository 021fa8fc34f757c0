// Stand-in for a phone's smooth list scrolling, which Robolectric's frames never finish (its callbacks then hold the
// main thread): the list moves to the row at once.
package es.renredor.host;

import android.widget.AbsListView;
import android.widget.ListView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsListView;

@Implements(AbsListView.class)
public class ShadowListScroll extends ShadowAbsListView {
	@RealObject
	AbsListView list;

	@Implementation
	protected void smoothScrollToPosition(int position) {
		list.setSelection(position);
	}

	/** The lists' own shadow, so that they take the scroll above. */
	@Implements(ListView.class)
	public static class Lists extends ShadowListScroll {
	}
}
