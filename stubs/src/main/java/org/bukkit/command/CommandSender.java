// Stand-in for the Bukkit server API: the console or a player; each message it gets is printed
// with its name.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {

	private final String name;
	private final PrintStream out;
	private boolean op;

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	// Operators, the console among them, have every permission; others have none.
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
