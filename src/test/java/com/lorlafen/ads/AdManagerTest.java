/*
 * Drives AdManager.getInstance() under Robolectric. Ad loads arrive through the main looper, so
 * each test calls idle() before an ad counts as loaded. Shown videos are AlertDialogs whose
 * buttons the tests press. What reached the game is read back from the scripts the bridge logged.
 * setUp gives SDKWrapper a fresh game view for banners, and tearDown removes the banner and
 * releases the videos so no test starts with another's loaded ads.
 */
package com.lorlafen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.SDKWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Every test uses the same getInstance() call as the app, so tearDown must leave it empty.
     */
    private final AdManager ads = AdManager.getInstance();
    private Activity activity;
    private FrameLayout gameView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gameView = new FrameLayout(activity);
        activity.setContentView(gameView);
        SDKWrapper.getInstance().setGameView(gameView);
    }

    @After
    public void tearDown() {
        ads.removeBanner();
        ads.releaseAds();
    }

    @Test
    public void bannerShowsOnceAtTopCentreAndRemoveBannerLetsItLoadAgain() {
        ads.loadBanner(activity);
        // The second call comes before the first load has arrived, and the third comes after it. A
        // single child at the end means repeated loads never stack banners.
        ads.loadBanner(activity);
        idle();
        ads.loadBanner(activity);
        idle();
        assertEquals(1, gameView.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gameView.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);

        // Removal takes effect without idle and allows a new load, which the next three lines
        // prove.
        ads.removeBanner();
        assertEquals(0, gameView.getChildCount());
        ads.loadBanner(activity);
        idle();
        assertEquals(1, gameView.getChildCount());
    }

    @Test
    public void dislikeChoiceTakesBannerDown() {
        ads.loadBanner(activity);
        idle();
        // Clicking the banner view delivers a dislike choice through the ad's dislike callback,
        // and AdManager must drop the banner at once.
        gameView.getChildAt(0).performClick();
        assertEquals(0, gameView.getChildCount());
        ads.loadBanner(activity);
        idle();
        assertEquals(1, gameView.getChildCount());
    }

    @Test
    public void watchedRewardVideoCallsJsSuccessHalfASecondLaterAndPreloads() {
        ads.loadRewardVideo(activity);
        idle();
        ads.showRewardVideo(activity);
        // The positive button finishes the video: the reward is verified, then onAdClose runs.
        clickOnLatestAd(DialogInterface.BUTTON_POSITIVE);
        idle();
        // Nothing yet, because the success script is posted with a delay and idle() runs only
        // tasks already due.
        assertEquals(List.of(), jsCalls());
        // The next reward video has been loaded already, during the close.
        assertNotNull(ads.rewardVideoAd);
        // Advancing the looper clock 500 ms releases the delayed script, and it must be exactly
        // one onAdSuccess.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("window.onAdSuccess && window.onAdSuccess()"), jsCalls());
    }

    @Test
    public void skippedRewardVideoCallsJsFailOnlyAndPreloads() {
        ads.loadRewardVideo(activity);
        idle();
        ads.showRewardVideo(activity);
        // The negative button skips: onSkippedVideo, then onAdClose, with no reward verification.
        clickOnLatestAd(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Even after the same 500 ms, only the fail script arrives. A skip never grants the
        // reward.
        assertEquals(List.of("window.onAdFail && window.onAdFail()"), jsCalls());
        assertNotNull(ads.rewardVideoAd);
    }

    @Test
    public void failedRewardVerificationGrantsNothingOnClose() throws Exception {
        ads.loadRewardVideo(activity);
        idle();
        ads.showRewardVideo(activity);
        // The listener AdManager set on the ad is read from its private field, so the test can
        // send a failed verification itself.
        Field field = TTRewardVideoAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        TTRewardVideoAd.RewardAdInteractionListener listener =
                (TTRewardVideoAd.RewardAdInteractionListener) field.get(ads.rewardVideoAd);
        // rewardVerify is false even though an amount of 3 comes with it. The close that follows
        // must send neither success nor fail.
        listener.onRewardVerify(false, 3, "金币", 0, "");
        listener.onAdClose();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of(), jsCalls());
    }

    @Test
    public void rewardVideoNotReadyGivesToastAndStartsLoad() {
        // No load has happened yet, so AdManager shows the loading toast, opens no dialog and
        // starts a load. That load is present after idle.
        ads.showRewardVideo(activity);
        assertEquals("广告正在加载，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle();
        assertNotNull(ads.rewardVideoAd);
    }

    @Test
    public void fullScreenShowTakesBannerDownAndStartsLoadWhenNotReady() {
        ads.loadBanner(activity);
        idle();
        // The banner comes down even though no video is ready. With none ready, no dialog opens,
        // but a load starts, and the second call after idle shows it.
        ads.showFullScreenVideo(activity);
        assertEquals(0, gameView.getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle();
        ads.showFullScreenVideo(activity);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loadedFullScreenVideoShowsOnce() {
        ads.loadFullScreenVideo(activity);
        idle();
        ads.showFullScreenVideo(activity);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // A shown ad is used once. A second show with no reload in between opens no new dialog.
        ads.showFullScreenVideo(activity);
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void closedOrSkippedFullScreenVideoPreloadsTheNext() {
        ads.loadFullScreenVideo(activity);
        idle();
        ads.showFullScreenVideo(activity);
        // Closing the video preloads the next one, so the show after idle opens a different
        // dialog.
        AlertDialog closed = clickOnLatestAd(DialogInterface.BUTTON_POSITIVE);
        idle();
        ads.showFullScreenVideo(activity);
        // Skipping preloads as well, which the third show's new dialog proves.
        AlertDialog skipped = clickOnLatestAd(DialogInterface.BUTTON_NEGATIVE);
        assertNotSame(closed, skipped);
        idle();
        ads.showFullScreenVideo(activity);
        assertNotSame(skipped, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void releasedAdsMustLoadBeforeTheyShow() {
        ads.loadRewardVideo(activity);
        ads.loadFullScreenVideo(activity);
        idle();
        // releaseAds drops both loaded videos. The reward show then gives the toast and the
        // full-screen show opens nothing.
        ads.releaseAds();
        ads.showRewardVideo(activity);
        ads.showFullScreenVideo(activity);
        assertEquals("广告正在加载，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Runs main-looper tasks that are already due, which is when ad load callbacks arrive. Delayed
     * tasks wait for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button on the newest AlertDialog, which is the shown video, and returns it so
     * tests can tell dialogs apart.
     */
    private static AlertDialog clickOnLatestAd(int button) {
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        ad.getButton(button).performClick();
        return ad;
    }

    /**
     * The bridge logs each script under its class name, so this tag lists, in order, every script
     * sent to the game.
     */
    private static List<String> jsCalls() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
