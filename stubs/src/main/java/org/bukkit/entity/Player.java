// Stand-in for the Bukkit API, not the real one: only what Orbiter calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	Location getLocation();

	boolean teleport(Location location);
}
