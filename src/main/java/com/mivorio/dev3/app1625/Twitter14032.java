package com.mivorio.dev3.app1625;

/**
 * Twitter screen 14032: the shared Twitter screen with TwitterTriggerB.
 */
public class Twitter14032 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerB; none is kept between taps.
		return new TwitterTriggerB(this);
	}
}
