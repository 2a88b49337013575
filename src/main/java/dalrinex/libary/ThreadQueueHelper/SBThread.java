/*
 * Only the two Thread constructors; with a Runnable, Thread.run() delegates to it, and run() is
 * what ThreadQueue invokes.
 */
package dalrinex.libary.ThreadQueueHelper;

/**
 * A piece of work for the ThreadQueue: override run(), or hand in a Runnable. The queue runs it on
 * one of its own threads, so it is not started by itself.
 */
public class SBThread extends Thread {

	public SBThread() {
	}

	public SBThread(Runnable runnable) {
		super(runnable);
	}
}
