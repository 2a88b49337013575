package dalrinex.libary.ThreadQueueHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the added threads in the order added, at most the set number at once. The next one starts
 * when a running one ends.
 */
public class ThreadQueue {

	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	public void setMaxNumberOfConcurrentThreads(int max) {
		// The core size may never pass the maximum, so the order of the two calls follows the
		// direction of the change. A larger core size starts queued threads at once.
		if (max > executor.getMaximumPoolSize()) {
			executor.setMaximumPoolSize(max);
			executor.setCorePoolSize(max);
		} else {
			executor.setCorePoolSize(max);
			executor.setMaximumPoolSize(max);
		}
	}

	public void addToQueue(SBThread thread) {
		executor.execute(thread);
	}
}
