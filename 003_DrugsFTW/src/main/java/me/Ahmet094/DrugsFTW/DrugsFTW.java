/*
 * Bukkit plugin main class: on enable it registers a DrugsListener holding this plugin, then seeds
 * the config with message templates and two options that the listener reads on every event.
 * Messages use '&' colour codes that are turned into '§' before sending. Console senders get no
 * reply to commands.
 */
package me.Ahmet094.DrugsFTW;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DrugsFTW extends JavaPlugin{
	
	public void onEnable(){
		PluginManager pm = this.getServer().getPluginManager();
		
		pm.registerEvents(new DrugsListener(this), this);
		
		loadConfig();
		System.out.println("DrugsFTW v2.2 by PluginDev has been enabled!");
	}
	public void onLoad(){
		System.out.println("DrugsFTW v2.2 by PluginDev has been loaded!");
	}
	public void onDisable(){
		System.out.println("DrugsFTW v2.2 by PluginDev has been disabled!");
	}
	
	public void loadConfig(){
		
		// With copyDefaults on, saveConfig writes each default below only where the file lacks
		// that key, so edited values are kept.
		getConfig().options().copyDefaults(true);
		
		getConfig().addDefault("messages.MyselfNowOnDrugs", "&8You're &6high&8!");
		getConfig().addDefault("messages.MyselfAlreadyOnDrugs", "&8You're &6already high&8!");
		getConfig().addDefault("messages.VictimNowOnDrugs", "&8You just set &6<target> &8on &6Drugs&8!");
		getConfig().addDefault("messages.VictimAlreadyOnDrugs", "&6<target> &8is &6already &8on &6Drugs&8!");
		getConfig().addDefault("messages.GotSetOnDrugs", "&8You &6got set &8on &6drugs &8by &6<player>&8!");
		getConfig().addDefault("messages.info", "&eYou need at least 3 mushrooms to set yourself or someone else on drugs.");
		getConfig().addDefault("messages.ChatPrefix", "&b[&eDrugs&b] ");
		// EffectDuration is in seconds; amountNeeded is both the stack size consumed and, for some
		// items, an effect amplifier.
		getConfig().addDefault("options.EffectDuration", 30);
		getConfig().addDefault("options.amountNeeded", 3);
		
		saveConfig();
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player){
			Player spieler = (Player) sender;
			
			// Because && binds tighter than ||, an operator passes for any label, while others
			// need label 'drugs' and drugsftw.info.
			if(
					label.equalsIgnoreCase("drugs") && spieler.hasPermission("drugsftw.info") || spieler.isOp()
							){
				spieler.sendMessage(getConfig().getString("messages.ChatPrefix").replaceAll("&", "§")+getConfig().getString("messages.info").replaceAll("&", "§"));	
			}
			
		}
		
		return true;
	}
	class vault{
		public vault(){
		}
	}
}
