/*
 * Callbacks for a download: progress values as it runs, then completion.
 */
package dalrinex.libary.FileHelper;

public abstract class OnDownloaderListener {
	public abstract void onDownloading(int value);
	public abstract void onDownloadCompleted();
}
