/*
 * An Eclipse view part whose body is empty: it creates no controls and does nothing when it
 * receives focus.
 */
package ru.evvalix.configurator.sensor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/*
 * Пустое представление-заглушка
 */
public class EmptyView extends ViewPart {
	public static final String ID = "ru.evvalix.monitor.lls.facings.EmptyView";
	
	public EmptyView() {
	}

	@Override
	public void createPartControl(Composite parent) {
	}

	@Override
	public void setFocus() {
	}
}
