/*
 * Holds the one AnalyticsManager, created when this class is first initialized, which the JVM does
 * once and thread-safely.
 */
package com.mivorio.dev3.app1625;

final class AnalyticsManagerHolder {

	public static final AnalyticsManager instance = new AnalyticsManager();
}
