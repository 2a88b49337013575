/*
 * Keeps pending SBThreads in a FIFO list with a count of running ones, and changes both under the
 * object's lock. Each finished job calls startWaiting again to fill the slot it frees. With a
 * limit of 0 or less nothing starts and added work only waits.
 */
package dalrinex.libary.ThreadQueueHelper;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the added threads in the order added, at most the set number at once. The next one starts
 * when a running one ends.
 */
public class ThreadQueue {

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final LinkedList<SBThread> waiting = new LinkedList<SBThread>();
	private int running = 0;
	private int maxRunning = 1;

	public synchronized void setMaxNumberOfConcurrentThreads(int max) {
		maxRunning = max;
		// Raising the limit starts waiting work at once; lowering it only holds back new starts,
		// and running jobs finish.
		startWaiting();
	}

	public synchronized void addToQueue(SBThread thread) {
		waiting.add(thread);
		startWaiting();
	}

	private synchronized void startWaiting() {
		while (running < maxRunning && !waiting.isEmpty()) {
			final SBThread next = waiting.poll();
			running++;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// run() is called directly on a pool thread, and the finally frees the
						// slot even when a job throws.
						next.run();
					} finally {
						finished();
					}
				}
			});
		}
	}

	private synchronized void finished() {
		running--;
		startWaiting();
	}
}
