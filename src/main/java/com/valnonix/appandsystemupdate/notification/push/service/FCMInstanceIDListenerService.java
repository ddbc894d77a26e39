/*
 * Hooks into Firebase instance ID token refreshes through its onTokenRefresh override.
 */
package com.valnonix.appandsystemupdate.notification.push.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
    }
}
