// Stand-in for the Cocos engine's JS bridge, which is not here: it logs the script it is given,
// so a run can read what the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        // Only logs the script, unlike Cocos, whose bridge runs it as JavaScript.
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
