/*
 * Builds the main screen on top of MoreActivity's list setup, registers itself with
 * GameCheaterApplication so the cheat service can reach it, and wires the tabs, buttons and status
 * line. Cheating starts and stops by starting or stopping GameCheatService. The status methods
 * only change the text or visibility of one TextView, so each call overwrites what the previous
 * one showed.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrira.gamecheater.controls.TabBar;
import com.zalrira.gamecheater.update.AutoUpdater;

/**
 * The main screen: tabs main, lisense and more, switched by the TabBar at the bottom. It is a
 * MoreActivity whose layout holds the More list in the more tab. The main tab holds the four
 * buttons and one status line that GameCheatService drives.
 */
public class GameCheaterActivity extends MoreActivity {
	TabHost tabHost;
	Button cheatButton;
	Button courseButton;
	Button bbsButton;
	Button moreButton;
	private TextView statusText;

	/**
	 * MoreActivity.onCreate inflates this layout and then looks up more_list, so this layout must
	 * contain a view with that id.
	 */
	@Override
	int getLayoutId() {
		return R.layout.game_cheater_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so MoreActivity's setup is already done. onDestroy clears
		// this reference only if no newer main screen has replaced it.
		GameCheaterApplication.getInstance().setActivity(this);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab because this TabHost is found by id rather than hosted by
		// a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("main").setIndicator("main").setContent(R.id.gc_main_tab));
		tabHost.addTab(tabHost.newTabSpec("lisense").setIndicator("lisense").setContent(R.id.gc_lisense_tab));
		// The more tab shows the same list that MoreActivity already filled, so its rows and tap
		// handling come from there.
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator("more").setContent(R.id.more_list));
		tabHost.setOnTabChangedListener(new GameCheaterTabChangeListener(this));
		((TabBar) findViewById(R.id.gc_tab_bar)).setTabSwitchListener(new GameCheaterTabListener(this));

		cheatButton = (Button) findViewById(R.id.gc_cheat_btn);
		courseButton = (Button) findViewById(R.id.gc_course_btn);
		bbsButton = (Button) findViewById(R.id.gc_bbs_btn);
		moreButton = (Button) findViewById(R.id.gc_more_btn);
		GameCheaterClickListener listener = new GameCheaterClickListener(this);
		cheatButton.setOnClickListener(listener);
		courseButton.setOnClickListener(listener);
		bbsButton.setOnClickListener(listener);
		moreButton.setOnClickListener(listener);
		statusText = (TextView) findViewById(R.id.gc_status_txt);

		// The update check runs every time this screen is created.
		new AutoUpdater(this).checkUpdate();
	}

	@Override
	protected void onDestroy() {
		if (GameCheaterApplication.getInstance().getActivity() == this) {
			GameCheaterApplication.getInstance().setActivity(null);
		}
		super.onDestroy();
	}

	public void startCheating() {
		startService(new Intent(this, GameCheatService.class));
	}

	public void stopCheating() {
		stopService(new Intent(this, GameCheatService.class));
	}

	public void setCheatEnabled(boolean enabled) {
		statusText.setText(enabled ? R.string.gc_status_enabled : R.string.gc_status_disabled);
	}

	public void setPanelVisible(boolean visible) {
		statusText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setPanelState(boolean shown) {
		statusText.setText(shown ? R.string.gc_status_menu_shown : R.string.gc_status_menu_hidden);
	}

	public void performPanelAction() {
		statusText.setText(R.string.gc_status_working);
	}

	public void refreshPanel() {
		statusText.setText(R.string.gc_status_refreshed);
	}

	/**
	 * Back to the line the screen opens with, shown.
	 */
	public void resetPanel() {
		statusText.setText(R.string.gc_status_idle);
		statusText.setVisibility(View.VISIBLE);
	}
}
