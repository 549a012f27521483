// Stand-in for the Bukkit API, not the real one: only what Orbiter calls.
package org.bukkit;

public enum ChatColor {
	RED;

	public String toString() {
		return "\u00a7c";
	}
}
