/*
 * Callbacks through which PrivacyDialog reports the user's consent choice.
 */
package com.lorlafen.ads;

public interface PrivacyListener {
    void onDisagree();
    void onAgree();
}
