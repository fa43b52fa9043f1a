// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; false sends the usage line, an exception is printed and reported. */
	public void execute(CommandSender sender, String label, String[] args) {
		try {
			if (!executor.onCommand(sender, this, label, args) && !usage.isEmpty()) {
				sender.sendMessage(usage.replace("<command>", label));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
	}
}
