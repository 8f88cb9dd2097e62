/*
 * Holds the app's saved settings as one shared object backed by config.ini in internal storage.
 * The constructor reads each key from the "config" section when the file exists and keeps the
 * defaults for any key that is missing: zero, an empty note and the running app version. The
 * setters change a field only when the new value differs, then write every field back through
 * save(). Root and edit changes also clear the update mark. If the stored version differs from the
 * running one, the update mark is cleared and saved during loading.
 */
package com.zalrira.gamecheater;

import android.content.Context;

import com.zalrira.gamecheater.update.ReportLauncher;
import com.zalrira.gamecheater.util.IniConfig;

import java.io.IOException;

public final class AppConfig {

	/**
	 * These are instance fields, read through an AppConfig object. markUpdated stores STATE_ON in
	 * update, and callers also pass STATE_ON or STATE_PENDING to setRoot.
	 */
	public final int STATE_NONE = 0;
	public final int STATE_ON = 1;
	public final int STATE_PENDING = 2;
	/**
	 * Created by the first getInstance call. reset() drops it, so the next getInstance builds a
	 * new object and reads the file again.
	 */
	private static AppConfig instance = null;
	private Context context;
	/**
	 * Set only by the constructor's IOException catch. hasLoadError() reports it.
	 */
	private boolean loadFailed;

	public int showCourse;
	public int root;
	public String note; // 备注
	public int hadEdit;
	public int update;
	public int accepted; // 同意免责声明
	public String appVersion; // 应用版本

	private AppConfig(Context context) {
		this.context = context;
		try {
			this.appVersion = AppUtils.getAppVersion(this.context);
			this.note = "";
			String configFile = AppUtils.getInternalPath(this.context,
					"config.ini");
			// With no file, every field keeps its default. The version check below then compares
			// the running version with itself and saves nothing.
			if (AppUtils.fileExists(configFile)) {
				IniConfig ini = new IniConfig(configFile, true);
				String sShowCourse = ini.getValue("config",
						"show_course");
				String sRoot = ini
						.getValue("config", "root");
				String sHadEdit = ini
						.getValue("config", "had_edit");
				String sUpdate = ini.getValue("config",
						"up");
				String sAppVersion = ini.getValue("config",
						"ver");
				String sAccepted = ini.getValue("config",
						"accept");
				String sNote = ini.getValue("config", "note");
				// Numeric keys must hold decimal text for Integer.parseInt. A key that is absent
				// leaves its field at zero.
				if (sShowCourse != null) {
					this.showCourse = Integer.parseInt(sShowCourse);
				}
				if (sRoot != null) {
					this.root = Integer.parseInt(sRoot);
				}
				if (sHadEdit != null) {
					this.hadEdit = Integer.parseInt(sHadEdit);
				}
				if (sUpdate != null) {
					this.update = Integer.parseInt(sUpdate);
				}
				if (sAppVersion != null) {
					this.appVersion = sAppVersion;
				}
				if (sAccepted != null) {
					this.accepted = Integer.parseInt(sAccepted);
				}
				if (sNote != null) {
					this.note = sNote;
				}
			}
		} catch (IOException e) {
			loadFailed = true;
			new LoadErrorHandler(this.context).showLoadError(e);
		}

		// app版本号改变了才重置更新标记
		if (AppUtils.getAppVersion(this.context).compareTo(this.appVersion) != 0) {
			this.update = STATE_NONE;
			this.save();
		}
	}

	// 获取单例
	public final static AppConfig getInstance(Context context) {
		// Only the first call's context is kept; contexts passed in later calls are ignored.
		if (instance == null) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	public final static void reset() {
		instance = null;
	}

	public final void setRoot(int root) {
		// Saving and ReportLauncher run only on a real change. Passing the same root twice writes
		// nothing the second time.
		if (this.root != root) {
			this.root = root;
			this.update = STATE_NONE;
			this.save();
			new ReportLauncher(context).launch();
		}
	}

	public final void setNote(String note) {
		// note must not be null. The field starts as "" and is replaced only by a non-null value
		// from the file.
		if (this.note.compareTo(note) != 0) {
			this.note = note;
			this.save();
		}
	}

	public final void setHadEdit(int hadEdit, boolean status) {
		if (this.hadEdit != hadEdit) {
			this.hadEdit = hadEdit;
			this.update = STATE_NONE;
			this.save();
			// status chooses whether the change is also reported. The save and the update reset
			// happen either way.
			if(status)
				new ReportLauncher(context).launch();
		}
	}

	public final boolean hasLoadError() {
		return loadFailed;
	}

	/**
	 * Rewrites every field. A write failure is only shown as a toast.
	 */
	public final void save() {
		// Uses the same internal config.ini path that the constructor reads, so the next load sees
		// these seven keys.
		try {
			String configFile = AppUtils.getInternalPath(this.context,
					"config.ini");
			IniConfig ini = new IniConfig(configFile, false);
			ini.setValue("config", "show_course",
					String.valueOf(this.showCourse));
			ini.setValue("config", "root",
					String.valueOf(this.root));
			ini.setValue("config", "had_edit",
					String.valueOf(this.hadEdit));
			ini.setValue("config", "up",
					String.valueOf(this.update));
			ini.setValue("config", "ver",
					this.appVersion);
			ini.setValue("config", "accept",
					String.valueOf(this.accepted));
			ini.setValue("config", "note", this.note);
			ini.save();
		} catch (IOException e) {
			AppUtils.showToast(this.context, e.toString());
		}
	}

	public final void markUpdated() {
		// Writes to disk only when the mark actually changes to STATE_ON.
		if (this.update != STATE_ON) {
			this.update = STATE_ON;
			this.save();
		}
	}

}
