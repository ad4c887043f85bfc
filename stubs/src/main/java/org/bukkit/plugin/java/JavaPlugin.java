// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File dataFolder;
	private URL bundledConfig;
	private YamlConfiguration config;

	/** Called by the server before onLoad; bundledConfig is the jar's config.yml, or null. */
	public final void init(Server server, File dataFolder, URL bundledConfig) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.bundledConfig = bundledConfig;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	/** Read once, from config.yml in the data folder when it exists. */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration(new File(dataFolder, "config.yml"), bundledConfig);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}
}
