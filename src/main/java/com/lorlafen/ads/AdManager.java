/*
 * Loads and shows three kinds of ads through the ad SDK: a banner placed at the top centre of the
 * game view, a rewarded video and a full-screen video. It is one shared instance. Each load builds
 * an AdSlot, creates a fresh TTAdNative in the shared adNative field and starts an asynchronous
 * request. The load callbacks store the ad and set a ready flag. The show methods check that ad
 * and flag, and if either is missing they start a load and return instead of showing. Rewarded
 * video results reach the JavaScript side through SDKWrapper.callJsSuccess and
 * SDKWrapper.callJsFail.
 */
package com.lorlafen.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.cocos2dx.javascript.SDKWrapper;

public class AdManager {
    /**
     * Created eagerly, and the constructor is private, so getInstance returns this same object on
     * every call.
     */
    private static AdManager instance = new AdManager();
    /**
     * Set true by the load or cache callback and false on load error or video error;
     * showRewardVideo needs both this flag and a non-null rewardVideoAd.
     */
    private boolean rewardVideoReady;
    private boolean fullScreenReady = false;
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Written by onRewardVerify during a showing, then read and reset in onAdClose, so a reward is
     * granted only for a showing the SDK verified.
     */
    private static boolean rewardVerified = false;
    private static boolean bannerShowing = false;
    private View bannerView;
    private TTNativeExpressAd bannerAd;
    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * 加载Banner广告
     */
    public void loadBanner(final Activity activity) {
        // bannerShowing is set before the request is sent, so repeat calls while a banner is
        // loading or shown are ignored. It is cleared again on load error, empty load, render
        // failure or removal.
        if (bannerShowing) return;// 已有广告在显示
        bannerShowing = true;
        AdSlot bannerSlot = new AdSlot.Builder()
                .setCodeId("946359923")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(280, 60)
                .setImageAcceptedSize(640, 320)
                .build();

        // A new TTAdNative replaces whatever the reward or full-screen loads last stored in this
        // shared field.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadBannerExpressAd(bannerSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.logInfo("AdManager", "banner广告出现错误---->" + msg + "----->" + code);
                bannerShowing = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Clearing the flag on an empty result lets the next loadBanner call send a new
                // request.
                if (ads == null || ads.size() == 0) {
                    LogUtil.logInfo("AdManager", "onNativeExpressAdLoad: null or 0");
                    bannerShowing = false;
                    return;
                }

                // Only the first ad is used, matching setAdCount(1); rendering is asynchronous and
                // the view is attached later in onRenderSuccess.
                TTNativeExpressAd ad = ads.get(0);
                setupBannerAd(activity, ad);
                ad.render();
            }
        });
    }

    private void setupBannerAd(Activity activity, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.logTrace("AdManager", "render fail:" + code + msg);
                bannerShowing = false;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.logTrace("AdManager", "render suc:");
                // The view is removed before it is added because addView throws if the view
                // already has a parent; removing a view that is not a child does nothing.
                SDKWrapper.getInstance().getGameView().removeView(view);
                bannerView = view;
                bannerAd = ad;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                SDKWrapper.getInstance().getGameView().addView(bannerView, layoutParams);
                bannerShowing = true;
            }
        });
        setupDislike(activity, ad);
    }

    private void setupDislike(Activity activity, TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking a dislike reason takes the banner off the game view and frees the ad,
                // after which loadBanner may request a new one.
                removeBanner();
                ad.destroy();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * 移除Banner广告
     */
    public void removeBanner() {
        LogUtil.logInfo("AdManager", "移除banner广告 ");
        // The showing flag is cleared only when a rendered view exists; a request still loading
        // leaves it set until that request succeeds or fails.
        if (bannerView != null) {
            SDKWrapper.getInstance().getGameView().removeView(bannerView);
            bannerShowing = false;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        // Reward and full-screen loads each create their own TTAdNative, so dropping this
        // reference does not stop them from loading later.
        if (adNative != null) {
            adNative = null;
        }
    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideo(final Activity activity) {
        // Every reload, including the ones started from close, skip and not-ready paths, creates a
        // new TTAdNative here.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946359932")
                .setRewardName("金币")
                .setRewardAmount(3)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(2)
                .build();


        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.logInfo("AdManager", "视频广告出现错误--------->" + message + "------->" + code);
                rewardVideoReady = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is usable once this callback fires; onRewardVideoCached sets the same
                // flag again once the video is cached.
                rewardVideoAd = ad;
                rewardVideoReady = true;
            }

            @Override
            public void onRewardVideoCached() {
                rewardVideoReady = true;
            }
        });
    }

    private void grantRewardDelayed() {
        // Handler() binds to the looper of the thread that calls it, here the thread running
        // onAdClose; the reward reaches JavaScript 500 ms after close.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SDKWrapper.getInstance().callJsSuccess();
                LogUtil.logInfo("AdManager","关闭按钮0.5s后发奖励");
            }
        }, 500);
    }

    public void showRewardVideo(final Activity activity) {
        // If the ad is not ready, the player sees a toast and a load starts, but nothing is
        // reported to JavaScript; a later call has to show the ad.
        if (rewardVideoAd == null || !rewardVideoReady) {
            Toast.makeText(activity, "广告正在加载，请稍后重试", Toast.LENGTH_SHORT).show();
            loadRewardVideo(activity);
            return;
        }
        // A new listener is set for each showing; it captures activity so the close and skip paths
        // can load the next ad.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtil.logInfo("AdManager", "视频广告展示");
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // For example, a verify callback with true followed by close sends callJsSuccess
                // after 500 ms. A close without verification sends nothing from here, and the flag
                // is reset either way.
                if (rewardVerified) {
                    grantRewardDelayed();
                }
                rewardVerified = false;
                rewardVideoAd = null;
                loadRewardVideo(activity);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // No reload starts here; the next showRewardVideo call sees the ad is missing and
                // begins one.
                rewardVideoReady = false;
                rewardVideoAd = null;
                SDKWrapper.getInstance().callJsFail();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                rewardVerified = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.logInfo("AdManager", "视频广告跳过");
                // A skip drops the ad, starts loading the next one and reports failure to
                // JavaScript.
                rewardVideoAd = null;
                loadRewardVideo(activity);
                SDKWrapper.getInstance().callJsFail();
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * 释放AdNative及已加载广告的引用
     */
    public void releaseAds() {
        // Only references are dropped; nothing is destroyed, and the next load or show call
        // recreates what it needs.
        if (adNative != null) {
            adNative = null;
        }
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    public void loadFullScreenVideo(final Activity activity) {
        // 请求全屏视频
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId("946359928")
                                            .setSupportDeepLink(true)
                                            .setOrientation(2)
                                            .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String message) {
                Log.w("AdManager", "onError: 请求全屏广告失败" + errCode + "错误" + message);
                fullScreenReady = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                // onFullScreenVideoCached sets the same flag again once the video is cached.
                fullScreenReady = true;
            }

            @Override
            public void onFullScreenVideoCached() {
                fullScreenReady = true;
            }
        });
    }

    public void showFullScreenVideo(final Activity activity) {
        // Any banner is removed before the full-screen ad is checked, even when that ad then turns
        // out not to be ready.
        removeBanner();
        // When no ad is ready, this only starts a load, with no toast and no JavaScript callback.
        if (fullScreenVideoAd == null || !fullScreenReady) {
            loadFullScreenVideo(activity);
            Log.w("AdManager", "onFullScreenVideoAdLoad: ...............");
            return;
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // On close the reference is cleared and the next ad is requested, so a later show
                // call can find one ready.
                fullScreenVideoAd = null;
                clearFullScreenAd();
                loadFullScreenVideo(activity);
            }

            @Override
            public void onVideoComplete() {
                fullScreenVideoAd = null;
            }

            @Override
            public void onSkippedVideo() {
                clearFullScreenAd();
                loadFullScreenVideo(activity);
            }
        });
        // GAME_GIFT_BONUS is the scene passed with a null custom scene name. The reference is
        // dropped right after, so each loaded ad is shown at most once, and the next show needs a
        // new load.
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        fullScreenVideoAd = null;
    }

    /**
     * Both close and skip call this before loading the next ad.
     */
    private void clearFullScreenAd() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }
}
