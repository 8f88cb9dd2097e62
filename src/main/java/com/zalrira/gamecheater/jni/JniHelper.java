/*
 * Loads the jniutil native library at class initialization, so the native method can bind.
 */
package com.zalrira.gamecheater.jni;

public class JniHelper extends JniBase {

    static {
        System.loadLibrary("jniutil");
    }

    public native int isMd5ExistsInFile(String path, String md5);

}
