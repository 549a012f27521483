// Stand-in for the Bukkit API, not the real one: only what Orbiter calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	Player getPlayer(String name);

	Player[] getOnlinePlayers();

	int broadcastMessage(String message);
}
