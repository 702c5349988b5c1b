/*
 * Custom Bukkit event carrying a world and a random drop location, computed once in the
 * constructor from that world's config section. The point lies in a square ring around the
 * configured x/z centre, at y 256.
 */
package myEvents;

import java.util.Random;

import me.MisaTec.SupplyDrop.CFG;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class SupplyDropEvent extends Event {

	private boolean cancelled;
	private World world;
	private Location dropPoint;
	private Inventory inv;

	/**
	 * Shared by all instances; Bukkit finds it through the static getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();

	public SupplyDropEvent(World world)
	{
		this.world = world;
		this.cancelled = false;
		this.dropPoint = calculateDropPoint();
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public boolean isCancelled()
	{
		return this.cancelled;
	}

	/**
	 * The flag is only stored here; the class does not implement Cancellable, so Bukkit itself
	 * never checks it.
	 */
	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public World getWorld()
	{
		return this.world;
	}

	public Location getLocation()
	{
		return this.dropPoint;
	}

	public Inventory getInventory()
	{
		return this.inv;
	}

	private Location calculateDropPoint()
	{
		int minRange = CFG.getConfig().getInt("worlds." + this.world.getName() + ".min-range");
		int maxRange = CFG.getConfig().getInt("worlds." + this.world.getName() + ".max-range");
		int startX = CFG.getConfig().getInt("worlds." + this.world.getName() + ".x");
		int startZ = CFG.getConfig().getInt("worlds." + this.world.getName() + ".z");
		// With min-range 250 and max-range 500, nextInt(250) gives 0..249, so each offset is
		// 250..499 before its sign is chosen; max-range must exceed min-range.
		int x = new Random().nextInt(maxRange - minRange) + minRange;
		int z = new Random().nextInt(maxRange - minRange) + minRange;
		if(new Random().nextBoolean())
		{
			x = -x;
		}
		if(new Random().nextBoolean())
		{
			z = -z;
		}
		return new Location(world,startX + x,256.0,startZ + z);
	}

}
