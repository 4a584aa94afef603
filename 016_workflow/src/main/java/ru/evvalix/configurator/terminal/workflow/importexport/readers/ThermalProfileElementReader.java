/*
 * Builds a ThermalProfile from an XML node that holds "table1" and "table2" child elements and
 * passes it by reflection to a method on the target object. Each table lists value elements whose
 * "n" attribute is the code and whose text is the value. The profile is filled completely before
 * the setter is called.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfile;
import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfileEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.ThermalProfile;
import ru.evvalix.configurator.terminal.workflow.importexport.ThermalProfileTableEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementThermalProfile;

/**
 * Unlike the other readers, this one keeps no annotation; the error message is fixed.
 */
public class ThermalProfileElementReader implements XsdElementReader {
	private Object subject;
	private Method method;
	private Node node;

	public ThermalProfileElementReader(XsdElementThermalProfile annotation,
			Method method, Object subject, Node node) {
		this.subject = subject;
		this.node = node;
		this.method = method;
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			ThermalProfile profile = new ThermalProfile();
			fillTables(profile, node.getChildNodes());
			// Called only after both tables are parsed, so a parse error means the target never
			// receives a half-filled profile.
			method.invoke(subject, profile);
		} catch (Exception e) {
			// The stack trace is printed first because the IllegalArgumentException below does not
			// carry the cause.
			e.printStackTrace();
			throw new IllegalArgumentException(
					"Error when read thermal profile!");
		}
	}

	/**
	 * Matches only element nodes whose name equals the given one exactly. A namespace prefix in
	 * the name would stop the match.
	 */
	private boolean  isRegularNodeWithName(Node node, String name) {
		if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName() != null) {  
			if (node.getNodeName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private void fillTables(IImportExportThermalProfile profile, NodeList nodes) {
		for (int i = 0; i < nodes.getLength(); i++) {
			Node article = nodes.item(i);
			// Each "table1" child calls setTable1 again, and the same holds for "table2". A table
			// that is absent is never set, so it stays as the new ThermalProfile left it.
			if (isRegularNodeWithName(article, "table1")) {
				profile.setTable1(parseTable(article, "table1Value"));
			} else if (isRegularNodeWithName(article, "table2")) {
				profile.setTable2(parseTable(article, "table2Value"));
			}
		}
	}

	/**
	 * Reads only children named subNodeName and skips the rest. A table with no such children
	 * gives an empty list.
	 */
	private List<IImportExportThermalProfileEntry> parseTable(Node table, String subNodeName) {
		List<IImportExportThermalProfileEntry> result = 
				new ArrayList<IImportExportThermalProfileEntry>();

		NodeList nodes = table.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node article = nodes.item(i);
			if (isRegularNodeWithName(article, subNodeName)) {
				// For example, a child with n="4" and text "120" becomes
				// ThermalProfileTableEntry(4, 120). A missing "n" attribute ends in
				// NullPointerException, which read() wraps.
				int code = Integer.parseInt(article.getAttributes()
						.getNamedItem("n").getTextContent());
				int value = Integer.parseInt(article.getTextContent());
				result.add(new ThermalProfileTableEntry(code, value));
			}
		}
		return result;
	}

}
