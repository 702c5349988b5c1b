// Stand-in for Bukkit.
package org.bukkit.block;

import org.bukkit.*;

public class Block {

	private final World world;
	private Material type;
	private BlockState state = new BlockState();

	public Block(World world, Material type) {
		this.world = world;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return type;
	}

	// A block that has the material already keeps its state, and so a chest its items.
	public void setType(Material type) {
		if (type != this.type) {
			this.type = type;
			state = type == Material.CHEST ? new Chest() : new BlockState();
		}
	}

	public BlockState getState() {
		// This stub returns the one live state, while Bukkit gives a fresh snapshot on each call.
		return state;
	}
}
