// Stand-in for the Bukkit server API: a player on the server.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Player(String name, PrintStream out) {
		super(name, out);
	}

	// No nicknames here, so the display name is the name.
	public String getDisplayName() {
		return getName();
	}
}
