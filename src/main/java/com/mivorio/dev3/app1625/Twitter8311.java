package com.mivorio.dev3.app1625;

/**
 * Twitter screen 8311: the shared Twitter screen with TwitterTriggerI.
 */
public class Twitter8311 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerI; none is kept between taps.
		return new TwitterTriggerI(this);
	}
}
