package com.drarovex.linsh.funnysinology1_0.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.drarovex.linsh.funnysinology1_0.listener.WiperSwitchListener;

/** Rules that live in the widgets: the settings switch and pull-down refresh. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static MotionEvent event(int action, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
	}

	@Test
	public void switchTellsItsListenerOnATapButNotOnSetChecked() {
		final List<Boolean> told = new ArrayList<Boolean>();
		WiperSwitchListener wiperSwitch = new WiperSwitchListener(activity);
		wiperSwitch.setOnChangedListener(new WiperSwitchListener.OnChangedListener() {
			public void OnChanged(WiperSwitchListener s, boolean checkState) {
				told.add(checkState);
			}
		});
		wiperSwitch.setChecked(true);
		assertEquals("[]", told.toString());
		wiperSwitch.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		wiperSwitch.onTouchEvent(event(MotionEvent.ACTION_UP, 0));
		assertEquals("[false]", told.toString());
	}

	@Test
	public void pullingDownPastTheHeaderAndLettingGoRefreshes() {
		final List<String> calls = new ArrayList<String>();
		PullToRefreshScrollView view = new PullToRefreshScrollView(activity, null);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				calls.add("down");
			}

			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				calls.add("up");
			}
		});
		// a short pull springs back without a refresh
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 20));
		assertEquals(0, view.getScrollY());
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1000));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 1000));
		assertEquals("[down]", calls.toString());
		view.onPullDownRefreshComplete();
		assertEquals(0, view.getScrollY());
	}
}
