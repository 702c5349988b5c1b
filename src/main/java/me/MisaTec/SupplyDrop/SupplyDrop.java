/*
 * Plugin entry point that, on enable, registers listeners, adds default config for each loaded
 * world and starts a self-rescheduling timer for each active world. Each timer fires a
 * SupplyDropEvent for its world after a random delay, then schedules the next one, as long as the
 * world's name stays in worldSchedulerList. worldSchedulerList is the shared on/off gate, and
 * worldScheduler holds the newest task id per world. setupWorlds must run before startSchedulers
 * so every loaded world has a config section.
 */
package me.MisaTec.SupplyDrop;

import commands.LootArg;
import commands.SupplyDropCommand;

import events.DropEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SupplyDrop extends JavaPlugin{

	/**
	 * Prefix for chat messages; the § codes are Minecraft colour codes (green, then reset).
	 */
	public static final String tag = "§2[SupplyDrop]§r ";
	/**
	 * Maps a world name to the id of its latest scheduled task; each reschedule overwrites the
	 * entry.
	 */
	public static HashMap<String, Integer> worldScheduler = new HashMap<String, Integer>();
	/**
	 * Names of worlds whose timers keep going; removing a name makes the pending task do nothing
	 * and ends that chain.
	 */
	public static List<String> worldSchedulerList = new ArrayList<String>();

	@Override
	public void onEnable()
	{
		registerEvents();
		// Writes the bundled config.yml only if none exists, so the reads and saveConfig below
		// work on a real file.
		saveDefaultConfig();
		setupWorlds();
		startSchedulers();
	}

	@Override
	public void onDisable()
	{
		super.onDisable();
	}

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args)
	{
		// Non-players are refused whatever the command; the method always returns true, so Bukkit
		// never prints the usage text.
		if (sender instanceof Player)
		{
			if (cmd.getName().equalsIgnoreCase("supplydrop"))
			{
				Player p = (Player) sender;
				new SupplyDropCommand(p, args, this).execute();
			}
		}
		else
		{
			sender.sendMessage("You have to be a player to use this command.");
		}
		return true;
	}

	private void registerEvents()
	{
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new LootArg(), this);
		pm.registerEvents(new DropEvent(), this);
	}

	public void setupWorlds()
	{
		List<String> worldList = new ArrayList<String>();
		for (final World w : Bukkit.getWorlds())
		{
			String worldName = w.getName();
			worldList.add(w.getName());
			// Defaults are written only for worlds with no section yet, so edited values survive
			// restarts.
			if(!getConfig().contains("worlds." + worldName))
			{
				getConfig().set("worlds." + worldName + ".active", false);
				getConfig().set("worlds." + worldName + ".min-range", 250);
				getConfig().set("worlds." + worldName + ".max-range", 500);
				getConfig().set("worlds." + worldName + ".min-time", 15);
				getConfig().set("worlds." + worldName + ".max-time", 45);
				getConfig().set("worlds." + worldName + ".x", w.getSpawnLocation().getBlockX());
				getConfig().set("worlds." + worldName + ".z", w.getSpawnLocation().getBlockZ());
				getConfig().set("worlds." + worldName + ".content", "");
				getConfig().set("worlds." + worldName + ".alert-server-wide", true);
			}
		}
		// When enabled, drops the sections of worlds that are not currently loaded.
		if(getConfig().getBoolean("config.delete-non-existing-worlds"))
		{
			ConfigurationSection cs = getConfig().getConfigurationSection("worlds");
			for(String name : cs.getKeys(false))
			{
				if(!worldList.contains(name))
				{
					getConfig().set("worlds." + name, null);
				}
			}
		}
		saveConfig();
	}

	private void startSchedulers()
	{
		ConfigurationSection cs = getConfig().getConfigurationSection("worlds");
		for(String name : cs.getKeys(false))
		{
			// A world gets a timer only if it is marked active and is loaded.
			if(getConfig().getBoolean("worlds." + name + ".active") && Bukkit.getWorld(name) != null)
			{
				worldSchedulerList.add(name);
				startScheduler(Bukkit.getWorld(name));
			}
		}
	}

	private void startScheduler(final World w)
	{
		if(worldSchedulerList.contains(w.getName()))
		{
			int minTime = getConfig().getInt("worlds." + w.getName() + ".min-time");
			int maxTime = getConfig().getInt("worlds." + w.getName() + ".max-time");
			// nextInt needs max-time above min-time; with 15 and 45, nextInt(30) gives 0..29, so
			// time is 16..45 minutes, and 16 becomes 16*1200-600 = 18600 ticks.
			int time = new Random().nextInt(maxTime - minTime) + minTime + 1;
			// delay in ticks: minutes converted to ticks, minus 30 seconds
			int sched = Bukkit.getScheduler().scheduleSyncDelayedTask(this,new Runnable()
			{
				@Override
				public void run()
				{
					// Checked again when the task fires, so removing the name stops the chain: no
					// event is called and no new task is made.
					if(worldSchedulerList.contains(w.getName()))
					{
						Bukkit.getPluginManager().callEvent(new SupplyDropEvent(w));
						startScheduler(w);
					}
				}
			}, time * 20 * 60 - 600);

			worldScheduler.put(w.getName(), sched);
		}
	}

}
