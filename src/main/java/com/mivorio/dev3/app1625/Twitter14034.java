package com.mivorio.dev3.app1625;

/**
 * Twitter screen 14034: the shared Twitter screen with TwitterTriggerD.
 */
public class Twitter14034 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerD; none is kept between taps.
		return new TwitterTriggerD(this);
	}
}
