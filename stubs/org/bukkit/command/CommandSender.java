// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): who types a command: a player or the console.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();
}
