// Stand-in for a Bukkit server, not the real one: the players named on its command line are
// online, it loads one plug-in from its plugin.yml and runs the command lines typed at it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, String> usages = new HashMap<String, String>();
	private JavaPlugin plugin;

	public StandInServer(PrintStream out, String... names) {
		this.out = out;
		for (String name : names) {
			players.put(name, new OnlinePlayer(name));
		}
		Bukkit.setServer(this);
	}

	/** Loads the plug-in from its jar or classes folder. */
	@SuppressWarnings("unchecked")
	public void load(String path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		for (Map.Entry<String, Map<String, Object>> e : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Command cmd = new Command(e.getKey());
			usages.put(e.getKey(), (String) e.getValue().get("usage"));
			commands.put(e.getKey(), cmd);
			for (Object alias : (List<Object>) e.getValue().getOrDefault("aliases", Collections.emptyList())) {
				commands.put((String) alias, cmd);
			}
		}
	}

	/** Runs "orbit Steve 10" as the console and "Steve: level Alex" as the player Steve, then disables the plug-in. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			CommandSender sender = new Sender("CONSOLE");
			if (words[0].endsWith(":")) {
				sender = players.get(words[0].substring(0, words[0].length() - 1));
				words = Arrays.copyOfRange(words, 1, words.length);
			}
			Command cmd = words.length == 0 ? null : commands.get(words[0].toLowerCase());
			if (sender == null) {
				out.println("No such player.");
			} else if (cmd == null) {
				sender.sendMessage("Unknown command.");
			} else try {
				if (!plugin.onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(usages.get(cmd.getName()).replace("<command>", words[0]));
				}
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
		plugin.onDisable();
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public int broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		return players.size();
	}

	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		private Location location = new Location(0, 64, 0, 0, 0);

		OnlinePlayer(String name) {
			super(name);
		}

		public Location getLocation() {
			// Bukkit's getLocation hands out a new copy, but this stub returns the stored
			// Location, so changing it moves the player with no teleport line.
			return location;
		}

		public boolean teleport(Location location) {
			this.location = location;
			out.println(getName() + " teleported to " + location);
			// Teleports always succeed here, whereas Bukkit's teleport can return false.
			return true;
		}
	}

	/** Arguments: the plug-in's jar or classes folder, then the names of the online players. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out, Arrays.copyOfRange(args, 1, args.length));
		server.load(args[0]);
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
