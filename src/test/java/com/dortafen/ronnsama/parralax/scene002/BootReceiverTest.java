/*
 * Sends a boot-completed broadcast and checks the log lines of the stub SDKs to confirm that the
 * receiver starts both ad SDKs with the expected ids.
 */
package com.dortafen.ronnsama.parralax.scene002;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootStartsBothAdSdks() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so the looper must be idled before the logs
		// are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("started for app AIRPUSH_APP_ID", ShadowLog.getLogsForTag("Airpush").get(0).msg);
		assertEquals("notification loaded for section LEADBOLT_SECTION_ID", ShadowLog.getLogsForTag("Leadbolt").get(0).msg);
	}
}
