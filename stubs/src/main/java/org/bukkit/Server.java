// Stand-in for a Minecraft server (none can be had here): it runs one plug-in, and a person acts
// as its players by typed lines. Its Bukkit member is getPluginManager, as the plug-ins call it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final PrintStream console;
	private final CommandSender consoleSender;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private Map<?, ?> commands = Collections.emptyMap();
	private JavaPlugin plugin;

	/** folder holds plugins/NAME/, the plug-in's data folder; console shows what the server prints. */
	public Server(File folder, PrintStream console) {
		this.folder = folder;
		this.console = console;
		this.consoleSender = console::println;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads the plug-in of a jar or folder by its plugin.yml, then calls onLoad and onEnable. */
	public void load(File source) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, Server.class.getClassLoader());
		URL descriptionFile = loader.findResource("plugin.yml");
		if (descriptionFile == null) {
			throw new FileNotFoundException("no plugin.yml in " + source);
		}
		Map<?, ?> description;
		try (InputStream in = descriptionFile.openStream()) {
			description = new Yaml().load(in);
		}
		if (description.get("commands") instanceof Map) {
			commands = (Map<?, ?>) description.get("commands");
		}
		plugin = loader.loadClass(String.valueOf(description.get("main"))).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), loader.findResource("config.yml"));
		plugin.onLoad();
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Runs one typed line: a player's action, look, or else a command typed at the console. */
	public void handle(String line) {
		String[] words = line.trim().split(" +", 3);
		switch (words[0]) {
		case "join":
			players.put(words[1], new Player(words[1], console));
			break;
		case "op":
			getPlayer(words[1]).setOp(true);
			break;
		case "perm":
			getPlayer(words[1]).addPermission(words[2]);
			break;
		case "give":
			String[] stack = words[2].split(" +");
			getPlayer(words[1]).setItemInHand(new ItemStack(Material.valueOf(stack[0]), Integer.parseInt(stack[1])));
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.valueOf(words[2])));
			break;
		case "hit":
			pluginManager.callEvent(new EntityDamageByEntityEvent(getPlayer(words[1]), getPlayer(words[2])));
			break;
		case "chat":
			Player sender = getPlayer(words[1]);
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(words[2]);
			pluginManager.callEvent(chat);
			for (Player player : players.values()) {
				player.sendMessage("<" + sender.getDisplayName() + "> " + chat.getMessage());
			}
			break;
		case "cmd":
			dispatch(getPlayer(words[1]), words[2]);
			break;
		case "look":
			console.println(getPlayer(words[1]));
			break;
		default:
			dispatch(consoleSender, line.trim());
		}
	}

	/** A label that plugin.yml declares goes to onCommand; false from it shows the usage. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		if (!commands.containsKey(words[0].toLowerCase(Locale.ROOT))) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("/" + words[0]);
		}
	}

	private Player getPlayer(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + ": join first");
		}
		return player;
	}

	/** Starts the server in the working folder with the plug-in jar of args[0]; reads lines until stop. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."), System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		server.stop();
	}
}
