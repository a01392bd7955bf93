// Stand-in for a Bukkit server: it holds the players, the console and the plug-in manager.
package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

	final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PrintStream out;
	private final CommandSender console;

	// Every message is printed to out with whom it went to.
	public Server(PrintStream out) {
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		console.setOp(true);
		Bukkit.server = this;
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
}
