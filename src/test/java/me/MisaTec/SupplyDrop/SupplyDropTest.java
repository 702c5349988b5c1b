/*
 * Runs the SupplyDrop plug-in end to end on the stub server, with a fresh server and temporary
 * folder for each test. Each test writes a config.yml or leaves none, starts the server with named
 * worlds, and checks the text that each typed line prints. Config state is checked by reading the
 * file back from disk, so only what the plug-in has saved counts.
 */
package me.MisaTec.SupplyDrop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the stand-in server with typed lines; the plug-in comes from target/classes.
public class SupplyDropTest {

	/**
	 * One kit, food_kit, with bread then a diamond; the stub's getList reads each of these maps
	 * back as an ItemStack.
	 */
	private static final String KIT = "{food_kit: [{'==': ItemStack, type: BREAD}, {'==': ItemStack, type: DIAMOND}]}";

	@TempDir
	File dir;

	/**
	 * The plug-in and its plugin.yml must already be compiled into target/classes, and load
	 * enables the plug-in before it returns.
	 */
	private Server start(String... worlds) throws Exception
	{
		Server server = new Server(dir, worlds);
		server.load(new File("target/classes"));
		return server;
	}

	private FileConfiguration config()
	{
		return FileConfiguration.load(new File(dir, "plugins/SupplyDrop/config.yml"));
	}

	// Drops in world every one to two minutes, 250 to 499 blocks off 0,0; world "gone", active, is never loaded.
	private void write(String config, boolean active, String content, boolean serverWide) throws Exception
	{
		File file = new File(dir, "plugins/SupplyDrop/config.yml");
		file.getParentFile().mkdirs();
		// content is inserted as YAML text, so callers pass '' for an empty value, {} for no kits,
		// or KIT.
		Files.writeString(file.toPath(), "config: {" + config + "}\nmessage: {supply-drop-alert: 'alert %world% %x% %y% %z%', supply-drop: 'drop %x% %y% %z%'}\n"
				+ "worlds:\n  gone: {active: true}\n  world: {active: " + active + ", min-range: 250, max-range: 500, min-time: 1, max-time: 2, x: 0, z: 0, content: " + content + ", alert-server-wide: " + serverWide + "}\n");
	}

	@Test
	public void enableWritesDefaultsForEachWorld() throws Exception
	{
		// No config.yml exists beforehand, so every value checked here was written by the plug-in
		// itself.
		start("world").stop();
		FileConfiguration cfg = config();
		assertEquals(1, cfg.getInt("config.min-player"));
		assertFalse(cfg.getBoolean("worlds.world.active"));
		assertEquals(250, cfg.getInt("worlds.world.min-range"));
		assertEquals("", cfg.getString("worlds.world.content"));
		assertTrue(cfg.getBoolean("worlds.world.alert-server-wide"));
	}

	@Test
	public void enableKeepsSettingsAndDeletesWorldsNotLoadedWhenAsked() throws Exception
	{
		write("min-player: 1", false, "''", true);
		start("world_nether").stop();
		// "world" is not loaded but keeps the min-time of 1 written above, while world_nether, new
		// to the file, gets 15.
		assertEquals(1, config().getInt("worlds.world.min-time"));
		assertEquals(15, config().getInt("worlds.world_nether.min-time"));
		// With delete-non-existing-worlds on, the entry for the unloaded "world" goes and the
		// loaded world's entry stays.
		write("delete-non-existing-worlds: true", false, "''", true);
		start("world_nether").stop();
		assertFalse(config().contains("worlds.world"));
		assertTrue(config().contains("worlds.world_nether"));
	}

	@Test
	public void commandPrintsHelpToPlayersOnly() throws Exception
	{
		Server server = start("world");
		server.line("join Player1");
		String help = server.line("Player1: /sd");
		assertTrue(help.startsWith("[Player1] Commands for Supplydrop:") && help.contains("/sd loot") && help.contains("/sd activate"), help);
		assertEquals("You have to be a player to use this command.\n", server.line("/sd"));
		// /supplydrop reaches the same handler as /sd, and an unknown sub-command prints nothing
		// at all.
		assertEquals("", server.line("Player1: /supplydrop nothing"));
	}

	private Server activated() throws Exception
	{
		write("min-player: 1", false, KIT, true);
		Server server = start("world");
		server.line("join Player1");
		// Activating flips the world's flag; §r, §2 and §4 are the stub's RESET, DARK_GREEN and
		// DARK_RED codes.
		assertTrue(server.line("Player1: /sd activate").contains("world§r active: §2true"));
		return server;
	}

	@Test
	public void activateSchedulesDropsUntilTurnedOff() throws Exception
	{
		Server server = activated();
		assertTrue(config().getBoolean("worlds.world.active"));
		// The world is silent through tick 599 and alerts on tick 600, so the first alert comes
		// exactly 600 ticks after activation.
		assertEquals("", server.line("tick 599"));
		assertTrue(server.line("tick 1").contains("[Player1] alert world"));
		assertTrue(server.line("Player1: /sd activate").contains("world§r active: §4false"));
		assertFalse(config().getBoolean("worlds.world.active"));
		assertFalse(server.line("tick 3000").contains("alert"));
	}

