/*
 * Single no-argument callback that signals some work has completed.
 */
package com.valnonix.appandsystemupdate.callbacks;

public interface CompletionListener {
    void onCompleted();
}
