package com.mivorio.dev3.app1625;

/**
 * Twitter screen 8304: the shared Twitter screen with TwitterTriggerF.
 */
public class Twitter8304 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerF; none is kept between taps.
		return new TwitterTriggerF(this);
	}
}
