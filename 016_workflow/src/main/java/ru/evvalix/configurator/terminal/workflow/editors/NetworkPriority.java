/*
 * Lets the user choose the order in which three connection types are tried, in a checkable table
 * with up and down buttons. The order is stored as three bean properties, priorityOne to
 * priorityThree. Each holds the type code of the connection at that position, 1 to 3, or 0 when
 * that position is unused. When bound preference values arrive through the setters, updateList
 * rebuilds the table order and check marks. On commit, commitList does the reverse and writes the
 * table order back into the properties. Check changes also enable or disable the WiFi, GPRS and
 * connection editors passed to the constructor, and an error decoration appears when no type is
 * checked.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.Activator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.NetPriority;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class NetworkPriority extends AbstractEditor implements  ITreeContentProvider, SelectionListener, ICheckStateListener, Listener
{

	/**
	 * Строковые константы-заголовки..
	 */
	private final static String CS_OVER_WIFI  = I18n.getMessageForKey("NetworkPriority.CsOverWifi");
	private final static String CS_OVER_GPRS  = I18n.getMessageForKey("NetworkPriority.CsOverGPRS");
	private final static String LCS_OVER_WIFI = I18n.getMessageForKey("NetworkPriority.LcsOverWifi");
	private final static String TITLE         = I18n.getMessageForKey("NetworkPriority.Title");
	private final static String INVALID       = I18n.getMessageForKey("NetworkPriority.Invalid");
	
	//Для работы со свойствами bean'а.
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	//Собственно значения приоритетов. Если 0, значит, не выставлено.
	private int priorityOne;
	private int priorityTwo;
	private int priorityThree;
	
	//Кнопки управления приоритетами.
	private Button btnUp;
	private Button btnDown;
	//Таблица.
	private CheckboxTableViewer view;
	
	//Список приоритетов типов соединений.
	private List<ConnectionType> connectionTypes = new ArrayList<ConnectionType>();
	
	//Используется для предотвращения рекурсии. При обновлении приоритетов 
	//по свойствам списка этот флаг выставляется в true.
	private boolean listUpdateLocked = false;
	/**
	 * Makes dispose run its body only on the first call.
	 */
	private boolean disposed = false;
	
	//Здесь показан маленький красный крестик в случае, когда не указан ни один тип соединения.
	private ControlDecoration invalidDecoration;
	
	//Редакторы, доступность которых зависит от включённых типов соединений.
	private WiFi wifiEditor;
	private CSConnection wifiCs;
	private CSConnectionWithDns defaultCs;
	private GPRS gprsEditor;
	
	/**
	 * Конструктор. В первую очередь заполняет список "приоритизируемых" типов соединений.
	 */
	public NetworkPriority(WiFi wifiEditor, CSConnection wifiCs, CSConnectionWithDns defaultCs, GPRS gprsEditor)
	{
		// Fills the list before the editor references are stored. It starts in the order 1, 2, 3,
		// and updateList or the buttons may reorder it later.
		fillConnectionTypesList();
		
		this.wifiEditor = wifiEditor;
		this.wifiCs = wifiCs;
		this.defaultCs = defaultCs;
		this.gprsEditor = gprsEditor;
	}
	
	private void fillConnectionTypesList()
	{
		// The type codes here are the values written to the priority properties and looked up by
		// getConnectionType.
		connectionTypes.add(new ConnectionType(1, CS_OVER_WIFI));
		connectionTypes.add(new ConnectionType(2, CS_OVER_GPRS));
		connectionTypes.add(new ConnectionType(3, LCS_OVER_WIFI));
	}
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent)
	{
		section = builder.createSection(TITLE, toolkit, parent);
		final Composite client = builder.createSectionClient(section, toolkit);
		
		view = new CheckboxTableViewer(new Table(client, 
				SWT.BORDER | SWT.CHECK));
		view.getTable().setLayoutData(new GridData(400, 53));
		view.setContentProvider(this);
		view.addCheckStateListener(this);
		// The input is only a non-null placeholder; getElements ignores it and returns the current
		// list.
		view.setInput("root");
		// The EraseItem listener paints selected rows in handleEvent. The selection listener on
		// the table is the same widgetSelected used by both buttons.
		view.getTable().addListener(SWT.EraseItem, this);
		view.getTable().addSelectionListener(this);
		
		final Composite btnArea = toolkit.createComposite(client);
		btnArea.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		btnArea.setLayout(new GridLayout(1, false));
		
		btnUp = toolkit.createButton(btnArea, "", SWT.PUSH);
		btnUp.setImage(Activator.imageDescriptorFromPlugin(
				"ru.evvalix.configurator.terminal.workflow", "icons/btnup.png").createImage());
		btnUp.addSelectionListener(this);
		// Both buttons stay disabled until a row is selected and enableDisableButtons runs.
		btnUp.setEnabled(false);
		
		btnDown = toolkit.createButton(btnArea, "", SWT.PUSH);
		btnDown.setImage(Activator.imageDescriptorFromPlugin(
				"ru.evvalix.configurator.terminal.workflow", "icons/btndown.png").createImage());
		btnDown.addSelectionListener(this);
		btnDown.setEnabled(false);
		
		createInvalidDecoration();
		
		section.setClient(client);
		
		HelpView.setupHelp(new Control[]{section, client}, "editors/NetworkPriority");
	}
	
	private void createInvalidDecoration()
	{
		invalidDecoration = new ControlDecoration(view.getTable(), SWT.LEFT | SWT.TOP);
		invalidDecoration.setDescriptionText(INVALID);
		FieldDecoration fd = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		invalidDecoration.setImage(fd.getImage());
	}
	
	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData monitoring)
	{
		NetPriority part = preferences.getPart(NetPriority.class);
		
		// The three priorities are bound without commit. Changes from the part arrive through the
		// setters, and values go back only through commitList during commit.
		visibleBindings.add(binder.bindWithoutCommit(this, "priorityOne", part, "priorityOne"));
		visibleBindings.add(binder.bindWithoutCommit(this, "priorityTwo", part, "priorityTwo"));
		visibleBindings.add(binder.bindWithoutCommit(this, "priorityThree", part, "priorityThree"));
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		// Clicking a table row runs this too. Since the source is the table, nothing moves, and
		// only the refresh and the button states update.
		if (view.getSelection().isEmpty()) return;
		
		int selectedIndex = view.getTable().getSelectionIndex();
		
		if (e.getSource() == btnUp)   moveItemUp(selectedIndex);
		if (e.getSource() == btnDown) moveItemDown(selectedIndex);
		
		view.refresh();
		enableDisableButtons();
	}

	private void moveItemUp(int selectedIndex)
	{
		if (selectedIndex == 0) return;
		
		// Swaps the row with the one above it. For example, index 2 is removed and put back at
		// index 1. The move only changes the list, so nothing is written to the properties before
		// commit.
		ConnectionType ct = connectionTypes.remove(selectedIndex);
		connectionTypes.add(selectedIndex - 1, ct);
		changed = true;
	}

	private void moveItemDown(int selectedIndex)
	{
		if (selectedIndex == connectionTypes.size() - 1) return;
		
		ConnectionType ct = connectionTypes.remove(selectedIndex);
		connectionTypes.add(selectedIndex + 1, ct);
		changed = true;
	}

	private void enableDisableButtons()
	{
		int selectedIndex = view.getTable().getSelectionIndex();
		
		// The up button is disabled on the first row and the down button on the last row, matching
		// the guards in moveItemUp and moveItemDown.
		btnUp.setEnabled  (selectedIndex != 0);
		btnDown.setEnabled(selectedIndex != connectionTypes.size() - 1);
	}
	
	@Override
	public void checkStateChanged(CheckStateChangedEvent event)
	{
		((ConnectionType)(event.getElement())).setTurnedOn(event.getChecked());
		
		// The checked flag in the model is updated first, so the validity check and the editor
		// enablement both see the new state.
		updateControlInvalidDecorations();
		updateOtherEditorsEnablement();
		
		changed = true;
	}

	private void updateOtherEditorsEnablement()
	{
		// Types are looked up by code, not by position, because the list order changes. Codes 1 or
		// 2 enable the default connection editor, 2 enables GPRS, 1 or 3 enables WiFi, and 3
		// enables the WiFi connection editor.
		defaultCs.setEnabled(getConnectionType(2).isTurnedOn() || getConnectionType(1).isTurnedOn());
		gprsEditor.setEnabled(getConnectionType(2).isTurnedOn());
		wifiEditor.setEnabled(getConnectionType(1).isTurnedOn() || getConnectionType(3).isTurnedOn());
		wifiCs.setEnabled(getConnectionType(3).isTurnedOn());
	}
	
	private ConnectionType getConnectionType(int type)
	{
		Iterator<ConnectionType> cts = connectionTypes.iterator();
		while (cts.hasNext())
		{
			ConnectionType ct = cts.next();
			if (ct.getType() == type)
			{
				return ct;
			}
		}
		
		// Reached only for a code that is not in the list. The constructor adds only codes 1 to 3.
		throw new RuntimeException("No such type!");
	}
	
	@Override
	public Object[] getElements(Object inputElement)
	{
		return connectionTypes.toArray();
	}
	
	public void setPriorityOne(int priorityOne)
	{
		// Java evaluates the arguments from left to right, so the old value is read before the
		// assignment. PropertyChangeSupport sends no event when the old and new values are equal.
		propertyChangeSupport.firePropertyChange("priorityOne", this.priorityOne, this.priorityOne = priorityOne);
		// The editor enablement is updated even when updateList returns early during commitList.
		updateList();
		updateOtherEditorsEnablement();
	}

	public void setPriorityTwo(int priorityTwo)
	{
		propertyChangeSupport.firePropertyChange("priorityTwo", this.priorityTwo, this.priorityTwo = priorityTwo);
		updateList();
		updateOtherEditorsEnablement();
	}

	public void setPriorityThree(int priorityThree)
	{
		propertyChangeSupport.firePropertyChange("priorityThree", this.priorityThree, this.priorityThree = priorityThree);
		updateList();
		updateOtherEditorsEnablement();
	}
	
	/**
	 * Обновляет список приоритетов, делая типы соединений, имеющие приоритет 0,
	 * недоступными (off).
	 */
	private void updateList()
	{
		// Set while commitList runs, so writing the properties back does not reorder the list it
		// is reading.
		if (listUpdateLocked) return;
		
		Iterator<ConnectionType> cts = connectionTypes.iterator();
		while (cts.hasNext())
		{
			ConnectionType ct = cts.next();
			ct.setTurnedOn(false);
		}
		
		// Example: with priorities 3, 0, 1 and the list in order 1, 2, 3, type 3 moves to index 0,
		// giving 3, 1, 2. Type 1 then moves to index 2, giving 3, 2, 1. Types 3 and 1 are checked
		// and type 2 is left unchecked in the middle.
		if (priorityOne != 0) setTypeIndexAndTurnOn(priorityOne, 0);
		if (priorityTwo != 0) setTypeIndexAndTurnOn(priorityTwo, 1);
		if (priorityThree != 0) setTypeIndexAndTurnOn(priorityThree, 2);
		
		updateView();
	}
	
	private void setTypeIndexAndTurnOn(int type, int newIndex)
	{
		int oldIndex = 0;
		ConnectionType ct = null;
		
		Iterator<ConnectionType> cts = connectionTypes.iterator();
		while (cts.hasNext())
		{
			ConnectionType candidate = cts.next();
			if (candidate.getType() == type)
			{
				oldIndex = connectionTypes.indexOf(candidate);
				ct = candidate;
				break;
			}
		}
		
		// The type must be one of the three codes in the list, or ct would still be null here.
		ct.setTurnedOn(true);
		connectionTypes.remove(oldIndex);
		connectionTypes.add(newIndex, ct);
	}
	
	private void updateView()
	{
		// The rows are refreshed first so the table order matches the list. Then each row's check
		// mark is set from its model flag.
		view.refresh();
		
		Iterator<ConnectionType> cts = connectionTypes.iterator();
		while (cts.hasNext())
		{
			ConnectionType ct = cts.next();
			view.setChecked(ct, ct.isTurnedOn());
		}
			
		updateControlInvalidDecorations();
	}
	
	private void updateControlInvalidDecorations()
	{
		if (isValid()) invalidDecoration.hide();
		else invalidDecoration.show();
	}
	
	@Override
	public void commit()
	{
		// The table order is written into the properties before the base commit runs and before
		// changed is cleared.
		commitList();
		super.commit();
		changed = false;
	}
	
	@Override
	public boolean isValid()
	{
		// Valid when at least one connection type is checked; an empty or all-unchecked list is
		// invalid.
		boolean isValid = false;
		
		Iterator<ConnectionType> cts = connectionTypes.iterator();
		while (cts.hasNext())
		{
			ConnectionType ct = cts.next();
			if (ct.isTurnedOn()) isValid = true;
		}
		
		return isValid;
	}
	
	private void commitList()
	{
		listUpdateLocked = true;
		
		for (int i = 0; i < connectionTypes.size(); i++)
		{
			// Each row is read from the table item, so the table must match the list order, as
			// refresh keeps it. Continuing the example, rows 3, 2 (unchecked), 1 give the values
			// 3, 0, 1.
			ConnectionType ct = (ConnectionType)(view.getTable().getItem(i).getData());
			int priorityType = 0;
			if (ct.isTurnedOn()) priorityType = ct.getType();
			switch (i)
			{
				case 0: setPriorityOne(priorityType);   break;
				case 1: setPriorityTwo(priorityType);   break;
				case 2: setPriorityThree(priorityType); break;
				// Reached only if the list held more than three entries.
				default:
					throw new RuntimeException("Unknown type!");
			}
		}
		
		listUpdateLocked = false;
	}
	
	@Override
	public void handleEvent(Event event)
	{
		// Clearing HOT stops the platform from drawing a hover highlight. Rows that are not
		// selected are then left to the default drawing.
		event.detail &= ~SWT.HOT;
		
		if ((event.detail & SWT.SELECTED) == 0) return;
		Table table = (Table)event.widget;
		int clientWidth = table.getClientArea().width;
		GC gc = event.gc;
		
		gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));
		gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Fills the full client width, not just the cell, so a selected row appears as one dark
		// band with white text.
		gc.fillRectangle(0, event.y, clientWidth, event.height);
		
		// Clearing SELECTED stops the platform from painting its own selection background over
		// this one.
		event.detail &= ~SWT.SELECTED;
	}
	
	@Override
	public void dispose()
	{
		if (disposed) return;
		disposed = true;
		super.dispose();
	}

	///////////////////////////////////////////////////////////////////////
	///////////////// Методы, необходимые для bean'а //////////////////////
	///////////////////////////////////////////////////////////////////////
	
	public int getPriorityOne()
	{
		return priorityOne;
	}

	public int getPriorityTwo()
	{
		return priorityTwo;
	}

	public int getPriorityThree()
	{
		return priorityThree;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		//Заглушка.
	}
	
	@Override
	public Object[] getChildren(Object parentElement)
	{
		//Заглушка. Нам нужен только один уровень.
		return null;
	}

	@Override
	public Object getParent(Object element)
	{
		return null;
	}

	@Override
	public boolean hasChildren(Object element)
	{
		return false;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e)
	{
		//Заглушка.
	}

	///////////////////////////////////////////////////////////////////////
	//////////////// Класс-хранилище данных о приоритете //////////////////
	////////////////////// соединения определённого типа //////////////////
	///////////////////////////////////////////////////////////////////////
	
	private static class ConnectionType
	{
		/**
		 * Type code, the same number that is stored in the priority properties.
		 */
		private int type;
		private String caption;
		
		private boolean turnedOn = false;
		
		public ConnectionType(int type, String caption)
		{
			this.type = type;
			this.caption = caption;
		}
		
		public int getType()
		{
			return type;
		}
		
		public boolean isTurnedOn()
		{
			return turnedOn;
		}
		
		public void setTurnedOn(boolean turnedOn)
		{
			this.turnedOn = turnedOn;
		}
		
		@Override
		public String toString()
		{
			// No label provider is set on the viewer, so the table shows this caption for each
			// row.
			return caption;
		}
	}
	
}
