// Stand-in for the closed ad SDK's full-screen video: shown as a placeholder dialog; 关闭
// completes and closes it, 跳过 skips it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String scenes) {
        PlaceholderAdDialog.show(activity, (dialog, which) -> {
            listener.onVideoComplete();
            listener.onAdClose();
        }, (dialog, which) -> {
            listener.onSkippedVideo();
            listener.onAdClose();
        });
        listener.onAdShow();
    }
}
