/*
 * Toggles the mute flag held on the shared Startup, which MuteListener reads for every chat
 * message. A permitted sender flips it, and the whole server is told the new state through the
 * chat-muted or chat-unmuted text with the sender's placeholders filled in; other senders only get
 * the no-permission message.
 */
package uk.melledor.frenzychat.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.melledor.frenzychat.api.Language;
import uk.melledor.frenzychat.api.Startup;

public class MuteChatCommand implements CommandExecutor {

	/**
	 * Kept rather than copying the flag, because the change must land on the shared instance the
	 * listeners read.
	 */
	private Startup startup;
	private Language language;
	
	
	public MuteChatCommand(Startup startup) {
		this.startup = startup;
		this.language = startup.language;
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

		if (s.hasPermission("FrenzyChat.mutechat")) {
			// Each call inverts the flag, so the first run mutes and a second run unmutes.
			startup.chatMuted = !startup.chatMuted;
			if(startup.chatMuted) {
				String message = language.getLanguage().getString("chat-muted");
				message = message.replace("%player%", s.getName());
				// Display names exist only for players; from console %display_name% stays
				// unreplaced.
				if(s instanceof Player) {
					Player p = (Player) s;
					message = message.replace("%display_name%", p.getDisplayName());
				}
				Bukkit.broadcastMessage(language.color(message));
			}else {
				String message = language.getLanguage().getString("chat-unmuted");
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
