package com.zalrira.gamecheater.ui;

import android.content.Context;

import com.zalrira.gamecheater.FloatWindowManager;
import com.zalrira.gamecheater.GameCheatService;

/** TODO(skeleton) the cheat session and the CheatHost of every dialog */
public final class CheatEngine {
	public CheatEngine(Context context, GameCheatService service, FloatWindowManager floatWindow) { }
	public void setListener(Callback listener) { }
	public void start(int pid, String appName) { }
	public void pause() { }
	public void resume() { }
	public void stop() { }
	public void setPanel(int index) { }
	public void setValue(int value) { }
	public void setLevel(int level) { }
	public void setRegion(int left, int top) { }
	public void setSpeed(int interval) { }
	public void setState(boolean state) { }
	public void setFlag(boolean flag) { }
	public void onFloatClick() { }
}
