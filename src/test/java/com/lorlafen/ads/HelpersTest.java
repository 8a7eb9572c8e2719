/*
 * Checks that a flag saved with PrefsUtil reads back true and that a key never saved reads false.
 * Also checks LogUtil: every level writes at Log.DEBUG under "[" + configured tag + "]" + caller
 * tag, and passing true to configure silences output. The @After restores LogUtil's defaults
 * because its settings are static and would carry into later tests.
 */
package com.lorlafen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @After
    public void restoreLogDefaults() {
        LogUtil.configure("LogUtil", false);
    }

    @Test
    public void savedFlagReadsBackAndUnknownKeyReadsFalse() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.saveBoolean(context, "agreed", true);
        assertTrue(PrefsUtil.loadBoolean(context, "agreed"));
        assertFalse(PrefsUtil.loadBoolean(context, "never_saved"));
    }

    @Test
    public void everyLevelLogsAtDebugUnderTheConfiguredTag() {
        LogUtil.configure("Game", false);
        LogUtil.logDebug("Caller", "debug");
        LogUtil.logInfo("Caller", "info");
        LogUtil.logTrace("Caller", "trace");
        // Debug, info and trace each give one item under the same combined tag.
        assertEquals(3, ShadowLog.getLogsForTag("[Game]Caller").size());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[Game]Caller")) {
            assertEquals(Log.DEBUG, item.type);
        }
    }

    @Test
    public void trueSilencesLogging() {
        // The true argument alone stops the info call from producing any log item.
        LogUtil.configure("Game", true);
        LogUtil.logInfo("Caller", "info");
        assertTrue(ShadowLog.getLogsForTag("[Game]Caller").isEmpty());
    }
}
