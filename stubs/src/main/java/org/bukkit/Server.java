// Stand-in for a Bukkit server: it enables one plug-in, then reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface that the server software implements, this is a
 * concrete class that plays the whole server: its constructor installs itself as the static Bukkit
 * server, enable loads one plug-in named by plugin.yml and calls onEnable, and dispatch turns each
 * console line into a command, an op grant or a chat event.
 */
public class Server {

	final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PrintStream out;
	private final CommandSender console;
	private JavaPlugin plugin;

	// Every message is printed to out with whom it went to.
	public Server(PrintStream out) {
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		console.setOp(true);
		Bukkit.server = this;
	}

	// Takes the plug-in jar; its data folder is <jar's folder>/<name>.
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server(System.out);
		server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()),
				jar.getParentFile());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.dispatch(line);
		}
	}

	// Reads plugin.yml from the loader, creates the main class and calls onEnable.
	@SuppressWarnings("unchecked")
	public JavaPlugin enable(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")),
				((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
		return plugin;
	}

	// One console line: "/cmd args", "op NAME", "NAME: text" or "NAME: /cmd args".
	public void dispatch(String line) throws ReflectiveOperationException {
		int colon = line.indexOf(": ");
		if (line.startsWith("/")) {
			command(console, line.substring(1));
		} else if (line.startsWith("op ")) {
			player(line.substring(3)).setOp(true);
		} else if (colon > 0 && line.startsWith("/", colon + 2)) {
			command(player(line.substring(0, colon)), line.substring(colon + 3));
		} else if (colon > 0) {
			Player player = player(line.substring(0, colon));
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				broadcast("<" + player.getName() + "> " + line.substring(colon + 2));
			}
		} else {
			console.sendMessage("Unknown line: " + line);
		}
	}

	// A player joins on first use.
	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	void broadcast(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
