package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class CourseActivity extends ActivityBase {
	static boolean finishOnClose;
	static void launch(boolean finishOnClose, int page) { }
}
