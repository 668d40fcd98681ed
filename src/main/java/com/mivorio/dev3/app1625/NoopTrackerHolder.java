/*
 * Holds the one NoopTracker, created once when this class is first initialized.
 */
package com.mivorio.dev3.app1625;

final class NoopTrackerHolder {

	public static final NoopTracker instance = new NoopTracker();
}
