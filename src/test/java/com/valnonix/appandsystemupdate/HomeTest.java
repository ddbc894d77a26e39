/*
 * Covers the launch and home flows. A consent answer for a user outside the EEA lets the splash
 * store its flags and go straight to MainActivity. On the home screen, each tile is clicked in
 * turn and the screen and extras it starts are checked; back starts ExitActivity. click is shared
 * with the other test classes.
 */
package com.valnonix.appandsystemupdate;

import android.content.Intent;
import android.view.View;

import com.valnonix.appandsystemupdate.activity.AdvertisementActivity;
import com.valnonix.appandsystemupdate.activity.AllUpdateActivity;
import com.valnonix.appandsystemupdate.activity.ExitActivity;
import com.valnonix.appandsystemupdate.activity.ListAppActivity;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.activity.MoreFeatursActivity;
import com.valnonix.appandsystemupdate.activity.SettingActivity;
import com.valnonix.appandsystemupdate.activity.SplashActivity;
import com.valnonix.appandsystemupdate.service.NotificationService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Path of the consent answer, named after the app's package.
     */
    private static final String CONSENT = "consent/com.valnonix.appandsystemupdate.json";

    @Test
    public void launcherStoresConsentDataAndOpensHome() throws Exception {
        // With eeaUser false no dialog appears, so the splash finishes by itself once the answer
        // arrives off the main thread.
        answer(CONSENT, "{\"data\":{\"eeaUser\":false,\"account\":{\"urlPp\":\"http://policy\"}}}");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        idleUntil(splash::isFinishing);

        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // Each default is the opposite of the expected value, so neither assertion can pass when
        // nothing was stored.
        assertTrue(pref().getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(pref().getValue("EEA_USER", true));
    }

    @Test
    public void homeTilesOpenTheirScreensAndBackOpensExit() {
        MainActivity home = start(MainActivity.class, new Intent());
        // Setting up home starts NotificationService.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // tiles and codes are parallel: index i pairs a tile with the REQ_CODE it must send.
        // getIntExtra defaults to 0, so a missing extra fails.
        int[] tiles = {R.id.llAppUpdte, R.id.llAppUninstall, R.id.llSystemUpdate};
        int[] codes = {MainActivity.REQ_APP_UPDATE, MainActivity.REQ_APP_UNINSTALL, MainActivity.REQ_SYSTEM_UPDATE};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            // next removes the intent, so each pass reads only its own click's intent.
            Intent list = next(home);
            assertEquals(ListAppActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(codes[i], list.getIntExtra("REQ_CODE", 0));
        }
        click(home, R.id.llOthers);
        assertEquals(MoreFeatursActivity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.ivAppCenter);
        assertEquals(AdvertisementActivity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.ivSettings);
        assertEquals(SettingActivity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.llUpdatebtn);
        Intent updates = next(home);
        assertEquals(AllUpdateActivity.class.getName(), updates.getComponent().getClassName());
        // The update button marks its start as coming from home with the value 11.
        assertEquals(11, updates.getIntExtra("REQ_IS_FROMHOME", 0));

        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** The tiles' clicks are debounced, so each click runs on a fresh main-loop turn. */
    static void click(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after each click runs the work the click posted before the next click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
