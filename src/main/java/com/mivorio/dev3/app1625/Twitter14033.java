package com.mivorio.dev3.app1625;

/**
 * Twitter screen 14033: the shared Twitter screen with TwitterTriggerC.
 */
public class Twitter14033 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerC; none is kept between taps.
		return new TwitterTriggerC(this);
	}
}
