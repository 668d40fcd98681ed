package com.mivorio.dev3.app1625;

/**
 * Twitter screen 8313: the shared Twitter screen with TwitterTriggerK.
 */
public class Twitter8313 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerK; none is kept between taps.
		return new TwitterTriggerK(this);
	}
}
