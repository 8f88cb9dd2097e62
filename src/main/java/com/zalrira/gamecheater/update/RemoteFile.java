/*
 * One entry from the files section of up.ini: a file name and its expected byte size.
 */
package com.zalrira.gamecheater.update;

final class RemoteFile {
    public String name;
    public int size;
}
