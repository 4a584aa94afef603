/*
 * For each tank of the AttachedDevicesBean, builds a tab page with an ElementsAdapter's buttons
 * and form and a TableViewer registered with the CalibrationBean under the tank's number. The view
 * first hands the control bus the device bean and registers itself as the listener for row
 * operations. One listener, on the bean and on the bus's "focusView" property, schedules
 * refresh(), which relabels the sensor columns and reloads every table; dispose removes that
 * listener from both.
 */
package ru.evvalix.configurator.calibration.screens;

import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.ModelProvider;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SingleRow;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.ViewModel;
import ru.evvalix.configurator.sensor.workflow.common.events.RowEvent;
import ru.evvalix.configurator.sensor.workflow.common.listeners.RowListener;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.DoubleToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

/**
 * The calibration view: a tab per tank with the row and sensor buttons, the step and start/stop
 * form, and the calibration table (volume, then one column per attached sensor). The table shows
 * the tank's rows of the CalibrationBean through its ModelProvider; an edited cell is checked by
 * the bean and passed to the tank. Row additions and deletions asked for on the control bus reach
 * the tank through this view.
 */
public class CalibrationTabFolder extends ViewPart implements RowListener {

	public static final String ID = "ru.evvalix.monitor.perspectives.calibration.CalibrationView";

	private static final DoubleToStringConverter TO_TEXT = new DoubleToStringConverter();
	private static final StringToDoubleConverter TO_LEVEL = new StringToDoubleConverter();

	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
	private final CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");
	private final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	/**
	 * Keyed by tank number, so refresh and setFocus walk the tanks in ascending order.
	 */
	private final Map<Integer, TableViewer> viewers = new TreeMap<Integer, TableViewer>();
	/**
	 * Kept in a field so dispose can remove the same instance that was added.
	 */
	private PropertyChangeListener refresher;

	@Override
	public void createPartControl(Composite parent) {
		control.setAttachedDevicesBean(bean);
		control.addCalibrationRowOperationsListeners(this);
		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		CTabFolder folder = new CTabFolder(parent, SWT.BORDER);
		for (Tank tank : bean.getTanks().values()) {
			Composite page = new Composite(folder, SWT.NONE);
			page.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			page.setLayout(new GridLayout(1, false));
			ElementsAdapter adapter = new ElementsAdapter();
			adapter.createButtonsPanel(page, tank.getNumber());
			adapter.createApplyForm(page, toolkit);
			// The table is made after the buttons and the form, so it sits below them in the
			// page's one-column grid, and before bindControls runs for the tank.
			viewers.put(tank.getNumber(), createTable(page, tank));
			adapter.bindControls(tank);
			CTabItem item = new CTabItem(folder, SWT.NONE);
			item.setText(tank.getName());
			item.setControl(page);
		}
		folder.setSelection(0);
		// table changes may come from the engine's job, so the view follows them on the UI thread
		refresher = e -> parent.getDisplay().asyncExec(this::refresh);
		calibration.addPropertyChangeListener(refresher);
		control.addPropertyChangeListener("focusView", refresher);
		// Called once directly, so headers and rows are right before any change event arrives.
		refresh();
	}

