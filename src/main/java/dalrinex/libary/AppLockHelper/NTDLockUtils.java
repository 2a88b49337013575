/*
 * Keeps the lock password and an on/off flag as strings in one preference store, and starts or
 * stops the lock service. startLock saves the password, adds two launcher packages to the caller's
 * whitelist, and passes the list and the lock activity's class name to the service as extras. It
 * then sets the flag to true. stopLock clears the flag before it stops the service.
 */
package dalrinex.libary.AppLockHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dalrinex.libary.SharePrefHelper.NTDSharePrefUtils;

import java.util.ArrayList;

public class NTDLockUtils {

	private static final String NTD_IS_LOCK = "NTD_IS_LOCK";
	private static final String NTD_LOCK_PASSWORD = "NTD_LOCK_PASSWORD";
	private static final String NTD_LOCK_UTIL_PREF = "NTD_LOCK_UTIL_PREF";
	
	public static void setIsLock(Context context, boolean isLock)
	{
		final NTDSharePrefUtils sharePref = new NTDSharePrefUtils(context, NTD_LOCK_UTIL_PREF);
		sharePref.save(NTD_IS_LOCK, isLock+"");
	}
	
	public static boolean isLock(Context context)
	{
		final NTDSharePrefUtils sharePref = new NTDSharePrefUtils(context, NTD_LOCK_UTIL_PREF);
		String result = sharePref.load(NTD_IS_LOCK);
		// The flag is saved as "true" or "false". A missing entry reads as false, and so does any
		// text other than "true" in any letter case.
		return result == null ? false : Boolean.parseBoolean(result);
	}
	
	private static void setPassword(Context context, String password)
	{
		NTDSharePrefUtils sharePref = new NTDSharePrefUtils(context, NTD_LOCK_UTIL_PREF);
		sharePref.save(NTD_LOCK_PASSWORD, password);
	}
	
	public static String getPassword(Context context)
	{
		final NTDSharePrefUtils sharePref = new NTDSharePrefUtils(context, NTD_LOCK_UTIL_PREF);
		String result = sharePref.load(NTD_LOCK_PASSWORD);
		// A missing password reads as an empty string, so done() then matches only an empty field.
		return result == null ? "" : result;
	}
	
	public static void startLock(Context context, ArrayList<String> unlocks, Class<? extends NTDLockService> ntdLockService,
			Class<? extends NTDLockActivity> ntdLockActivity, String password)
	{
		setPassword(context, password);
		// The caller's list is changed in place, so passing the same list again adds these entries
		// a second time.
		unlocks.add("com.lenovo.launcher");
		unlocks.add("com.sec.android.app.launcher");
		Intent i = new Intent(context, ntdLockService);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(NTDLockService.LIST_PACKAGE_UNLOCK, unlocks);
		bundle.putString(NTDLockService.LOCK_ACTIVITY_PACKAGE, ntdLockActivity.getName());
		i.putExtras(bundle);
		context.startService(i);
		setIsLock(context, true);
	}
	
	public static void stopLock(Context context, Class<? extends NTDLockService> ntdLockService){
		final Intent stop = new Intent(context,ntdLockService);
		setIsLock(context,false);
		context.stopService(stop);
	}
}
