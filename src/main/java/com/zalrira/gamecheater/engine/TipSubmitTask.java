package com.zalrira.gamecheater.engine;

import android.content.Context;
import android.os.AsyncTask;

/** TODO(skeleton) */
final class TipSubmitTask extends AsyncTask {
	TipSubmitTask(Context context, String app, String tip) { }
	@Override
	protected final Object doInBackground(Object... args) { return null; }
}
