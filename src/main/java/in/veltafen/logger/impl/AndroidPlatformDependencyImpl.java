package in.veltafen.logger.impl;

import in.veltafen.logger.PlatformDependencies;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Android keeps network calls off the UI thread: tasks run one after another on a worker thread.
 */
public abstract class AndroidPlatformDependencyImpl implements PlatformDependencies {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	public void runInBackground(Runnable task) {
		executor.execute(task);
	}
}
