/*
 * Saves one value over an existing default row and one with no row yet through PreferenceStore,
 * reads one back through the store, and then queries the STORE table of the embedded Derby
 * database at db/store over plain JDBC to find both written values.
 */
package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/** The store (DerbyRun under PreferenceStore) keeps what is saved in db/store for the next start. */
public class StoreTest {

	@Test
	public void savedValuesAreWrittenToDbStore() throws Exception {
		PreferenceStore.getInstance();
		PreferenceStore.savePropertyToStore("shell_width", 1234); // a default row: updated
		PreferenceStore.savePropertyToStore("test_new_property", "abc"); // no row yet: inserted
		assertEquals(1234, PreferenceStore.getIntPropertyFromStore("shell_width"));
		// Values come back as text, so the int 1234 saved above reads as the string "1234".
		try (Connection connection = DriverManager.getConnection("jdbc:derby:db/store");
				PreparedStatement select = connection
						.prepareStatement("SELECT PROPERTY_VALUE FROM STORE WHERE PROPERTY_NAME = ?")) {
			select.setString(1, "shell_width");
			ResultSet row = select.executeQuery();
			assertTrue(row.next());
			assertEquals("1234", row.getString(1));
			select.setString(1, "test_new_property");
			row = select.executeQuery();
			assertTrue(row.next());
			assertEquals("abc", row.getString(1));
		}
	}
}
