/*
 * Callback that reports a view change as a single int argument.
 */
package com.drarovex.linsh.funnysinology1_0.listener;

public interface OnViewChangeListener {
    public void OnViewChange(int view);
}
