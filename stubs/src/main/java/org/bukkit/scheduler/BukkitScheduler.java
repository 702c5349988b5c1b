// Stand-in for Bukkit.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	// Task id to {tick it runs at, task}.
	private final Map<Integer, Object[]> tasks = new TreeMap<>();
	private int lastId;
	private long now;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(++lastId, new Object[] { now + delay, task });
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/**
	 * Tasks run only when this is called, while the Bukkit server advances ticks itself.
	 */
	public void tick() {
		now++;
		for (Map.Entry<Integer, Object[]> e : new ArrayList<>(tasks.entrySet())) {
			if ((long) e.getValue()[0] <= now && tasks.remove(e.getKey()) != null) {
				try {
					((Runnable) e.getValue()[1]).run();
				} catch (RuntimeException x) {
					x.printStackTrace();
				}
			}
		}
	}
}
