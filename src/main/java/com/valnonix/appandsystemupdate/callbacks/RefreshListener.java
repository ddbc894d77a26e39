/*
 * Single no-argument callback through which a refresh is signalled.
 */
package com.valnonix.appandsystemupdate.callbacks;

public interface RefreshListener {
    void onRefresh();
}
