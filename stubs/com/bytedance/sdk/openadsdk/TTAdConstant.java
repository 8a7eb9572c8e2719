// Stand-in for the closed ad SDK's constants: only the scene the code names.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
