/*
 * Handles three player events. Right-clicking air with at least three red mushrooms gives the
 * player nausea. Hitting another player while holding them gives the victim nausea. Chat & codes
 * are turned into colors. Both nausea handlers read the duration and prefix from the plugin
 * config, refuse when the target already has confusion, and take three items.
 */
package me.Ahmet094.DrugsFTW;

import org.bukkit.ChatColor;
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

	private DrugsFTW plugin;
	public DrugsListener(DrugsFTW instance) {
		plugin = instance;
	}

	@EventHandler
	public void DrogenNehmen(PlayerInteractEvent event) {

		Player spieler = event.getPlayer();
		ItemStack item = spieler.getItemInHand();
		// configured in seconds, potion effects take ticks
		int duration = plugin.getConfig().getInt("options.EffectDuration") * 20;
		// Config strings use & for color codes, and replaceAll swaps it for the section sign that
		// the client renders.
		String prefix = plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§");

		if (spieler.hasPermission("drugsftw.takeDrugs") || spieler.isOp()) {

			Action action = event.getAction();

			// item id 40 is the red mushroom; one dose uses three of them
			if (action == Action.RIGHT_CLICK_AIR && item.getTypeId() == 40 && item.getAmount() >= 3) {

				// Any existing confusion effect blocks a new dose, and then the mushrooms are not
				// consumed.
				if (spieler.hasPotionEffect(PotionEffectType.CONFUSION)) {
					spieler.sendMessage(prefix +
							plugin.getConfig().getString(
									"messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
				} else {
					// Amplifier 3 is level four nausea, stronger than the amplifier 1 given to hit
					// victims.
					spieler.addPotionEffect(new PotionEffect(
							PotionEffectType.CONFUSION, duration, 3));

					// Exactly three clears the hand instead of leaving an empty stack. For
					// example, five mushrooms drop to two.
					if (item.getAmount() == 3) {
						spieler.setItemInHand(null);
						spieler.sendMessage(prefix +
								plugin.getConfig().getString(
										"messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					} else {
						item.setAmount(item.getAmount() - 3);
						spieler.sendMessage(prefix +
								plugin.getConfig().getString(
										"messages.MyselfNowOnDrugs").replaceAll("&", "§"));
					}
				}
			}
		}
	}

	@EventHandler
	public void OpferAufDrogenSetzen(EntityDamageByEntityEvent event) {

		// Only player-on-player hits count, so a projectile or mob as the damager returns early.
		if (!(event.getEntity() instanceof Player))
			return;

		if (!(event.getDamager() instanceof Player))
			return;

		Player opfer = (Player) event.getEntity();
		Player schlingel = (Player) event.getDamager();
		ItemStack item = schlingel.getItemInHand();
		// Same seconds-to-ticks conversion as above: an EffectDuration of 30 gives 600 ticks.
		int duration = plugin.getConfig().getInt("options.EffectDuration") * 20;
		String prefix = plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§");

		// Only the attacker's permission is checked, and the damage event itself is left
		// unchanged.
		if (schlingel.hasPermission("drugsftw.setonDrugs") || schlingel.isOp()) {

			// Unlike self-use, no click action is checked, so any hit made while holding three or
			// more of item 40 triggers it.
			if (item.getTypeId() == 40 && item.getAmount() >= 3) {

				if (opfer.hasPotionEffect(PotionEffectType.CONFUSION)) {
					schlingel
							.sendMessage(prefix +
									plugin.getConfig()
											.getString(
													"messages.VictimAlreadyOnDrugs").replaceAll("&", "§").replaceAll("<target>", opfer.getDisplayName()));
				} else {

					opfer.addPotionEffect(new PotionEffect(
							PotionEffectType.CONFUSION, duration, 1));
					opfer.sendMessage(prefix +
							plugin.getConfig()
									.getString("messages.GotSetOnDrugs").replaceAll("&", "§")
									.replaceAll("<player>",
											schlingel.getDisplayName()));
					schlingel
							.sendMessage(prefix +
									plugin.getConfig()
											.getString("messages.VictimNowOnDrugs").replaceAll("&", "§")
											.replaceAll("<target>",
													opfer.getDisplayName()));
					// Items are consumed only after the effect is applied and both messages are
					// sent.
					if (item.getAmount() == 3) {
						schlingel.setItemInHand(null);
					} else {
						item.setAmount(item.getAmount() - 3);
					}
				}
			}
		}
	}
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// Any player's chat gets & color codes translated, and no permission is checked.
		String nachricht = ChatColor.translateAlternateColorCodes('&', event
				.getMessage());
		event.setMessage(nachricht);
	}
}
