/*
 * Builds an SWT toolbar with an Export item and an Import item, each opening a pop-up menu of
 * sources or targets. Picking a menu entry reads the RuntimeEvent stored on that entry, re-enables
 * the sensor buttons and posts the event to the shared ControlBus on the UI thread. Export entries
 * first check that at least one sensor exists, while import entries do not. ElementsAdapter gets
 * the export item through getExportItem to lock it during calibration.
 */
package ru.evvalix.configurator.calibration.screens;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.calibration.Activator;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class ImpExpToolBar
{
	private final ControlBus control =
		(ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

	private ToolItem exportItem;
	private ToolItem importItem;

	public void createToolbar(Composite parent)
	{
		final ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.HORIZONTAL);

		// Both items use the DROP_DOWN style with plugin icons. The label text is reused as the
		// tooltip, and no hot image is set.
		exportItem = createToolItem(toolBar, SWT.DROP_DOWN, I18n.getMessageForKey("CalibrationToolBar.Export"),
			Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.calibration",
				"icons/export.png").createImage(), null,
			I18n.getMessageForKey("CalibrationToolBar.Export"));

		final DropdownSelectionListener exportDropDown = new DropdownSelectionListener(exportItem);
		// The third argument is true for every export entry, so an export with no sensors shows
		// the error message and sends no event.
		exportDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Export.ToFile"), RuntimeEvent.CALIBRATION_SAVE_FILE, true);
		exportDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Export.ToOmniFile"), RuntimeEvent.CALIBRATION_EXPORT_FILE, true);
		exportDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Export.ToTerminal"), RuntimeEvent.CALIBRATION_EXPORT_TERMINAL, true);
		exportDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Export.ToSensor"), RuntimeEvent.CALIBRATION_EXPORT_LLS, true);
		exportDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Export.ToIndicator"), RuntimeEvent.CALIBRATION_EXPORT_LLD, true);
		
		// A click anywhere on the item, arrow or body, opens the menu, because the listener does
		// not look at the event detail.
		exportItem.addSelectionListener(exportDropDown);

		importItem = createToolItem(toolBar, SWT.DROP_DOWN, I18n.getMessageForKey("CalibrationToolBar.Import"),
			Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.calibration",
				"icons/import.png").createImage(), null,
			I18n.getMessageForKey("CalibrationToolBar.Import"));

		final DropdownSelectionListener importDropDown = new DropdownSelectionListener(importItem);
		// Import entries pass false, so they work even when the sensor counter is zero.
		importDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Import.FromFile"), RuntimeEvent.CALIBRATION_LOAD_FILE, false);
		importDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Import.FromOmniFile"), RuntimeEvent.CALIBRATION_IMPORT_FILE, false);
		importDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Import.FromTerminal"), RuntimeEvent.CALIBRATION_IMPORT_TERMINAL, false);
		importDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Import.FromSensor"), RuntimeEvent.CALIBRATION_IMPORT_LLS, false);
		importDropDown.add(I18n.getMessageForKey("CalibrationToolBar.Import.FromIndicator"), RuntimeEvent.CALIBRATION_IMPORT_LLD, false);

		importItem.addSelectionListener(importDropDown);
	}

	public ToolItem getExportItem()
	{
		return exportItem;
	}

	public ToolItem getImportItem()
	{
		return importItem;
	}

	/**
	 * @param hotImage
	 *            may be <code>null</code>
	 */
	private ToolItem createToolItem(ToolBar parent, int style, String text,
			Image enabledImage, Image hotImage, String tooltipText)
	{
		final ToolItem toolitem = new ToolItem(parent, style);
		toolitem.setText(text);
		toolitem.setImage(enabledImage);
		toolitem.setHotImage(hotImage);
		toolitem.setToolTipText(tooltipText);
		return toolitem;
	}

	/**
	 * Keeps one pop-up Menu per tool item, created on the item's shell. Each entry carries its
	 * RuntimeEvent as widget data.
	 */
	class DropdownSelectionListener extends SelectionAdapter
	{
		private ToolItem dropdown;
		private Menu menu;

		public DropdownSelectionListener(ToolItem dropdown)
		{
			this.setDropdown(dropdown);
			menu = new Menu(dropdown.getParent().getShell());
		}

		public void add(String item, RuntimeEvent event, final boolean showMessageIfSensors)
		{
			MenuItem menuItem = new MenuItem(menu, SWT.NONE);
			menuItem.setText(item);
			// The event is stored on the menu item and read back from e.widget when it is chosen,
			// so each entry's handler needs no other state.
			menuItem.setData(event);
			menuItem.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					if (showMessageIfSensors)
						if (showMessageIfSensorsNotExists()) return;
					MenuItem selected = (MenuItem) e.widget;
					fireRuntimeEvent((RuntimeEvent) selected.getData());
				}
			});
		}

		/**
		 * Converts the item's top-left corner to display coordinates and adds its height, so the
		 * menu opens just under the item. For example, an item 22 pixels high whose corner maps to
		 * (300,100) opens the menu at (300,122).
		 */
		public void widgetSelected(SelectionEvent paramSelectionEvent)
		{
			ToolItem item = (ToolItem) paramSelectionEvent.widget;
			Rectangle rect = item.getBounds();
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		}

		public ToolItem getDropdown()
		{
			return dropdown;
		}

		public void setDropdown(ToolItem dropdown)
		{
			this.dropdown = dropdown;
		}
	}
	
	/**
	 * отображает сообщение := "Датчики отсутствуют", если таковые отсутствуют!
	 * @return true - датчики отсутствуют
	 */
	private boolean showMessageIfSensorsNotExists()
	{
		if (!isSensorsExists())
		{
			Funcs.errorMsg(I18n.getMessageForKey("ElementsAdapter.NoSensors"));
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return true если датчики существуют
	 */
	private boolean isSensorsExists()
	{
		// Only a count above zero means sensors are present.
		if (control.getSensorsCounter() > 0)
		{
			return true;
		}
		return false;
	}
	
	private void fireRuntimeEvent(final RuntimeEvent event)
	{
		// The sensor buttons are enabled right away, while the bus event itself is queued.
		control.setSensorButtonsEnabled(true);
		
		// asyncExec runs the event after the current menu selection handler returns, on the
		// display's UI thread.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				control.fireRuntimeEvent(event);
			}
		});
	}
}
