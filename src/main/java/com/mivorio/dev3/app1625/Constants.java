/*
 * Empty class with no members.
 */
package com.mivorio.dev3.app1625;

public final class Constants {
}
