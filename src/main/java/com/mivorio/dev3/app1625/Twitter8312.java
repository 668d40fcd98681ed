package com.mivorio.dev3.app1625;

/**
 * Twitter screen 8312: the shared Twitter screen with TwitterTriggerJ.
 */
public class Twitter8312 extends TwitterActivityBase {
	@Override
	ActionCallback createTrigger() {
		// Every Tweet tap makes a fresh TwitterTriggerJ; none is kept between taps.
		return new TwitterTriggerJ(this);
	}
}
