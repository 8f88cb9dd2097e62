/*
 * Contract a cheat UI host fulfils for the dialogs in this package. It supplies the service, the
 * game file, the context and the CheatController. It shows alerts, messages, and input, question
 * and confirm dialogs that answer through callbacks. It also tracks search status, the current
 * task list and the float window. Search dialogs call setSearchStatus and onSearchStart and then
 * pass the entered value to getController().
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;

import com.zalrira.gamecheater.FloatWindowManager;
import com.zalrira.gamecheater.GameCheatService;
import com.zalrira.gamecheater.engine.CheatController;

public interface CheatHost {
	GameCheatService getService();
	GameFile getGameFile();
	Context getContext();
	void showAlert(int msgId);
	void showMessage(int msgId);
	
	void showInputDialog(String title, String message, String prompt, StringCallback callback);
	void showQuestion(String title, String message, String prompt, BooleanCallback callback);
	/**
	 * One of two showConfirm overloads: this one takes a string resource id, while the other at
	 * the end takes a ready message string.
	 */
	void showConfirm(int msgId, String positiveBtnLabel, String negativeBtnLabel, 
			BooleanCallback callback);
	void setSearchingTask(Marker searchingTaskMarker);
	void clearSearch();
	
	boolean isSearching();
	CheatController getController();
	
	void setSearchStatus(int status);
	void refresh();
	void close();
	void onSearchStart();
	void exitCheat();

	GameTask getCurrentTask();
	boolean hasCurrentTask();
	void setMode(int mode);
	FloatWindowManager getFloatWindow();
	void showMainMenu();
	void resetTaskList();
	void selectTask(int index);
	void refreshTaskList();
	void showConfirm(String message, String positiveBtnLabel, String negativeBtnLabel,
			BooleanCallback callback);
}
