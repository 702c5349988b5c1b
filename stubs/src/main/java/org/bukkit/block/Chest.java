// Stand-in for Bukkit.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	private final Inventory inventory = new Inventory(27, "Chest");

	public Inventory getBlockInventory() {
		return inventory;
	}
}
