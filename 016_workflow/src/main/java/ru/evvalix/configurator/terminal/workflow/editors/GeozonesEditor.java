/*
 * Shows the geozones of a GeozonesPreferences part as an editable table, and lets the user import
 * a geozone from an XML file, export the single selected geozone to XML, or remove the selected
 * geozones. createControls builds the section, table and buttons first. bindControls later takes
 * the preferences part from the container, sets its geozone list as the table input and attaches
 * every listener, so the buttons do nothing before binding. Cell edits write straight into Geozone
 * objects, while import and remove go through the bean's add and remove methods and then refresh
 * the viewer. An imported geozone must pass a shape check and a combined vertex-count check before
 * it is added.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.xml.sax.SAXException;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.importexport.GeozoneXmlReader;
import ru.evvalix.configurator.terminal.workflow.importexport.GeozoneXmlWriter;
import ru.evvalix.configurator.terminal.workflow.importexport.exceptions.AttributeAbsentException;
import ru.evvalix.configurator.terminal.workflow.importexport.exceptions.NotSingleNodeException;
import ru.evvalix.configurator.terminal.workflow.importexport.exceptions.NumberParseException;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.Geozone;
import ru.evvalix.configurator.terminal.workflow.preferences.GeozonesPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.Point;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.MathUtils;
import ru.evvalix.configurator.utils.shared.SwtUtils;

/**
 * Geozones editor.
 */
public class GeozonesEditor extends AbstractEditor {
	private static final String IMPORT = I18n
			.getMessageForKey("Common.Buttons.Import");
	private static final String EXPORT = I18n
			.getMessageForKey("Common.Buttons.Export");
	private static final String REMOVE = I18n
			.getMessageForKey("Common.Buttons.Remove");
	private static final String TITLE = I18n
			.getMessageForKey("Common.Pages.Geozones");
	private static final String NUM = I18n
			.getMessageForKey("GeozonesEditor.Num");
	private static final String NAME = I18n
			.getMessageForKey("GeozonesEditor.Name");
	private static final String MAX_SPEED_KM_PER_H = I18n
			.getMessageForKey("GeozonesEditor.MaxSpeedKmPerH");
	private static final String NUM_OF_VERTICES = I18n
			.getMessageForKey("GeozonesEditor.NumOfVertices");
	private static final String EXPORT_ERROR_MSG = I18n
			.getMessageForKey("GeozonesEditor.ExportErrorMsg");
	private static final String REMOVE_CONFIRM_MSG = I18n
			.getMessageForKey("GeozonesEditor.RemoveConfirmMsg");
	private static final String INVALID_XML_ERROR = I18n
			.getMessageForKey("GeozonesEditor.Error.InvalidXml");
	private static final String DATA_RESTRICTION_ERROR = I18n
			.getMessageForKey("GeozonesEditor.Error.DataRestriction");

	private static final String XML_EXTENSION = ".xml";

	/**
	 * Import is refused once the bean holds this many geozones, both in the import handler and in
	 * the enable state set on selection change.
	 */
	private static final int MAX_NUM_OF_GEOZONES = 6;
	private static final int MIN_NUM_OF_VERTICES = 3;
	/**
	 * Caps a single geozone in checkGeozone and also the sum over all geozones in
	 * checkTotalNumOfVertices, so an existing 20-vertex zone leaves room for an import of at most
	 * 4 vertices.
	 */
	private static final int MAX_NUM_OF_VERTICES = 24;
	private static final int MIN_GEOZONE_NAME_LEN = 1;
	/**
	 * Name length range, applied both to imported geozones and to names typed into the table cell.
	 */
	private static final int MAX_GEOZONE_NAME_LEN = 8;
	/**
	 * Pattern handed to MathUtils.format for both the displayed speed and the text placed in the
	 * speed cell editor.
	 */
	private static final String ALLOWED_SPEED_FORMAT_PATTERN = "#.0";
	/**
	 * Speed bounds: an imported geozone outside them is rejected, while a typed value outside them
	 * is clamped to the nearest bound.
	 */
	private static final BigDecimal MIN_ALLOWED_SPEED = BigDecimal.ONE;
	private static final BigDecimal MAX_ALLOWED_SPEED = new BigDecimal(300);

	/**
	 * Shared by the column providers and all button handlers; after binding, its input is the
	 * bean's geozone list.
	 */
	private TableViewer geozonesTableViewer;

