/*
 * Bukkit plugin entry point: enabling registers the listener that handles item use and player
 * hits, then writes config defaults to disk. The command handler replies to players with a
 * prefixed info text taken from that config.
 */
package me.Ahmet094.DrugsFTW;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DrugsFTW extends JavaPlugin
{
	@Override
	public void onEnable() 
	{
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new DrugsListener(this), this);
		loadConfig();
		System.out.println("DrugsFTW v0.1 by SampleDev has been enabled!");
	}
  
	@Override
	public void onLoad() {
		System.out.println("DrugsFTW v0.1 by SampleDev has been loaded!");
	}
  
	@Override
	public void onDisable() {
		System.out.println("DrugsFTW v0.1 by SampleDev has been disabled!");
	}
  
	public void loadConfig() {
		// Copying defaults before saving adds any keys missing from the on-disk config, so the
		// message and option lookups elsewhere find values.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
  
	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (sender instanceof Player)
		{
			Player spieler = (Player) sender;
			if ((label.equalsIgnoreCase("drugs")) && (spieler.hasPermission("drugsftw.info")) || (spieler.isOp()))
			{
				// Each '&' in both config strings becomes the section sign, turning ampersand
				// color codes into the server's formatting codes.
				spieler.sendMessage(getConfig().getString("messages.ChatPrefix").replaceAll("&", "§")+getConfig().getString("messages.info").replaceAll("&", "§"));
			}
		}
		return true;
	}
}
