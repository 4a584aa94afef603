/*
 * Perspective factory with an empty initial layout: it places no views or editors.
 */
package ru.evvalix.configurator;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

@SuppressWarnings("restriction")
public class Perspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
	}
	
}
