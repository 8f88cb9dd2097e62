package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class AboutActivity extends ActivityBase {

}
