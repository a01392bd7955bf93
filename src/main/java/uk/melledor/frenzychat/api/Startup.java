package uk.melledor.frenzychat.api;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import uk.melledor.frenzychat.cmds.ClearChatCommand;
import uk.melledor.frenzychat.cmds.FrenzyChat;
import uk.melledor.frenzychat.cmds.MuteChatCommand;
import uk.melledor.frenzychat.cmds.SlowChatCommand;
import uk.melledor.frenzychat.listeners.MuteListener;
import uk.melledor.frenzychat.listeners.SlowListener;

/**
 * Shared state for every command and listener: commands flip chatMuted and slowchat, and the
 * listeners read them.
 */
public class Startup {

	public JavaPlugin plugin;
	public Language language;
	public boolean chatMuted, slowchat;

	// Handles startup operations instead of configuring inside the Main
	// class. The plugin is passed in so parts and plugin configurations
	// can be registered inside this class.
	public Startup(JavaPlugin plugin) {
		this.plugin = plugin;
		// Language is created here, before startInit, because each executor and listener copies
		// startup.language in its constructor.
		language = new Language(this);
		language.saveDefault();
		plugin.saveDefaultConfig();
	}

	/**
	 * Each command name must be declared in plugin.yml, or getCommand returns null.
	 */
	public void startInit() {
		// Set commands here and command files.
		plugin.getCommand("frenzychat").setExecutor(new FrenzyChat(this));
		plugin.getCommand("clearchat").setExecutor(new ClearChatCommand(this));
		plugin.getCommand("mutechat").setExecutor(new MuteChatCommand(this));
		plugin.getCommand("slowchat").setExecutor(new SlowChatCommand(this));

		// Register event listener classes here too.
		Bukkit.getPluginManager().registerEvents(new MuteListener(this), plugin);
		Bukkit.getPluginManager().registerEvents(new SlowListener(this), plugin);
	}
}
