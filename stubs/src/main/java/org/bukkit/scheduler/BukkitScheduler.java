/* Doublure (stand-in) de l'API Bukkit : les tâches du serveur, comptées en ticks (20 par seconde). */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable run;
		final long period;
		long next;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public synchronized int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + delay, period));
		return tasks.size();
	}

	/* Un tick du serveur : chaque tâche due tourne sur un autre thread, puis revient après sa période */
	public synchronized void tick() {
		tick++;
		for (Task task : tasks)
			if (task.next == tick) {
				// Blocks until done, unlike Bukkit's async tasks.
				CompletableFuture.runAsync(task.run).join();
				task.next += task.period;
			}
	}
}
