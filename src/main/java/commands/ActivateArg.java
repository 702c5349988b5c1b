/*
 * Turns supply drops on or off for the player's current world, saves the flag and starts or stops
 * a timer that renews itself. While the world name is in worldSchedulerList the timer stays alive,
 * and worldScheduler keeps its current task id so it can be cancelled.
 */
package commands;

import java.io.IOException;
import java.util.Random;

import me.MisaTec.SupplyDrop.CFG;
import me.MisaTec.SupplyDrop.SupplyDrop;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ActivateArg {
	
	public void execute(Player p, SupplyDrop plugin){
		String wn = p.getWorld().getName();		
		if(!CFG.getConfig().contains("worlds." + wn)) plugin.setupWorlds();
		// A missing path reads as false, so the first toggle of a new world turns it on.
		boolean active = !CFG.getConfig().getBoolean("worlds." + wn + ".active");
		CFG.getConfig().set("worlds." + wn + ".active", active);
		
		if(active){
			p.sendMessage(SupplyDrop.tag + ChatColor.GOLD + wn + ChatColor.RESET + " active: " + ChatColor.DARK_GREEN + active);
			SupplyDrop.worldSchedulerList.add(wn);
			startScheduler(p.getWorld(), plugin);
		} else {
			p.sendMessage(SupplyDrop.tag + ChatColor.GOLD + wn + ChatColor.RESET + " active: " + ChatColor.DARK_RED + active);
			// -1 is passed when no task id is stored. Taking the name out of the list also stops a
			// pending run from re-arming.
			Bukkit.getScheduler().cancelTask(SupplyDrop.worldScheduler.getOrDefault(wn, -1));
			SupplyDrop.worldScheduler.remove(wn);
			SupplyDrop.worldSchedulerList.remove(wn);
		}
		
		try {
			CFG.getConfig().save(CFG.getConfigFile());
		} catch (IOException e) {
			p.sendMessage(ChatColor.DARK_RED + "Something went wrong :/ look at the console for more informations");
			e.printStackTrace();
		}
		
	}
	
	
	private void startScheduler(World w, SupplyDrop plugin){
		if(SupplyDrop.worldSchedulerList.contains(w.getName())){
			int minTime = CFG.getConfig().getInt("worlds." + w.getName() + ".min-time");
			int maxTime = CFG.getConfig().getInt("worlds." + w.getName() + ".max-time");
			// The result is in minutes, in [min-time, max-time). max-time must exceed min-time
			// because nextInt needs a positive bound.
			int time = new Random().nextInt(maxTime - minTime) + minTime;
			
			// The delay is minutes × 1200 ticks minus 600, so 5 minutes gives 5400 ticks.
			// DropEvent waits the other 600 ticks, so the chest falls at the full drawn time.
			int sched = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
	
				@Override
				public void run() {		
					if(SupplyDrop.worldSchedulerList.contains(w.getName())){				
						Bukkit.getPluginManager().callEvent(new SupplyDropEvent(w));
						startScheduler(w, plugin);
					}
				}
				
			}, (time * 20 * 60) - 600);
			
			SupplyDrop.worldScheduler.put(w.getName(), sched);
		}
		
	}
	
	
}
