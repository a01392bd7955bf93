/*
 * Bukkit entry point; constructing Startup saves default files first, then startInit registers
 * commands and listeners.
 */
package uk.melledor.frenzychat;

import org.bukkit.plugin.java.JavaPlugin;

import uk.melledor.frenzychat.api.Startup;

public class Main extends JavaPlugin {

	// Make Startup and register everything.
	public void onEnable() {
		Startup startup = new Startup(this);
		startup.startInit();
	}
}
