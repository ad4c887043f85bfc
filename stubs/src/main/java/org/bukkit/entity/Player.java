// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player of the stand-in server; its messages are shown on the server's console. */
public class Player implements Entity, CommandSender {

	private final String name;
	private final PrintStream console;
	private final Set<String> permissions = new HashSet<String>();
	/** One effect per type; the stand-in has no clock, so effects don't run out. */
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private ItemStack hand = new ItemStack(Material.AIR, 0);
	private boolean op;

	public Player(String name, PrintStream console) {
		this.name = name;
		this.console = console;
	}

	@Override
	public void sendMessage(String message) {
		console.println("[" + name + "] " + message);
	}

	/** True only for the permissions granted to this player. */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public String getDisplayName() {
		return name;
	}

	/** Never null: an empty hand holds air. */
	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append(" holds ").append(hand);
		for (PotionEffect effect : effects.values()) {
			text.append(", ").append(effect);
		}
		return text.toString();
	}
}
