/*
 * Runs HTTP requests off the main thread with AsyncTask and hands the response body stream to a
 * callback on the main looper. Each request method builds its own Handler, starts the task and,
 * for a nonzero timeOut, posts a delayed Runnable that cancels the task and reports null.
 * Whichever comes first, completion or timeout, clears that Handler, so the other path does not
 * report as well. convertStreamToString turns a delivered stream into text.
 */
package dalrinex.libary.HTTPHelper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class NTDHTTPUtils {

	public final static String	CONTNET_TYPE_APPLICATION_X_WWW_FORM_URLENCODED	= "application/x-www-form-urlencoded";
	public final static String	CONTENT_TYPE_APPLICATION_JSON					= "application/json";

	public static interface IOnTransportCallbackData {
		/**
		 * Receives the response body, or null after any exception, a timeout, or a response with
		 * no entity; it runs on the main thread with the stream still open and unread.
		 */
		public void onResult(InputStream stream);
	}

	/**
	 * Posts data as a UTF-8 string body with contentType sent as both Accept and Content-Type, and
	 * returns the started task so the caller can cancel it.
	 */
	public static AsyncTask<Void, Void, InputStream> postDataToUrl(final Context context,
																   final String url,
																   final String data,
																   final String contentType,
																   final String userAgent,
																   final IOnTransportCallbackData callback,
																   long timeOut) {
		// The Handler is bound to the main looper, so the timeout Runnable runs on the same thread
		// as onPostExecute and the two never run at the same time.
		final Handler handler = new Handler(context.getMainLooper());
		AsyncTask<Void, Void, InputStream> asyn = new AsyncTask<Void, Void, InputStream>() {

			@Override
			protected InputStream doInBackground(Void... params) {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(url);

					StringEntity entity = new StringEntity(data, "UTF-8");
					httppost.setEntity(entity);
					// An empty or null userAgent leaves the client's default User-Agent header in
					// place.
					if (!TextUtils.isEmpty(userAgent)) {
						httppost.setHeader("User-Agent", userAgent);
					}
					httppost.setHeader("Accept", contentType);
					httppost.setHeader("Content-Type", contentType);
					// Any exception, such as a failed connection or a malformed URL, is printed
					// and becomes a null result.
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entityResponse = response.getEntity();
					if (entityResponse != null) {
						return entityResponse.getContent();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(InputStream result) {
				if (callback != null) {
					callback.onResult(result);
				}

				// Removes the pending timeout, so a result that arrives first is not followed by a
				// second, null callback.
				handler.removeCallbacksAndMessages(null);
			}
		};

		asyn.execute();
		// A timeOut of 0 disables the timeout; any other value is a delay in milliseconds, so 5000
		// gives up after five seconds.
		if (timeOut != 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// A cancelled AsyncTask does not call onPostExecute, so the null reported
					// below is the only callback for a timed-out request.
					asyn.cancel(true);
					if (callback != null) {
						callback.onResult(null);
					}
					handler.removeCallbacksAndMessages(null);
				}
			}, timeOut);
		}

		return asyn;
	}

	/**
	 * Follows the same flow as postDataToUrl but sends the pairs as a UTF-8 form-encoded body and
	 * sets no extra headers.
	 */
	public static AsyncTask<Void, Void, InputStream> postDataToURL(final Context context,
																   final String url,
																   final ArrayList<NameValuePair> nameValuePairs,
																   final IOnTransportCallbackData callback,
																   long timeOut) {
		final Handler handler = new Handler(context.getMainLooper());

		// execute() returns the task itself, so asyn is the running task that the timeout cancels.
		AsyncTask<Void, Void, InputStream> asyn = new AsyncTask<Void, Void, InputStream>() {

			@Override
			protected InputStream doInBackground(Void... params) {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(url);
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						return entity.getContent();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(InputStream result) {
				if (callback != null) {
					callback.onResult(result);
				}

				handler.removeCallbacksAndMessages(null);
			}
		}.execute();

		if (timeOut != 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					asyn.cancel(true);
					if (callback != null) {
						callback.onResult(null);
					}
					handler.removeCallbacksAndMessages(null);
				}
			}, timeOut);
		}

		return asyn;
	}

	/**
	 * Fetches url with URL.openStream, which yields only the body, with no status or headers; the
	 * timeout handling matches the post methods.
	 */
	public static AsyncTask<Void, Void, InputStream> getSourceFromUrl(final Context context,
																	  final String url,
																	  final IOnTransportCallbackData callback,
																	  long timeOut) {
		final Handler handler = new Handler(context.getMainLooper());

		AsyncTask<Void, Void, InputStream> asyn = new AsyncTask<Void, Void, InputStream>() {

			@Override
			protected InputStream doInBackground(Void... params) {

				try {
					URL u = new URL(url);
					return u.openStream();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(InputStream result) {
				if (callback != null) {
					callback.onResult(result);
				}

				handler.removeCallbacksAndMessages(null);
			}
		}.execute();

		if (timeOut != 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					asyn.cancel(true);
					if (callback != null) {
						callback.onResult(null);
					}
					handler.removeCallbacksAndMessages(null);
				}
			}, timeOut);
		}

		return asyn;
	}

	/**
	 * Reads the stream as UTF-8 line by line, joins the lines with "\n" and closes the stream.
	 */
	public static String convertStreamToString(InputStream inputStream) {
		try {
			String line;
			StringBuilder sb = new StringBuilder();

			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			inputStream.close();
			String result = sb.toString();
			// Drops the newline added after the last line, so "a\nb\n" and "a\nb" both come back
			// as "a\nb". An empty stream gives substring(0, -1), which throws, and the catch
			// returns "", as it also does for a null stream.
			return result.substring(0, result.length() - "\n".length());
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return "";
	}
}
