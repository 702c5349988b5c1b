/*
 * Looks up the plug-in registered as "SupplyDrop" on each call, then hands out its in-memory
 * config and the config.yml file inside its data folder.
 */
package me.MisaTec.SupplyDrop;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The plug-in's own config, so the commands and the plug-in read and write one object.
 */
public class CFG {

	public static FileConfiguration getConfig()
	{
		return plugin().getConfig();
	}

	public static File getConfigFile()
	{
		return new File(plugin().getDataFolder(), "config.yml");
	}

	private static Plugin plugin()
	{
		return Bukkit.getPluginManager().getPlugin("SupplyDrop");
	}
}
