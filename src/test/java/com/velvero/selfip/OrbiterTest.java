/*
 * Types command lines at a fresh StandInServer that loads the plug-in from target/classes, and
 * compares the printed transcript with the expected teleports and messages. The build must have
 * compiled the classes and plugin.yml into target/classes first. Each player starts at height 64,
 * so every expected height is 64 plus the orbits typed in that test. Most tests check for lines
 * within the transcript, but setheight and the argument checks compare the whole output exactly.
 */
package com.velvero.selfip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

import standin.StandInServer;

public class OrbiterTest {

	/** Types the lines at the stand-in server, with Steve and Alex online and Orbiter loaded from the build. */
	private String type(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new server per call resets both players to height 64 and puts this server in Bukkit's
		// static slot.
		StandInServer server = new StandInServer(new PrintStream(out, true), "Steve", "Alex");
		server.load("target/classes");
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	private void assertHas(String out, String... lines) {
		for (String line : lines) {
			// Giving the whole transcript as the failure message shows what was printed when a
			// line is missing.
			assertTrue(out, out.contains(line));
		}
	}

	@Test
	public void orbit() throws Exception {
		// The first orbit takes Steve from 64 to 74, and Alex's alias o then adds 5 to reach 79,
		// so orbits add up.
		assertHas(type("orbit Steve 10", "Alex: o Steve 5"), "Steve teleported to 0.0, 74.0",
				"[to Steve] You were orbited by CONSOLE 10 meters into the air!", "[to CONSOLE] You orbited Steve 10 meters.",
				"Steve teleported to 0.0, 79.0", "[to Alex] You orbited Steve 5 meters.");
	}

	@Test
	public void sorbit() throws Exception {
		String out = type("Alex: so Steve 5");
		assertHas(out, "Steve teleported to 0.0, 69.0", "[to Alex] You silently orbited Steve 5 meters.");
		// The silent form tells only the sender, so nothing goes to Steve.
		assertFalse(out.contains("[to Steve]"));
	}

	@Test
	public void orbitall() throws Exception {
		// With -4, both players go from 64 to 60, and orbitall with no height gives back its
		// usage.
		assertHas(type("oall -4", "orbitall"), "Steve teleported to 0.0, 60.0", "Alex teleported to 0.0, 60.0",
				"[to Steve] LIFTOFF!", "[to Alex] LIFTOFF!", "[to CONSOLE] /orbitall <height>");
	}

	@Test
	public void level() throws Exception {
		// Steve rises to 80 (64 + 16), and level then moves Alex to that same height.
		assertHas(type("Steve: orbit Steve 16", "Steve: level Alex"), "Alex teleported to 0.0, 80.0",
				"[to Alex] You were broght to Steve's Level");
	}

	@Test
	public void setheight() throws Exception {
		// An exact match shows that setheight sends no message to anyone, only the teleport line.
		assertEquals("Alex teleported to 0.0, 100.0, 0.0, facing 0.0, 0.0\n", type("setheight Alex 100"));
	}

	@Test
	public void orbitdebug() throws Exception {
		String out = type("Steve: orbitdebug", "Alex: o Bob 1", "Alex: oall 1", "Steve: orbitdebug", "Alex: so Steve 2");
		assertHas(out, "[to Steve] Debug activated...", "[to Steve] Alex tried o Bob 1 ",
				"[to Steve] Alex orbited everyone 1 meters.", "[to Steve] Debug deactivated...");
		// The second orbitdebug turned debug off, so the final so must not be reported.
		assertFalse(out.contains("silently  orbited"));
	}

	@Test
	public void consoleOrbitdebugAndLevelAreForPlayers() throws Exception {
		String out = type("orbitdebug", "orbit Steve 10", "level Alex");
		assertHas(out, "Steve teleported to 0.0, 74.0", "[to Steve] You were orbited by CONSOLE 10 meters into the air!",
				"[to CONSOLE] You orbited Steve 10 meters.");
		// A text holding the message n times splits into n + 1 pieces, so this counts two
		// refusals: orbitdebug and level.
		assertEquals(2, out.split("Only players can use this command!").length - 1);
		// The console's level must be refused before any player is looked up or teleported.
		assertFalse(out, out.contains("Exception") || out.contains("Alex teleported") || out.contains("not online"));
	}

	@Test
	public void checkArgsRefusesWithItsMessageAndTheUsage() throws Exception {
		String usage = "\n[to CONSOLE] /setheight <player> <height>\n";
		// Each refusal prints its red message and then the usage, checking too many arguments,
		// then too few, then an unknown player, then a bad number.
		assertEquals("[to CONSOLE] \u00a7cToo many arguments!" + usage + "[to CONSOLE] \u00a7cNot enough arguments!" + usage
				+ "[to CONSOLE] \u00a7cBob is not online!" + usage + "[to CONSOLE] \u00a7cx is not a valid number!" + usage,
				type("setheight Steve 1 2", "setheight Steve", "setheight Bob 1", "setheight Steve x"));
	}
}
