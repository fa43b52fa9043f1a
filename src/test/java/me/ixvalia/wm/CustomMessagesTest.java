/*
 * Checks that with enableCustomMessages on, a restart reads messages.yml. The prefix is built from
 * prefixname, keys left unset get their defaults written to the file, and commands answer with the
 * custom texts.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** A class of its own: MSG keeps the custom texts for the rest of the JVM. */
class CustomMessagesTest extends ServerTest {

	@Test
	void customMessagesComeFromMessagesYml() throws Exception {
		setIn("config.yml", "enableCustomMessages", true);
		setIn("messages.yml", "message.prefixname", "Bau");
		setIn("messages.yml", "message.notANumber", "Keine Zahl!");
		setIn("messages.yml", "message.playerNotOnline", "Nicht da!");
		restart();
		assertTrue(read().contains("Custom messages are loaded."));

		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File("plugins/WPM/messages.yml"));
		// The stored prefix wraps the name "Bau" in the default colors and separator.
		assertEquals("§e§lBau §8❘§7 ", messages.getString("message.prefix"));
		assertEquals("§cDiese Option existiert nicht.", messages.getString("message.notAOption"));
		// Messages without a custom text still carry the custom prefix.
		assertTrue(type("join Steve op", "Steve: /wm whereami").contains("[to Steve] Bau ❘ You are in the world: world"));
		assertTrue(type("Steve: /skull Alex x").contains("[to Steve] Bau ❘ Keine Zahl!"));
		assertTrue(type("Steve: /tp Nobody").contains("[to Steve] Bau ❘ Nicht da!"));
	}
}
