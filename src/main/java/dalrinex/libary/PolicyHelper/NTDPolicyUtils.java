/*
 * Replaces the calling thread's StrictMode policy with one that permits everything, disk and
 * network work included.
 */
package dalrinex.libary.PolicyHelper;

import android.os.StrictMode;

public class NTDPolicyUtils {

	/**
	 * Lets network calls run on the calling thread.
	 */
	public static void acceptThreadPolicy() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
}
