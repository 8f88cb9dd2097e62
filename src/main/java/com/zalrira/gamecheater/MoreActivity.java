package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class MoreActivity extends ActivityBase {

}