	private TableViewer createTable(Composite page, Tank tank) {
		final int tn = tank.getNumber();
		ViewModel model = new ViewModel();
		model.setTank(tank);
		// The provider is registered under the tank number; refresh later reads the rows back
		// through calibration.getModelProvider for that number.
		calibration.setModelProvider(tn, new ModelProvider(model));
		final TableViewer viewer = new TableViewer(page, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		calibration.setViewer(tn, viewer);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.addKeyListener(new KeyboardListener(tn));
		// One TextCellEditor is shared by all columns of this table, as JFace edits one cell at a
		// time.
		final TextCellEditor editor = new TextCellEditor(table);
		// Always makes ControlBus.CT_COLS columns: column 0 for volume, then sensors 1 upward;
		// refresh hides unused sensor columns by giving them width 0.
		for (int c = 0; c < ControlBus.CT_COLS; c++) {
			final int column = c;
			TableViewerColumn col = new TableViewerColumn(viewer, SWT.LEFT);
			col.getColumn().setWidth(100);
			col.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					return getCell((SingleRow) element, column);
				}
			});
			col.setEditingSupport(new EditingSupport(viewer) {
				@Override
				protected CellEditor getCellEditor(Object element) {
					return editor;
				}

				@Override
				protected boolean canEdit(Object element) {
					// Every cell, the volume column included, opens for editing; the checks happen
					// in setCell.
					return true;
				}

				@Override
				protected Object getValue(Object element) {
					return getCell((SingleRow) element, column);
				}

				@Override
				protected void setValue(Object element, Object value) {
					setCell(tn, (SingleRow) element, column, (String) value);
				}
			});
		}
		// the selected row is the one the delete row button removes
		viewer.addSelectionChangedListener(e -> {
			Object row = ((IStructuredSelection) e.getSelection()).getFirstElement();
			// An empty selection stores -1 as the current row id for the tank.
			control.setCurrentCalibrationRowId(tn, row == null ? -1L : ((SingleRow) row).getRowid());
		});
		return viewer;
	}

	private static String getCell(SingleRow row, int column) {
		// Column 0 shows the row's liters as text; any other column shows the level of the sensor
		// with that number through DoubleToStringConverter, so column 3 reads
		// getSensorbyNumber(3).
		return column == 0 ? String.valueOf(row.getLiter()) : (String) TO_TEXT.convert(row.getSensorbyNumber(column));
	}

	/**
	 * A value the bean finds out of order (or text that is no number) is refused with the bean's
	 * message; an accepted one goes to the tank and to the row, which passes it on to the bean.
	 */
	private void setCell(int tn, SingleRow row, int column, String text) {
		Tank tank = bean.getTanks().get(tn);
		if (column == 0) {
			Integer volume = null;
			try {
				// Text is trimmed first, so " 40 " gives 40; "12.5" or an empty cell leaves volume
				// null, which isVolumeValid receives rather than being rejected here.
				volume = Integer.valueOf(text.trim());
			} catch (NumberFormatException e) {
			}
			if (calibration.isVolumeValid(tn, volume, row)) {
				// The tank is updated by row id before the row object itself changes.
				tank.onUpdateVolume(row.getRowid(), volume);
				row.setLiter(volume);
			}
			return;
		}
		Double level = null;
		try {
			// Text the converter cannot read leaves level null, which goes to isIndicationValid in
			// the same way as an unreadable volume.
			level = (Double) TO_LEVEL.convert(text);
		} catch (NumberFormatException e) {
		}
		if (!calibration.isIndicationValid(tn, column, level, row))
			return;
		tank.onUpdateIndication(row.getRowid(), column, level);
		// Columns 1 to 5 go to setSensor1..setSensor5; any column above 5 goes to setSensor6.
		switch (column) {
		case 1: row.setSensor1(level); break;
		case 2: row.setSensor2(level); break;
		case 3: row.setSensor3(level); break;
		case 4: row.setSensor4(level); break;
		case 5: row.setSensor5(level); break;
		default: row.setSensor6(level); break;
		}
	}

	/**
	 * Shows a column for each sensor of the tank (headed by its number and address) and the
	 * tank's current rows.
	 */
	private void refresh() {
		for (Map.Entry<Integer, TableViewer> e : viewers.entrySet()) {
			Table table = e.getValue().getTable();
			// Tables of closed pages are skipped, since a queued asyncExec can run after the
			// widgets are disposed.
			if (table.isDisposed())
				continue;
			Tank tank = bean.getTanks().get(e.getKey());
			TableColumn[] cols = table.getColumns();
			cols[0].setText("V, " + I18n.getMessageForKey("Diagramm.XaxisVolume"));
			for (int c = 1; c < cols.length; c++) {
				// Sensors are looked up by column index in the tank's sensor map. A missing tank
				// or sensor blanks the header and shrinks the column to width 0; for example, a
				// tank with sensors 1 and 2 shows N1 and N2 and hides column 3 onward.
				SensorOnlineParameters sensor = tank == null ? null : tank.getSensors().get(c);
				// A sensor at address 17 in column 2 is headed "N2 (17)".
				cols[c].setText(sensor == null ? "" : "N" + c + " (" + sensor.getParameters().getAddress() + ")");
				cols[c].setWidth(sensor == null ? 0 : 100);
			}
			ModelProvider provider = calibration.getModelProvider(e.getKey());
			// setInput replaces the table's whole row list with the provider's current rows.
			e.getValue().setInput(provider.getCalibrationRows());
		}
	}

	@Override
	public void onAddRow(RowEvent event) {
		// An event for a tank number with no Tank in the bean is dropped.
		Tank tank = bean.getTanks().get(event.getTankNumber());
		if (tank != null)
			tank.onAddRow(event);
	}

	@Override
	public void onDelRow(RowEvent event) {
		Tank tank = bean.getTanks().get(event.getTankNumber());
		if (tank != null)
			tank.onDelRow(event);
	}

	@Override
	public void setFocus() {
		// Focus is asked for every tank's table in turn, so the last table that accepts it keeps
		// it.
		for (TableViewer viewer : viewers.values())
			viewer.getTable().setFocus();
	}

	public void setViewTitle(final String viewTitle) {
		setPartName(viewTitle);
	}

	@Override
	public void dispose() {
		// Removed from both sources it was added to, so no refresh is queued for disposed tables.
		calibration.removePropertyChangeListener(refresher);
		control.removePropertyChangeListener("focusView", refresher);
		super.dispose();
	}
}
