package com.zalrira.gamecheater;

import android.app.Activity;

/** TODO(skeleton) */
public class ActivityBase extends Activity {
}
