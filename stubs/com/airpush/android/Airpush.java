// Stand-in for the Airpush ad SDK, which is not rebuilt here: it only logs that it was started.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean testMode, boolean pushAds, boolean iconAds) {
		Log.i("Airpush", "started for app " + appId);
	}

}
