package com.zalrira.gamecheater.jni;

/**
 * Common base class of the classes that native code talks to.
 */
public class JniBase {
}
