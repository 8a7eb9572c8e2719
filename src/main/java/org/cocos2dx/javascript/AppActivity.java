/*
 * Builds the game's content view and passes it to SDKWrapper, which is where the banner appears.
 * If the agreement flag is already stored, it loads the ads at once. Otherwise it shows
 * PrivacyDialog. Agreeing stores the flag before loading, so later launches skip the prompt.
 * Declining only finishes, so the prompt returns at the next launch. onDestroy releases the loaded
 * videos.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lorlafen.ads.AdManager;
import com.lorlafen.ads.PrefsUtil;
import com.lorlafen.ads.PrivacyDialog;
import com.lorlafen.ads.PrivacyListener;

/**
 * The launcher: sets the game view, asks for the agreement once, then loads the ads.
 */
public class AppActivity extends Activity {
    public static final String PRIVACY_AGREED = "privacy_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        setContentView(gameView);
        SDKWrapper.getInstance().setGameView(gameView);
        // loadBoolean gives false for a key never saved, so a first start always reaches the
        // prompt.
        if (PrefsUtil.loadBoolean(this, PRIVACY_AGREED)) {
            loadAds();
            return;
        }
        new PrivacyDialog(this, new PrivacyListener() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree() {
                // The flag is stored before loading. AppActivityTest reads it back right after the
                // yes click.
                PrefsUtil.saveBoolean(AppActivity.this, PRIVACY_AGREED, true);
                loadAds();
            }
        }).showPrivacyDialog();
    }

    private void loadAds() {
        AdManager adManager = AdManager.getInstance();
        adManager.loadBanner(this);
        adManager.loadRewardVideo(this);
        adManager.loadFullScreenVideo(this);
    }

    @Override
    protected void onDestroy() {
        // After this, a reward video must be loaded again before it can be shown. AppActivityTest
        // finds rewardVideoAd null once the activity is destroyed.
        AdManager.getInstance().releaseAds();
        super.onDestroy();
    }
}
