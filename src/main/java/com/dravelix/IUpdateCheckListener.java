/*
 * Receives the stages of an update check: its start and finish, success as an availability flag or
 * version info, and failure.
 */
package com.dravelix;

public interface IUpdateCheckListener
{

    public void OnSuccess(Boolean isUpdateAvaiable);

    public void OnSuccess(VersionInfo versioninfo);

    public void OnFailure(UpdateException reason);

    public void OnStart();

    public void OnFinish();

}
