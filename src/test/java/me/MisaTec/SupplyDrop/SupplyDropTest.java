package me.MisaTec.SupplyDrop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the stand-in server with typed lines; the plug-in comes from target/classes.
public class SupplyDropTest {

	@TempDir
	File dir;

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

	// Drops in world every one to two minutes, 250 to 499 blocks off 0,0.
	private void write(String config, boolean active, String content, boolean serverWide) throws Exception
	{
		File file = new File(dir, "plugins/SupplyDrop/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "config: {" + config + "}\nmessage: {supply-drop-alert: 'alert %world% %x% %y% %z%', supply-drop: 'drop %x% %y% %z%'}\n"
				+ "worlds:\n  world: {active: " + active + ", min-range: 250, max-range: 500, min-time: 1, max-time: 2, x: 0, z: 0, content: " + content + ", alert-server-wide: " + serverWide + "}\n");
	}

	@Test
	public void enableWritesDefaultsForEachWorld() throws Exception
	{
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
		assertEquals(1, config().getInt("worlds.world.min-time"));
		assertEquals(15, config().getInt("worlds.world_nether.min-time"));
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
		assertEquals("", server.line("Player1: /supplydrop nothing"));
	}
}
