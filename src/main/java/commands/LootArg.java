/*
 * Runs a chest-GUI editor for loot kits in each world. The player picks a world from a "Worlds"
 * menu, then a kit from a "Kits" menu, then edits a 27-slot inventory that is saved to
 * worlds.<world>.content.<kit> when it closes. A new kit is named by the player's next chat
 * message. The handlers pass progress through static fields, so one flow is tracked at a time and
 * a later execute call replaces the tracked player.
 */
package commands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.MisaTec.SupplyDrop.CFG;
import me.MisaTec.SupplyDrop.SupplyDrop;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LootArg implements Listener {

	/**
	 * Player whose next inventory close saves a kit; cleared once saved.
	 */
	private static Player playerclose;
	private static Player playerclick;
	/**
	 * Player whose next chat message is taken as a new kit name.
	 */
	private static Player playerchat;
	/**
	 * With kitname, names the config path that onPlayerCloseInventory writes to.
	 */
	private static World selectedworld;
	private static String kitname;
	
	public void execute(Player p){
		
		Inventory inv = Bukkit.createInventory(null, 54, "Worlds");
		ItemStack stack = new ItemStack(Material.WOOL);
		ItemMeta meta = stack.getItemMeta();
		
		// Each world gets a wool entry, and its display name later selects that world's config
		// path.
		for(World world : Bukkit.getWorlds()){
			
			meta.setDisplayName(world.getName());
			stack.setItemMeta(meta);
			inv.addItem(stack);
			
		}
		
		p.openInventory(inv);
		
		playerclick = p;
		
	}
	
	
	@SuppressWarnings("unchecked")
	@EventHandler
	public void onPlayerClickInventory(InventoryClickEvent e){
		
		if(e.getWhoClicked() instanceof Player){
			
			Player p = (Player) e.getWhoClicked();
			
			if(p == playerclick){
				
				if(e.getInventory().getName().equals("Worlds")){
					
					// Equal slot and raw slot means the click landed in the top menu and not in
					// the player's own inventory.
					if(e.getSlot() == e.getRawSlot()){
						
						e.setCancelled(true);
						if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;
						
						
						// Null when the world has no kits yet. The menu then shows only the create
						// button.
						ConfigurationSection cs = CFG.getConfig().getConfigurationSection("worlds." + e.getCurrentItem().getItemMeta().getDisplayName() + ".content");
						
						Inventory inv = Bukkit.createInventory(null, 54, "Kits");
						ItemStack stack = new ItemStack(Material.IRON_SWORD);
						ItemMeta meta = stack.getItemMeta();
						meta.setDisplayName("Create new Kit");
						stack.setItemMeta(meta);
						
						// The create button sits in the last of 54 slots, so kit entries fill from
						// slot 0. The wool or sword type tells the two apart below.
						inv.setItem(53, stack);
						
						stack.setType(Material.WOOL);
						
						if(cs != null){
						
							for(String name : cs.getKeys(false)){
								
								meta.setDisplayName(name);
								stack.setItemMeta(meta);
								inv.addItem(stack);
								
							}
							
						}
						
						// Set before the next clicks, because both the kit editor and the save
						// read selectedworld.
						selectedworld = Bukkit.getWorld(e.getCurrentItem().getItemMeta().getDisplayName());
						p.closeInventory();
						p.openInventory(inv);	
						
						
					}
					
				}
				
				
				if(e.getInventory().getName().equals("Kits")){
					
					
					e.setCancelled(true);
					if(e.getCurrentItem() == null) return;
					
					
					// A sword click starts naming through chat; a wool click opens a stored kit
					// for editing.
					if(e.getCurrentItem().getType() == Material.IRON_SWORD){
						
						playerchat = p;
						p.closeInventory();
						p.sendMessage(SupplyDrop.tag + "Write a name for the kit. Dont use space!\n Use _ or - instead!");
						
					}
					
					if(e.getCurrentItem().getType() == Material.WOOL){
						
						
						kitname = e.getCurrentItem().getItemMeta().getDisplayName();
						
						// Loads the kit's stored stacks into a 27-slot editor titled with the kit
						// name.
						List<ItemStack> stackList = (List<ItemStack>) CFG.getConfig().getList("worlds." + selectedworld.getName() + ".content." + kitname);
						
						Inventory inv = Bukkit.createInventory(null, 27, kitname);
						
						for(ItemStack stack : stackList){
							
							inv.addItem(stack);
							
						}
						
						p.closeInventory();
						p.openInventory(inv);
						
						playerclose = p;
						
					}
					
				}
				
			}
			
		}
		
		
	}
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e){
		
		Player p = e.getPlayer();
		
		if(p == playerchat){
			
			// Cancelling keeps the name out of public chat, and the raw message becomes the config
			// key.
			e.setCancelled(true);
			String kitname = e.getMessage();
			
			Inventory inv = Bukkit.createInventory(null, 27, kitname);
			
			p.openInventory(inv);
			
			playerchat = null;
			playerclose = p;
			LootArg.kitname = kitname;
			
		}
		
		
	}
	
	
	@EventHandler
	public void onPlayerCloseInventory(InventoryCloseEvent e){
		
		if(e.getPlayer() instanceof Player){
			
			Player p = (Player) e.getPlayer();
			
			if(p == playerclose){
				
				List<ItemStack> stackList = new ArrayList<ItemStack>();
				
				// Empty slots come back null and are skipped, so the saved list holds only real
				// stacks.
				for(ItemStack stack : e.getInventory().getContents()){
					
					
					if(stack != null){
						
						stackList.add(stack);
						
					}
					
				}
				
				playerclose = null;
				
				
				CFG.getConfig().set("worlds." + selectedworld.getName() + ".content." + kitname, stackList);
				
				// An emptied editor deletes the kit key instead of storing an empty list, so the
				// kit drops out of the Kits menu.
				if(stackList == null || stackList.isEmpty()){
					CFG.getConfig().set("worlds." + selectedworld.getName() + ".content." + kitname, null);
				}
				
				try {
					CFG.getConfig().save(CFG.getConfigFile());
				} catch (IOException e1) {p.sendMessage(ChatColor.DARK_RED + "Couldnt save Config.");
					e1.printStackTrace();
				}
				
				p.sendMessage(SupplyDrop.tag + "Loot saved.");
				
			}
			
			
		}
		
		
	}
	
	
	
}
