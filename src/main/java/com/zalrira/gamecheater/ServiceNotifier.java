package com.zalrira.gamecheater;

/** TODO(skeleton) the ongoing notification of GameCheatService */
final class ServiceNotifier {
	void show() { }
	void hide() { }
}
