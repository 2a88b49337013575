package dalrinex.libary.FileHelper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import dalrinex.libary.PolicyHelper.NTDPolicyUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("unused")
public class NTDFileUtils {

	public static class NTDBodyContent {
		public String name;
		public String value;
	}

	public static class NTDFileBody {
		public static final String IMAGE_JPEG = "image/jpeg";
	}

	public enum NTDFileType {
		IMAGE_JPEG
	}

	/**
	 * Cài đặt ứng dụng với đường dẫn file
	 * 
	 * @param context
	 *            Context
	 * @param fileName
	 *            Đường dẫn
	 */
	public static void install(Context context, String fileName) {
		// A null or empty path does nothing. Otherwise the file is handed on as a file URI with
		// the APK MIME type.
		if (!TextUtils.isEmpty(fileName)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	public static void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		// Copies in 1024-byte chunks until read reports the end of the stream.
		try {
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Tải tệp với DownloadManager có sẵn trong máy
	 * 
	 * @param link
	 *            Đường dẫn tải.
	 * @param title
	 *            Tiêu đề trong của hành động download
	 * @param description
	 *            Mô tả
	 * @param pathSave
	 *            Đường dẫn lưu
	 * @param isPublic
	 *            Có đặt trên External Memory hay không.
	 * @Note: isPublic ? setDestinationInExternalPublicDir :
	 *        setDestinationInExternalFilesDir
	 */
	public static void downloadFileWithDownloadManager(Context context, String link, String title, String description,
			String pathSave, boolean isPublic) {
		// Replace nếu String đã có LFCR.
		String s = link.replace("\n", "").replace("\r", "");
		DownloadManager.Request down = new DownloadManager.Request(Uri.parse(s));
		// The download may use either Wi-Fi or mobile data.
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		down.setShowRunningNotification(true);
		down.setTitle(title);
		down.setDescription(description);
		down.setVisibleInDownloadsUi(true);
		// isPublic picks the shared external directory. Otherwise the app's own external files
		// directory is used.
		if (isPublic) {
			down.setDestinationInExternalPublicDir("", pathSave);
		} else {
			down.setDestinationInExternalFilesDir(context, "", pathSave);
		}
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(down);
	}

	/**
	 * Tải file
	 * 
	 * @param url
	 *            Đường dẫn tải file
	 * @param saveToPath
	 *            Đường dẫn lưu file
	 */
	public static AsyncTask<Void, Integer, Void> downloadFile(final String url, final String saveToPath,
			final int maxValue, final OnDownloaderListener onDownloaderListener) {
		NTDPolicyUtils.acceptThreadPolicy();
		AsyncTask<Void, Integer, Void> async = new AsyncTask<Void, Integer, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					URL u = new URL(url);
					URLConnection connection = u.openConnection();
					connection.connect();

					// this will be useful so that you can show a typical 0-100% progress bar
					int fileLength = connection.getContentLength();

					// download the file
					InputStream input = new BufferedInputStream(u.openStream());
					OutputStream output = new FileOutputStream(saveToPath);

					/**
					 * Tải file
					 */
					byte data[] = new byte[1024];
					long total = 0;
					int count = -1;
					while ((count = input.read(data)) != -1) {
						// Progress is scaled to maxValue in long arithmetic. With maxValue 100 and
						// a 2048-byte file, 1024 bytes read gives 100 * 1024 / 2048 = 50.
						total += count;
						// publishing the progress.... (none when the server gives no length)
						if (fileLength > 0)
							publishProgress((int) (maxValue * total / fileLength));
						output.write(data, 0, count);
					}
					/**
					 * End Tải file
					 */

					output.flush();
					output.close();
					input.close();
				} catch (Exception e) {
					// Errors are printed and the task is cancelled, so onDownloadCompleted does not
					// fire for a file that was not fully written.
					e.printStackTrace();
					cancel(false);
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				super.onProgressUpdate(progress);
				// The listener may be null, because the shorter overloads pass null.
				if (onDownloaderListener != null)
					onDownloaderListener.onDownloading(progress[0]);
			};

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (onDownloaderListener != null)
					onDownloaderListener.onDownloadCompleted();
			}
		};
		async.execute();
		return async;
	}

