/*
 * Declares shadows that override nothing, so Robolectric drops its own TabHost shadow and the
 * framework's code runs.
 */
package com.drarovex.linsh.funnysinology1_0;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the host: Robolectric's own TabHost shadow keeps the tabs to itself and leaves the
 * TabWidget empty, unlike a device. These empty shadows (named in robolectric.properties) let
 * Android's real TabHost and TabSpec run.
 */
@Implements(TabHost.class)
public class TabHostAsOnDevice extends ShadowViewGroup {

	/**
	 * Also empty, which lets TabSpec's real setters build the tabs.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecAsOnDevice {
	}
}
