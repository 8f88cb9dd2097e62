package com.zalrira.gamecheater.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** TODO(skeleton) both forms: DialogOwner + createContentView/onButtonClick, DialogManager + createView/onDialogButton */
public abstract class BaseDialog {
	protected Context context;
	protected CheatHost host;
	protected AlertDialog dialog;
	public BaseDialog(Context context, DialogOwner owner, CheatHost host) { this.context = context; this.host = host; }
	public BaseDialog(Context context, DialogManager manager, CheatHost host) { this.context = context; this.host = host; }
	protected void showDialog() { }
	public boolean isShowing() { return false; }
	protected View createContentView() { return null; }
	protected View createView() { return null; }
	protected void onButtonClick(int which) { }
	protected void onDialogButton(int which) { }
	protected String getPositiveText() { return null; }
	protected String getNegativeText() { return null; }
	protected String getDefaultPositiveText() { return null; }
	protected ImageView findIconView(View view) { return null; }
	protected TextView findTitleView(View view) { return null; }
	protected boolean isCancelable() { return false; }
	protected void onDismiss() { }
}
