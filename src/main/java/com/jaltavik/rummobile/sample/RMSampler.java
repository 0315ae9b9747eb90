package com.jaltavik.rummobile.sample;

import android.content.Context;

import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.provider.RumMobileAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Samples the process's CPU and memory use into RumMobileAgent.cpuInfosRunnable and
 * memoryInfosRunnable while traced calls keep coming; it stops once none came for IDLE_TIME.
 */
public class RMSampler implements Runnable {

	/**
	 * The time of the last traced call, in milliseconds.
	 */
	public static volatile long lastTimeOfCallMethod;

	/**
	 * Milliseconds between samples, and of no traced call before the sampler stops.
	 */
	private static final long SAMPLE_TIME = 200;
	private static final long IDLE_TIME = 5000;

	/**
	 * Clock ticks a second of the CPU times in /proc/self/stat.
	 */
	private static final double CLOCK_TICKS = 100.0;

	private static volatile boolean running = false;

	/**
	 * The CPU ticks and the time of the last sample, first those of the class's loading.
	 */
	private static long lastCpuTicks;
	private static long lastTime = System.nanoTime();

	static {
		try {
			lastCpuTicks = readCpuTicks();
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

	/**
	 * Takes a sample at once, over the time since the last one, then goes on sampling on its own
	 * thread.
	 */
	public static synchronized void start(Context context) {
		if (!running) {
			running = true;
			lastTimeOfCallMethod = System.currentTimeMillis();
			// The first sample covers the time since the last one, or since class loading.
			sample();
			Thread thread = new Thread(new RMSampler(), "RMSampler");
			// A daemon thread, so the sampler never keeps the process alive.
			thread.setDaemon(true);
			thread.start();
		}
	}

	public static boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		try {
			// Runs until IDLE_TIME, 5 s, passes with no traced call; a later start begins a new
			// thread.
			while (System.currentTimeMillis() - lastTimeOfCallMethod < IDLE_TIME) {
				Thread.sleep(SAMPLE_TIME);
				sample();
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		} finally {
			// Reset in finally so that start can run again even after an exception.
			running = false;
		}
	}

	/**
	 * Stores the CPU use over the period in percent of one core, and the memory used by the heap
	 * in kilobytes.
	 */
	private static synchronized void sample() {
		try {
			long cpuTicks = readCpuTicks();
			long time = System.nanoTime();
			// Percent of one core: 50 ticks over 1 s gives 50 / 100 / 1 * 100 = 50.0. With several
			// cores busy it can pass 100.
			double cpu = (cpuTicks - lastCpuTicks) / CLOCK_TICKS / ((time - lastTime) / 1000000000.0) * 100;
			RumMobileAgent.cpuInfosRunnable = String.format(Locale.US, "%.1f", cpu);
			lastCpuTicks = cpuTicks;
			lastTime = time;
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		Runtime runtime = Runtime.getRuntime();
		// Heap in use in kilobytes: 8,388,608 bytes gives "8192".
		RumMobileAgent.memoryInfosRunnable = Long.toString((runtime.totalMemory() - runtime.freeMemory()) / 1024);
	}

	/**
	 * The user and system CPU time of this process, in clock ticks (fields 14 and 15 of
	 * /proc/self/stat, counted after the command name).
	 */
	private static long readCpuTicks() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"));
		try {
			String stat = reader.readLine();
			// The command name may hold spaces or parentheses, so the split starts after its last
			// ")" and the space that follows. Field 3 becomes index 0, so fields 14 and 15 are
			// indexes 11 and 12.
			String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
			return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
		} finally {
			reader.close();
		}
	}
}
