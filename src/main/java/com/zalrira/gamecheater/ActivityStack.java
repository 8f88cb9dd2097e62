/*
 * Keeps one process-wide list of live ActivityBase screens so they can all be closed at once.
 * getInstance creates the shared stack on first use, push and remove track screens, and finishAll
 * finishes every tracked screen and drops the shared instance, so the next getInstance call builds
 * a fresh stack.
 */
package com.zalrira.gamecheater;

import java.util.ArrayList;
import java.util.List;

final class ActivityStack {
	private static ActivityStack instance;
	
	private List activities;
	private boolean finishing;
	
	public ActivityStack() {
		activities = new ArrayList();
		finishing = false;
	}
	
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}
	
	public final void push(ActivityBase activity) {
		activities.add(activity);
		AppUtils.isDisabled();
	}
	
	public final void finishAll() {
		instance = null;
		// While the loop below runs, remove calls are ignored, so the list is not shrunk under the
		// index loop; clear then empties it in one step.
		finishing = true;
		for (int i = 0; i < activities.size(); i++) {
			ActivityBase activity = (ActivityBase)activities.get(i);
			activity.finish();
		}
		activities.clear();
		finishing = false;
	}
	
	public final void remove(ActivityBase activity) {
		if (! finishing) {
			activities.remove(activity);
			AppUtils.isDisabled();
		}
	}
}
