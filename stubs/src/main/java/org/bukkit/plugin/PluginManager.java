// Stand-in for Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.event.*;

public class PluginManager {

	public final Map<String, Plugin> plugins = new LinkedHashMap<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				try {
					HandlerList list = (HandlerList) m.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
					list.handlers.add(new Object[] { plugin, listener, m });
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
	}

	// A handler that throws is reported, and the others still run.
	public void callEvent(Event event) {
		// Handlers run in registration order, with none of Bukkit's priority sorting.
		for (Object[] h : new ArrayList<>(event.getHandlers().handlers)) {
			try {
				((Method) h[2]).invoke(h[1], event);
			} catch (ReflectiveOperationException e) {
				Bukkit.server.print("Could not pass event " + event.getClass().getSimpleName() + " to " + h[1].getClass().getName());
				(e.getCause() != null ? e.getCause() : e).printStackTrace();
			}
		}
	}
}
