/*
 * Runs a Callable job on its own named thread and tracks whether it is working in a volatile flag
 * that other threads can read. run calls the job and clears the flag when it ends. destroy runs
 * the optional stop callback, then interrupts the thread. isWork reports the flag.
 */
package ru.evvalix.configurator.utils;

import java.util.concurrent.Callable;

public class JobRunner extends Thread {

	private final Callable<Void> methodRun;
	private final Callable<Void> methodDestroy;
	/**
	 * Volatile so a thread polling isWork sees updates made by the job thread and by destroy.
	 */
	private volatile boolean work = false;

	public JobRunner(String name, final Callable<Void> methodRun) {
		this(name, methodRun, null);
	}

	public JobRunner(String name, final Callable<Void> methodRun,
			final Callable<Void> methodDestroy) {
		super(name);
		this.methodRun = methodRun;
		this.methodDestroy = methodDestroy;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		this.work = true;
		Funcs.debugInfo(this, this + " (" + Thread.currentThread().getId()
				+ ") started ");
		try {
			this.methodRun.call();
		} catch (final Exception e) {
			// A failing job is only printed. The finally block still resets the flag.
			e.printStackTrace();
		} finally {
			this.work = false;
		}
	}

	/*
	 * Stops the job: runs methodDestroy, then interrupts the thread.
	 */
	public void destroy() {
		if (this.methodDestroy != null) {
			try {
				// interrupt is reached only when a stop callback exists and returns without
				// throwing.
				this.methodDestroy.call();
				interrupt();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		// Cleared whether or not a callback ran, so isWork turns false at once even if run is
		// still going.
		this.work = false;
		Funcs.debugInfo(this, this + " (" + Thread.currentThread().getId()
				+ ") stopped ");
	}

	public boolean isWork() {
		return this.work;
	}

}
