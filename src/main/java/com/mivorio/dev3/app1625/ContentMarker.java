/*
 * Empty interface declaring no methods, usable only as a type marker.
 */
package com.mivorio.dev3.app1625;

public interface ContentMarker {
	}
