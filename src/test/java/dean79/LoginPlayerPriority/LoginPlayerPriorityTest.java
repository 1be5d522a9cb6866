/*
 * Runs the plug-in inside StandInServer and checks it only through console text. Each test
 * captures System.out, starts a server with a player limit and console lines, then compares the
 * lines printed by later commands. firstStart clears the options file before every test, so a test
 * gets either the defaults the plug-in writes or the text options() wrote before start. The last
 * test drives the scheduler tick by tick instead of through the console.
 */
package dean79.LoginPlayerPriority;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/* Le plug-in démarre dans le serveur doublure depuis target/ (voir pom.xml), chargé par son plugin.yml */
class LoginPlayerPriorityTest {
	/**
	 * Relative to the working directory, which is where StandInServer.load creates plugins/.
	 */
	private static final Path OPTIONS = Path.of("plugins/LoginPlayerPriority/options.txt");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restoreOut can put the real stream back after each test has swapped in the capture.
	 */
	private final PrintStream stdout = System.out;
	private StandInServer server;

	@BeforeEach
	void firstStart() throws Exception {
		// Without this a file left by an earlier test would carry its language into the next one.
		Files.deleteIfExists(OPTIONS);
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/**
	 * Loads the plug-in from the classes directory; whatever load and these lines print stays in
	 * out until the next console call or reset clears it.
	 */
	private void start(int maxPlayers, String... lines) throws Exception {
		server = new StandInServer(maxPlayers);
		server.load(new File("classes"));
		console(lines);
	}

	private List<String> console(String... lines) {
		// Resetting first makes the returned list hold only what these lines printed.
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString(UTF_8).lines().toList();
	}

	/**
	 * Must run before start, since the plug-in reads the file when it is enabled.
	 */
	private void options(String text) throws Exception {
		Files.createDirectories(OPTIONS.getParent());
		Files.writeString(OPTIONS, text);
	}

	@Test
	void firstStartWritesFrenchOptions() throws Exception {
		start(10);
		assertTrue(Files.readAllLines(OPTIONS).contains("Langue=fr"));
		assertEquals(List.of("--- Liste des visiteurs ---", "--- Fin liste des visiteurs ---"), console("lpp"));
	}

	@Test
	void optionsKeepTheirLanguageWithoutSpacesOrComments() throws Exception {
		// CRLF endings, spaces around the equals sign and a commented-out line together must still
		// give Spanish.
		options("Langue = es\r\n# Langue=en\r\n");
		start(10);
		assertEquals(List.of("--- Lista de los visitantes ---", "--- End lista de visitantes ---"), console("lpp"));
	}

	@Test
	void visitorsAreListedOnceUntilTheyQuitOrAreKicked() throws Exception {
		// Words after the name are the player's permissions, so Bob holds novisiteur and is left
		// out of the list.
		start(10, "join Alice", "join Bob novisiteur", "join Carol");
		assertEquals(List.of("--- Liste des visiteurs ---", "Alice", "Carol", "--- Fin liste des visiteurs ---"), console("lpp"));
		console("quit Alice", "kick Carol");
		assertEquals(List.of("--- Liste des visiteurs ---", "--- Fin liste des visiteurs ---"), console("lpp"));
	}

	@Test
	void priorityPlayerTakesTheFirstVisitorsPlace() throws Exception {
		// With a limit of 2 the server is full, so Zed, who holds novisiteur, takes Alice's place
		// as the earliest visitor and Bob stays listed.
		start(2, "join Alice", "join Bob");
		assertEquals(List.of("Alice was kicked: Désolé, priorité aux joueurs enregistrés.", "Zed joined the game"),
				console("join Zed novisiteur"));
		assertEquals(List.of("--- Liste des visiteurs ---", "Bob", "--- Fin liste des visiteurs ---"), console("lpp"));
	}

	@Test
	void priorityPlayerIsRefusedWhenNoVisitorIsOnLine() throws Exception {
		options("Langue=en");
		// The single slot is held by a player with the permission, so there is nobody to kick.
		start(1, "join Admin novisiteur");
		assertEquals(List.of("Zed could not log in: Server is full, (no visitor to kick)"), console("join Zed novisiteur"));
	}

	@Test
	void visitorIsRefusedByAFullServer() throws Exception {
		start(1, "join Alice");
		// An ordinary visitor gets the server's own full message unchanged.
		assertEquals(List.of("Bob could not log in: The server is full!"), console("join Bob"));
		assertEquals(List.of("--- Liste des visiteurs ---", "Alice", "--- Fin liste des visiteurs ---"), console("lpp"));
	}

	@Test
	void lppListsVisitorsInTheLanguage() throws Exception {
		options("Langue=en");
		start(10, "join Alice");
		assertEquals(List.of("--- List of visitors ---", "Alice", "--- End list of visitors ---"), console("lpp"));
	}

	@Test
	void reloadReadsTheLanguageAgain() throws Exception {
		start(10);
		options("Langue=en");
		assertEquals(List.of("Reload LoginPlayerPriority . . .", "Reload LoginPlayerPriority finished."), console("lpp-reload"));
		assertEquals(List.of("--- List of visitors ---", "--- End list of visitors ---"), console("lpp"));
	}

	@Test
	void versionIsAnswered() throws Exception {
		start(10);
		assertEquals(List.of("LoginPlayerPriority version : 1.2.1 - Plugin by Mapleforge"), console("lpp-version"));
	}

	@Test
	void visitorCheckRunsAfter120TicksThenEveryHour() throws Exception {
		start(10, "join Alice", "join Bob novisiteur");
		out.reset();
		// 72000 ticks is one hour at 20 ticks a second, so the check fires at tick 120 and again
		// at 72120; ticks 119 and 72119 must print nothing.
		for (int tick = 1; tick <= 120 + 72000; tick++) {
			server.getScheduler().tick();
			if (tick == 119 || tick == 120 + 71999)
				assertEquals("", out.toString(UTF_8));
			if (tick == 120 || tick == 120 + 72000) {
				assertEquals(List.of("[LPP] test presence visiteur"), out.toString(UTF_8).lines().toList());
				out.reset();
			}
		}
		assertEquals(List.of("--- Liste des visiteurs ---", "Alice", "--- Fin liste des visiteurs ---"), console("lpp"));
	}
}
