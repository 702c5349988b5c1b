// Stand-in for Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player who;
	private final Inventory top;
	private final int slot, rawSlot;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(Player who, Inventory top, int slot, int rawSlot, ItemStack current) {
		this.who = who;
		this.top = top;
		this.slot = slot;
		this.rawSlot = rawSlot;
		this.current = current;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return top;
	}

	public int getSlot() {
		return slot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	/**
	 * The flag is stored but never read, so cancelling does not stop the click here, unlike
	 * Bukkit.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
