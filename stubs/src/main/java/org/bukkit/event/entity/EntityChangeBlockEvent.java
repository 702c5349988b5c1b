// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.*;

/**
 * Unlike Bukkit's event, this one cannot be cancelled.
 */
public class EntityChangeBlockEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final FallingBlock entity;
	private final Block block;

	public EntityChangeBlockEvent(FallingBlock entity, Block block) {
		this.entity = entity;
		this.block = block;
	}

	public FallingBlock getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
