// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	public static FileConfiguration load(File file) {
		Map<String, Object> map = null;
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			map = new Yaml().load(in);
		} catch (IOException e) {
			// A missing file is an empty config.
		}
		return new FileConfiguration(map == null ? new LinkedHashMap<>() : map);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Representer items = new Representer(options) {
			{
				// Items are dumped as plain maps without Bukkit's type key, so load returns them
				// as maps, not ItemStacks.
				representers.put(ItemStack.class, o -> representMapping(Tag.MAP, ((ItemStack) o).serialize(), options.getDefaultFlowStyle()));
			}
		};
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(items, options).dump(map, out);
		}
	}
}
