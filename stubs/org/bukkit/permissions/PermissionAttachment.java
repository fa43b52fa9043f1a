// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): permission nodes set on a player.
package org.bukkit.permissions;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionAttachment {

	private final Map<String, Boolean> permissions = new LinkedHashMap<>();
	private final Collection<PermissionAttachment> attachments;

	/** attachments: those of the player it is added to. */
	public PermissionAttachment(Collection<PermissionAttachment> attachments) {
		this.attachments = attachments;
	}

	public void setPermission(String name, boolean value) {
		permissions.put(name, value);
	}

	/** A copy of the nodes this attachment sets. */
	public Map<String, Boolean> getPermissions() {
		return new LinkedHashMap<>(permissions);
	}

	/** Takes the attachment off its player; false when it was taken off already. */
	public boolean remove() {
		return attachments.remove(this);
	}
}
