package com.mivorio.dev3.app1625;

/**
 * Where a banner sits in its holder; NONE leaves the place to the network.
 */
public enum BannerPosition {
	/**
	 * NONE asks for no placement. TOP and BOTTOM name an edge of the holder.
	 */
	NONE, TOP, BOTTOM;
}
