package uk.melledor.frenzychat.api;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the loaded language.yml and turns '&' codes into chat colors.
 */
public class Language {

	private JavaPlugin plugin;
	private File file;
	private FileConfiguration fileconfiguration;

	// Keep the plugin for locating the language file.
	public Language(Startup startup) {
		this.plugin = startup.plugin;
	}

	// Save default language file.
	public void saveDefault() {
		file = new File(plugin.getDataFolder(), "language.yml");
		// Copy the bundled language.yml only when missing, so edits made on the server are kept.
		if (!file.exists()) {
			plugin.saveResource("language.yml", false);
		}
		fileconfiguration = YamlConfiguration.loadConfiguration(file);
	}

	// Get language file configuration.
	public FileConfiguration getLanguage() {
		return fileconfiguration;
	}

	// Reload language file.
	public void reload() {
		// Needs saveDefault to have run first, because file is only set there.
		fileconfiguration = YamlConfiguration.loadConfiguration(file);
	}

	// Translate '&' color codes in messages.
	public String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	public void sendHelp(Player p) {
		// Each line of the help list in language.yml, coloured.
		for (String line : fileconfiguration.getStringList("help")) {
			p.sendMessage(color(line));
		}
	}
	
	
}
