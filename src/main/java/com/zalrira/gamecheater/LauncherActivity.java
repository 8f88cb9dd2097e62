package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class LauncherActivity extends ActivityBase {

}
