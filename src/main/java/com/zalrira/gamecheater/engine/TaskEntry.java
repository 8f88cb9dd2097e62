package com.zalrira.gamecheater.engine;

/** One line of the daemon's task or hit list, "ADDR VALUE TYPE": path is the address. */
public final class TaskEntry {
    public String path;
    public String value;
    public String type;

    TaskEntry(String line) {
        String[] parts = line.split(" ");
        path = parts[0];
        value = parts[1];
        type = parts[2];
    }
}
