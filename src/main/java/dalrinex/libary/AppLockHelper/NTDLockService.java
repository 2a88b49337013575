package dalrinex.libary.AppLockHelper;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;

public class NTDLockService extends Service{
	
	public static final String LIST_PACKAGE_UNLOCK= "ListPackageUnlock";
	public static final String LOCK_ACTIVITY_PACKAGE = "LockActivityPackage";
	
	private Handler handler =null;
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The start intent must carry extras with both keys. startLock supplies them.
		final ArrayList<String> packageUnlocks = intent.getExtras().getStringArrayList(LIST_PACKAGE_UNLOCK);
		final String lockActivityPackage = intent.getExtras().getString(LOCK_ACTIVITY_PACKAGE);
		if(handler!=null)
		{
			// Drops the loop from an earlier start, so repeated starts never run two polling
			// loops.
			handler.removeCallbacksAndMessages(null);
		}
		
		handler = new Handler();
		// Polls the foreground app and brings up the lock screen when it is not whitelisted
		handler.post(new Runnable() {
			
			public void run() {
				final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				final String currentPackage = am.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity.getPackageName();
				// The flag is checked on every tick, so clearing it stops the prompts while the
				// loop keeps running.
				if(!packageUnlocks.contains(currentPackage) && NTDLockUtils.isLock(getInstance()))
				{
						try {
							// The stored value is a class name, resolved by reflection.
							Intent activityIntent = new Intent(NTDLockService.this, Class.forName(lockActivityPackage));
							activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(activityIntent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
				}
				// The task reposts itself every 160 ms on the thread that created the handler.
				handler.postDelayed(this, 160);
			}
		});
		// A restart after the process is killed delivers the same intent again, never null.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		// Ends the polling loop, which would otherwise keep reposting itself after stopLock.
		if(handler!=null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	private NTDLockService getInstance()
	{
		return NTDLockService.this;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
