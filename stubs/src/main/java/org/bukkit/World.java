// Stand-in for Bukkit.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class World {

	// Flat ground: every block below this height is grass, the rest air.
	private static final int GROUND = 64;
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<FallingBlock> falling = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				list.add(p);
			}
		}
		return list;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, GROUND, 0);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, y < GROUND ? Material.GRASS : Material.AIR));
	}

	public int getHighestBlockYAt(Location l) {
		int y = 256;
		while (y > 0 && getBlockAt(l.getBlockX(), y - 1, l.getBlockZ()).getType() == Material.AIR) {
			y--;
		}
		return y;
	}

	public FallingBlock spawnFallingBlock(Location l, Material material, byte data) {
		// The data byte is ignored in this stub, whereas Bukkit applies it to the falling block.
		FallingBlock f = new FallingBlock(l.getBlockX(), l.getBlockY(), l.getBlockZ(), material);
		falling.add(f);
		return f;
	}

	// One server tick: each falling block drops a block and lands on the first one that is not air.
	void tick() {
		falling.removeIf(f -> f.removed);
		for (FallingBlock f : new ArrayList<>(falling)) {
			f.y--;
			if (f.y <= 0 || getBlockAt(f.x, f.y - 1, f.z).getType() != Material.AIR) {
				falling.remove(f);
				Block b = getBlockAt(f.x, f.y, f.z);
				Bukkit.getPluginManager().callEvent(new EntityChangeBlockEvent(f, b));
				b.setType(f.material);
			}
		}
	}
}
