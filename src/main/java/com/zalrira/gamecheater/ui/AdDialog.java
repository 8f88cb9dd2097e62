/*
 * Dialog that shows a membership notice, a stored ad message and a five-tick countdown.
 * createContentView loads AdMessageStore, sends an HTTP request to ad.php under the data root with
 * the app's query parameters, and starts a RepeatingTimer that drives onTick. When the count
 * reaches zero, or on a positive button click, resultCallback receives resultCode. onDismiss stops
 * the timer and drops the text view so later ticks change nothing.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.SerialManager;
import com.zalrira.gamecheater.net.DownloadListener;
import com.zalrira.gamecheater.net.HttpDownloader;
import com.zalrira.gamecheater.util.RepeatingTimer;
import com.zalrira.gamecheater.util.TickListener;

public final class AdDialog extends BaseDialog implements DownloadListener, TickListener {
	/**
	 * Remaining ticks; reset to 5 each time createContentView runs and shown at the end of the
	 * text.
	 */
	private int tickCount;
	private TextView contentText;
	private RepeatingTimer countdownTimer;
	private AdMessageStore adStore;
	private HttpDownloader adRequest;
	private int resultCode;
	private IntCallback resultCallback;
	
	public AdDialog(final Context context, 
			final IntCallback resultCallback, final DialogOwner owner, final CheatHost host) {
		super(context, owner, host);
		this.resultCallback = resultCallback;
	}
	
	/**
	 * The text is the membership notice and a blank line, then the ad message and a blank line if
	 * one is stored, then the tick label and count, e.g. ending in the label followed by 3.
	 * Nothing happens once onDismiss has nulled contentText.
	 */
	private void updateTickText() {
		if (contentText != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(AppUtils.getString(context, R.string.ad_active_membership));
			sb.append("\n\n");
			if (adStore != null && adStore.message != null) {
				sb.append(adStore.message);
				sb.append("\n\n");
			}
			sb.append(AppUtils.getString(context, R.string.tick_count)).append(tickCount);
			contentText.setText(sb.toString());
		}
	}
	
	@Override
	protected final void showDialog() {
		super.showDialog();
	}
	
	public final void setResultCode(int code) {
		// Stores the code and reports it at once; the end of the countdown reports the same stored
		// value again.
		resultCode = code;
		SerialManager.getInstance(context, null);
		resultCallback.accept(resultCode);
	}
	
	@Override
	public final void onProgress(int downloaded, int total) {
	}

	@Override
	public final void onSuccess(String result) {
		// The response goes into a new store object, so adStore and the text already on screen
		// keep the message loaded in createContentView.
		new AdMessageStore(context).parseResponse(result);
	}

	@Override
	public final void onTick() {
		tickCount--;
		updateTickText();
		
		// The timer is cancelled and released before the result is reported and the dialog
		// dismissed, so the countdown reports only once.
		if (tickCount <= 0) {
			countdownTimer.cancel();
			countdownTimer = null;
			resultCallback.accept(resultCode);
			dialog.dismiss();
		}
	}

	@Override
	protected final void onButtonClick(int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			resultCallback.accept(resultCode);
		}
	}

	@Override
	public final void onError(String result) {
	}

	/**
	 * Tells the downloader that the request is never cancelled.
	 */
	@Override
	public final boolean isCancelled() {
		return false;
	}

	@Override
	protected final View createContentView() {
		adStore = new AdMessageStore(context);
		adStore.load();
		
		String adUrl = AppUtils.getDataRootDir(context);
		adUrl += "/ad.php";
		String param = AppUtils.buildQueryParams(context, null);
		adUrl += ("?param=" + param);
		
		adRequest = new HttpDownloader(context, this);
		adRequest.start(adUrl);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.ad_dialog, null);
		
		tickCount = 5;
		contentText = (TextView)layout.findViewById(R.id.ad_content_txt);
		updateTickText();
		// Cancels a timer left over from an earlier build, so only one timer drives tickCount.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new RepeatingTimer(this);
		
		return layout;
	}

	@Override
	protected final String getPositiveText() { 
		return null; 
	}
	
	@Override
	protected final void onDismiss() {
		contentText = null;
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
