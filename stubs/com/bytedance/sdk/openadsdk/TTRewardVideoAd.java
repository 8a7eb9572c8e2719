// Stand-in for the closed ad SDK's reward video: shown as a placeholder dialog; 关闭 completes
// the video and verifies the slot's reward, 跳过 skips it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Showing never fails here and onVideoError is never called, unlike the SDK, which reports an
     * unplayable video through it.
     */
    public void showRewardVideoAd(Activity activity) {
        PlaceholderAdDialog.show(activity, (dialog, which) -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
            listener.onAdClose();
        }, (dialog, which) -> {
            listener.onSkippedVideo();
            listener.onAdClose();
        });
        listener.onAdShow();
    }
}
