package com.zalrira.gamecheater.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;

/**
 * A dialog of the cheat session, shown from the service over the game. It comes in two forms: a
 * DialogOwner's dialog builds its content in createContentView and hears its buttons in
 * onButtonClick; a DialogManager's builds it in createView and hears them in onDialogButton. The
 * content is built anew on every showDialog. A layout with its own title view gets no window title.
 */
public abstract class BaseDialog implements DialogInterface.OnClickListener {
	protected Context context;
	protected CheatHost host;
	protected AlertDialog dialog;
	private DialogOwner owner;
	private DialogManager manager;

	public BaseDialog(Context context, DialogOwner owner, CheatHost host) {
		this.context = context;
		this.owner = owner;
		this.host = host;
	}

	public BaseDialog(Context context, DialogManager manager, CheatHost host) {
		this.context = context;
		this.manager = manager;
		this.host = host;
	}

	/** The window type of everything the session shows over the game (targetSdk 23). */
	static int overlayType() {
		return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	}

	protected void showDialog() {
		// The last window, if still open, is closed first.
		if (dialog != null) {
			dialog.dismiss();
		}
		View view = (manager != null) ? createView() : createContentView();
		// onStop runs within dismiss, so onDismiss has run by the time dismiss returns.
		dialog = new AlertDialog(context) {
			@Override
			protected void onStop() {
				super.onStop();
				onWindowClosed();
			}
		};
		dialog.setView(view);
		ImageView icon = findIconView(view);
		if (icon != null) {
			icon.setImageResource(android.R.drawable.ic_dialog_info);
		}
		if (findTitleView(view) == null) {
			dialog.setTitle(AppUtils.getString(context, R.string.app_name));
		}
		String positive = getPositiveText();
		if (positive != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, this);
		}
		String negative = getNegativeText();
		if (negative != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, this);
		}
		dialog.setCancelable(isCancelable());
		dialog.getWindow().setType(overlayType());
		dialog.show();
		if (manager != null) {
			manager.onDialogShown(this);
		} else if (owner != null) {
			owner.onDialogShown(this);
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		if (manager != null) {
			onDialogButton(which);
		} else {
			onButtonClick(which);
		}
	}

	private void onWindowClosed() {
		if (manager != null) {
			manager.onDialogDismissed(this);
		} else if (owner != null) {
			owner.onDialogDismissed(this);
		}
		onDismiss();
	}

	protected View createContentView() {
		return null;
	}

	protected View createView() {
		return null;
	}

	protected void onButtonClick(int which) {
	}

	protected void onDialogButton(int which) {
	}

	protected String getPositiveText() {
		return getDefaultPositiveText();
	}

	protected String getNegativeText() {
		return null;
	}

	protected String getDefaultPositiveText() {
		return AppUtils.getString(context, R.string.ok);
	}

	protected ImageView findIconView(View view) {
		return null;
	}

	protected TextView findTitleView(View view) {
		return null;
	}

	protected boolean isCancelable() {
		return false;
	}

	protected void onDismiss() {
	}
}
