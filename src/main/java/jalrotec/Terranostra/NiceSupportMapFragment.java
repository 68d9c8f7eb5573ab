/*
 * A SupportMapFragment for maps placed inside a scrolling parent (a ScrollView or a ViewPager).
 * With setPreventParentScrolling(true) every touch that goes down or moves on the map asks the
 * parent not to intercept it, so dragging the map pans the map instead of scrolling the page.
 */
package jalrotec.Terranostra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class NiceSupportMapFragment extends SupportMapFragment {

	private boolean preventParentScrolling = false;

	public void setPreventParentScrolling(boolean value) {
		this.preventParentScrolling = value;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// La mappa viene avvolta in un layout che intercetta i tocchi prima di lei
		TouchableWrapper wrapper = new TouchableWrapper(inflater.getContext());
		wrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
		return wrapper;
	}

	private class TouchableWrapper extends FrameLayout {

		TouchableWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			int action = event.getActionMasked();
			if (preventParentScrolling && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
				ViewParent parent = getParent();
				if (parent != null)
					parent.requestDisallowInterceptTouchEvent(true);
			}
			return super.dispatchTouchEvent(event);
		}
	}
}
