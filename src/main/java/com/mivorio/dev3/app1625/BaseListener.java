package com.mivorio.dev3.app1625;

/**
 * Root of the app's listener types; it declares nothing.
 */
public interface BaseListener {
}
