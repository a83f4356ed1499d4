/*
 * Checks under Robolectric that TaskRunner runs onPreExecute, doInBackground, onProgressUpdate and
 * onPostExecute or onCancelled in order, each on the right thread. Each Job hook adds a line with
 * its name and whether it ran on the main looper's thread, and the tests compare that list. A task
 * that is running or has run must refuse a second execute.
 */
package com.evnevan.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.evnevan.fx.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
	/**
	 * Synchronized because doInBackground adds to it from a worker thread while the test reads it.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final Thread main = Looper.getMainLooper().getThread();
	/**
	 * onProgressUpdate asserts it gets this same array, so publishProgress must hand the varargs
	 * array on unchanged.
	 */
	private final Long[] progress = {5L, 10L};
	/**
	 * Released inside doInBackground, so the cancel test cancels a running task rather than one
	 * not yet started.
	 */
	private final CountDownLatch started = new CountDownLatch(1);

	/** Records where each part runs; doInBackground publishes progress, or waits to be interrupted. */
	private class Job extends TaskRunner<String, Long, String> {
		final boolean waits;

		Job(boolean waits) {
			this.waits = waits;
		}

		@Override
		protected void onPreExecute() {
			events.add("pre " + (Thread.currentThread() == main));
		}

		@Override
		protected String doInBackground(String... params) {
			events.add("background " + (Thread.currentThread() == main));
			if (!waits) {
				publishProgress(progress);
				return params[0] + " done";
			}
			started.countDown();
			try {
				// Only an interrupt ends this sleep in time, so cancel(true) makes the result
				// "interrupted".
				Thread.sleep(10000);
				return "slept";
			} catch (InterruptedException e) {
				return "interrupted";
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			assertSame(progress, values);
			events.add("progress " + (Thread.currentThread() == main));
		}

		@Override
		protected void onPostExecute(String result) {
			events.add("post " + result + " " + (Thread.currentThread() == main));
		}

		@Override
		protected void onCancelled(String result) {
			events.add("cancelled " + result + " " + (Thread.currentThread() == main));
		}
	}

	@Test
	public void partsRunInOrderOnTheirThreadsAndATaskRunsOnce() {
		Job job = new Job(false);
		job.execute("copy");
		TestSupport.waitUntil(() -> events.size() == 4);
		assertEquals(List.of("pre true", "background false", "progress true", "post copy done true"), events);
		assertThrows(job);
	}

	@Test
	public void cancelWhileRunningGivesOnCancelledInsteadOfOnPostExecute() throws Exception {
		Job job = new Job(true);
		job.execute("move");
		started.await();
		// A second execute must throw even while the first is still running.
		assertThrows(job);
		assertTrue(job.cancel(true));
		// Three events: no progress is published, and onCancelled takes the place of
		// onPostExecute.
		TestSupport.waitUntil(() -> events.size() == 3);
		assertTrue(job.isCancelled());
		assertEquals(List.of("pre true", "background false", "cancelled interrupted true"), events);
	}

	/** A task that is running or has run cannot be executed again. */
	private static void assertThrows(TaskRunner<String, Long, String> job) {
		try {
			job.execute("again");
			fail("executed twice");
		} catch (IllegalStateException expected) {
		}
	}
}
