// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): what runs a command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
