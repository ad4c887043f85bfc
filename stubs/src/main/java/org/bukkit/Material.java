// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit;

public enum Material {
	AIR(0), BROWN_MUSHROOM(39), RED_MUSHROOM(40), SULPHUR(289), WHEAT(296), SUGAR(353);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The legacy item id. */
	public int getId() {
		return id;
	}
}
