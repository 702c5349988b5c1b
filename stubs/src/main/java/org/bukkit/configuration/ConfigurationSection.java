// Stand-in for Bukkit.
package org.bukkit.configuration;

import java.util.*;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("unchecked")
public class ConfigurationSection {

	// Nested sections are maps in this one, as YAML reads and writes them.
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	private Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	// Makes sections along the path, in place of any plain value there; null removes.
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	// Items read from YAML become ItemStacks again.
	public List<?> getList(String path) {
		Object value = get(path);
		// Every map in the list becomes an ItemStack here, while Bukkit deserializes only maps
		// tagged with '==' when it loads.
		if (!(value instanceof List)) {
			return null;
		}
		((List<Object>) value).replaceAll(o -> o instanceof Map ? ItemStack.deserialize((Map<?, ?>) o) : o);
		return (List<?>) value;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep) {
		// deep is ignored, so only the top keys come back, while Bukkit also lists nested paths
		// when deep is true.
		return new LinkedHashSet<>(map.keySet());
	}
}