	/**
	 * Uses a 0-100 progress scale and no listener.
	 */
	public static AsyncTask<Void, Integer, Void> downloadFile(final String url, final String saveToPath) {
		return downloadFile(url, saveToPath, 100, null);
	}

	public static AsyncTask<Void, Integer, Void> downloadFile(final String url, final String saveToPath,
			int maxValue) {
		return downloadFile(url, saveToPath, maxValue, null);
	}

	/**
	 * Thực hiện upload file lên server
	 * 
	 * @param url
	 *            Đường dẫn server
	 * @param filePath
	 *            Đường dẫn file
	 * @param bodyType
	 *            Kiểu Body tải lên
	 * @param namePart
	 *            File Name khi lên server.<br>
	 *            Example :
	 *            {@code 'file' in <input type="file" name="file" id="file" ></input>}
	 * @param ntdBodyContents
	 *            Nội dung bodyRequest
	 * @param onUploaderListener
	 *            Listener for state process
	 */
	public static void uploadFileToServer(final Context context, final String url, final String filePath,
			final NTDFileType bodyType, final String namePart, final ArrayList<NTDBodyContent> ntdBodyContents,
			final OnUploaderListener onUploaderListener, long timeOut) {

		NTDPolicyUtils.acceptThreadPolicy();
		final Timer timer = new Timer();
		final AsyncTask<Void, Integer, String> async = new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String s = "";
				try {
					HttpClient client = new DefaultHttpClient();
					HttpPost post = new HttpPost(url);
					File file = new File(filePath);
					NTDMultipart mpEntity = new NTDMultipart();
					String type = "";
					if (bodyType == NTDFileType.IMAGE_JPEG)
						type = NTDFileBody.IMAGE_JPEG;
					ContentBody cbFile = new FileBody(file, type);
					mpEntity.addPart(namePart, cbFile);

					for (int i = 0; i < ntdBodyContents.size(); i++) {
						NTDBodyContent c = ntdBodyContents.get(i);
						ContentBody cb = new StringBody(c.value);
						mpEntity.addPart(c.name, cb);
					}
					// The size is read once, after all parts are added, so progress is relative to
					// the whole request body.
					final long totalSize = mpEntity.getContentLength();

					// Report upload progress in percent
					mpEntity.setProgressListener(new NTDMultipart.ProgressListener() {
						@Override
						public void transferred(long num) {
							// The float cast keeps the fraction. For example, 512 of 2048 bytes
							// gives 0.25 * 100 = 25 percent.
							publishProgress((int) (((float) num / totalSize) * 100));
						}
					});
					post.setEntity(mpEntity);
					// Khi nào gửi xong, trả kết quả về
					HttpResponse response = client.execute(post);
					HttpEntity resEntity = response.getEntity();
					s = EntityUtils.toString(resEntity);

					client.getConnectionManager().shutdown();
				} catch (Exception e) {
					// On failure the exception message is passed on as the result instead of a
					// response body.
					s = e.getMessage();
				}
				return s;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				// The listener must be non-null here. Both callbacks run on the UI thread.
				onUploaderListener.onUploading(values[0]);
			}

			@Override
			protected void onPostExecute(String result) {
				onUploaderListener.onUploaded(result);
				// Stops the timer so it cannot report "timeOut" after a normal result.
				timer.cancel();
			}
		};
		async.execute();

		// After timeOut ms the task is cancelled and "timeOut" is reported on the UI thread. A
		// cancelled AsyncTask skips onPostExecute. The context must be an Activity for the cast
		// below.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				async.cancel(true);
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onUploaderListener.onUploaded("timeOut");
					}
				});

				timer.cancel();
			}

		}, timeOut);
	}
}
