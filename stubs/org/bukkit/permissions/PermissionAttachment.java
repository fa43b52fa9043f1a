// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): permission nodes set on a player.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionAttachment {

	private final Map<String, Boolean> permissions = new LinkedHashMap<>();

	public void setPermission(String name, boolean value) {
		permissions.put(name, value);
	}

	/** A copy of the nodes this attachment sets. */
	public Map<String, Boolean> getPermissions() {
		return new LinkedHashMap<>(permissions);
	}
}
