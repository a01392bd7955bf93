/*
 * Handles the clear-chat command: a permitted sender scrolls everyone's chat away with blank
 * broadcasts, then a coloured notice naming them goes to the whole server, while other senders
 * only get the no-permission message.
 */
package uk.melledor.frenzychat.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.melledor.frenzychat.api.Language;
import uk.melledor.frenzychat.api.Startup;

public class ClearChatCommand implements CommandExecutor {

	private Language language;
	
	public ClearChatCommand(Startup startup) {
		this.language = startup.language;
	}
	
	
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

		if(s.hasPermission("FrenzyChat.clearchat")) {
			// 250 blank lines are broadcast to push earlier messages out of view.
			for(int i = 0; i < 250; i++) {
				Bukkit.broadcastMessage(" ");
			}
			String alert = language.getLanguage().getString("chat-cleared");
			// %player% uses the sender name, so console works too; %display_name% is only filled
			// for players and stays literal otherwise.
			alert = alert.replace("%player%", s.getName());
			if(s instanceof Player) {
				Player p = (Player) s;
				alert = alert.replace("%display_name%", p.getDisplayName());
			}
			Bukkit.broadcastMessage(language.color(alert));
			
		}else {
			s.sendMessage(language.color(language.getLanguage().getString("no-permission")));
		}
		
		
		return false;
	}

}
