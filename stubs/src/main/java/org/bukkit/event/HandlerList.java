// Stand-in for Bukkit.
package org.bukkit.event;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class HandlerList {

	private static final List<HandlerList> all = new ArrayList<>();
	// Each handler is {plugin, listener, method}.
	public final List<Object[]> handlers = new ArrayList<>();

	public HandlerList() {
		all.add(this);
	}

	public static void unregisterAll(Plugin plugin) {
		for (HandlerList list : all) {
			list.handlers.removeIf(h -> h[0] == plugin);
		}
	}
}
