// Part of the closed ad SDK's stand-in: a shown video ad is a plain dialog. 关闭 stands for a
// video watched to the end and closed, 跳过 for a skipped one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class PlaceholderAdDialog {
    private PlaceholderAdDialog() {
    }

    static void show(Activity activity, DialogInterface.OnClickListener close,
                     DialogInterface.OnClickListener skip) {
        new AlertDialog.Builder(activity)
                .setMessage("广告")
                .setCancelable(false)
                .setPositiveButton("关闭", close)
                .setNegativeButton("跳过", skip)
                .show();
    }
}
