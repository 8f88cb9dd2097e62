package com.zalrira.gamecheater.ui;

/**
 * Opens the dialogs that build their content in createView; told when one opens and closes, so
 * that its session can hide, bring back and close them.
 */
public interface DialogManager {
	void onDialogShown(BaseDialog dialog);
	void onDialogDismissed(BaseDialog dialog);
}
