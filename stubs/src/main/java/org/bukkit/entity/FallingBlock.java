// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Material;

public class FallingBlock {

	public final int x, z;
	public final Material material;
	public int y;
	public boolean removed;

	public FallingBlock(int x, int y, int z, Material material) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.material = material;
	}

	public EntityType getType() {
		return EntityType.FALLING_BLOCK;
	}

	/**
	 * Only sets this flag; no entity despawns.
	 */
	public void remove() {
		removed = true;
	}
}
