/*
 * Listener type that extends BaseListener and declares no members of its own.
 */
package com.mivorio.dev3.app1625;

public interface ContentListener extends BaseListener {
}
