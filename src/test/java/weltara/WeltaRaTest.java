/*
 * Drives the WeltaRa window as Main opens it, with stubs/jaza as the Jaza command and dot as the
 * renderer, by pressing its menu items and buttons and then checking text areas, histories,
 * dialogs and written files. Each test starts from a fresh Main.main and ends by sending quit,
 * disposing every window and deleting the default temporary files. Presses are queued on the event
 * thread so that a modal dialog cannot block the test thread. Dialogs are then found by polling
 * the shown windows, and they are answered from the test.
 */
package weltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// La fenêtre comme Main la monte, sur stubs/jaza, avec "dot -Tsvg -O" pour dotty
public class WeltaRaTest {
	/**
	 * Gives each test fresh files for the choosers; they are deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * If start finds no shown WeltaRa frame this stays null, and every test and stop fail with
	 * NullPointerException.
	 */
	WeltaRa gui;

	@Before
	public void start() {
		Main.main(new String[] { "stubs/jaza", "dot -Tsvg -O" });
		// Disposed frames from earlier tests can still be listed, so only a showing one is kept.
		for (Frame f : Frame.getFrames())
			if (f instanceof WeltaRa && f.isShowing())
				gui = (WeltaRa) f;
	}

	@After
	public void stop() {
		// Quits the Jaza process before its window goes away.
		gui.jaza.send_cmd("quit\n");
		for (Window w : Window.getWindows())
			w.dispose();
		// Curr To Dotty writes these in the working directory; removing them lets the
		// not-generated test check that no svg exists.
		for (String ext : new String[] { "txt", "dot", "dot.svg" })
			new File("TmpWeltaRa_default." + ext).delete();
	}

	/**
	 * Depth-first search returning the first button whose text matches exactly, or null. Menus are
	 * walked through getSubElements because a menu's items sit in its popup, not among its
	 * components.
	 */
	static AbstractButton find(Object c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		Object[] children = c instanceof MenuElement ? ((MenuElement) c).getSubElements()
				: c instanceof Container ? ((Container) c).getComponents() : new Object[0];
		for (Object child : children) {
			AbstractButton b = find(child, text);
			if (b != null)
				return b;
		}
		return null;
	}

	// clique sur le menu ou le bouton, jusqu'à la fin de son action ou à sa boîte modale
	void click(String text) throws Exception {
		AbstractButton b = find(gui.getJMenuBar(), text);
		// The menu bar is searched first, so a menu item wins over a button with the same text.
		AbstractButton button = b != null ? b : find(gui.getContentPane(), text);
		// invokeLater keeps the test thread free if the action opens a modal dialog; the empty
		// invokeAndWait then waits until the queued click has been dispatched.
		SwingUtilities.invokeLater(button::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	static <T> T dialog(Class<T> type) throws Exception {
		// Polls up to 100 times, 100 ms apart (about 10 s); the sleep sits in the update part, so
		// the first check is immediate.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					// Only the first component of the content pane is checked, where the pane or
					// chooser is expected.
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					if (type.isInstance(c))
						return type.cast(c);
				}
		throw new AssertionError("no " + type.getSimpleName());
	}

	// lit le message de la boîte affichée et la ferme
	static String message() throws Exception {
		JOptionPane pane = dialog(JOptionPane.class);
		// Setting the value closes a dialog made by JOptionPane's show methods.
		pane.setValue(JOptionPane.OK_OPTION);
		return pane.getMessage().toString();
	}

	static void choose(File f) throws Exception {
		JFileChooser chooser = dialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	// ferme le sélecteur par Cancel, puis attend la fin de l'action
	static void cancel() throws Exception {
		// The second empty invokeAndWait lets the action finish handling the cancel before the
		// caller asserts.
		SwingUtilities.invokeAndWait(dialog(JFileChooser.class)::cancelSelection);
		SwingUtilities.invokeAndWait(() -> {});
	}

	void send(String lines) throws Exception {
		gui.setInText(lines);
		click("Send Jaza Input");
	}

	@Test
	public void badArgumentsPrintUsageAndGoodOnesShowJaza() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			// With one argument Main prints its usage; gui is still the window from start.
			Main.main(new String[] { "stubs/jaza" });
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().startsWith("WeltaRa arg1 arg2"));
		assertEquals("Jaza GUI", gui.getTitle());
		assertEquals("Jaza stand-in for WeltaRa (stubs/jaza)\nJAZA> ", gui.textOutJaza.getText());
	}

