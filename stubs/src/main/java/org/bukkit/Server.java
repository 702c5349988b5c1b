// Stand-in for a Minecraft server that takes typed lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final List<World> worlds = new ArrayList<>();
	final List<Player> players = new ArrayList<>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	// Command name or alias to {plug-in, command name}.
	private final Map<String, Object[]> commands = new HashMap<>();
	private final StringBuilder log = new StringBuilder();
	private final File dir;
	private final CommandSender console = this::print;

	public Server(File dir, String... worldNames) {
		this.dir = dir;
		if (Bukkit.server != null) {
			Bukkit.server.pluginManager.plugins.values().forEach(HandlerList::unregisterAll);
		}
		Bukkit.server = this;
		for (String name : worldNames) {
			worlds.add(new World(name));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), args.length == 0 ? new String[] { "world" } : args);
		File[] jars = new File("plugins").listFiles((d, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.line(line);
		}
		server.stop();
	}

	public void print(String text) {
		System.out.println(text);
		log.append(text).append('\n');
	}

	// Loads a plug-in from a jar or a classes folder, its own classes first, and enables it.
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		String name = (String) yml.get("name");
		plugin.dataFolder = new File(dir, "plugins/" + name);
		pluginManager.plugins.put(name, plugin);
		Map<String, Map<String, List<String>>> cmds = (Map<String, Map<String, List<String>>>) yml.get("commands");
		for (String cmd : cmds.keySet()) {
			commands.put(cmd, new Object[] { plugin, cmd });
			for (String alias : cmds.get(cmd).getOrDefault("aliases", List.of())) {
				commands.put(alias, new Object[] { plugin, cmd });
			}
		}
		// onLoad is never called here, while Bukkit calls it before onEnable.
		plugin.onEnable();
	}

	// Runs one typed line and returns what it printed.
	public String line(String line) {
		int start = log.length();
		String[] w = line.trim().split(" +");
		try {
			if (line.startsWith("/")) {
				command(console, line.substring(1));
			} else if (w[0].endsWith(":")) {
				Player p = player(w[0].substring(0, w[0].length() - 1));
				String text = line.substring(line.indexOf(':') + 1).trim();
				if (text.startsWith("/")) {
					command(p, text.substring(1));
				} else {
					PlayerChatEvent e = new PlayerChatEvent(p, text);
					pluginManager.callEvent(e);
					if (!e.isCancelled()) {
						Bukkit.broadcastMessage("<" + p.getName() + "> " + text);
					}
				}
			} else if (w[0].equals("join")) {
				players.add(new Player(w[1], w.length > 2 ? Bukkit.getWorld(w[2]) : worlds.get(0)));
			} else if (w[0].equals("click")) {
				// Past the window: the player's own inventory, where slot and raw slot differ.
				Inventory top = player(w[1]).getOpenInventory();
				int raw = Integer.parseInt(w[2]), size = top.getSize();
				ItemStack item = raw < size ? top.getItem(raw) : null;
				pluginManager.callEvent(new InventoryClickEvent(player(w[1]), top, raw < size ? raw : raw - size, raw, item != null ? item : new ItemStack(Material.AIR)));
			} else if (w[0].equals("put")) {
				Material m = Material.valueOf(w[3]);
				player(w[1]).getOpenInventory().setItem(Integer.parseInt(w[2]), m == Material.AIR ? null : new ItemStack(m));
			} else if (w[0].equals("close")) {
				player(w[1]).closeInventory();
			} else if (w[0].equals("look")) {
				Inventory open = player(w[1]).getOpenInventory();
				print(open == null ? "no window" : "window " + open.getName() + ":" + items(open));
			} else if (w[0].equals("block")) {
				Block b = Bukkit.getWorld(w[1]).getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				print(b.getType() + (b.getState() instanceof Chest ? ":" + items(((Chest) b.getState()).getBlockInventory()) : ""));
			} else if (w[0].equals("tick")) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					scheduler.tick();
					for (World world : worlds) {
						world.tick();
					}
				}
			} else if (!line.isBlank()) {
				print("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
		return log.substring(start);
	}

	private Player player(String name) {
		for (Player p : players) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		throw new IllegalArgumentException("no player " + name);
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		Object[] cmd = commands.get(words[0].toLowerCase());
		// The boolean that onCommand returns is ignored below, whereas Bukkit sends the command's
		// usage text when it is false.
		if (cmd == null) {
			sender.sendMessage("Unknown command.");
		} else {
			((JavaPlugin) cmd[0]).onCommand(sender, new Command((String) cmd[1]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private static String items(Inventory inv) {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < inv.getSize(); slot++) {
			ItemStack item = inv.getItem(slot);
			if (item != null) {
				String name = item.getItemMeta().getDisplayName();
				text.append(" ").append(slot).append("=").append(item.getType()).append(name == null ? "" : " '" + name + "'");
			}
		}
		return text.toString();
	}

	// Disables the plug-ins; their handlers leave the HandlerLists.
	public void stop() {
		// A stopped plug-in's scheduled tasks are left in place, unlike Bukkit, which cancels them
		// on disable.
		for (Plugin plugin : pluginManager.plugins.values()) {
			((JavaPlugin) plugin).onDisable();
			HandlerList.unregisterAll(plugin);
		}
	}
}
