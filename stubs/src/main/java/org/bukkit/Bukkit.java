// Stand-in for the Bukkit server API: the static way in to the running stand-in server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	// Set by the stand-in server when it starts.
	static Server server;

	// Sends the message to every player and the console.
	public static void broadcastMessage(String message) {
		server.broadcast(message);
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}
}
