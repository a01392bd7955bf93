/*
 * Tests the FrenzyChat plug-in end to end. Before each test a new Server prints into one byte
 * buffer and enables the plug-in from the class path into a temporary plugins folder. Each test
 * feeds console lines through run, which clears the buffer first, so an assertion sees only what
 * those lines printed, each line prefixed by its recipient's name. Op rights, mute and slow mode
 * last across run calls within a test, so the order of lines matters. chat skips the console and
 * fires events through the static plugin manager, which lets the slow-mode test call it from
 * several threads.
 */
package uk.melledor.frenzychat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.melledor.frenzychat.api.Startup;

/**
 * Each command and chat listener through Main.onEnable, as the stand-in server enables the plug-in
 * from the class path.
 */
class MainTest {

	/**
	 * Bob is never made op in these tests, and a non-op sender holds no permission, so every
	 * guarded command answers him with this line.
	 */
	private static final String NO_PERMISSION = "[Bob] §cYou do not have permission to do that.\n";

	@TempDir
	File plugins;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception {
		// The constructor makes this the server behind Bukkit's static calls, so chat below
		// reaches the newest server.
		server = new Server(new PrintStream(out, true, UTF_8));
		plugin = server.enable(getClass().getClassLoader(), plugins);
	}

	// Feeds console lines to the server and gives what they printed.
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.dispatch(line);
		}
		return out.toString(UTF_8);
	}

	private AsyncPlayerChatEvent chat(Player player) throws ReflectiveOperationException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	private Path dataFile(String name) {
		// The folder is named after plugin.yml's name, which Server.enable uses for the data
		// folder.
		return plugins.toPath().resolve("FrenzyChat").resolve(name);
	}

	@Test
	void enableWritesMissingFilesAndKeepsEditedOnes() throws Exception {
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(dataFile("config.yml")));
		Files.writeString(dataFile("language.yml"), "reload-message: edited\n");
		// Enabling again over the same folder shows that the edited language.yml is kept and not
		// overwritten by the default.
		enable();
		assertEquals("reload-message: edited\n", Files.readString(dataFile("language.yml")));
		assertEquals("[CONSOLE] edited\n", run("/frenzychat"));
	}

	@Test
	void reloadReadsTheLanguageAgainBeforeAnswering() throws Exception {
		// The first answer comes from the language file written at enable; the console run after
		// the edit must show the new text.
		assertEquals(NO_PERMISSION, run("Bob: /frenzychat"));
		Files.writeString(dataFile("language.yml"), "reload-message: '&bnew text'\n");
		assertEquals("[CONSOLE] §bnew text\n", run("/frenzychat"));
	}

	@Test
	void clearChatSendsBlankLinesThenNamesWhoCleared() throws Exception {
		String cleared = run("op Alice", "Bob: hi", "Alice: /clearchat");
		// Alice, Bob and the console each get 250 blank lines.
		assertEquals(750, cleared.lines().filter(line -> line.endsWith("]  ")).count());
		assertTrue(cleared.endsWith("[CONSOLE] §aChat cleared by Alice (Alice).\n"), cleared);
		// From the console, %display_name% stays as written.
		assertTrue(run("/clearchat").endsWith("[Bob] §aChat cleared by %display_name% (CONSOLE).\n"
				+ "[CONSOLE] §aChat cleared by %display_name% (CONSOLE).\n"));
		assertEquals(NO_PERMISSION, run("Bob: /clearchat"));
	}

	@Test
	void muteChatFlipsTheMute() throws Exception {
		assertEquals("[CONSOLE] §cChat muted by %display_name% (CONSOLE).\n", run("/mutechat"));
		// The second toggle unmutes, so the mute state is shared between the console and players;
		// Alice gets the line because op made her join.
		assertEquals("[Alice] §aChat unmuted by Alice (Alice).\n[CONSOLE] §aChat unmuted by Alice (Alice).\n",
				run("op Alice", "Alice: /mutechat"));
		assertEquals(NO_PERMISSION, run("Bob: /mutechat"));
	}

	@Test
	void mutedChatStopsPlayersWithoutBypass() throws Exception {
		run("op Alice", "Bob: hi", "/mutechat");
		// Alice is op and so bypasses the mute; Bob's line is cancelled and never broadcast.
		assertEquals("[Bob] §cThe chat is muted.\n", run("Bob: still there?"));
		assertEquals("[Alice] <Alice> I may\n[Bob] <Alice> I may\n[CONSOLE] <Alice> I may\n", run("Alice: I may"));
	}

	@Test
	void slowChatFlipsSlowMode() throws Exception {
		assertEquals("[CONSOLE] §eSlow mode turned on by %display_name% (CONSOLE).\n", run("/slowchat"));
		assertEquals("[CONSOLE] §eSlow mode turned off by %display_name% (CONSOLE).\n", run("/slowchat"));
		assertEquals(NO_PERMISSION, run("Bob: /slowchat"));
	}

	@Test
	void slowModeMakesPlayersWaitBetweenMessages() throws Exception {
		run("op Alice", "/slowchat");
		assertEquals("[Alice] <Bob> one\n[Bob] <Bob> one\n[CONSOLE] <Bob> one\n", run("Bob: one"));
		// slow-chat-time is 5 seconds, counted in whole seconds.
		String blocked = run("Bob: two");
		// The pattern allows 4 or 5 because the wait is counted in whole seconds.
		assertTrue(blocked.matches("\\[Bob\\] §cSlow mode is on: wait [45] more seconds\\.\n"), blocked);
		// Alice's two quick lines both pass because op bypasses slow mode.
		assertTrue(run("Alice: hi", "Alice: again").endsWith("[CONSOLE] <Alice> again\n"));
		// Chat events run on several threads at once; each player's message is still recorded.
		List<Player> crowd = IntStream.range(0, 20000).mapToObj(i -> server.player("P" + i)).toList();
		ExecutorService threads = Executors.newFixedThreadPool(4);
		for (Future<?> slice : threads.invokeAll(IntStream.range(0, 4).mapToObj(t -> (Callable<?>) () -> {
			// Thread t takes indexes t, t+4, t+8 and so on, so each of the 20000 players chats
			// exactly once.
			for (int i = t; i < crowd.size(); i += 4) {
				chat(crowd.get(i));
			}
			return null;
		}).toList())) {
			// get rethrows any failure from a worker, so an exception in a handler fails the test.
			slice.get();
		}
		threads.shutdown();
		for (Player player : crowd) {
			// A second message within 5 seconds must be cancelled; an entry lost under concurrency
			// would let it through.
			assertTrue(chat(player).isCancelled(), player.getName());
		}
		// While muted, only the mute answers.
		run("/mutechat");
		assertEquals("[Bob] §cThe chat is muted.\n", run("Bob: three"));
		// A reloaded slow-chat-time counts at once.
		Files.writeString(dataFile("config.yml"), "slow-chat-time: 0\n");
		// The first /mutechat unmutes the chat before the reload.
		run("/mutechat", "/frenzychat");
		assertTrue(run("Bob: four").endsWith("[CONSOLE] <Bob> four\n"));
	}

	@Test
	void sendHelpSendsTheColouredHelpLines() throws Exception {
		// out was not reset after enable, so this equality also requires that enabling prints
		// nothing.
		new Startup(plugin).language.sendHelp(server.player("Bob"));
		assertEquals("[Bob] §e/frenzychat §7reloads the files\n[Bob] §e/clearchat §7clears the chat\n"
				+ "[Bob] §e/mutechat §7mutes or unmutes the chat\n[Bob] §e/slowchat §7turns slow mode on or off\n",
				out.toString(UTF_8));
	}
}
