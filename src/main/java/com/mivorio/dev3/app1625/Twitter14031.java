package com.mivorio.dev3.app1625;

/**
 * Twitter screen 14031: the shared Twitter screen with TwitterTriggerA.
 */
public class Twitter14031 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerA; none is kept between taps.
		return new TwitterTriggerA(this);
	}
}
