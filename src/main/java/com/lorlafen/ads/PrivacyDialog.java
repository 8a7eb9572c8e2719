/*
 * Shows a consent dialog that cannot be cancelled and reports the user's choice through a
 * PrivacyListener. Its message holds two clickable titles, and each opens a document page in a
 * full WebView dialog. Agree calls onAgree and then dismisses; close dismisses and then calls
 * onDisagree. A null activity makes both entry points call onDisagree at once. The web page dialog
 * only closes itself and never calls the listener.
 */
package com.lorlafen.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivacyDialog {
    private PrivacyListener listener;
    private Activity activity;

    /**
     * The listener must not be null, because even the null-activity paths call it.
     */
    public PrivacyDialog(Activity activity, PrivacyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void openWebPage(String url) {
        if (activity == null) {
            listener.onDisagree();
            return;
        }
        // The dialog is styled with the CustomerTheme style resource and filled with the
        // priv_alert_web layout.
        final Dialog dialog = new Dialog(activity, R.style.CustomerTheme);
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        View contentView = layoutInflater.inflate(R.layout.priv_alert_web, null);
        WebView webView = contentView.findViewById(R.id.priv_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 允许http与https混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.w("WEBVIEW","onPageFinished: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.w("WEBVIEW","onPageStarted: " + url);
            }

            // Loading the link in the same view and returning true keeps navigation inside this
            // dialog rather than passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接在当前WebView中打开
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page whose certificate check fails from
                // loading.
                handler.cancel();
                Log.w("WEBVIEW","onReceivedSslError: ");
            }
        });
        // 以原生对话框显示网页的 JS alert
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message).setPositiveButton("确定", null);
                b.setCancelable(false);
                b.create().show();
                // The alert is confirmed at once, so page script goes on without waiting for the
                // native dialog's button.
                result.confirm();
                return true;
            }
        });

        TextView sure = contentView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    public void showPrivacyDialog() {
        if (activity == null) {
            listener.onDisagree();
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        // 创建 Spanned
        SpannableStringBuilder builder = new SpannableStringBuilder("欢迎您进入《火柴人战争战略版》，我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，请您仔细阅读我们的《用户服务协议》和《隐私保护指引》。通过这些条款您可以了解我们如何收集、使用、保护和管理这些信息。\n" +
                "点击\"确定\"即表示您已阅读完毕并同意上述协议和政策中的全部内容。");
        // builder and content hold the same text, so an index found in content marks the same
        // characters in builder. Each title is 8 characters long, so each span covers its index up
        // to that index plus 8.
        String PRIVACY_NAME_1 = "《用户服务协议》";
        String PRIVACY_NAME_2 = "《隐私保护指引》";
        String content = "欢迎您进入《火柴人战争战略版》，我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，请您仔细阅读我们的《用户服务协议》和《隐私保护指引》。通过这些条款您可以了解我们如何收集、使用、保护和管理这些信息。\n" +
                "点击\"确定\"即表示您已阅读完毕并同意上述协议和政策中的全部内容。";
        int indexOfPrivacy1 = content.indexOf(PRIVACY_NAME_1);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage("https://docs.example/user-agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The color is set without calling the superclass method, which is what would
                // underline the link, so the titles show in blue without an underline.
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        }, indexOfPrivacy1, indexOfPrivacy1 + PRIVACY_NAME_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私协议跳转
        int indexOfPrivacy2 = content.indexOf(PRIVACY_NAME_2);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage("https://docs.example/privacy-policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2a90d7"));
            }
        }, indexOfPrivacy2, indexOfPrivacy2 + PRIVACY_NAME_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(activity).inflate(R.layout.priv_alert, null);
        TextView contentView = view.findViewById(R.id.pri_alert_dialog_message);
        TextView agreeBtn = view.findViewById(R.id.pri_alert_dialog_yes);
        TextView closeBtn = view.findViewById(R.id.pri_alert_dialog_pri);

        contentView.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the titles would not open pages.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAgree();
                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onDisagree();
            }
        });

        // Back presses and touches outside the dialog cannot dismiss it, so the user must press
        // agree or close.
        dialog.setCancelable(false);
        dialog.show();
        // The view is set after show because AlertDialog installs its own layout when first shown,
        // which would replace a view set earlier.
        dialog.setContentView(view);
    }
}
