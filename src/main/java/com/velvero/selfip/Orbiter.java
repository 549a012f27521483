/*
 * A Bukkit plugin that moves players up or down by teleporting them. It can lift one player by a
 * relative amount, with or without telling them. It can lift every online player, or set one
 * player's Y to a given number or to the sender's own Y. onCommand picks the action by command
 * name; orbit, sorbit and setheight first pass through checkArgs, then call a teleport helper.
 * Most actions, and every command that falls through unhandled, are echoed to the players on the
 * in-memory Debug list, which is switched per player with orbitdebug.
 */
package com.velvero.selfip;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Orbiter extends JavaPlugin {

	/**
	 * One shared Debug instance for the plugin's lifetime; its list lives only in memory.
	 */
	Debug db = new Debug();
	Logger log;
	public void onEnable() {

		// Assigned here because onDisable writes through log and needs it set.
		log = getLogger();
		log.info("Orbiter by exampleuser is Enabled!");

	}
	public void onDisable() {

		log.info("The Orbiter plugin has been Disabled.");

	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
 
		// Orbit Command
		if ((cmd.getName().equalsIgnoreCase("orbit") || (cmd.getName().equalsIgnoreCase("o")))) {
			// On success there are exactly two args, the target is online and args[1] parses, so
			// the lines below cannot fail on them; on failure the code falls through to the
			// "tried" log and returns false.
			if (checkArgs(sender, args)) {
				Player target = Bukkit.getServer().getPlayer(args[0]);
				// A negative height lowers the player, e.g. -10 moves them ten blocks down.
				int height = Integer.parseInt(args[1]);
				Orbit(sender, target, height);
				sender.sendMessage("You orbited " + target.getName() + " " + height + " meters.");
				db.log(sender.getName() + " orbited " + target.getName() + " " + height + " meters.");
				return true;
			}
		}
		
		// Silent Orbit Command
		if ((cmd.getName().equalsIgnoreCase("sorbit") || (cmd.getName().equalsIgnoreCase("so")))) {

			if (checkArgs(sender, args)) {
				Player target = Bukkit.getServer().getPlayer(args[0]);
				int height = Integer.parseInt(args[1]);
				silentOrbit(sender, target, height);
				sender.sendMessage("You silently orbited " + target.getName() + " " + height + " meters.");
				db.log(sender.getName() + " silently  orbited " + target.getName() + " " + height + " meters.");
				return true;
			}
		}

		// Orbit all command
		if ((cmd.getName().equalsIgnoreCase("orbitall") || (cmd.getName().equalsIgnoreCase("oall")))) {
			// Extra arguments are ignored; a missing one is swallowed here, falling through to the
			// "tried" log and a false return.
			try {
				int height = Integer.parseInt(args[0]);
				orbitAll(sender, height);
				Bukkit.broadcastMessage("LIFTOFF!");
				db.log(sender.getName() + " orbited " + "everyone "+ height + " meters.");
				return true;
			} catch (NumberFormatException e) {
				sender.sendMessage(ChatColor.RED + args[0] + " is not a valid number!");
			} catch (ArrayIndexOutOfBoundsException e) {

			}
		}
		
		// Brings a player to the sender's height
		if (cmd.getName().equalsIgnoreCase("level")) {

			try {

				// An offline name gives null, and the NullPointerException thrown once setHeight
				// uses it is reported below as not online.
				Player target = Bukkit.getServer().getPlayer(args[0]);
				// Looks the sender up again as a player to read their Y; a console sender has no
				// player, so it is told that level is for players.
				Player send = Bukkit.getServer().getPlayer(sender.getName());
				if (send == null) {
					sender.sendMessage(ChatColor.RED + "Only players can use this command!");
					return true;
				}
				// Kept as a double so a fractional Y such as 64.5 is copied exactly; the int
				// commands widen into setHeight's double.
				double height = send.getLocation().getY();
				setHeight(sender, target, height);
				db.log(sender.getName() + " leveled " + target.getName() + " to  " + height + " meters.");
				target.sendMessage("You were broght to " + sender.getName() + "'s Level");
				return true;
			} catch (NullPointerException e) {
				sender.sendMessage(ChatColor.RED + args[0] + " is not online!");
			} catch (ArrayIndexOutOfBoundsException e) {
				// With no arguments this returns straight away and skips the "tried" log.
				return false;
			}
		}
		
		// Sets a player at a certain height
		if (cmd.getName().equalsIgnoreCase("setheight")) {
			// Unlike orbit, this neither confirms to the sender nor logs.
			if (checkArgs(sender, args)) {
				Player target = Bukkit.getServer().getPlayer(args[0]);
				int height = Integer.parseInt(args[1]);
				setHeight(sender, target, height);
				return true;
			}
		}
		
		// See what's getting logged
		if (cmd.getName().equalsIgnoreCase("orbitdebug")) {
			// Run from the console, the lookup yields null, and only players are put on the debug list.
			if (Bukkit.getServer().getPlayer(sender.getName()) == null) {
				sender.sendMessage(ChatColor.RED + "Only players can use this command!");
				return true;
			}
			db.toggle(Bukkit.getServer().getPlayer(sender.getName()));
			return true;
		}
		
		// They sent something different, let's know about it!
		db.log(sender.getName() + " tried " + commandLabel + " " + argsToString(args));

		return false;
	}


	private String argsToString(String[] args) {
		// Every argument gets a trailing space, e.g. {"bob","5"} becomes "bob 5 ".
		String arguements = "";
		for (int i = 0; i < args.length; i++) {
			arguements += args[i] + " ";
		}
		return arguements;
	}
	
	/**
	 * Checks count, then online target, then number, and sends only the first failure's message.
	 */
	boolean checkArgs(CommandSender sender, String[] args) {
		if (args.length > 2) {
			sender.sendMessage(ChatColor.RED + "Too many arguments!");
			return false;
		} else if (args.length < 2) {

			sender.sendMessage(ChatColor.RED + "Not enough arguments!");
			return false;
		} else {

			Player player = Bukkit.getServer().getPlayer(args[0]);
			if (player == null) {
				sender.sendMessage(ChatColor.RED + args[0] + " is not online!");
				return false;
			} else {
				try {
					Integer.parseInt(args[1]);

					return true;
				} catch (NumberFormatException e) {
					sender.sendMessage(ChatColor.RED + args[1] + " is not a valid number!");
				}
				return false;
			}
		}
	}
	

	
	private void Orbit(CommandSender sender, Player target, int height) {

		// Adds height to Y while keeping X, Z and facing, so the lift is relative to where the
		// player stands.
		target.teleport(target.getLocation().add(0, height, 0));
		target.sendMessage("You were orbited by " + sender.getName() + " " + height + " meters into the air!");


	}
	
	private void silentOrbit(CommandSender sender, Player target, int height) {

		target.teleport(target.getLocation().add(0, height, 0));
		


	}

	private void orbitAll(CommandSender sender, int height) {
		Player[] targets = Bukkit.getOnlinePlayers();
		for (int i = 0; i < targets.length; i++) {
			// Same relative lift as Orbit, applied to each online player with no per-player
			// message.
			targets[i].teleport(targets[i].getLocation().add(0, height, 0));
		}
	}

	private void setHeight(CommandSender sender, Player target, double height) {
		Location tlocation = target.getLocation();
		// Only Y is replaced, making this an absolute height, unlike Orbit's relative one.
		tlocation.setY(height);
		target.teleport(tlocation);
	}
	
	private class Debug {
		ArrayList<Player> debuglist = new ArrayList<Player>();

		public void log(String message) {
			for (int i = 0; i < debuglist.size(); i++) {
				debuglist.get(i).sendMessage(message);
			}
		}

		public void toggle(Player player) {
			// Calling toggle twice for the same player removes them again, so the list holds no
			// duplicates.
			if (debuglist.contains(player)) {
				debuglist.remove(player);
				player.sendMessage("Debug deactivated...");				
			} else {
				debuglist.add(player);
				player.sendMessage("Debug activated...");
			}
		}
	}// end of debug class
	
}
