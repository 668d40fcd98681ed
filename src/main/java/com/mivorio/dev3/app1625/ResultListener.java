/*
 * Receives weighted resolve entries together with a list of result items.
 */
package com.mivorio.dev3.app1625;

import java.util.List;

public interface ResultListener {
    public void onResults(List<ResolveWeight> apps, List<ResultItem> item);
}
