package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.EnableSnapshotDialog;
import com.ralroren.settings.AppSettings;

final class SettingsTask extends EnableSnapshotDialog {

	final CarFinderActivity activity;
	private final AppSettings settings;
	SettingsTask(CarFinderActivity activity, Context context, AppSettings settings) {
		super(context);
		this.activity = activity; this.settings = settings;
	}

	/**
	 * Confirming turns the snapshot on and saves the settings at once, so the choice is kept even if
	 * the activity is closed.
	 */
	@Override
	public final void onConfirm() {
		settings.setSnapshotEnabled(true);
		AppSettings.save(activity, settings);
	}
}
