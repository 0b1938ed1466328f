// Stand-in for Unity's UnityPlayer (the engine is not rebuilt here): UnitySendMessage only logs
// what the game object would receive, under the tag "UnitySendMessage".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + "." + methodName + "(" + message + ")");
    }
}
