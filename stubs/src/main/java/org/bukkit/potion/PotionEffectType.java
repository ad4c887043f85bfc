// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit.potion;

public enum PotionEffectType {
	CONFUSION, BLINDNESS, WEAKNESS, POISON, JUMP, INCREASE_DAMAGE
}