	@Test
	public void dropLandsAsChestHoldingTheKit() throws Exception
	{
		Server server = activated();
		String out = server.line("tick 1200");
		Matcher m = Pattern.compile("alert world (-?\\d+) (\\d+) (-?\\d+)").matcher(out);
		assertTrue(m.find(), out);
		int x = Math.abs(Integer.parseInt(m.group(1))), z = Math.abs(Integer.parseInt(m.group(3)));
		// This is 250 to 499 blocks from 0,0 on each axis, taken from the min-range and max-range
		// set in write.
		assertTrue(x >= 250 && x < 500 && z >= 250 && z < 500, out);
		String point = m.group(1) + " " + m.group(2) + " " + m.group(3);
		assertTrue(out.contains("drop " + point), out);
		assertTrue(m.find(), "the next drop comes by itself: " + out);
		// The extra ticks let the falling chest land, since World.tick lowers it by one block each
		// tick.
		server.line("tick 200");
		assertEquals("CHEST: 0=BREAD 1=DIAMOND\n", server.line("block world " + point));
	}

	@Test
	public void dropNeedsKitAndPlayersAndAlertsWorldOrServer() throws Exception
	{
		// Each case is content, min-player, alert-server-wide: no content, no kits, more players
		// needed than the two online, a world-only alert, and a server-wide alert.
		String[][] cases = { { "''", "1", "true" }, { "{}", "1", "true" }, { KIT, "3", "true" }, { KIT, "1", "false" }, { KIT, "1", "true" } };
		for (int i = 0; i < cases.length; i++) {
			write("min-player: " + cases[i][1], true, cases[i][0], Boolean.parseBoolean(cases[i][2]));
			// Player2 is in world_nether, so only a server-wide alert reaches both players.
			Server server = start("world", "world_nether");
			server.line("join Player1 world");
			server.line("join Player2 world_nether");
			// A world marked active starts its schedule when the server starts.
			String out = server.line("tick 1800");
			server.stop();
			// Cases 0 to 2 print nothing; case 3 alerts only Player1, and case 4 alerts both
			// players.
			assertEquals(i >= 3, out.contains("[Player1] alert world"), out);
			assertEquals(i == 4, out.contains("[Player2] alert world"), out);
			assertEquals(i >= 3, !out.isEmpty(), out);
		}
	}

	@Test
	public void kitIsMadeInChatAndReadBackAfterRestart() throws Exception
	{
		Server server = start("world", "world_nether");
		server.line("join Player1");
		server.line("Player1: /sd loot");
		assertEquals("window Worlds: 0=WOOL 'world' 1=WOOL 'world_nether'\n", server.line("look Player1"));
		server.line("click Player1 0");
		assertEquals("window Kits: 53=IRON_SWORD 'Create new Kit'\n", server.line("look Player1"));
		assertTrue(server.line("click Player1 53").contains("Write a name for the kit."));
		// The plug-in takes this chat line as the kit name and cancels it, so nothing is
		// broadcast.
		assertEquals("", server.line("Player1: food_kit"));
		assertEquals("window food_kit:\n", server.line("look Player1"));
		server.line("put Player1 0 BREAD");
		server.line("put Player1 1 DIAMOND");
		assertTrue(server.line("close Player1").contains("Loot saved."));
		assertEquals("[Player1] <Player1> hi\n", server.line("Player1: hi"));
		server.stop();

		server = start("world", "world_nether");
		server.line("join Player1");
		server.line("Player1: /sd loot");
		server.line("click Player1 0");
		server.line("click Player1 0");
		assertEquals("window food_kit: 0=BREAD 1=DIAMOND\n", server.line("look Player1"));
	}

	@Test
	public void emptiedKitIsRemoved() throws Exception
	{
		write("min-player: 1", false, KIT, true);
		Server server = start("world");
		server.line("join Player1");
		server.line("Player1: /sd loot");
		// Slots 60 and 5 hold no world button, so these clicks must leave the Worlds window open.
		server.line("click Player1 60");
		server.line("click Player1 5");
		assertTrue(server.line("look Player1").startsWith("window Worlds"));
		server.line("click Player1 0");
		// Closing the kit list prints nothing, unlike closing a kit, which reports the save.
		assertEquals("", server.line("close Player1"));
		server.line("Player1: /sd loot");
		server.line("click Player1 0");
		server.line("click Player1 0");
		// AIR clears a slot, and closing the kit with every slot empty deletes the kit from the
		// config.
		server.line("put Player1 0 AIR");
		server.line("put Player1 1 AIR");
		server.line("close Player1");
		assertFalse(config().contains("worlds.world.content.food_kit"));
	}
}
