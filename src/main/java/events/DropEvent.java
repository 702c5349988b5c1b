/*
 * Handles each SupplyDropEvent. If enough players are online and the world has a kit, it announces
 * the drop, then 600 ticks later announces it again and spawns a falling chest at the event
 * location. When a recorded falling chest lands, it becomes a placed chest filled with one
 * randomly picked kit. fallBlock links the two handlers.
 */
package events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.MisaTec.SupplyDrop.CFG;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.inventory.ItemStack;

public class DropEvent implements Listener {

	/**
	 * Falling blocks spawned as drops; only these turn into loot chests on landing.
	 */
	private static List<FallingBlock> fallBlock = new ArrayList<>();
	
	@EventHandler
	public void onDropEvent(final SupplyDropEvent e){

		// The content section is checked for null before getKeys, so a world without one cancels
		// the event.
		if(CFG.getConfig().getInt("config.min-player") <= Bukkit.getOnlinePlayers().length && CFG.getConfig().getConfigurationSection("worlds." + e.getWorld().getName() + ".content") != null && !CFG.getConfig().getConfigurationSection("worlds." + e.getWorld().getName() + ".content").getKeys(false).isEmpty()){
			
			// %y% comes from the highest block in the drop's column, not from the event location's
			// own y.
			String message = CFG.getConfig().getString("message.supply-drop-alert").replaceAll("%world%", e.getWorld().getName()).replaceAll("%x%", String.valueOf(e.getLocation().getBlockX())).replaceAll("%y%", String.valueOf(e.getWorld().getHighestBlockYAt(e.getLocation()))).replaceAll("%z%", String.valueOf(e.getLocation().getBlockZ()));
			
			// When alert-server-wide is false, only players in the drop's world get the message.
			if(!CFG.getConfig().getBoolean("worlds." + e.getWorld().getName() + ".alert-server-wide")){
				
				for(Player p : e.getWorld().getPlayers()){
					
					p.sendMessage(message);
					
				}
				
			}else{
				
				Bukkit.broadcastMessage(message);
				
			}

			// 600 ticks is 30 seconds at 20 ticks per second. ActivateArg subtracts the same
			// amount, so the chest appears at the drawn time.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SupplyDrop"), new Runnable(){

				@Override
				public void run() {
					
					String message = CFG.getConfig().getString("message.supply-drop").replaceAll("%world%", e.getWorld().getName()).replaceAll("%x%", String.valueOf(e.getLocation().getBlockX())).replaceAll("%y%", String.valueOf(e.getWorld().getHighestBlockYAt(e.getLocation()))).replaceAll("%z%", String.valueOf(e.getLocation().getBlockZ()));
					
					if(!CFG.getConfig().getBoolean("worlds." + e.getWorld().getName() + ".alert-server-wide")){
						
						for(Player p : e.getWorld().getPlayers()){
							
							p.sendMessage(message);
							
						}
						
					}else{
						
						Bukkit.broadcastMessage(message);
						
					}
					
					// Offset by half a block to center the chest over the block column.
					fallBlock.add(e.getWorld().spawnFallingBlock(e.getLocation().add(0.5, 0, 0.5), Material.CHEST, (byte) 0));
					
				}
				
			}, 600);
			
			
		}else{
			
			e.setCancelled(true);
			
		}
		
	}
	
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent e){
		
		if(e.getEntityType() == EntityType.FALLING_BLOCK){
		
			// Other falling blocks, such as sand, land normally.
			if(fallBlock.contains(e.getEntity())){
						
				// The block is set to CHEST before getState is read, so the cast to Chest holds.
				e.getBlock().setType(Material.CHEST);
				
				e.getEntity().remove();
				
				Chest chest = (Chest) e.getBlock().getState();
				
				Set<String> kits = CFG.getConfig().getConfigurationSection("worlds." + e.getBlock().getWorld().getName() + ".content").getKeys(false);
				
				Random rnd = new Random();

				List<String> kitList = new ArrayList<>(kits);

				int n = kitList.size();
				
				System.out.println(n);

				String kit;
				
				// If the kit list empties between spawn and landing, the chest stays empty.
				if(n == 0){
					
					return;
					
				}else{
					
					kit = kitList.get(rnd.nextInt(n));
						System.out.println(kit);
					
				}
				
				List<ItemStack> items = (List<ItemStack>) CFG.getConfig().getList("worlds." + e.getBlock().getWorld().getName() + ".content." + kit);
				
				for(ItemStack stack : items){
					
					chest.getBlockInventory().addItem(stack);
					
				}
				
				
			}
			
		}
		
		
	}
	
	
	

	
}
