/*
 * Public enum of five image change kinds, from Center to Reset.
 */
package com.mivorio.dev3.app1625;

public enum ImageChangeType {
	Center,
	Move,
	Zoom,
	Layout,
	Reset;
}
