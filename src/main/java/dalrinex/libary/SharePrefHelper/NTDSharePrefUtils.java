/*
 * Wraps one private SharedPreferences file, chosen by name, and stores and reads string values by
 * key. setPrefsName switches to another file, so later save and load calls use the new file while
 * values written earlier stay in the old one.
 */
package dalrinex.libary.SharePrefHelper;

import android.content.Context;
import android.content.SharedPreferences;

public class NTDSharePrefUtils {

	private String					prefName;
	private SharedPreferences		share;
	private Context					context;

	public NTDSharePrefUtils (Context context, String prefName) {
		this.context = context;
		this.prefName = prefName;
		share = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
	}

	public void save(String name, String value) {
		SharedPreferences.Editor editor = share.edit();
		editor.putString(name, value);
		// commit writes synchronously, so the value is stored when save returns.
		editor.commit();
	}

	public String load(String name) {
		// Returns null for a key that was never saved.
		return share.getString(name, null);
	}
	
	public void setPrefsName(String prefsName) {
		this.prefName = prefsName;
		share = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
	}
	
	public String getPrefsName() {
		return prefName;
	}

	public static class NTDSharePrefExcetion extends Exception {
		private static final long serialVersionUID = 914731409027540487L;

		public NTDSharePrefExcetion() {}

		public NTDSharePrefExcetion(String detailMessage) {
			super(detailMessage);
		}

		public NTDSharePrefExcetion(Throwable throwable) {
			super(throwable);
		}

		public NTDSharePrefExcetion(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}

	}
}
