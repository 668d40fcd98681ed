package com.mivorio.dev3.app1625;

/**
 * Tells the share menu whether there is anything to share.
 */
public interface ShareMenuCallback {
	boolean hasShareHandler();
}
