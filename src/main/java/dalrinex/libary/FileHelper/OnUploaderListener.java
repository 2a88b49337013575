/*
 * Callbacks for an upload: percent progress, then the response, error message or timeout text.
 */
package dalrinex.libary.FileHelper;

public abstract class OnUploaderListener {
	public abstract void onUploading(int value);
	public abstract void onUploaded(String result);
}
