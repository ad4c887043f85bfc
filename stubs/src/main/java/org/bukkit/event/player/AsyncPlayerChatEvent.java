// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit.event.player;

public class AsyncPlayerChatEvent {

	private String message;

	public AsyncPlayerChatEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
