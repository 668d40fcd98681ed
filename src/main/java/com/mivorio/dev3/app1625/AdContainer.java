package com.mivorio.dev3.app1625;

/**
 * What an ad network shows in its holder; the networks here show nothing.
 */
public interface AdContainer {
}
