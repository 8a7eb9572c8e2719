/*
 * Before each test, shows a PrivacyDialog and extracts the prompt AlertDialog, the Spanned text of
 * its message view and the ClickableSpans in that text. Every listener call is recorded in heard.
 * The tests cover the two agreement links and their colour, that the prompt cannot be cancelled,
 * that yes and pri each close it and reach onAgree or onDisagree, and that a link opens a separate
 * page dialog.
 */
package com.lorlafen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private final List<String> heard = new ArrayList<>();
    private AlertDialog prompt;
    private Spanned message;
    private ClickableSpan[] links;

    @Before
    public void showPrompt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivacyDialog(activity, new PrivacyListener() {
            @Override
            public void onDisagree() {
                heard.add("disagree");
            }

            @Override
            public void onAgree() {
                heard.add("agree");
            }
        }).showPrivacyDialog();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The cast requires styled text. Both agreement names are links inside this one TextView,
        // not separate views.
        message = (Spanned) ((TextView) prompt.findViewById(R.id.pri_alert_dialog_message)).getText();
        links = message.getSpans(0, message.length(), ClickableSpan.class);
    }

    @Test
    public void promptLinksBothAgreementsInColourAndCannotBeCancelled() {
        // The test relies on getSpans returning the user agreement before the privacy guide.
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", linkText(links[0]));
        assertEquals("《隐私保护指引》", linkText(links[1]));
        TextPaint paint = new TextPaint();
        // updateDrawState is where a span sets its colour, so applying it to a fresh paint shows
        // the link colour without drawing.
        links[1].updateDrawState(paint);
        assertEquals(Color.parseColor("#2a90d7"), paint.getColor());
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());
    }

    @Test
    public void eachButtonReachesTheListenerAndClosesThePrompt() {
        prompt.findViewById(R.id.pri_alert_dialog_yes).performClick();
        assertFalse(prompt.isShowing());
        // The first prompt is dismissed, so showPrompt is called by hand for a second one. heard
        // keeps both calls in order.
        showPrompt();
        prompt.findViewById(R.id.pri_alert_dialog_pri).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(List.of("agree", "disagree"), heard);
    }

    @Test
    public void linkOpensItsPageAndSureClosesOnlyThePage() {
        links[0].onClick(prompt.findViewById(R.id.pri_alert_dialog_message));
        Dialog page = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, page);
        WebView web = page.findViewById(R.id.priv_web);
        assertEquals("https://docs.example/user-agreement", shadowOf(web).getLastLoadedUrl());

        // sure dismisses only the page. The prompt stays up and no listener call is made, so
        // reading an agreement neither agrees nor declines.
        page.findViewById(R.id.sure).performClick();
        assertFalse(page.isShowing());
        assertTrue(prompt.isShowing());
        assertTrue(heard.isEmpty());
    }

    /**
     * Cuts out the text each span covers, so the check is on the visible link text, brackets
     * included.
     */
    private String linkText(ClickableSpan link) {
        return message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString();
    }
}
