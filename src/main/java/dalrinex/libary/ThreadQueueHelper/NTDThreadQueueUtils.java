/*
 * Keeps one static ThreadQueue, created on first use, and passes work to it under a limit on
 * concurrent threads that defaults to 1. Both public methods create the queue if needed, so the
 * limit can be set before or after work is added.
 */
package dalrinex.libary.ThreadQueueHelper;

public class NTDThreadQueueUtils {

	// the queue that manages running threads
	private static ThreadQueue	mThreadQueue;

	private static int			mMaxQueue	= 1;

	/*
	 * instantiate the ThreadQueue if is not already instantiated.
	 * set the maximum number of threads allowed
	 */
	private static void initThreadQueueIfNeeded() {
		if (mThreadQueue == null) {
			mThreadQueue = new ThreadQueue();
		}
		mThreadQueue.setMaxNumberOfConcurrentThreads(mMaxQueue);
	}

	public static void setMaxQueue(int maxQueue) {
		initThreadQueueIfNeeded();
		mMaxQueue = maxQueue;
		mThreadQueue.setMaxNumberOfConcurrentThreads(mMaxQueue);
	}

	/**
	 * add a thread to the queue
	 * 
	 * @param thread
	 *            the thread to add
	 */
	public static void addWorkToQueue(SBThread thread) {
		initThreadQueueIfNeeded();
		mThreadQueue.addToQueue(thread);
	}
}
