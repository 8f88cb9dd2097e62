/*
 * Newer-version data read from up.ini; it is created only when that version sorts above the
 * installed app's.
 */
package com.zalrira.gamecheater.update;

final class UpdateInfo {
    public String version;
    public String description;
    public String url;
    public int size;
    public boolean available;
}