	@Test(timeout = 20000)
	public void sendJazaInputButtonSendsEachLineAndKeepsHistories() throws Exception {
		gui.setInText("load stubs/club.txt\ndo Join\ncurr");
		// Clicked synchronously because no dialog is expected.
		SwingUtilities.invokeAndWait(find(gui.getContentPane(), "Send Jaza Input")::doClick);
		String join = "\\lblot members==\\{\\lblot name==\"ann\", age==34\\rblot\\}, teams==\\{(\\lblot team==red\\rblot, "
				+ "\\{\\lblot name==\"ann\", age==34\\rblot\\})\\}, count==1\\rblot\nJAZA> ";
		// The load reply is followed by the same state twice, once for do Join and once for curr,
		// each ending with the prompt.
		String out = "Loading 'stubs/club.txt' ...\nAdded 3 definitions.\nJAZA> " + join + join;
		assertEquals(out, gui.textOutJaza.getText());
		assertEquals("", gui.textInJaza.getText());
		assertEquals("load stubs/club.txt\ndo Join\ncurr\n", gui.getHistoIn());
		assertEquals(out, gui.getHistoOut());
		// The combined history interleaves each command line with its reply.
		assertEquals("load stubs/club.txt\nLoading 'stubs/club.txt' ...\nAdded 3 definitions.\nJAZA> do Join\n" + join
				+ "curr\n" + join, gui.getHistoInAndOut());
		// fichier absent : une réponse de 100 caractères tout juste, qui ne doit pas bloquer
		send("load stubs/club-spec-absent.txt");
		assertEquals(100, gui.textOutJaza.getText().length());
	}

	@Test
	public void jazaCommandItemsSendUndoCheckGlobalInvariantAndReset() throws Exception {
		click("Check Global Invariant");
		assertEquals("No current state\nJAZA> ", gui.textOutJaza.getText());
		send("load stubs/club.txt\ndo InitClub");
		click("Check Global Invariant");
		assertTrue(gui.textOutJaza.getText().endsWith("count==3\\rblot\nJAZA> "));
		click("Undo");
		// Undo names the operation that Check Global Invariant sent as "; CheckGlobalInvariant".
		assertEquals("undone operation: CheckGlobalInvariant\nJAZA> ", gui.textOutJaza.getText());
		click("Reset");
		assertEquals("Specification is now empty.\nJAZA> ", gui.textOutJaza.getText());
		assertTrue(gui.getHistoIn().endsWith("do InitClub\n; CheckGlobalInvariant\nundo\nreset\n"));
	}

	@Test
	public void editItemsClearInputOutputOrBoth() throws Exception {
		// Each row gives the item, then the expected input and the expected output.
		String[][] cleared = { { "Clear Input", "", "out" }, { "Clear Output", "in", "" },
				{ "Clear Input and Output", "", "" } };
		for (String[] c : cleared) {
			gui.setInText("in");
			gui.setOutText("out");
			click(c[0]);
			assertEquals(c[1], gui.textInJaza.getText());
			assertEquals(c[2], gui.textOutJaza.getText());
		}
	}

	@Test
	public void historyWindowsShowEachHistoryUntilCleared() throws Exception {
		send("curr");
		// Each row gives the item, which is also the title of the window it opens, and the history
		// text that window must show.
		String[][] windows = { { "Input History", "curr\n" }, { "Output History", "No current operation\nJAZA> " },
				{ "Input and Output History", "curr\nNo current operation\nJAZA> " } };
		for (String[] w : windows) {
			click(w[0]);
			HistoGUI histo = null;
			for (Frame f : Frame.getFrames())
				if (f instanceof HistoGUI && f.isShowing() && w[0].equals(f.getTitle()))
					histo = (HistoGUI) f;
			assertEquals(w[1], histo.textOut.getText());
		}
		click("Clear All History");
		// An empty concatenation means all three histories are empty.
		assertEquals("", gui.getHistoIn() + gui.getHistoOut() + gui.getHistoInAndOut());
	}

