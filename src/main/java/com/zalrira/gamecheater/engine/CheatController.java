package com.zalrira.gamecheater.engine;

import android.content.Context;

import com.zalrira.gamecheater.ui.ServiceStateListener;

import java.util.List;

/** TODO(skeleton) */
public final class CheatController {
	public CheatController(Context context, GameCheatControl control, ServiceStateListener stateListener) { }
	public void start() { }
	public void close() { }
	public int getTopPid() { return -1; }
	public void setValue(int value) { }
	public void setSpeedMode(boolean bigger) { }
	public void setBlur(int value, int level) { }
	public void resetSearch() { }
	public void setTimescale(int ms, boolean compatible) { }
	public void takeScreenshot(String path) { }
	public void addAddress(String address, String value, String type) { }
	public void writeValue(String address, int value, String type) { }
	public void listTasks() { }
	public List getTasks() { return null; }
}
