/*
 * Checks that FAS terminal settings survive a round trip through an XML file, that a speed-type
 * universal input exports a zero maximum, and that a file breaking the schema's element order is
 * rejected before the Document gets any value. In the round trip, a FasTerminalViewer supplies the
 * parts and a PartsContainer looks them up by class for editing. FasTerminalImporterExporter then
 * copies them into a Document, which DocumentWriter puts in the file. DocumentReader and
 * readDocument run the same path backwards into a second set of parts. Sameness is judged by the
 * bytes each part's writeExternal produces, compared part by part at equal positions.
 */
package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import ru.evvalix.configurator.terminal.workflow.configs.FasConfig;
import ru.evvalix.configurator.terminal.workflow.importexport.Document;
import ru.evvalix.configurator.terminal.workflow.importexport.DocumentReader;
import ru.evvalix.configurator.terminal.workflow.importexport.DocumentWriter;
import ru.evvalix.configurator.terminal.workflow.importexport.FasTerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.NetPriority;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SimCardNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.FasTerminalViewer;

/** A terminal's settings exported to an XML file import back from it unchanged. */
public class TerminalImportExportTest {

	@Test
	public void fasSettingsExportedToFileImportBackEqual() throws Exception {
		// The exported and imported lists both come from this viewer and are compared by index, so
		// its getPreferences must give the parts in the same order each time.
		FasTerminalViewer viewer = new FasTerminalViewer(FasConfig.FAS_100_WIFI, 150);
		List<IUniversalPart> exported = viewer.getPreferences();
		PartsContainer settings = new PartsContainer(exported);
		// Each value set here has to come back through the file, or the byte comparison of that
		// part fails.
		settings.getPart(VehicleId.class).setRegistrationNumber("A123BC");
		settings.getPart(SimCardNumber.class).setValue("+79001234567");
		settings.getPart(RecordsStorePeriod.class).setValue(30);
		settings.getPart(ServerIp.class).setValue(0x0A000102);
		settings.getPart(ServerPort.class).setValue(4321);
		settings.getPart(GsmAccessPoint.class).setValue("internet");
		// Two LLS sensors here are what make the document read back report two sensors.
		settings.getPart(LLSSensorsCount.class).setValue(2);
		settings.getPart(UniversalInput.class).setName("fuel");
		settings.getPart(UniversalInput.class).setPrecisionCoeff(1.5);
		settings.getPart(Threshold.class).setRoughFilterLength(30);
		settings.getPart(NetPriority.class).setPriorityOne(2);
		ITerminalImporterExporter importerExporter = new FasTerminalImporterExporter(FasConfig.FAS_100_WIFI, 150);
		File file = File.createTempFile("terminal", ".xml");
		Document document = new Document();
		// The Document must be filled from the settings before DocumentWriter runs, since the
		// writer puts that document in the file.
		importerExporter.writeDocument(document, settings);
		new DocumentWriter(settings, document, file.getPath()).write();

		List<IUniversalPart> imported = viewer.getPreferences();
		PartsContainer importedSettings = new PartsContainer(imported);
		Document read = new Document();
		// Reading fills the Document first; readDocument then copies its values into the fresh
		// parts, so the two calls keep this order.
		new DocumentReader(read, file.getPath(), importedSettings).read();
		importerExporter.readDocument(read, importedSettings);

		assertEquals(2, read.getSensors().size());
		// each part sends the terminal the same bytes as before the round trip
		for (int i = 0; i < exported.size(); i++) {
			// The part's simple class name is the failure message, naming the part whose bytes
			// differ.
			assertArrayEquals(exported.get(i).getClass().getSimpleName(), bytes(exported.get(i)), bytes(imported.get(i)));
		}
	}

	/** A FAS whose universal input counts speed exports no universal input maximum (0). */
	@Test
	public void fasSpeedInputExportsZeroMaximum() {
		PartsContainer settings = new PartsContainer(new FasTerminalViewer(FasConfig.FAS_100_WIFI, 150).getPreferences());
		settings.getPart(UniversalInput.class).setType(UniversalInput.TYPE_SPEED);
		Document document = new Document();
		new FasTerminalImporterExporter(FasConfig.FAS_100_WIFI, 150).writeDocument(document, settings);
		// A zero delta makes this an exact comparison with 0.0.
		assertEquals(0.0, document.getUnivInputMax(), 0.0);
	}

	@Test
	public void fileOutsideTheSchemaIsRejectedAndReadsNothing() throws Exception {
		File file = File.createTempFile("terminal", ".xml");
		// elements out of the schema's order
		Files.writeString(file.toPath(), "<tns:vehicle xmlns:tns=\"http://schemes.evvalix.ru/vehicle\">"
				+ "<registrationNumber>A123BC</registrationNumber><id>1</id></tns:vehicle>");
		Document document = new Document();
		try {
			// No settings container is passed, because the read is expected to fail validation and
			// throw IllegalArgumentException.
			new DocumentReader(document, file.getPath(), null).read();
			fail("an invalid file was read");
		} catch (IllegalArgumentException expected) {
		}
		// The registration number comes before the id in the file, so a null here shows that
		// nothing was copied from the rejected file.
		assertNull(document.getRegistrationNumber());
	}

	private static byte[] bytes(IUniversalPart part) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Closing the ObjectOutputStream flushes its buffered block data into the buffer; without
		// it, toByteArray could miss the part's last bytes.
		try (ObjectOutputStream out = new ObjectOutputStream(buffer)) {
			part.writeExternal(out);
		}
		return buffer.toByteArray();
	}
}
