package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class ShareAppByWeiboActivity extends ActivityBase {

}
