package com.zalrira.gamecheater.ui;

/** TODO(skeleton) */
public interface DialogOwner {
}
