/*
 * Tests the screens that talk to the server. Each test writes answers, turns the server off or
 * drops the network, then checks stored preferences, started intents, dialog text and the bodies
 * the server received. Flows covered are the splash consent dialog for EEA users, its fallbacks
 * when offline or when the server is down, the app center's ad list, the exit screen's stored ads,
 * and the settings rows. freshState clears Constants.consent, a static value that would otherwise
 * carry over between tests.
 */
package com.valnonix.appandsystemupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.valnonix.appandsystemupdate.activity.AdvertisementActivity;
import com.valnonix.appandsystemupdate.activity.CacheActivity;
import com.valnonix.appandsystemupdate.activity.ExitActivity;
import com.valnonix.appandsystemupdate.activity.LicenseDetailActivity;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.activity.PrivacyPolicyActivity;
import com.valnonix.appandsystemupdate.activity.SettingActivity;
import com.valnonix.appandsystemupdate.activity.SplashActivity;
import com.valnonix.appandsystemupdate.utill.Constants;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServersTest extends AppTestBase {

    private static final String ADS = "ads/com.valnonix.appandsystemupdate.json";
    private static final String CONSENT = "consent/com.valnonix.appandsystemupdate.json";

    private static String ads(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ",").append("{\"appName\":\"").append(name)
                    .append("\",\"appLogo\":\"\",\"playStoreUrl\":\"market://details?id=com.example.").append(name).append("\"}");
        }
        return "{\"privacyUrl\":\"http://policy.example/ads\",\"data\":[{\"adsOfThisCategory\":[" + list + "]}]}";
    }

    @Before
    public void freshState() {
        // A static field keeps its value across tests, so the consent result is cleared before
        // each one.
        Constants.consent = null;
    }

    private void consent(boolean eea) throws Exception {
        answer(CONSENT, "{\"data\":{\"eeaUser\":" + eea + ",\"account\":{\"urlPp\":\"http://policy.example/app\"}}}");
    }

    private void offline() {
        // With no active network the app sees itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String startedUrl(Activity activity) {
        // Reads the data URI of the next started intent and removes that intent from the queue.
        return next(activity).getDataString();
    }

    @Test
    public void launcherAsksAnEeaUserAndStoresAndPostsTheChoice() throws Exception {
        consent(true);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // An EEA user gets a dialog instead of a finished splash, so the test waits for the
        // dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(pref().getValue("EEA_USER", false));
        assertFalse(splash.isFinishing());

        // Choosing non-personalised ads stores both flags and goes home at once; the choice is
        // posted to the server from another thread, hence the wait below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNonPersonalized).performClick();
        assertTrue(pref().getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(pref().getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        idleUntil(() -> server.postedChoices.size() == 1);
        assertTrue(server.postedChoices.get(0).contains("\"personalised\":false"));
    }

    @Test
    public void launcherGoesHomeWhenOfflineOrTheServerIsDown() throws Exception {
        // With the server down, the splash still goes home but does not mark consent as set.
        server.setAvailable(false);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        idleUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(pref().getValue("ADS_CONSENT_SET_KEY", false));

        // Offline, the splash finishes during setup without asking the server, so no wait is
        // needed.
        offline();
        SplashActivity offlineSplash = start(SplashActivity.class, new Intent());
        assertTrue(offlineSplash.isFinishing());
    }

    @Test
    public void appCenterShowsTheServersAdsAndOpensTheirStorePage() throws Exception {
        answer(ADS, ads("Alpha", "Beta"));
        AdvertisementActivity center = start(AdvertisementActivity.class, new Intent());
        TextView message = center.findViewById(R.id.tvEmptyMessage);
        // Until the answer arrives, the please-wait message shows.
        assertEquals(app.getString(R.string.please_wait), message.getText().toString());
        RecyclerView rows = center.findViewById(R.id.rvAdvertise);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, center.findViewById(R.id.llEmptyViewMain).getVisibility());
        // Row 1 is Beta, and the dialog's go button opens Beta's store URL.
        clickInRow(rows, 1, R.id.rlAppAdv);
        assertEquals("Beta", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAdvAppName)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGo).performClick();
        assertEquals("market://details?id=com.example.Beta", startedUrl(center));

        // The ads-by row opens the privacy page with the privacyUrl from the ads answer.
        HomeTest.click(center, R.id.rlAdsbyAdtorque);
        Intent policy = next(center);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://policy.example/ads", policy.getStringExtra("url"));
    }

    @Test
    public void appCenterSaysStoreErrorWhenTheServerIsDownAndWaitsOnAnEmptyList() throws Exception {
        server.setAvailable(false);
        AdvertisementActivity center = start(AdvertisementActivity.class, new Intent());
        TextView message = center.findViewById(R.id.tvEmptyMessage);
        // A server that is down turns the message into "Store Error" and hides the progress bar.
        idleUntil(() -> message.getText().toString().equals("Store Error"));
        assertEquals(View.GONE, center.findViewById(R.id.pbEmpty).getVisibility());

        server.setAvailable(true);
        // An empty ad list is still stored, yet the please-wait message stays on screen.
        answer(ADS, ads());
        AdvertisementActivity empty = start(AdvertisementActivity.class, new Intent());
        idleUntil(() -> StorageUtils.readDataFile(app).contains("adsOfThisCategory"));
        assertEquals(app.getString(R.string.please_wait), ((TextView) empty.findViewById(R.id.tvEmptyMessage)).getText().toString());
    }

    @Test
    public void exitShowsUpToFourStoredAdsAndClosesOrReturns() throws Exception {
        answer(ADS, ads("A1", "A2", "A3", "A4", "A5"));
        MainActivity home = start(MainActivity.class, new Intent());
        // Home fetches and stores the ads; the wait ends once the stored file holds the fifth one.
        idleUntil(() -> StorageUtils.readDataFile(app).contains("A5"));
        home.onBackPressed();
        // Exit is started from the intent home started on back; it shows four ads, so A4 fills the
        // last slot and A5 is not shown.
        ExitActivity exit = start(ExitActivity.class, next(home));
        assertEquals("A4", ((TextView) exit.findViewById(R.id.tvAds4)).getText().toString());
        HomeTest.click(exit, R.id.llAds3);
        assertEquals("market://details?id=com.example.A3", startedUrl(exit));
        HomeTest.click(exit, R.id.rlPolicy);
        assertEquals("http://policy.example/ads", next(exit).getStringExtra("url"));
        // Both the no and yes buttons finish the exit screen.
        HomeTest.click(exit, R.id.btnNo);
        assertTrue(exit.isFinishing());

        ExitActivity leaving = start(ExitActivity.class, new Intent());
        HomeTest.click(leaving, R.id.btnYes);
        assertTrue(leaving.isFinishing());
    }

    @Test
    public void exitHidesTheAdBlockWithoutStoredAds() {
        ExitActivity exit = start(ExitActivity.class, new Intent());
        // With no ads stored, the whole ad block is hidden.
        assertEquals(View.GONE, exit.findViewById(R.id.rlAdLayout).getVisibility());
    }

    @Test
    public void settingsRowsShareRatePolicyLicencesAndCache() throws Exception {
        consent(false);
        SettingActivity settings = start(SettingActivity.class, new Intent());
        // A user outside the EEA never sees the consent row.
        assertEquals(View.GONE, settings.findViewById(R.id.llConsent).getVisibility());

        HomeTest.click(settings, R.id.tvShareApp);
        Intent chooser = next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in the chooser's EXTRA_INTENT, and its text begins with the
        // share message.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_app_msg)));

        HomeTest.click(settings, R.id.tvRateApp);
        // Rate now opens the store page for the app's own package.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateNow).performClick();
        assertEquals("market://details?id=com.valnonix.appandsystemupdate", startedUrl(settings));

        HomeTest.click(settings, R.id.tvPrivacy);
        // The privacy page opens only after consent data arrives; peek leaves the intent queued,
        // so next still returns it. Its URL is urlPp from the consent answer.
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, next(settings));
        assertEquals("http://policy.example/app", shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());

        HomeTest.click(settings, R.id.tvLicenses);
        LicenseDetailActivity licences = start(LicenseDetailActivity.class, next(settings));
        assertEquals("file:///android_asset/license/licenses.html", shadowOf((WebView) licences.findViewById(R.id.wvAll)).getLastLoadedUrl());

        HomeTest.click(settings, R.id.tvInApp);
        assertEquals(CacheActivity.class.getName(), next(settings).getComponent().getClassName());

        // Offline, the privacy row shows the no-internet dialog instead of opening the page.
        offline();
        HomeTest.click(settings, R.id.tvPrivacy);
        assertEquals(app.getString(R.string.no_internet), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void settingsConsentRowAsksAnEeaUserAndReloadsTheBanner() throws Exception {
        consent(true);
        // The EEA flag is stored first, and the banner stays hidden until consent is given.
        pref().setValue("EEA_USER", true);
        SettingActivity settings = start(SettingActivity.class, new Intent());
        RelativeLayout banner = settings.findViewById(R.id.rlAds);
        assertEquals(View.GONE, banner.getVisibility());
        HomeTest.click(settings, R.id.tvConsent);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPersonalized).performClick();
        // Each default is the opposite of the expected value, so the assertions prove the
        // personalised choice was stored and the banner reloaded with an AdView as its first
        // child.
        assertTrue(pref().getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(pref().getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
    }
}
