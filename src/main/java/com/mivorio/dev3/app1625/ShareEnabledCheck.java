/*
 * Single-method hook that ShareCheckListener asks to decide whether sharing is allowed.
 */
package com.mivorio.dev3.app1625;

public interface ShareEnabledCheck {
	public boolean canShare();

}
