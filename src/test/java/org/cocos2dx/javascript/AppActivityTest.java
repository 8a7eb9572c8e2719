/*
 * Launches AppActivity under Robolectric to check the agreement flow end to end. A first start
 * shows the prompt, and agreeing stores PRIVACY_AGREED and loads the ads. A later launch reads the
 * flag and shows no prompt, and destroying it releases the videos. Declining finishes the activity
 * and stores nothing. takeDownAds clears AdManager after each test so a banner or loaded video
 * cannot reach the next one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.lorlafen.ads.AdManager;
import com.lorlafen.ads.PrefsUtil;
import com.lorlafen.ads.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @After
    public void takeDownAds() {
        AdManager.getInstance().removeBanner();
        AdManager.getInstance().releaseAds();
    }

    @Test
    public void firstStartAsksAndAgreeLoadsAdsThenLaterStartsDoNotAsk() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.pri_alert_dialog_yes).performClick();
        // The ad loads arrive through the main looper, so they are run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsUtil.loadBoolean(activity, AppActivity.PRIVACY_AGREED));
        // The one child is the loaded banner in the view AppActivity gave SDKWrapper.
        assertEquals(1, SDKWrapper.getInstance().getGameView().getChildCount());
        assertNotNull(AdManager.getInstance().rewardVideoAd);

        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).setup();
        // The newest dialog is still the first prompt, so the second launch showed none. The
        // stored flag carried over within the test.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        second.destroy();
        // Destroying the second activity releases the video the first one loaded, because both use
        // AdManager.getInstance().
        assertNull(AdManager.getInstance().rewardVideoAd);
    }

    @Test
    public void declineFinishesWithoutSavingTheAgreement() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pri_alert_dialog_pri).performClick();
        assertTrue(activity.isFinishing());
        // Declining finishes without writing the flag, so the next start would ask again.
        assertFalse(PrefsUtil.loadBoolean(activity, AppActivity.PRIVACY_AGREED));
    }
}
