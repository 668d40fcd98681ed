/*
 * Maps each PlayerState ordinal to a case number from 1 to 4; any other constant's entry stays 0.
 */
package com.mivorio.dev3.app1625;

final class PlayerStateSwitchMap {
	static final int[] CASE_NUMBERS = new int[PlayerState.values().length];

	static {
		// Each entry has its own try, so a constant absent at run time throws NoSuchFieldError and
		// leaves only its entry at 0.
		try {
			CASE_NUMBERS[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_NUMBERS[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_NUMBERS[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_NUMBERS[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
