/*
 * Applies a confusion potion effect when a held stack of item id 40 with at least three items is
 * used. Right-clicking air affects the holder, and hitting another player affects the victim. Each
 * use removes three items from the stack. Both paths read the duration and chat texts from the
 * plugin's config and skip targets that are already confused. Both also need a permission or op
 * status. Separately, chat messages have their '&' color codes translated.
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
	
  /**
   * Plugin whose config supplies the effect duration and message texts on each event.
   */
  private DrugsFTW plugin;
  
  public DrugsListener(DrugsFTW instance) {
    this.plugin = instance;
  }
  
  @EventHandler
  public void DrogenNehmen(PlayerInteractEvent event)
  {
    Player spieler = event.getPlayer();
    ItemStack item = spieler.getItemInHand();
    // The config value is multiplied by 20 to turn seconds into server ticks; 30 gives 600 ticks.
    int duration = this.plugin.getConfig().getInt("options.EffectDuration") * 20;
    if ((spieler.hasPermission("drugsftw.takeDrugs")) || (spieler.isOp()))
    {
      Action action = event.getAction();
      // Only right-clicks into air count. The stack must hold at least three items, since three
      // are removed per use.
      if ((action == Action.RIGHT_CLICK_AIR) && (item.getTypeId() == 40) && (item.getAmount() >= 3))
      {
        // An existing confusion effect blocks a second dose, so no items are consumed and the
        // running effect is left unchanged.
        if (spieler.hasPotionEffect(PotionEffectType.CONFUSION))
        {
          spieler.sendMessage(this.plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§") + this.plugin.getConfig().getString("messages.MyselfAlreadyOnDrugs").replaceAll("&", "§"));
        }
        else
        {
          // Self-use gets amplifier 3, stronger than the amplifier 1 given to hit victims.
          spieler.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, 3));
          // An exact stack of three is cleared from the hand rather than left at amount zero.
          if (item.getAmount() == 3)
          {
            spieler.setItemInHand(null);
          }
          else
          {
            item.setAmount(item.getAmount() - 3);
          }
          spieler.sendMessage(this.plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§") + this.plugin.getConfig().getString("messages.MyselfNowOnDrugs").replaceAll("&", "§"));
        }
      }
    }
  }
  
  @EventHandler
  public void OpferAufDrogenSetzen(EntityDamageByEntityEvent event) {
    if (((event.getEntity() instanceof Player)) && ((event.getDamager() instanceof Player))) {
      Player opfer = (Player)event.getEntity();
      Player schlingel = (Player)event.getDamager();
      ItemStack item = schlingel.getItemInHand();
      int duration = this.plugin.getConfig().getInt("options.EffectDuration") * 20;
      // The permission is checked on the attacker, not the victim, and the same three-item minimum
      // applies.
      if (((schlingel.hasPermission("drugsftw.setonDrugs")) || (schlingel.isOp())) && (item.getTypeId() == 40) && (item.getAmount() >= 3)) {
        if (opfer.hasPotionEffect(PotionEffectType.CONFUSION)) {
          schlingel.sendMessage(this.plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§") + this.plugin.getConfig().getString("messages.VictimAlreadyOnDrugs").replaceAll("&", "§").replaceAll("<target>", opfer.getDisplayName()));
        } 
        else {
          opfer.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, 1));
          // '<player>' in the victim's text and '<target>' in the attacker's text are replaced
          // with display names.
          opfer.sendMessage(this.plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§") + this.plugin.getConfig().getString("messages.GotSetOnDrugs").replaceAll("&", "§").replaceAll("<player>", schlingel.getDisplayName()));
          schlingel.sendMessage(this.plugin.getConfig().getString("messages.ChatPrefix").replaceAll("&", "§") +this.plugin.getConfig().getString("messages.VictimNowOnDrugs").replaceAll("&", "§").replaceAll("<target>", opfer.getDisplayName()));
          if (item.getAmount() == 3) {
            schlingel.setItemInHand(null);
          }
          else {
            item.setAmount(item.getAmount() - 3);
          }
        }
      }
    }
  }
  @EventHandler
  public void onPlayerChat(AsyncPlayerChatEvent event) {
	 // Has no permission check, so any player's '&' codes that form valid formatting codes are
	 // turned into colors.
	 String nachricht = ChatColor.translateAlternateColorCodes('&', event.getMessage());
	 event.setMessage(nachricht);
	 
  }
}
