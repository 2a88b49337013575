/*
 * Fetches the update URL's JSON on an AsyncTask and turns it into a VersionInfo, or into an
 * UpdateException on any failure. The background step hands back either one as a plain Object, and
 * onPostExecute tells them apart on the main thread. The listener hears OnStart on the caller's
 * thread and every later call after the task ends. Without setUpdateUrl the URL is null, new URL
 * throws, and the check ends in OnFailure.
 */
package com.dravelix;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Checks the update URL for a newer version. The URL answers JSON such as
 * {"versionCode": 2, "versionName": "1.1", "url": "http://.../app.apk"}.
 */
public class UpdateAPI
{

    /**
     * The update-check listener under the name that callers of UpdateAPI use.
     */
    public interface IOnCheckVersionListener extends IUpdateCheckListener
    {
    }

    private final Context context;
    private final IOnCheckVersionListener listener;
    private String updateUrl;

    public UpdateAPI(Context context, IOnCheckVersionListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public void setUpdateUrl(String updateUrl)
    {
        this.updateUrl = updateUrl;
    }

    /**
     * Reads the URL off the main thread and reports on it: OnStart, then OnSuccess with the
     * VersionInfo and with whether it is newer than the installed package, or OnFailure, then
     * OnFinish.
     */
    public void check()
    {
        listener.OnStart();
        new AsyncTask<Void, Void, Object>()
        {
            @Override
            protected Object doInBackground(Void... params)
            {
                try
                {
                    InputStream in = new URL(updateUrl).openStream();
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one string; an empty body throws and becomes a failure.
                    String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    in.close();
                    JSONObject json = new JSONObject(answer);
                    // getInt and getString throw JSONException on a missing or mistyped key, which
                    // the catch turns into a failure like any read error.
                    return new VersionInfo(json.getInt("versionCode"), json.getString("versionName"),
                            json.getString("url"));
                }
                catch (Exception e)
                {
                    // The exception is returned rather than thrown so that onPostExecute can
                    // report it on the main thread.
                    return new UpdateException("Cannot read the version at " + updateUrl, e);
                }
            }

            @Override
            protected void onPostExecute(Object result)
            {
                if (result instanceof VersionInfo)
                {
                    VersionInfo versionInfo = (VersionInfo) result;
                    listener.OnSuccess(versionInfo);
                    // Two OnSuccess calls follow each other: the parsed info first, then whether
                    // its versionCode is above the installed one. For example, remote 2 against
                    // installed 1 gives true, and equal codes give false.
                    listener.OnSuccess(versionInfo.getVersionCode() > installedVersionCode());
                }
                else
                {
                    listener.OnFailure((UpdateException) result);
                }
                // OnFinish comes after both outcomes, always last.
                listener.OnFinish();
            }
        }.execute();
    }

    private int installedVersionCode()
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (Exception e)
        {
            // When the lookup fails the installed code counts as 0, so any remote versionCode
            // above 0 is reported as newer.
            return 0;
        }
    }

}
