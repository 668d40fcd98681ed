package com.mivorio.dev3.app1625;

/**
 * States of a media player, as PlayerStateSwitchMap maps them.
 */
public enum PlayerState {
	/**
	 * A new constant also needs its place in PlayerStateSwitchMap.
	 */
	Preparing, Stopped, Playing, Paused;
}