	@Test
	public void currToDottyWritesTheDotAndLaunchesDotty() throws Exception {
		send("load stubs/club.txt\ndo CheckGlobalInvariant");
		click("Curr To Dotty");
		String dot = Files.readString(new File("TmpWeltaRa_default.dot").toPath());
		assertTrue(dot.contains("{ rank=same ;\n\"name = 'ann'\\nage = 34\"[shape=box,color=blue];"));
		assertTrue(dot.contains("\"team = blue\" -> \"name = 'eve'\\nage = 41\" ;"));
		File svg = new File("TmpWeltaRa_default.dot.svg");
		// dot runs on its own, so the test waits up to about 10 s for a non-empty svg.
		for (int i = 0; i < 100 && svg.length() == 0; i++)
			Thread.sleep(100);
		assertTrue(Files.readString(svg.toPath()).contains("team = blue"));
	}

	@Test
	public void currToDottyButtonWithNoCurrentOperationSaysNotGenerated() throws Exception {
		// The lower-case "to" matches no menu item, so the content-pane button is pressed.
		click("Curr to Dotty");
		assertEquals("The dot file was not generated.\n", message());
		assertTrue(!new File("TmpWeltaRa_default.dot.svg").exists());
	}

	@Test
	public void openInputFilePutsTheFileInTheInput() throws Exception {
		File in = tmp.newFile("in.txt");
		Files.writeString(in.toPath(), "load stubs/club.txt\ndo Join\n");
		click("Open Input File");
		choose(in);
		// One more round of the event queue lets the action put the chosen file's text into the
		// input after the chooser closes.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("load stubs/club.txt\ndo Join\n", gui.textInJaza.getText());
		gui.setInText("curr");
		click("Open Input File");
		cancel();
		assertEquals("curr", gui.textInJaza.getText());
	}

	@Test
	public void textOutputToFileSavesTheOutputAsTxt() throws Exception {
		gui.setOutText("No current operation\nJAZA> ");
		click("Text Output To File");
		// The name is chosen without an extension and saved as out.txt.
		choose(new File(tmp.getRoot(), "out"));
		assertEquals("The text file was successfully created.", message());
		assertEquals("No current operation\nJAZA> ", Files.readString(tmp.getRoot().toPath().resolve("out.txt")));
		gui.setOutText("");
		click("Text Output To File");
		cancel();
		// After Cancel the file keeps its earlier content even though the output is now empty.
		assertEquals("No current operation\nJAZA> ", Files.readString(tmp.getRoot().toPath().resolve("out.txt")));
	}

	@Test
	public void textFileToDottyWritesTheDotBesideTheFile() throws Exception {
		File state = tmp.newFile("state.txt");
		Files.writeString(state.toPath(), "\\lblot staff==\\{\\lblot name==\"ann\"\\rblot\\}\\rblot\nJAZA> ");
		click("Text File To Dotty");
		choose(state);
		assertEquals("The dot file was successfully created.", message());
		assertEquals("Digraph G{\n{ rank=same ;\n\"name = 'ann'\"[shape=box,color=blue];\n}\n}\n",
				Files.readString(tmp.getRoot().toPath().resolve("state.dot")));
		new File(tmp.getRoot(), "state.dot").delete();
		click("Text File To Dotty");
		cancel();
		assertTrue(!new File(tmp.getRoot(), "state.dot").exists());
		// Text that is not a state makes the action report failure.
		Files.writeString(state.toPath(), "No current operation\nJAZA> ");
		click("Text File To Dotty");
		choose(state);
		assertEquals("The dot file was not created.", message());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitEndsTheProgram() throws Exception {
		// Allows everything but turns System.exit into an exception carrying the status, so the
		// test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			AbstractButton exit = find(gui.getJMenuBar(), "Exit");
			// doClick runs on the test thread, so the exception thrown inside the Exit action
			// reaches assertThrows.
			assertEquals("exit 0", assertThrows(SecurityException.class, exit::doClick).getMessage());
		} finally {
			// Removed in finally so the manager does not outlive this test.
			System.setSecurityManager(null);
		}
	}
}
