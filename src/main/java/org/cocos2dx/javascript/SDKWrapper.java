/*
 * One instance is created when the class loads. It carries the game view from AppActivity to the
 * ad code and reports reward-video results to the game as JavaScript. Each script tests for its
 * window handler before calling it, so a game that defines no onAdSuccess or onAdFail gets no
 * script error.
 */
package org.cocos2dx.javascript;

import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Eager singleton between the Java side and the game: holds the game view that AppActivity
 * gives it and hands the game's JavaScript the outcome of a reward video.
 */
public class SDKWrapper {
    private static SDKWrapper instance = new SDKWrapper();
    private FrameLayout gameView;

    private SDKWrapper() {
    }

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void setGameView(FrameLayout gameView) {
        this.gameView = gameView;
    }

    public FrameLayout getGameView() {
        return gameView;
    }

    /**
     * The && short-circuits, so the call runs only when the game has set the handler.
     */
    public void callJsSuccess() {
        Cocos2dxJavascriptJavaBridge.evalString("window.onAdSuccess && window.onAdSuccess()");
    }

    public void callJsFail() {
        Cocos2dxJavascriptJavaBridge.evalString("window.onAdFail && window.onAdFail()");
    }
}
