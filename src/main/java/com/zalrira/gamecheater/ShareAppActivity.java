package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class ShareAppActivity extends ActivityBase {

}
