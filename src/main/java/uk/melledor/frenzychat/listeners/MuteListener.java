package uk.melledor.frenzychat.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import uk.melledor.frenzychat.api.Language;
import uk.melledor.frenzychat.api.Startup;

public class MuteListener implements Listener {

	private Startup startup;
	private Language language;

	//listen starter
	public MuteListener(Startup startup) {
		this.startup = startup;
		this.language = startup.language;
	}

	//check for chat event
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		Player player = e.getPlayer();
		//while chat is muted, cancel chat of players without bypass
		//and tell them
		if (startup.chatMuted && (!player.hasPermission("FrenzyChat.bypass"))) {
			// Cancelling hides the message from everyone, and the sender is told why. Holders of
			// FrenzyChat.bypass skip this.
			e.setCancelled(true);
			// No placeholders are replaced in this message.
			String message = language.getLanguage().getString("player-chat-muted");
			
			player.sendMessage(language.color(message));
		}

	}

}
