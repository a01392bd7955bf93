/*
 * Enforces slow mode: while the slowchat flag is on and chat is not muted, each player without a
 * bypass permission may chat once per slow-chat-time seconds. The map holds the time of each
 * player's last allowed message; an early message is cancelled and the player is told the seconds
 * left.
 */
package uk.melledor.frenzychat.listeners;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import uk.melledor.frenzychat.api.Language;
import uk.melledor.frenzychat.api.Startup;

public class SlowListener implements Listener{

	//start hashmap with cooldown and player
	ConcurrentHashMap<Player, Long> cooldown = new ConcurrentHashMap<Player, Long>();
	
	private Startup startup;
	private Language language;

	//listen start
	public SlowListener(Startup startup) {
		this.startup = startup;
		this.language = startup.language;
	}

	//check for chat event
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		if(startup.slowchat == false) {
			return;
		}
		// Muted chat is left to MuteListener, so no cooldown message is sent and no timestamp is
		// recorded here.
		if(startup.chatMuted == true) {
			return;
		}
		//get player and time
		Player player = e.getPlayer();
		// Read on every message, so a reload takes effect at once; a missing key gives 0, and then
		// no message is blocked.
		long cooldowntime = startup.plugin.getConfig().getLong("slow-chat-time");
		
		if (e.getPlayer().hasPermission("FrenzyChat.bypass")) {
			e.setCancelled(false);
			return;
		}
		if (e.getPlayer().hasPermission("FrenzyChat.bypass.slowchat")) {
			e.setCancelled(false);
			return;
		}
		//check players in hashmap
		//send msg and cancel
		if (cooldown.containsKey(player)) {
			// Both times are cut to whole seconds before subtracting: with a 5 second cooldown, a
			// last message at 1000.9 s and now 1004.2 s give 1000 + 5 - 1004 = 1 second left.
			long left = (cooldown.get(player) / 1000) + cooldowntime - (System.currentTimeMillis() / 1000);
			if (left > 0) {
				String message = language.getLanguage().getString("slow-chat-cooldown");
				message = message.replace("%time%", String.valueOf(left));
				player.sendMessage(language.color(message));
				e.setCancelled(true);
				return;
			} 
			// Only allowed messages reset the timestamp, so blocked attempts do not extend the
			// wait.
			cooldown.put(player, System.currentTimeMillis());
			
		} else {
			cooldown.put(player, System.currentTimeMillis());
		}

	}

}
