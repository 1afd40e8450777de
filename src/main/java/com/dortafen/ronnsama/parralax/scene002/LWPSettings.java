/*
 * Shows the wallpaper's preference screen and stores its values in the shared preferences file
 * that LWPService names.
 */
package com.dortafen.ronnsama.parralax.scene002;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen that the wallpaper picker opens. It writes SamaFpsRate into the samasettings
 * preferences, which the engine listens to.
 */
public class LWPSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// This has to come before addPreferencesFromResource, or the preferences would be bound to
		// the default preferences file.
		getPreferenceManager().setSharedPreferencesName(LWPService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.samasettings);
	}

}