	/**
	 * Created in createButtons, wired in bindButtons; their enabled states change only in the
	 * table's selection listener.
	 */
	private Button importBtn;
	private Button exportBtn;
	private Button removeBtn;

	/*
	 * (non-Javadoc)
	 * @see
	 * ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor#createControls
	 * (org.eclipse.ui.forms.widgets.FormToolkit,
	 * org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createControls(FormToolkit toolkit, Composite composite) {
		section = builder.createSection(TITLE, toolkit, composite);

		Composite sectionClient = builder.createSectionClient(section, toolkit);

		Composite tableComposite = builder.createSectionClient(sectionClient,
				toolkit);
		// Two columns so the table sits on the left and the button column on the right of the same
		// composite.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		tableComposite.setLayout(layout);
		tableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		createGeozonesTable(toolkit, tableComposite);

		// Created inside tableComposite after the table, so it fills the second grid column next
		// to it.
		Composite buttonsComposite = builder.createSectionClient(
				tableComposite, toolkit);
		GridLayout buttonsLayout = new GridLayout(1, false);
		buttonsLayout.marginHeight = 0;
		buttonsComposite.setLayout(buttonsLayout);
		buttonsComposite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false,
				false));
		createButtons(toolkit, buttonsComposite);

		// The client is attached only after all child widgets exist inside it.
		section.setClient(sectionClient);
		HelpView.setupHelp(new Control[] { section, sectionClient },
				"editors/GeozonesEditor");
	}

	/**
	 * Creates geozones table.
	 * 
	 * @param toolkit
	 *            FormWidgets toolkit. Not used for now.
	 * @param composite
	 *            Parent composite.
	 */
	private void createGeozonesTable(final FormToolkit toolkit,
			final Composite composite) {
		// SWT.MULTI lets the user select several rows so remove can delete them in one action;
		// FULL_SELECTION highlights whole rows.
		geozonesTableViewer = new TableViewer(
				new Table(
						composite,
						SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION));
		// ArrayContentProvider accepts the List passed to setInput and shows one row per element.
		geozonesTableViewer.setContentProvider(new ArrayContentProvider());

		final Table table = geozonesTableViewer.getTable();
		// The 540-pixel width hint equals the sum of the four column widths below: 40 + 150 + 200
		// + 150.
		table.setLayoutData(new GridData(540, 200));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// The row number is computed from the item's position among the table items, 1-based, so
		// the third row shows 3; after a removal and refresh the remaining rows are renumbered.
		createTableViewerColumn(NUM, 40).setLabelProvider(
				new CellLabelProvider() {
					@Override
					public void update(ViewerCell cell) {
						cell.setText(String.valueOf(Arrays.asList(
								table.getItems()).indexOf(cell.getItem()) + 1));
					}
				});
		TableViewerColumn column = createTableViewerColumn(NAME, 150);
		column.setEditingSupport(new NameEditingSupport(geozonesTableViewer));
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Geozone geozone = (Geozone) element;
				return geozone.getName();
			}
		});
		TableViewerColumn maxSpeedColumn = createTableViewerColumn(
				MAX_SPEED_KM_PER_H, 200);
		maxSpeedColumn
				.setEditingSupport(new MaxSpeedEditingSupport(geozonesTableViewer));
		maxSpeedColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Geozone geozone = (Geozone) element;
				String format = MathUtils.format(geozone.getMaxSpeedKmPerHour(),
						ALLOWED_SPEED_FORMAT_PATTERN);
				return format;
			}
		});
		// This column has no editing support, so the vertex count can only change by importing
		// another geozone.
		createTableViewerColumn(NUM_OF_VERTICES, 150).setLabelProvider(
				new ColumnLabelProvider() {
					@Override
					public String getText(Object element) {
						Geozone geozone = (Geozone) element;
						return String.valueOf(geozone.getNumOfVertices());
					}
				});
	}

	/**
	 * Creates buttons for manipulating geozones.
	 * 
	 * @param toolkit
	 *            FormWidgets toolkit. Not used for now.
	 * @param composite
	 *            Parent composite.
	 */
	private void createButtons(FormToolkit toolkit, Composite composite) {
		importBtn = new Button(composite, SWT.NONE);
		importBtn.setText(IMPORT);
		importBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		exportBtn = new Button(composite, SWT.NONE);
		exportBtn.setText(EXPORT);
		exportBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Export and remove start disabled because nothing is selected yet; the selection listener
		// added in bindTable enables them.
		exportBtn.setEnabled(false);

		removeBtn = new Button(composite, SWT.NONE);
		removeBtn.setText(REMOVE);
		removeBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		removeBtn.setEnabled(false);
	}

	/**
	 * Creates {@linkplain TableViewerColumn}.
	 * 
	 * @param title
	 *            The title of TableViewerColumn.
	 * @param width
	 *            The width of TableViewerColumn.
	 * @return Newly created TableViewerColumn.
	 */
	private TableViewerColumn createTableViewerColumn(String title, int width) {
		final TableViewerColumn column = new TableViewerColumn(
				geozonesTableViewer, SWT.NONE);
		final TableColumn tableColumn = column.getColumn();
		tableColumn.setText(title);
		tableColumn.setWidth(width);

		return column;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor#bindControls
	 * (ru.evvalix
	 * .configurator.terminal.workflow.universalcommand.PartsContainer,
	 * ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData)
	 */
	@Override
	protected void bindControls(final PartsContainer container,
			MonitoringData data) {
		final GeozonesPreferences part = container
				.getPart(GeozonesPreferences.class);
		// Without the preferences part nothing is bound: the table keeps no input and the buttons
		// get no listeners.
		if (part == null) {
			return;
		}

		bindTable(part);
		bindButtons(part);
	}

	/**
	 * Binds geozones table.
	 * 
	 * @param bean
	 *            GeozonesPreferences bean.
	 */
	private void bindTable(final GeozonesPreferences bean) {
		final List geozones = bean.getGeozones();
		// Import and remove later call only refresh(), so the table shows whatever list is the
		// current input at that moment.
		geozonesTableViewer.setInput(geozones);

		// if the geozones was changed by another controls then refresh the
		// geozonesTableViewer
		bean.addPropertyChangeListener("geozones", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				/*
				 * this listener can be invoked from diffeerent threads but
				 * setInput() should be called from UI thread only. So call
				 * setInput() using Display.asyncExec() method.
				 */
				Funcs.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						// The event's new value replaces the input rather than mutating the old
						// list, so the viewer follows whatever list the bean now reports.
						geozonesTableViewer.setInput((List) evt.getNewValue());
						geozonesTableViewer.refresh();
						Funcs.SystemOut(this,
								"geozone's table input data were updated");
					}
				});
			}
		});

		geozonesTableViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						TableViewer tv = (TableViewer) event.getSource();
						Table table = tv.getTable();

						final TableItem[] geozoneTableItems = table
								.getSelection();
						// Re-evaluated only when the selection changes, so it can be stale after
						// an import; the import handler therefore repeats the cap check.
						importBtn.setEnabled(bean.getGeozones().size() < MAX_NUM_OF_GEOZONES);
						// Export handles exactly one geozone, while remove accepts any non-empty
						// selection.
						exportBtn.setEnabled(geozoneTableItems.length == 1);
						removeBtn.setEnabled(geozoneTableItems.length > 0);
					}
				});
	}

	/**
	 * Binds buttons.
	 * 
	 * @param bean
	 *            GeozonesPreferences bean.
	 */
	private void bindButtons(final GeozonesPreferences bean) {
		importBtn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Guards the cap at click time, because the enabled state may have been computed
				// before the last import.
				if (bean.getGeozones().size() >= MAX_NUM_OF_GEOZONES) {
					Funcs.errorMsg(DATA_RESTRICTION_ERROR);
					return;
				}

				String fileName = null;
				try {
					final int mode = SWT.OPEN;
					final String[] filterExtensions = { "*" + XML_EXTENSION,
							"*.*" };
					// A null result means the dialog was cancelled; element 1 of the result is
					// used as the file path.
					final String[] fileFullName = SwtUtils.openFileDialog(
							IMPORT, mode, filterExtensions);
					if (fileFullName == null) {
						return;
					}
					fileName = fileFullName[1];

					final GeozoneXmlReader reader = new GeozoneXmlReader(
							fileName);
					// parse() may throw the reader's exceptions; they all fall into the catch
					// below rather than being handled here.
					final Geozone geozone = reader.parse();
					final boolean geozoneCorrect = checkGeozone(geozone);
					if (!geozoneCorrect) {
						Funcs.errorMsg(String.format(INVALID_XML_ERROR,
								fileName));
						return;
					}
					// Runs after the per-geozone check, so the vertex count is already known to be
					// between 3 and 24 here.
					final boolean dataCorrect = checkTotalNumOfVertices(
							geozone, bean.getGeozones());
					if (!dataCorrect) {
						Funcs.errorMsg(DATA_RESTRICTION_ERROR);
						return;
					}
					Funcs.SystemOut(this, "new geozone " + geozone + " added");
					final boolean added = bean.addGeozone(geozone);

					// The viewer is refreshed only when the bean reports the geozone as added.
					if (added) {
						geozonesTableViewer.refresh();
					}
				} catch (Exception ex) {
					// The console gets a detailed message built by getErrorMessage, while the user
					// sees only the generic invalid-XML message formatted with the file name.
					Funcs.SystemOut(this, getErrorMessage(ex));
					ex.printStackTrace();

					Funcs.errorMsg(String.format(INVALID_XML_ERROR, fileName));
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Intentionally left blank.
			}
		});

		exportBtn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The selection is read again at click time; anything other than exactly one
				// selected row makes the click a no-op.
				final TableItem[] geozoneTableItems = GeozonesEditor.this.geozonesTableViewer
						.getTable().getSelection();
				if (geozoneTableItems.length != 1) {
					return;
				}

				final TableItem geozoneTableItem = geozoneTableItems[0];
				final Geozone geozone = (Geozone) geozoneTableItem.getData();

				try {
					final int mode = SWT.SAVE;
					final String[] filterExtensions = { "*" + XML_EXTENSION,
							"*.*" };
					final String[] savedFullName = SwtUtils.openFileDialog(
							EXPORT, mode, filterExtensions);
					if (savedFullName == null) {
						return;
					}
					// Element 0 holds the extension picked in the dialog and element 1 the chosen
					// name; with ".xml" picked and name "zone1", the file becomes "zone1.xml".
					String savedFileExtension = savedFullName[0];
					String savedFileName = savedFullName[1];

					// The suffix is added only if ".xml" appears nowhere in the name, so a name
					// that already contains it, such as "a.xml", is left as typed.
					if (savedFileExtension.equals(XML_EXTENSION)
							&& savedFileName.indexOf(XML_EXTENSION) < 0) {
						savedFileName += XML_EXTENSION;
					}

					final GeozoneXmlWriter writer = new GeozoneXmlWriter(
							savedFileName);
					writer.write(geozone);
					Funcs.SystemOut(this, "geozone " + geozone + " saved");
				} catch (Exception ex) {
					ex.printStackTrace();
					Funcs.errorMsg(EXPORT_ERROR_MSG);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Intentionally left blank.
			}
		});

		removeBtn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The selection is captured before the confirmation dialog, and only those rows
				// are removed once the user confirms.
				final TableItem[] geozoneTableItems = GeozonesEditor.this.geozonesTableViewer
						.getTable().getSelection();

				if (Funcs.dialogMsg(REMOVE_CONFIRM_MSG)) {
					boolean removed = false;
					for (TableItem geozoneTableItem : geozoneTableItems) {
						final Geozone geozone = (Geozone) geozoneTableItem
								.getData();
						boolean removedGeozone = bean.removeGeozone(geozone);
						if (removedGeozone) {
							removed = true;
							Funcs.SystemOut(this, "geozone " + geozone
									+ " removed");
						}
					}
					// A single refresh after the loop covers all removed rows, and it is skipped
					// when the bean removed none.
					if (removed) {
						geozonesTableViewer.refresh();
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Intentionally left blank.
			}
		});
	}

	/**
	 * Implements {@linkplain EditingSupport} for {@linkplain Geozone} name.
	 */
	public static class NameEditingSupport extends AbstractEditingSupport {

		public NameEditingSupport(TableViewer viewer) {
			super(viewer);
		}

		@Override
		protected Object getValue(Geozone geozone) {
			return geozone.getName();
		}

		@Override
		protected void setValue(Geozone geozone, Object value) {
			// The text from the cell editor is converted with String.valueOf before its length is
			// checked.
			final String name = String.valueOf(value);
			// Names outside 1..8 characters are ignored silently: an empty string or "Geozone01"
			// (9 characters) leaves the old name in place.
			if (name.length() < MIN_GEOZONE_NAME_LEN
					|| name.length() > MAX_GEOZONE_NAME_LEN) {
				return;
			}

			geozone.setName(name);
		}
	}

	/**
	 * Implements {@linkplain EditingSupport} for {@linkplain Geozone} max
	 * speed.
	 */
	public static class MaxSpeedEditingSupport extends AbstractEditingSupport {

		public MaxSpeedEditingSupport(TableViewer viewer) {
			super(viewer);
		}

		@Override
		protected Object getValue(Geozone geozone) {
			// The editor opens with the same formatted text that the column displays.
			String format = MathUtils.format(geozone.getMaxSpeedKmPerHour(),
					ALLOWED_SPEED_FORMAT_PATTERN);
			return format;
		}

		@Override
		protected void setValue(Geozone geozone, Object value) {
			try {
				// Out-of-range input is clamped rather than rejected: "500" becomes 300 and "0.5"
				// becomes 1, while unparsable text such as "abc" raises NumberFormatException,
				// which is swallowed so the old speed stays.
				BigDecimal maxSpeedKmPerHour = new BigDecimal(
						String.valueOf(value));

				if (maxSpeedKmPerHour.compareTo(MIN_ALLOWED_SPEED) < 0) {
					maxSpeedKmPerHour = MIN_ALLOWED_SPEED;
				} else if (maxSpeedKmPerHour.compareTo(MAX_ALLOWED_SPEED) > 0) {
					maxSpeedKmPerHour = MAX_ALLOWED_SPEED;
				}

				geozone.setMaxSpeedKmPerHour(maxSpeedKmPerHour);
			} catch (NumberFormatException ignore) {
			}
		}
	}

	/**
	 * Abstract implementation of {@linkplain EditingSupport} for
	 * {@linkplain Geozone} name and max speed.
	 */
	private static abstract class AbstractEditingSupport extends EditingSupport {
		protected final TableViewer viewer;
		/**
		 * One TextCellEditor per support instance, reused for every row of its column.
		 */
		protected final CellEditor editor;

		public AbstractEditingSupport(TableViewer viewer) {
			super(viewer);
			this.viewer = viewer;
			this.editor = new TextCellEditor(viewer.getTable());
		}

		@Override
		protected CellEditor getCellEditor(Object geozone) {
			return editor;
		}

		@Override
		protected boolean canEdit(Object geozone) {
			// Every row of both editable columns accepts edits; the limits are enforced in
			// setValue instead.
			return true;
		}

		@Override
		protected Object getValue(Object geozone) {
			Geozone currentGeozone = (Geozone) geozone;
			return getValue(currentGeozone);
		}

		/**
		 * Returns the value of the specified {@linkplain Geozone} element.
		 * 
		 * @param geozone
		 *            Geozone instance for which value should be returned.
		 */
		protected abstract Object getValue(Geozone geozone);

		@Override
		protected void setValue(Object geozone, Object value) {
			Geozone currentGeozone = (Geozone) geozone;
			setValue(currentGeozone, value);
			// Called after the typed setter so that the row's labels are redrawn with the new
			// value, or with the unchanged old one when the input was rejected.
			viewer.update(geozone, null);
		}

		/**
		 * Sets the value of the specified {@linkplain Geozone} element.
		 * 
		 * @param geozone
		 *            Geozone instance for which value should be set.
		 * @param value
		 *            Value for specified Geozone instance.
		 */
		protected abstract void setValue(Geozone geozone, Object value);
	}

	/**
	 * Holds listeners registered on the editor itself; the four methods below only delegate
	 * registration and removal to it.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(String pn, PropertyChangeListener l) {
		propertyChangeSupport.addPropertyChangeListener(pn, l);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.removePropertyChangeListener(l);
	}

	public void removePropertyChangeListener(String pn, PropertyChangeListener l) {
		propertyChangeSupport.removePropertyChangeListener(pn, l);
	}

	/**
	 * Chooses the console text by exception type, adding the node name, the attribute name or the
	 * unparsable input string where the exception carries them, and falls back to a general XML
	 * read error for any other exception.
	 */
	private static String getErrorMessage(Exception ex) {
		String errorMessage = null;
		if (ex instanceof SAXException) {
			errorMessage = "Ошибка при чтении xml: файл не является валидным xml.";
		} else if (ex instanceof NotSingleNodeException) {
			NotSingleNodeException nsne = (NotSingleNodeException) ex;
			errorMessage = "Ошибка при чтении xml: в файле должен присутствовать 1 элемент с тегом \""
					+ nsne.getNodeName() + "\".";
		} else if (ex instanceof AttributeAbsentException) {
			AttributeAbsentException aae = (AttributeAbsentException) ex;
			errorMessage = "Ошибка при чтении xml: у тега "
					+ "\""
					+ aae.getNodeName()
					+ "\" отсутствует атрибут \""
					+ aae.getAttrName() + "\".";
		} else if ((ex instanceof NumberParseException)) {
			NumberParseException npe = (NumberParseException) ex;
			errorMessage = "Ошибка при чтении xml: не удалось преобразовать \""
					+ npe.getInputString() + "\" в число.";
		} else {
			errorMessage = "Ошибка при чтении xml.";
		}
		return errorMessage;
	}

	/**
	 * Checks whether {@linkplain Geozone} is correct.
	 * 
	 * @param geozone
	 *            Geozone to check.
	 * @return {@code true} if geozone is correct, {@code false} otherwise.
	 */
	private static boolean checkGeozone(final Geozone geozone) {
		// Checks run in order and the first failure returns false: name length, vertex count,
		// speed range, then each vertex.
		if (geozone.getName().length() < MIN_GEOZONE_NAME_LEN
				|| geozone.getName().length() > MAX_GEOZONE_NAME_LEN) {
			return false;
		}
		if (geozone.getNumOfVertices() < MIN_NUM_OF_VERTICES
				|| geozone.getNumOfVertices() > MAX_NUM_OF_VERTICES) {
			return false;
		}
		boolean correct = checkInRange(geozone.getMaxSpeedKmPerHour(),
				MIN_ALLOWED_SPEED, MAX_ALLOWED_SPEED);
		if (!correct) {
			return false;
		}
		// Longitude-style bounds for X and latitude-style bounds for Y; both ends are inclusive
		// through checkInRange.
		final BigDecimal minX = new BigDecimal(-180);
		final BigDecimal maxX = new BigDecimal(180);
		final BigDecimal minY = new BigDecimal(-90);
		final BigDecimal maxY = new BigDecimal(90);
		Point prevPoint = null;
		for (Point point : geozone.getVertices()) {
			correct = checkInRange(point.getX(), minX, maxX)
					&& checkInRange(point.getY(), minY, maxY);
			if (!correct) {
				return false;
			}
			// Only consecutive vertices are compared, with compareTo so 10.0 and 10 count as
			// equal; repeated points that are not adjacent, such as the first and last, pass.
			if (prevPoint != null && prevPoint.getX().compareTo(point.getX()) == 0 && prevPoint.getY().compareTo(point.getY()) == 0) {
				return false;
			}
			prevPoint = point;
		}
		return true;
	}

	/**
	 * Checks whether specified value is in range.
	 * 
	 * @param x
	 *            Value to check.
	 * @param min
	 *            Min value of range.
	 * @param max
	 *            Max value of range.
	 * @return {@code true} if specified value in range, {@code false} otherwise.
	 */
	private static boolean checkInRange(final BigDecimal x,
			final BigDecimal min, final BigDecimal max) {
		// Both bounds are inclusive: a speed of exactly 1 or 300 passes.
		if (x.compareTo(min) < 0) {
			return false;
		}
		if (x.compareTo(max) > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Checks whether total num of vertices of geozone with already existed
	 * geozones is correct.
	 * 
	 * @param newGeozone
	 *            The geozone to add.
	 * @param existedGeozones
	 *            List of already defined geozones.
	 * @return {@code true} if total num of vertices is correct, {@code false}
	 *         otherwise.
	 */
	private static boolean checkTotalNumOfVertices(
			final Geozone newGeozone, List<Geozone> existedGeozones) {
		int totalNumOfVertices = newGeozone.getNumOfVertices();
		for (Geozone geozone : existedGeozones) {
			totalNumOfVertices += geozone.getNumOfVertices();
		}
		// The sum of the new and existing vertex counts must lie in 3..24; for example, existing
		// zones with 10 and 8 vertices allow an import of up to 6 vertices, and 7 would give 25
		// and be rejected.
		return !(totalNumOfVertices < MIN_NUM_OF_VERTICES || totalNumOfVertices > MAX_NUM_OF_VERTICES);
	}
}
