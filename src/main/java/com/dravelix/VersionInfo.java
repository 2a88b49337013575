/*
 * Immutable record of one version from the update JSON. UpdateAPI builds it from the versionCode,
 * versionName and url keys, and compares versionCode with the installed package's code.
 */
package com.dravelix;

/**
 * The latest version that the update URL gives.
 */
public class VersionInfo
{

    private final int versionCode;
    private final String versionName;
    private final String url;

    public VersionInfo(int versionCode, String versionName, String url)
    {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public String getVersionName()
    {
        return versionName;
    }

    /**
     * Where the APK of this version is downloaded from.
     */
    public String getUrl()
    {
        return url;
    }

}
