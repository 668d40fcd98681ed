/*
 * Package-private enum of three edge values: NONE, LEFT and RIGHT.
 */
package com.mivorio.dev3.app1625;

enum EdgeSide {
	  NONE,
	  LEFT,
	  RIGHT;
	}
