// Stand-in for the Bukkit server API: a command that senders run.
package org.bukkit.command;

public class Command {
}
