package com.mivorio.dev3.app1625;

/**
 * Twitter screen 8306: the shared Twitter screen with TwitterTriggerH.
 */
public class Twitter8306 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerH; none is kept between taps.
		return new TwitterTriggerH(this);
	}
}
