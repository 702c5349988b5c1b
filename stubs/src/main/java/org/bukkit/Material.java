// Stand-in for Bukkit.
package org.bukkit;

public enum Material {
	/**
	 * Bukkit defines many more materials.
	 */
	AIR, GRASS, CHEST, WOOL, IRON_SWORD, BREAD, DIAMOND, APPLE, ARROW, BOW
}
