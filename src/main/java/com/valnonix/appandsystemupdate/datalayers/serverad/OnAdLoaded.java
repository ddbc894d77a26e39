/*
 * Callback that reports through one boolean whether an ad loaded.
 */
package com.valnonix.appandsystemupdate.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean success);
}
