/*
 * Class with no members and a package-private constructor; its shared instance comes from
 * NoopTrackerHolder.
 */
package com.mivorio.dev3.app1625;

public final class NoopTracker {

	NoopTracker() { }
}
