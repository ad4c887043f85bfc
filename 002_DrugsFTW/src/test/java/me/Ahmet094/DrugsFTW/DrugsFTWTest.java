/*
 * Loads the DrugsFTW plug-in from target/classes into a Server over a fresh temporary folder,
 * types lines at it and checks the console text they produce. A player's messages start with
 * "[name] ", the console's don't, and "look" lists a hand and its effects, so each expectation
 * covers replies and state together. The config file must exist before start, because loading the
 * plug-in enables it at once.
 */
package me.Ahmet094.DrugsFTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the plug-in, loaded by the stand-in server from this module's build output. */
public class DrugsFTWTest {

	private static final String PREFIX = "§b[§eDrugs§b] ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	private void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/** What the typed lines print. */
	private String run(String... lines) throws Exception {
		// Reset so that earlier calls' output doesn't leak into this result.
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	@Test
	public void enableWritesEveryKeyAndKeepsEditedValues() throws Exception {
		File config = new File(folder.getRoot(), "plugins/DrugsFTW/config.yml");
		config.getParentFile().mkdirs();
		// Seeds an edited EffectDuration that must survive the keys the plug-in writes.
		Files.write(config.toPath(), "options:\n  EffectDuration: 2\n".getBytes("UTF-8"));
		start();
		String written = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		for (String key : new String[] { "ChatPrefix", "info", "MyselfNowOnDrugs", "MyselfAlreadyOnDrugs",
				"VictimNowOnDrugs", "VictimAlreadyOnDrugs", "GotSetOnDrugs", "EffectDuration: 2" }) {
			// Each key must appear nested under a section, with a two-space indent.
			assertTrue(key, written.contains("\n  " + key));
		}
		run("join Alice", "op Alice", "give Alice RED_MUSHROOM 5", "click Alice RIGHT_CLICK_AIR");
		// Op alone is enough; 3 of the 5 mushrooms go, and EffectDuration 2 yields 40 ticks.
		assertEquals("Alice holds RED_MUSHROOM x2, CONFUSION 40 ticks amplifier 3\n", run("look Alice"));
	}

	@Test
	public void drugsCommandInformsPermittedPlayersAndOps() throws Exception {
		start();
		run("join Alice", "perm Alice drugsftw.info", "join Bob", "join Carol", "op Carol");
		String info = PREFIX + "§eYou need at least 3 mushrooms to set yourself or someone else on drugs.\n";
		assertEquals("[Alice] " + info, run("cmd Alice drugs"));
		// A player without the permission or op gets no reply, and the console line below gets
		// none either.
		assertEquals("", run("cmd Bob drugs"));
		assertEquals("[Carol] " + info, run("cmd Carol drugs"));
		assertEquals("", run("drugs"));
	}

	@Test
	public void rightClickWithRedMushroomsTakesDrugs() throws Exception {
		start();
		run("join Alice", "perm Alice drugsftw.takeDrugs", "give Alice RED_MUSHROOM 5");
		assertEquals("[Alice] " + PREFIX + "§8You're §6high§8!\n", run("click Alice RIGHT_CLICK_AIR"));
		// With the default duration the confusion lasts 300 ticks.
		assertEquals("Alice holds RED_MUSHROOM x2, CONFUSION 300 ticks amplifier 3\n", run("look Alice"));
		// give replaces the stack; when Alice is already high the new 3 stay and the effect keeps
		// its values.
		assertEquals("[Alice] " + PREFIX + "§8You're §6already high§8!\nAlice holds RED_MUSHROOM x3, CONFUSION 300 ticks amplifier 3\n",
				run("give Alice RED_MUSHROOM 3", "click Alice RIGHT_CLICK_AIR", "look Alice"));
		run("join Bob", "give Bob RED_MUSHROOM 5", "join Carol", "op Carol", "give Carol RED_MUSHROOM 2");
		// Bob has neither the permission nor op, and Carol's 2 mushrooms fall short of 3.
		assertEquals("Bob holds RED_MUSHROOM x5\nCarol holds RED_MUSHROOM x2\n",
				run("click Bob RIGHT_CLICK_AIR", "click Carol RIGHT_CLICK_AIR", "look Bob", "look Carol"));
		// A block click is ignored.
		assertEquals("Carol holds RED_MUSHROOM x3\n", run("give Carol RED_MUSHROOM 3", "click Carol RIGHT_CLICK_BLOCK", "look Carol"));
		run("click Carol RIGHT_CLICK_AIR");
		// Exactly 3 mushrooms are all used, and the hand then reads AIR x0.
		assertEquals("Carol holds AIR x0, CONFUSION 300 ticks amplifier 3\n", run("look Carol"));
	}

	@Test
	public void hitWithRedMushroomsSetsVictimOnDrugs() throws Exception {
		start();
		run("join Alice", "perm Alice drugsftw.setonDrugs", "give Alice RED_MUSHROOM 4", "join Bob");
		assertEquals("[Bob] " + PREFIX + "§8You §6got set §8on §6drugs §8by §6Alice§8!\n"
				+ "[Alice] " + PREFIX + "§8You just set §6Bob §8on §6Drugs§8!\n", run("hit Alice Bob"));
		// Alice is left 1 of her 4, and the victim's amplifier is 1 rather than 3.
		assertEquals("Alice holds RED_MUSHROOM x1\nBob holds AIR x0, CONFUSION 300 ticks amplifier 1\n",
				run("look Alice", "look Bob"));
		assertEquals("[Alice] " + PREFIX + "§6Bob §8is §6already §8on §6Drugs§8!\nAlice holds RED_MUSHROOM x3\n",
				run("give Alice RED_MUSHROOM 3", "hit Alice Bob", "look Alice"));
		// Carol has no permission, so nothing changes on either side.
		assertEquals("Carol holds RED_MUSHROOM x3\nAlice holds RED_MUSHROOM x3\n",
				run("join Carol", "give Carol RED_MUSHROOM 3", "hit Carol Alice", "look Carol", "look Alice"));
	}

	@Test
	public void chatTurnsColourCodes() throws Exception {
		start();
		// &a becomes §a, while &z is left because z is no colour or format code.
		assertEquals("[Alice] <Alice> §aHi &zx\n", run("join Alice", "chat Alice &aHi &zx"));
	}
}
