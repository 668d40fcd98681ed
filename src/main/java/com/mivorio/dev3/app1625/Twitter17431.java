package com.mivorio.dev3.app1625;

/**
 * Twitter screen 17431: the shared Twitter screen with TwitterTriggerE.
 */
public class Twitter17431 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerE; none is kept between taps.
		return new TwitterTriggerE(this);
	}
}
