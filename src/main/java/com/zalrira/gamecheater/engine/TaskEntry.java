package com.zalrira.gamecheater.engine;

/** One line of the daemon's task or hit list, "ADDR VALUE TYPE". */
public final class TaskEntry {
    public String address;
    public String value;
    public String type;

    TaskEntry(String line) {
        String[] parts = line.split(" ");
        address = parts[0];
        value = parts[1];
        type = parts[2];
    }
}
