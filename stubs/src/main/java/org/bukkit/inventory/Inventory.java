// Stand-in for Bukkit.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

	private final String name;
	private final ItemStack[] items;

	public Inventory(int size, String name) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack == null ? null : stack.clone();
	}

	// Copies each stack into the first free slot; what does not fit is returned by its index.
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		// Unlike Bukkit, matching stacks are never merged, so each stack takes a whole empty slot.
		HashMap<Integer, ItemStack> left = new HashMap<>();
		next: for (int i = 0; i < stacks.length; i++) {
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] == null) {
					items[slot] = stacks[i].clone();
					continue next;
				}
			}
			left.put(i, stacks[i]);
		}
		return left;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}
}
