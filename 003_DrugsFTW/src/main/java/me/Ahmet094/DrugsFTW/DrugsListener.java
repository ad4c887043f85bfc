/*
 * Turns held items into potion effects: right-clicking air with a qualifying stack applies an
 * effect to the holder, and hitting another player with one applies a weaker effect to the victim.
 * Both handlers re-read duration, prefix and required amount from the plugin's config on every
 * event, then check permission, item type, stack size and whether the target already has the
 * marker effect. On success the stack shrinks by amountNeeded or the hand is emptied. When the
 * effect is already present nothing is consumed and the user only gets a message. A third handler
 * translates '&' colour codes in all chat.
 */
package me.Ahmet094.DrugsFTW;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DrugsListener implements Listener {

	/**
	 * Source of the live configuration; the constructor stores the plugin instance passed in from
	 * onEnable.
	 */
	private DrugsFTW plugin;

	public DrugsListener(DrugsFTW instance){
		plugin = instance;
	}


	@EventHandler
	public void DrogenNehmen(PlayerInteractEvent event){
		Player spieler = event.getPlayer();
		ItemStack item = spieler.getItemInHand();
		// Seconds converted to server ticks at 20 per second: the default 30 gives 600 ticks.
		int duration = plugin.getConfig().getInt("options.EffectDuration")*20;
		String prefix= plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§");
		int amountNeeded = plugin.getConfig().getInt("options.amountNeeded");

		// Ops pass without the drugsftw.takeDrugs node. Only RIGHT_CLICK_AIR counts below, so
		// clicking a block with the item does nothing.
		if(spieler.hasPermission("drugsftw.takeDrugs") || spieler.isOp()
				){
			// Each item type has its own independent if; since a stack has one type, at most one
			// branch runs. A stack smaller than amountNeeded, e.g. 2 of 3, falls through silently.
			if(event.getAction() == Action.RIGHT_CLICK_AIR && item.getType() == Material.RED_MUSHROOM  && item.getAmount() >= amountNeeded){
				// The effect doubles as an 'already high' marker: if present, the player is told
				// so and no items are taken.
				if(spieler.hasPotionEffect(PotionEffectType.CONFUSION)){
					spieler.sendMessage(prefix + plugin.getConfig().getString("messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
				}else{
					// Amplifier 3 is effect level IV because amplifiers count from zero.
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, 3));

					// An exact match empties the hand instead of leaving a zero-sized stack;
					// otherwise e.g. 5 mushrooms with amountNeeded 3 leaves 2.
					if(item.getAmount() == amountNeeded){
						spieler.setItemInHand(null);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));

					}else{
						item.setAmount(item.getAmount()- amountNeeded);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					}}
			}   
			if(event.getAction() == Action.RIGHT_CLICK_AIR && item.getType() == Material.SUGAR  && item.getAmount() >= amountNeeded){
				if(spieler.hasPotionEffect(PotionEffectType.BLINDNESS)){
					spieler.sendMessage(prefix + plugin.getConfig().getString("messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
				}else{
					// Sugar uses a fixed amplifier of 5, unlike the branches below.
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, 5));

					if(item.getAmount() == amountNeeded){
						spieler.setItemInHand(null);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));

					}else{
						item.setAmount(item.getAmount()- amountNeeded);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					}}
			}   

			if(event.getAction() == Action.RIGHT_CLICK_AIR && item.getType() == Material.WHEAT  && item.getAmount() >= amountNeeded){
				if(spieler.hasPotionEffect(PotionEffectType.WEAKNESS)){
					spieler.sendMessage(prefix + plugin.getConfig().getString("messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
				}else{
					// Here amountNeeded doubles as the amplifier, so raising the cost in the
					// config also strengthens the effect; with the default 3 that is level IV.
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration, amountNeeded));

					if(item.getAmount() == amountNeeded){
						spieler.setItemInHand(null);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));

					}else{
						item.setAmount(item.getAmount()- amountNeeded);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					}}
			}   

			if(event.getAction() == Action.RIGHT_CLICK_AIR && item.getType() == Material.BROWN_MUSHROOM  && item.getAmount() >= amountNeeded){
				if(spieler.hasPotionEffect(PotionEffectType.POISON)){
					spieler.sendMessage(prefix + plugin.getConfig().getString("messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
				}else{
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration, amountNeeded));

					if(item.getAmount() == amountNeeded){
						spieler.setItemInHand(null);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));

					}else{
						item.setAmount(item.getAmount()- amountNeeded);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					}}
			}   
			// Sulphur grants two effects but only JUMP is checked, so the player counts as already
			// high while jump boost lasts, whatever the strength effect is doing.
			if(event.getAction() == Action.RIGHT_CLICK_AIR && item.getType() == Material.SULPHUR  && item.getAmount() >= amountNeeded){
				if(spieler.hasPotionEffect(PotionEffectType.JUMP)){
					spieler.sendMessage(prefix + plugin.getConfig().getString("messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
				}else{
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration, amountNeeded));
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, amountNeeded));

					if(item.getAmount() == amountNeeded){
						spieler.setItemInHand(null);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));

					}else{
						item.setAmount(item.getAmount()- amountNeeded);
						spieler.sendMessage(prefix+plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					}}
			}
		}
	}


	@EventHandler
	public void OpferAufDrogenSetzen(EntityDamageByEntityEvent event){
		// Only player-on-player hits count; the damage event itself is left alone, so the hit
		// still lands as normal.
		if(event.getEntity() instanceof Player && event.getDamager() instanceof Player){
			Player opfer = (Player) event.getEntity();
			Player schlingel = (Player) event.getDamager();
			ItemStack item = schlingel.getItemInHand();
			int duration = plugin.getConfig().getInt("options.EffectDuration")*20;
			String prefix= plugin.getConfig().getString("messages.ChatPrefix")
					.replaceAll("&", "§");
			int amountNeeded = plugin.getConfig().getInt("options.amountNeeded");

			if(schlingel.hasPermission("drugsftw.setonDrugs") || schlingel.isOp()){

				// The attacker needs drugsftw.setonDrugs or op; a victim with drugsftw.immune is
				// skipped in each branch without any message to either side.
				if(!opfer.hasPermission("drugsftw.immune")
						&& item.getType() == Material.RED_MUSHROOM && item.getAmount() >= amountNeeded){
					// As in the self-use handler, an existing effect on the victim blocks reuse
					// and keeps the attacker's items; only the attacker is told.
					if(opfer.hasPotionEffect(PotionEffectType.CONFUSION)){
						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimAlreadyOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
					} else{
						// Victims get amplifier 1 (level II) whatever the item. Only four item
						// types are handled here; sulphur has no victim branch.
						opfer.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, 1));

						// The victim is messaged first with <player> replaced by the attacker's
						// display name, then the attacker with <target> replaced by the victim's.
						opfer.sendMessage(prefix+plugin.getConfig().getString("messages.GotSetOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<player>", schlingel.getDisplayName()));

						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimNowOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
						// Consumption follows the same rule as self-use: an exact stack empties
						// the hand, a larger one shrinks by amountNeeded.
						if(item.getAmount() == amountNeeded){
							schlingel.setItemInHand(null);
						}else{item.setAmount(item.getAmount() - amountNeeded);	
						}}}

				if(!opfer.hasPermission("drugsftw.immune")
						&& item.getType() == Material.SUGAR && item.getAmount() >= amountNeeded){
					if(opfer.hasPotionEffect(PotionEffectType.BLINDNESS)){
						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimAlreadyOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
					} else{
						opfer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, 1));

						opfer.sendMessage(prefix+plugin.getConfig().getString("messages.GotSetOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<player>", schlingel.getDisplayName()));

						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimNowOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
						if(item.getAmount() == amountNeeded){
							schlingel.setItemInHand(null);
						}else{item.setAmount(item.getAmount() - amountNeeded);	
						}}}

				if(!opfer.hasPermission("drugsftw.immune")
						&& item.getType() == Material.WHEAT && item.getAmount() >= amountNeeded){
					if(opfer.hasPotionEffect(PotionEffectType.WEAKNESS)){
						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimAlreadyOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
					} else{
						opfer.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration, 1));

						opfer.sendMessage(prefix+plugin.getConfig().getString("messages.GotSetOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<player>", schlingel.getDisplayName()));

						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimNowOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
						if(item.getAmount() == amountNeeded){
							schlingel.setItemInHand(null);
						}else{item.setAmount(item.getAmount() - amountNeeded);	
						}}}

				if(!opfer.hasPermission("drugsftw.immune")
						&& item.getType() == Material.BROWN_MUSHROOM && item.getAmount() >= amountNeeded){
					if(opfer.hasPotionEffect(PotionEffectType.POISON)){
						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimAlreadyOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
					} else{
						opfer.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration, 1));

						opfer.sendMessage(prefix+plugin.getConfig().getString("messages.GotSetOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<player>", schlingel.getDisplayName()));

						schlingel.sendMessage(prefix+plugin.getConfig().getString("messages.VictimNowOnDrugs")
								.replaceAll("&", "§")
								.replaceAll("<target>", opfer.getDisplayName()));
						if(item.getAmount() == amountNeeded){
							schlingel.setItemInHand(null);
						}else{item.setAmount(item.getAmount()-amountNeeded);	
						}}}
			}}

	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event){
		// Runs for every chat message without a permission check, so any player can colour text by
		// typing '&' codes; this event may fire off the main thread, and only the message string
		// is touched.
		String nachricht = ChatColor.translateAlternateColorCodes('&', event.getMessage());
		event.setMessage(nachricht);
	}

}
