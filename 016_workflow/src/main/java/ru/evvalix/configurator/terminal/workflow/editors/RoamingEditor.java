/*
 * Shows a form section where the user picks how roaming connections are triggered, either after a
 * time period or after a data size, each with its own numeric field. Each field and the choice
 * itself are bound to parts taken from the PartsContainer. Choosing a mode enables one field,
 * disables the other and keeps only the active field's binding in visibleBindings. The editor
 * listens to the preference store while alive, and on a configuration import it reloads both
 * fields from their parts. dispose removes that listener.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class RoamingEditor extends AbstractEditor implements 
	SelectionListener,
	RuntimeEventListener {

	private static final String TITLE 		=
			I18n.getMessageForKey("RoamingEditor.Title");
	
	private static final String TIMEOUT		=
			I18n.getMessageForKey("RoamingEditor.Time");

	private static final String TIMEOUT_TT	=
			I18n.getMessageForKey("RoamingEditor.Time.Tooltip");

	private static final String PKG_SIZE	=
			I18n.getMessageForKey("RoamingEditor.PkgSize");
	
	private static final String PKG_SIZE_TT	=
			I18n.getMessageForKey("RoamingEditor.PkgSize.Tooltip");
	
	/**
	 * Upper bound for the period field. It is passed with MIN_TIMEOUT to bindWithoutCommit as the
	 * allowed range, 5 to 65535.
	 */
	private static final int MAX_TIMEOUT = 65535;
	
	private static final int MIN_TIMEOUT = 5;
	
	private final PropertyChangeSupport propertyChangeSupport =
			new PropertyChangeSupport(this);
	
	private Text edtDataSize;

	private Text edtTimeout;

	/**
	 * Bean property kept in sync with RoamingConnectionType. 0 means connecting by period, and any
	 * other value means connecting by data size.
	 */
	private int connectionType;
	private Button btnUseTimeout;

	private Button btnUseDataSize;
	
	private Binding dataSizeBinding;

	private Binding timeoutBinding;

	/**
	 * Range for the data size field, 1 to 1024, passed to bindWithoutCommit together with
	 * MIN_DATA_SIZE.
	 */
	private static final long MAX_DATA_SIZE = 1024;
	
	private static final long MIN_DATA_SIZE = 1;
	
	@Override
	public void init(FormToolkit toolkit, 
			Composite parent, 
			PartsContainer container, 
			MonitoringData data) {
		super.init(toolkit, parent, container, data);
		// Registered here so that imports can refresh the fields. dispose removes the
		// registration.
		PreferenceStore.getInstance().addRuntimeEventListener(this);
	}
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		
		section = builder.createSection(TITLE, toolkit, parent);
		
		final Composite composite = builder.createSectionClient(section, toolkit);
		
		btnUseTimeout = toolkit.createButton(composite, TIMEOUT, SWT.RADIO);
		btnUseTimeout.setLayoutData(new GridData());
		// Both radio buttons report to this editor. widgetSelected tells them apart by the event
		// source.
		btnUseTimeout.addSelectionListener(this);
		
		edtTimeout = builder.addNumberText(composite, toolkit);
		edtTimeout.setToolTipText(TIMEOUT_TT);
		
		btnUseDataSize = toolkit.createButton(composite, PKG_SIZE, SWT.RADIO);
		btnUseDataSize.setLayoutData(new GridData());
		btnUseDataSize.addSelectionListener(this);
		
		edtDataSize = builder.addNumberText(composite, toolkit);
		edtDataSize.setToolTipText(PKG_SIZE_TT);
		
		section.setClient(composite);
		
		HelpView.setupHelp(new Control[]{section, composite}, "editors/RoamingEditor");
	}

	@Override
	protected void bindControls(PartsContainer container, 
								MonitoringData data) {

		// The two text bindings are created before the connection type binding. If binding
		// connectionType calls setConnectionType, that method then finds both bindings already
		// present when it edits visibleBindings.
		bindDataSize(container);
		
		bindTimeout(container);

		bindConnectionType(container);
	}

	@Override
	public void dispose() {
		super.dispose();
		PreferenceStore.getInstance().removeRuntimeEventListener(this);
	}
	
	@Override
	public void onRuntimeEventOccured(RuntimeEvent event) {
		
		if (event != RuntimeEvent.CONFIGURATION_IMPORT) {
			return;
		}
		
		// Copies the imported model values into both text fields, including the one that is
		// currently disabled.
		timeoutBinding.updateModelToTarget();
		
		dataSizeBinding.updateModelToTarget();
		
	}

	private void bindDataSize(PartsContainer container) {
		final RoamingDataSizeToConnect part = 
				container.getPart(RoamingDataSizeToConnect.class);
		
		// Values outside MIN_DATA_SIZE..MAX_DATA_SIZE are bounded by the binder.
		dataSizeBinding = 
				binder.bindWithoutCommit(edtDataSize, part,
						"value", MIN_DATA_SIZE, MAX_DATA_SIZE);
		
		// Both bindings start in visibleBindings. setConnectionType later removes whichever one is
		// inactive.
		visibleBindings.add(dataSizeBinding);
	}
	
	private void bindTimeout(PartsContainer container) {
		
		final RoamingConnectionPeriod part = 
				container.getPart(RoamingConnectionPeriod.class);

		timeoutBinding = 
				binder.bindWithoutCommit(edtTimeout, part,
						"value", MIN_TIMEOUT, MAX_TIMEOUT);

		visibleBindings.add(timeoutBinding);
	}

	private void bindConnectionType(PartsContainer container) {
		
		final RoamingConnectionType part = 
				container.getPart(RoamingConnectionType.class);
		
		// Links this editor's connectionType bean property to the part's value. The binder sees
		// changes through the events sent by propertyChangeSupport.
		binder.bindProperties(this, "connectionType", part, "value");
	}

	public int getConnectionType() {
		return connectionType;
	}
	
	// 0 selects connecting by period, any other value by data size
	public void setConnectionType(int connectionType) {
		
		// The assignment inside the third argument runs after the old value has been read, so a
		// switch from 0 to 1 sends old 0 and new 1. No event is sent when the two values are
		// equal.
		propertyChangeSupport.firePropertyChange(
				"connectionType", this.connectionType, this.connectionType = connectionType);

		// The widgets and bindings are updated even when the value did not change, so a repeated
		// call still leaves the UI consistent.
		if (connectionType == 0) {
			makeUsePeriodActive();
		}
		else {
			makeUseDataSizeActive();
		}
	}

	private void makeUsePeriodActive() {
		
		edtTimeout.setEnabled(true);
		edtDataSize.setEnabled(false);
		
		// The contains check stops repeated switches from adding the timeout binding twice.
		visibleBindings.remove(dataSizeBinding);
		if (!visibleBindings.contains(timeoutBinding)) {
			visibleBindings.add(timeoutBinding);
		}
		
		btnUseTimeout.setSelection(true);
		btnUseDataSize.setSelection(false);
	}

	private void makeUseDataSizeActive() {
		
		edtDataSize.setEnabled(true);
		edtTimeout.setEnabled(false);
		
		// This mirrors makeUsePeriodActive: the period binding leaves visibleBindings and the data
		// size binding is added once.
		visibleBindings.remove(timeoutBinding);
		if (!visibleBindings.contains(dataSizeBinding)) {
			visibleBindings.add(dataSizeBinding);
		}
		
		btnUseDataSize.setSelection(true);
		btnUseTimeout.setSelection(false);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		
		// A click on the period button sets type 0 and a click on the data size button sets type
		// 1. An event from any other source throws.
		if (e.getSource() == btnUseTimeout) {
			setConnectionType(0);
		}
		else if (e.getSource() == btnUseDataSize)
		{
			setConnectionType(1);
		}
		else {
			throw new RuntimeException("Unknown connection type!");
		}
		
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * These four methods let the binder observe connectionType by delegating to
	 * propertyChangeSupport.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
