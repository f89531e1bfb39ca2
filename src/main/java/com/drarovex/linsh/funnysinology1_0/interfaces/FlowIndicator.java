package com.drarovex.linsh.funnysinology1_0.interfaces;

import com.drarovex.linsh.funnysinology1_0.view.ViewFlowView;

/**
 * Implement this class for additional ViewFlow indicators
 */
public interface FlowIndicator extends ViewFlowView.ViewSwitchListener {

	/**
	 * Attaches this indicator to the ViewFlowView whose page switches it follows.
	 */
	void setViewFlow(ViewFlowView view);
	
	void onScrolled(int h, int v, int oldh, int oldv);

}
