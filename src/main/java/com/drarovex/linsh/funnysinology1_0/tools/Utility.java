/*
 * Adds up the measured height of every adapter row plus the dividers between rows, for sizing a
 * ListView to show all its rows.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 计算ListView所有行的总高度
 */
public class Utility {

	public int getListParamsHeigth(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		// n rows have n - 1 dividers; 3 rows of 50 px with 2 px dividers give 154.
		return totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
	}
}
