/*
 * Wraps the stream given to writeTo so that every byte MultipartEntity writes passes through a
 * counter, and reports the running total after each write. With no listener the body goes out
 * unwrapped.
 */
package dalrinex.libary.FileHelper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart entity that tells its ProgressListener how many bytes of the body are written.
 */
public class NTDMultipart extends MultipartEntity {

	public static interface ProgressListener {
		public void transferred(long num);
	}

	private ProgressListener progressListener;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		if (progressListener == null) {
			super.writeTo(outstream);
			return;
		}
		super.writeTo(new FilterOutputStream(outstream) {
			private long transferred = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				// The total is cumulative, so the listener gets the bytes written so far rather
				// than this chunk's size: chunks of 4096 and 1000 report 4096, then 5096.
				transferred += len;
				progressListener.transferred(transferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				progressListener.transferred(transferred);
			}
		});
	}
}
