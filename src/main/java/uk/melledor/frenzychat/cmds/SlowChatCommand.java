/*
 * Toggles the slow-mode flag on the shared Startup that SlowListener checks for every chat
 * message. A permitted sender flips it, and the whole server hears chat-slowmode or chat-fastmode
 * with the sender's placeholders filled in; other senders only get the no-permission message.
 */
package uk.melledor.frenzychat.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.melledor.frenzychat.api.Language;
import uk.melledor.frenzychat.api.Startup;

public class SlowChatCommand implements CommandExecutor {

	private Startup startup;
	private Language language;

	public SlowChatCommand(Startup startup) {
		this.startup = startup;
		this.language = startup.language;
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

		if (s.hasPermission("FrenzyChat.slowchat")) {
			// The flag starts false, so the first run turns slow mode on.
			startup.slowchat = !startup.slowchat;
			if(startup.slowchat) {
				// Only announces the change; the cooldown length is read from config by
				// SlowListener on each message, so a reload can alter it.
				String message = language.getLanguage().getString("chat-slowmode");
				message = message.replace("%player%", s.getName());
				if(s instanceof Player) {
					Player p = (Player) s;
					message = message.replace("%display_name%", p.getDisplayName());
				}
				Bukkit.broadcastMessage(language.color(message));
			}else {
				String message = language.getLanguage().getString("chat-fastmode");
				message = message.replace("%player%", s.getName());
				if(s instanceof Player) {
					Player p = (Player) s;
					message = message.replace("%display_name%", p.getDisplayName());
				}
				Bukkit.broadcastMessage(language.color(message));
			}
		} else {
			s.sendMessage(language.color(language.getLanguage().getString("no-permission")));
		}

		return false;
	}

}
