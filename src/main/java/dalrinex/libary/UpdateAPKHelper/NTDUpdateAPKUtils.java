/*
 * Starts an update check by building an UpdateAPI with the caller's context and listener, setting
 * the given check URL, then calling check.
 */
package dalrinex.libary.UpdateAPKHelper;

import android.content.Context;

import com.dravelix.UpdateAPI;

public class NTDUpdateAPKUtils {

    public static void checkVersion(Context context, String urlToCheckVersion, UpdateAPI.IOnCheckVersionListener iOnCheckVersionListener) {
        UpdateAPI updateAPI = new UpdateAPI(context, iOnCheckVersionListener);
        updateAPI.setUpdateUrl(urlToCheckVersion);
        updateAPI.check();
    }
}
