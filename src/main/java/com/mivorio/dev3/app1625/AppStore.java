/*
 * Lists three app stores, each with an integer id fixed at construction.
 */
package com.mivorio.dev3.app1625;

public enum AppStore {
	GOOGLE_PLAY(0), AMAZON_APP_STORE(1), SAMSUNG_APP_STORE(2);

	private final int storeId;

	AppStore(int id) {
		this.storeId = id;
	}

	/**
	 * Returns the first constant, in declaration order, whose id is 0; with the ids above that is
	 * GOOGLE_PLAY, which is also the fallback when none matches.
	 */
	public static AppStore defaultStore() {
		if(GOOGLE_PLAY.storeId == 0) {
			return GOOGLE_PLAY;
		}
		if(AMAZON_APP_STORE.storeId == 0) {
			return AMAZON_APP_STORE;
		}
		if(SAMSUNG_APP_STORE.storeId == 0) {
			return SAMSUNG_APP_STORE;
		}
		return GOOGLE_PLAY;
	}
}
