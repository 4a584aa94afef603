package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import ru.evvalix.configurator.terminal.core.uihandlers.Dump;
import ru.evvalix.configurator.terminal.core.uihandlers.Restore;
import ru.evvalix.configurator.utils.shared.I18n;

/** The Terminal menu's Dump and Restore, on the second-generation terminal stand-in. */
public class TerminalDumpTest {

	/**
	 * Both answers are matched by their localized button labels, so they follow the message bundle
	 * in use.
	 */
	private final TerminalJobsTest.Answer CONTINUE = TerminalJobsTest.press(I18n.getMessageForKey("Common.Buttons.Continue"));
	private final TerminalJobsTest.Answer SAVE = TerminalJobsTest.press(I18n.getMessageForKey("Common.Buttons.Save"));

	private final TerminalJobsTest terminal = new TerminalJobsTest();

	/** Settings dumped to a file, changed on the terminal, restored from the file and saved are back on the terminal. */
	@Test
	public void restoredDumpIsSavedToTheTerminal() throws Exception {
		terminal.connect("gen2", "203000001");
		// The APN field is found by its current text. That only works before it is changed, and
		// the same reference is watched afterwards.
		Text apn = (Text) Ui.find(Ui.mainShell(), c -> c instanceof Text && "internet".equals(((Text) c).getText()));
		File file = File.createTempFile("dump", ".ocf");
		// The temp file is deleted so the file dialog gets a name that does not exist yet. A
		// length above 0 then shows the dump was written.
		file.delete();
		run(Dump.IDD, file, CONTINUE, TerminalJobsTest.close());
		assertTrue(Ui.waitFor(() -> file.length() > 0, 10000));
		apn.setText("changed");
		// A Supplier, so each call asks the device again rather than reusing one answer.
		Supplier<String> settings = () -> terminal.device("get settings");
		// the changed setting is saved first
		run(Restore.IDD, file, CONTINUE, TerminalJobsTest.close());
		assertTrue(Ui.waitFor(() -> "internet".equals(apn.getText()), 10000));
		// Restore has only updated the view so far. The terminal still holds "changed", which the
		// save question answered Save wrote before the restore, until save() runs.
		assertTrue(settings.get().contains(TerminalJobsTest.hex("changed")));
		save();
		assertTrue(Ui.waitFor(() -> settings.get().contains(TerminalJobsTest.hex("internet")), 5000));
	}

	/**
	 * Dump and restore over USB, where a settings message travels whole: dumped, changed and saved, restored and saved again,
	 * the terminal holds every field of every section as dumped.
	 */
	@Test
	public void restoredDumpOverUsbKeepsEveryField() throws Exception {
		terminal.connect("gen2", "203000001", true);
		Text apn = (Text) Ui.find(Ui.mainShell(), c -> c instanceof Text && "internet".equals(((Text) c).getText()));
		File file = File.createTempFile("dump", ".ocf");
		file.delete();
		run(Dump.IDD, file, CONTINUE, TerminalJobsTest.close());
		assertTrue(Ui.waitFor(() -> file.length() > 0, 10000));
		String dumped = terminal.device("get settings");
		apn.setText("changed");
		save();
		assertTrue(Ui.waitFor(() -> terminal.device("get settings").contains(TerminalJobsTest.hex("changed")), 5000));
		run(Restore.IDD, file, CONTINUE, TerminalJobsTest.close());
		assertTrue(Ui.waitFor(() -> "internet".equals(apn.getText()), 10000));
		save();
		// The wait's result is ignored so that the assertEquals below shows both texts when they
		// differ.
		Ui.waitFor(() -> dumped.equals(terminal.device("get settings")), 5000);
		assertEquals(dumped, terminal.device("get settings"));
	}

	/** A damaged dump file restored is reported as damaged, not passed over in silence. */
	@Test
	public void damagedDumpIsReportedOnRestore() throws Exception {
		terminal.connect("gen2", "203000001");
		File file = File.createTempFile("dump", ".ocf");
		Files.write(file.toPath(), "not a dump".getBytes());
		// Two closes: one for the damaged-file message and one for the window that follows it.
		String shown = run(Restore.IDD, file, CONTINUE, TerminalJobsTest.close(), TerminalJobsTest.close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("Common.File.Damaged")));
	}

	/** Saves the changed settings, as the settings view's Save does. */
	private void save() throws Exception {
		TerminalJobsTest.answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.savepreferences"), SAVE, CONTINUE,
				TerminalJobsTest.close());
	}

	/**
	 * Runs the command, which saves the settings first (the question whether to save changed settings, if it
	 * comes, answered Save; the dialogs get the answers), then names the file.
	 */
	private String run(String command, File file, TerminalJobsTest.Answer... answers) throws Exception {
		// The file name is given before the command runs, since the command's file dialog opens
		// inside it.
		Ui.typeFileName(file);
		String save = I18n.getMessageForKey("Common.Buttons.Save");
		// Each answer is wrapped so that, if the save question shows up, it gets Save and the
		// answer waits for the next window.
		return TerminalJobsTest.answering(Ui.command(command), Arrays.stream(answers)
				.map(answer -> TerminalJobsTest.askedToSave(save, answer)).toArray(TerminalJobsTest.Answer[]::new));
	}

	@After
	public void leave() throws Exception {
		terminal.leave();
	}
}
