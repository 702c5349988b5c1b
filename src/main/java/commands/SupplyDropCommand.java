/*
 * Dispatches the /sd subcommands for a player. No arguments prints help, and a single "loot" or
 * "activate" argument, in any case, runs LootArg or ActivateArg.
 */
package commands;

import me.MisaTec.SupplyDrop.SupplyDrop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SupplyDropCommand {
	
	private SupplyDrop plugin;
	private Player p;
	private String[] args;
	
	public SupplyDropCommand(Player p, String[] args, SupplyDrop plugin){
		this.p = p;
		this.args = args;
		this.plugin = plugin;
	}
	
	public void execute(){
		if(args.length == 0){
			p.sendMessage("Commands for Supplydrop:");
			p.sendMessage(ChatColor.GOLD + "/sd loot " + ChatColor.RESET + "opens a GUI to put the loot in for the supply drop");
			p.sendMessage(ChatColor.GOLD + "/sd activate " + ChatColor.RESET + "disables/enables the plugin in your world");
		}
		// Any other argument count, or an unknown single word, does nothing.
		if(args.length == 1){
			if(args[0].equalsIgnoreCase("loot")){
				new LootArg().execute(p);
			}else if(args[0].equalsIgnoreCase("activate")){
				new ActivateArg().execute(p, plugin);
			}
		}
	}
}
