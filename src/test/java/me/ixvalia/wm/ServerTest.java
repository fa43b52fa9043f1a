package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server with the plugin from plugin.yml in an emptied server folder (the
 * working directory surefire gives the tests) and types console lines as a user does.
 */
public abstract class ServerTest {

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected CraftServer server;

	@BeforeEach
	void startInEmptyFolder() throws IOException {
		File folder = new File(".").getCanonicalFile();
		assertEquals("test-server", folder.getName());
		FileUtils.cleanDirectory(folder);
		start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private void start() throws IOException {
		server = new CraftServer(new PrintStream(output, true, "UTF-8"));
		server.start();
	}

	protected void restart() throws IOException {
		server.stop();
		start();
	}

	/** Everything printed since the last read. */
	protected String read() {
		String text = new String(output.toByteArray(), StandardCharsets.UTF_8);
		output.reset();
		return text;
	}

	/** Types the lines and returns what they printed. */
	protected String type(String... lines) {
		read();
		for (String line : lines) {
			server.console(line);
		}
		return read();
	}

	protected Player player(String name) {
		return Bukkit.getPlayer(name);
	}

	/** Sets a value in a file of the plugin's data folder. */
	protected void setIn(String fileName, String path, Object value) throws Exception {
		File file = new File("plugins/WPM", fileName);
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		yml.set(path, value);
		yml.save(file);
	}
}
