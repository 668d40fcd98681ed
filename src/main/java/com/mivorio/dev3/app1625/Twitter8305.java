package com.mivorio.dev3.app1625;

/**
 * Twitter screen 8305: the shared Twitter screen with TwitterTriggerG.
 */
public class Twitter8305 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerG; none is kept between taps.
		return new TwitterTriggerG(this);
	}
}
