// Stand-in for Unity's launcher activity: a plain Activity that hosts the game's calls.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
