package com.valmeto.ilm.mis.ide95.builder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after its prefix and a running number, e.g. "Prof_PK-1",
 * "Prof_PK-2". The threads are non-daemon with normal priority, like the JDK's default factory.
 */
public class NamedThreadFactory implements ThreadFactory {

	private final String prefix;
	/**
	 * Numbering starts at 1, so the first thread is "<prefix>-1".
	 */
	private final AtomicInteger threadNumber = new AtomicInteger(1);

	public NamedThreadFactory(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		// getAndIncrement is atomic, so concurrent calls get distinct numbers.
		Thread thread = new Thread(runnable, prefix + "-" + threadNumber.getAndIncrement());
		// A new Thread inherits daemon status and priority from its creating thread. These resets
		// keep a daemon or reprioritized caller from passing them on.
		if (thread.isDaemon()) {
			thread.setDaemon(false);
		}
		if (thread.getPriority() != Thread.NORM_PRIORITY) {
			thread.setPriority(Thread.NORM_PRIORITY);
		}
		return thread;
	}
}
