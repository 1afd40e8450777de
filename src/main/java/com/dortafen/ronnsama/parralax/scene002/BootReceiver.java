/*
 * On each broadcast it receives, starts the Airpush SDK with the given app id and key, then has a
 * Leadbolt AdController load its notification ad.
 */
package com.dortafen.ronnsama.parralax.scene002;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;
import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new Airpush(context, "AIRPUSH_APP_ID", "AIRPUSH_API_KEY",false,true,true);
		AdController mycontroller = new AdController(context, "LEADBOLT_SECTION_ID");
		mycontroller.loadNotification();
	}

}
