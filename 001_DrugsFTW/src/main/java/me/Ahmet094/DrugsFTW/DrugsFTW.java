/*
 * Bukkit plugin entry point. On enable it registers a DrugsListener bound to this plugin, writes
 * the default configuration to disk, and logs a console line. The same console message style is
 * used on load and disable. onCommand answers players with the configured chat prefix followed by
 * the info message.
 */
package me.Ahmet094.DrugsFTW;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DrugsFTW extends JavaPlugin {

	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new DrugsListener(this), this);
		// copyDefaults(true) fills in keys missing from config.yml from the default configuration,
		// and saveConfig writes them out, so the getString lookups here and in the listener can
		// find their keys.
		this.loadConfig();
		System.out.println("DrugsFTW v1.1 by SampleAuthor has been enabled!");
	}

	@Override
	public void onLoad() {
		System.out.println("DrugsFTW v1.1 by SampleAuthor has been loaded!");
	}

	@Override
	public void onDisable() {
		System.out.println("DrugsFTW v1.1 by SampleAuthor has been disabled!");
	}

	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		
		if (sender instanceof Player) {
			Player spieler = (Player) sender;
			// Because of the || grouping, an operator gets the info message for any label, while
			// other players need both the drugs label and drugsftw.info.
			if ((label.equalsIgnoreCase("drugs") && spieler.hasPermission("drugsftw.info"))
					|| spieler.isOp())
				spieler.sendMessage(
						getConfig().getString("messages.ChatPrefix").replaceAll("&", "§") + 
				        getConfig().getString("messages.info").replaceAll("&", "§"));
		}
		return true;
	}
}
