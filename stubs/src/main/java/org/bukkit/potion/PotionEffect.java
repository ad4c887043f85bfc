// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit.potion;

public class PotionEffect {

	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	/** duration is in ticks, 20 a second; amplifier 0 is level I. */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	@Override
	public String toString() {
		return type + " " + duration + " ticks amplifier " + amplifier;
	}
}
