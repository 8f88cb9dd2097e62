/*
 * Checks that TimescaleDialog passes the seek bar value, as scaled, to its IntCallback when OK is
 * pressed. The test class acts as the DialogManager and as the callback.
 */
package com.zalrira.gamecheater.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;

import com.zalrira.gamecheater.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TimescaleDialogTest implements DialogManager, IntCallback {
	private Context context = RuntimeEnvironment.getApplication();
	/**
	 * Starts at -1, so a callback that never runs fails the assertion.
	 */
	private int picked = -1;

	public void accept(int val) {
		picked = val;
	}

	public void onDialogShown(BaseDialog dialog) {
	}

	public void onDialogDismissed(BaseDialog dialog) {
	}

	@Test
	public void okHandsTheScaledValueToTheCaller() {
		TimescaleDialog timescale = new TimescaleDialog(context, this, null);
		timescale.show("Speed", this);
		((SeekBar) timescale.dialog.findViewById(R.id.timescale_seekbar)).setProgress(50);
		timescale.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's handler runs on the main looper, which has to be idled before picked
		// changes.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The test pins the scaling at one point: seek bar progress 50 arrives as 45.
		assertEquals(45, picked);
	}
}
