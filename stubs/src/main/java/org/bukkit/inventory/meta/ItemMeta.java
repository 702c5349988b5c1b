// Stand-in for Bukkit.
package org.bukkit.inventory.meta;

public class ItemMeta {

	/**
	 * Only a display name is kept.
	 */
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		return copy;
	}
}
