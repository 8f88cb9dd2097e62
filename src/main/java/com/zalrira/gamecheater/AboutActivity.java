/*
 * Shows the app version, appended to the about_version text, and three tappable views that open
 * URLs from AppUtils. The activity is the click listener for all three and tells them apart by
 * comparing the clicked view with the stored fields; any other view is ignored.
 */
package com.zalrira.gamecheater;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The version and three links: the home page, the thanks page and the author.
 */
public class AboutActivity extends ActivityBase implements View.OnClickListener {
	/**
	 * Kept as fields only so that onClick can match the clicked view by identity.
	 */
	private View indexLink;
	private View thanksLink;
	private View authorLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.about_version_txt)).setText(
				AppUtils.getString(this, R.string.about_version) + AppUtils.getAppVersion(this));
		indexLink = findViewById(R.id.about_index_link);
		thanksLink = findViewById(R.id.about_thanks_link);
		authorLink = findViewById(R.id.about_author_link);
		indexLink.setOnClickListener(this);
		thanksLink.setOnClickListener(this);
		authorLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == indexLink) {
			AppUtils.openUrl(this, AppUtils.getIndexUrl(this));
		} else if (view == thanksLink) {
			AppUtils.openUrl(this, AppUtils.getThanksUrl(this));
		} else if (view == authorLink) {
			AppUtils.openUrl(this, AppUtils.getAuthorUrl());
		}
	}
}
