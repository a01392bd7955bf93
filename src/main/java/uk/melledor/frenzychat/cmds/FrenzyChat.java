/*
 * Handles the reload command: a sender with the reload permission makes the plugin reread
 * config.yml and language.yml, then receives the reload message.
 */
package uk.melledor.frenzychat.cmds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import uk.melledor.frenzychat.api.Language;
import uk.melledor.frenzychat.api.Startup;

public class FrenzyChat implements CommandExecutor {

	private Language language;
	private JavaPlugin plugin;

	public FrenzyChat(Startup startup) {
		this.plugin = startup.plugin;
		this.language = startup.language;
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

		if (s.hasPermission("FrenzyChat.reload")) {
			plugin.reloadConfig();
			// Runs before the message lookup below, so the reply already uses any edited wording
			// from the freshly loaded file.
			language.reload();
			s.sendMessage(language.color(language.getLanguage().getString("reload-message")));
		} else {
			s.sendMessage(language.color(language.getLanguage().getString("no-permission")));
		}

		return false;
	}

}
