/*
 * Builds an SWT forms screen for configuring an indicator device and ties its controls to the
 * current sensor's parameters through a shared Binder. The constructor lays out stacked sections
 * for identity, preferences, last changes, Save/Update buttons and a calibration warning, then
 * calls bindValues once. Later, the property setters drive the screen: setReadCompleted rebuilds
 * the network address bindings, setTwoSensors adds or removes tank 2, and setLldMajorVersion shows
 * the extra subsection. Save and Update do not write anything themselves; they only fire runtime
 * events on the ControlBus.
 */
package ru.evvalix.configurator.lld.screens;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;

/**
 * Indicator config screen
 * 
 */
public class IndicatorScreen extends AbstractPropertyChangeSupport
{
	private static final String HDR = I18n.getMessageForKey("Indicator.Hdr");
	private static final String BUTTONS_SAVE = I18n.getMessageForKey("Indicator.Save");
	private static final String BUTTONS_SAVE_TT = I18n.getMessageForKey("Common.Buttons.Save.Tooltip");
	private static final String BUTTONS_UPDATE = I18n.getMessageForKey("Common.Buttons.Update");
	private static final String BUTTONS_UPDATE_TT = I18n.getMessageForKey("Common.Buttons.Update.Tooltip");
	private static final String TYPE = I18n.getMessageForKey("Indicator.Type");
	private static final String FW_VERSION = I18n.getMessageForKey("Sensor.FwVersion");
	private static final String PREFERENCE_HDR = I18n.getMessageForKey("Sensor.Prefs.Hdr");
	private static final String PREFERENCE_BAUDRATE = I18n.getMessageForKey("Sensor.Prefs.Baudrate");
	private static final String PREFERENCE_BAUDRATE_TT = I18n.getMessageForKey("Sensor.Prefs.Baudrate.Tooltip");
	private static final String PREFERENCE_QTY = I18n.getMessageForKey("Indicator.Prefs.SensQty");
	private static final String PREFERENCE_QTY_TT = I18n.getMessageForKey("Indicator.Prefs.SensQty.Tooltip");
	private static final String PREFERENCE_ADDRESS1ST = I18n.getMessageForKey("Indicator.Prefs.Address1st");
	private static final String PREFERENCE_ADDRESS1ST_TT = I18n.getMessageForKey("Indicator.Prefs.Address1st.Tooltip");
	private static final String PREFERENCE_ADDRESS2ND = I18n.getMessageForKey("Indicator.Prefs.Address2nd");
	private static final String PREFERENCE_ADDRESS2ND_TT = I18n.getMessageForKey("Indicator.Prefs.Address2nd.Tooltip");
	private static final String PREFERENCE_SHINE = I18n.getMessageForKey("Indicator.Prefs.Shine");
	private static final String PREFERENCE_SHINE_TT = I18n.getMessageForKey("Indicator.Prefs.Shine.Tooltip");
	private static final String PREFERENCE_SHINE_COMBO_0 = I18n.getMessageForKey("Common.No");
	private static final String PREFERENCE_SHINE_COMBO_1 = I18n.getMessageForKey("Common.Min.Long");
	private static final String PREFERENCE_SHINE_COMBO_2 = I18n.getMessageForKey("Common.Maximum.Long");
	private static final String PREFERENCE_LAST_CHANGE = I18n.getMessageForKey("Sensor.Prefs.LastChange");
	private static final String CALIBRATION_WARNING = I18n.getMessageForKey("LLD.Calibration.Warning");
	private static final String HELP_HINT = I18n.getMessageForKey("LLDHelpView.Fkeys.0");

	private static final String WHERE_ON = I18n.getMessageForKey("LLDMode.WhereOn");
	private static final String WHERE_ON_C0 = I18n.getMessageForKey("LLDMode.WhereOn.Combo_0");
	private static final String WHERE_ON_C1 = I18n.getMessageForKey("LLDMode.WhereOn.Combo_1");
	private static final String WHERE_ON_TT = I18n.getMessageForKey("LLDMode.WhereOn");

	private static final String ADDITIONAL_PARAM = I18n.getMessageForKey("LLDMode.AdditionalParameter");
	private static final String ADDITIONAL_PARAM_TT = I18n.getMessageForKey("LLDMode.AdditionalParameter");
	private static final String ADDITIONAL_PARAM_C0 = I18n.getMessageForKey("LLDMode.AdditionalParameter.Combo_0");
	private static final String ADDITIONAL_PARAM_C1 = I18n.getMessageForKey("LLDMode.AdditionalParameter.Combo_1");
	private static final String ADDITIONAL_PARAM_C2 = I18n.getMessageForKey("LLDMode.AdditionalParameter.Combo_2");
	
	private Composite form;
	private Combo baudRate;
	private Section section;
	private Combo sensorsCounter;
	private Combo networkAddress1;
	private Combo networkAddress2;
	private Combo shine;
	private Label lastLldChanges;
	private boolean twoSensors = false;
	private Label lldModel;
	private Label firmwareVersion;
	/**
	 * Fetched from BeanFactory when the field is initialised, so it is already set when the
	 * constructor body runs bindValues.
	 */
	private final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	private Sensor parameters;
	private Button btnSave;
	private Label baudRateLbl;
	private Label sensorsCounterLbl;
	private Label networkAddress1Lbl;
	private Label networkAddress2Lbl;
	private Label shineLbl;
	/**
	 * Shared bus that receives the Save and Update events, the sensor type change and the tanks
	 * count.
	 */
	private ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
	private Button btnUpdate;
	private boolean visiblePage;
	private ControlsBuilder builder;
	private Binder bind = new Binder(new DataBindingContext());
	/**
	 * Holds only the two address bindings, so reBindAddresses can dispose exactly those and leave
	 * every other binding in place.
	 */
	private ArrayList<Binding> bindings = new ArrayList<Binding>();
	private boolean readCompleted;
	private Label whereOnLbl;
	private Combo whereOnCombo;
	private Label addParamLbl;
	private Combo addParamCombo;
	private Section subsection20;
	/**
	 * Major version reported for the connected device; a value above 1 shows the where-on and
	 * additional-parameter subsection.
	 */
	private int lldMajorVersion;

	/**
	 * IndicatorScreen box.
	 * 
	 * @param parent
	 */
	public IndicatorScreen(Composite parent, FormToolkit toolkit)
	{
		// Any exception while building the screen is only printed, so a failure part way through
		// leaves a partly built screen and no bindings.
		try
		{
			builder = new ControlsBuilder();
			section = builder.createSection(HDR, toolkit, parent, ExpandableComposite.TITLE_BAR);
			Composite client = builder.createSectionClient(section, toolkit);
			section.setVisible(true);

			builder.addTitleLabel(TYPE, client, toolkit);
			lldModel = builder.addValueLabel("", client, toolkit);

			builder.addTitleLabel(FW_VERSION, client, toolkit);
			firmwareVersion = builder.addValueLabel("", client, toolkit);

			section.setClient(client);
							
			HelpView.setupHelp(section, client, "lldCommonInfo");
			
			// INDICATOR PREFERENCE
			builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE); // Separator
			// The section field is reused for each block, so after the constructor it refers to
			// the last block built, the button row.
			section = builder.createSection(PREFERENCE_HDR, toolkit, parent, ExpandableComposite.TITLE_BAR);
			client = builder.createSectionClient(section, toolkit);

			baudRateLbl = builder.addTitleLabel(PREFERENCE_BAUDRATE, client, toolkit);
			baudRateLbl.setToolTipText(PREFERENCE_BAUDRATE_TT);
			baudRate = builder.addCombo(client, toolkit, 85);
			baudRate.setToolTipText(PREFERENCE_BAUDRATE_TT);
			HelpView.setupHelp(baudRateLbl, baudRate, "baudrate");

			sensorsCounterLbl = builder.addTitleLabel(PREFERENCE_QTY, client, toolkit);
			sensorsCounterLbl.setToolTipText(PREFERENCE_QTY_TT);
			sensorsCounter = builder.addCombo(client, toolkit, 85);
			sensorsCounter.setItems(new String[]
				{ "1", "2" });
			// Index 0 stands for one sensor and index 1 for two, which is the same 0/1 value that
			// getTwoSensors returns.
			sensorsCounter.select(0);
			sensorsCounter.addSelectionListener(new SelectionListener()
			{

				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// Writes the selection index, not the displayed text, so choosing "2" stores
					// 1.
					parameters.setSensors(sensorsCounter.getSelectionIndex());
					if (sensorsCounter.getSelectionIndex() == 0)
					{
						networkAddress2.setEnabled(false);
						networkAddress2.select(networkAddress2.getItemCount() + 1);
					}
					else
					{
						// With a second sensor selected, the second address combo is enabled and
						// reset to its first entry.
						networkAddress2.setEnabled(true);
						networkAddress2.select(0);
					}
					// Runs reBindAddresses again so that both address combos pick up the address
					// maps for the new sensor count.
					setReadCompleted(true);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{

				}
			});
			sensorsCounter.setToolTipText(PREFERENCE_QTY_TT);
			HelpView.setupHelp(sensorsCounterLbl, sensorsCounter, "lld." + "sensorsCounter");
			
			String[] addressList = new String[255];
			for (int i = 0; i < addressList.length; i++)
			{
				addressList[i] = Integer.toString(i);
			}

			networkAddress1Lbl = builder.addTitleLabel(PREFERENCE_ADDRESS1ST, client, toolkit);
			networkAddress1Lbl.setToolTipText(PREFERENCE_ADDRESS1ST_TT);
			networkAddress1 = builder.addCombo(client, toolkit, 33);
			networkAddress1.setToolTipText(PREFERENCE_ADDRESS1ST_TT);
			HelpView.setupHelp(networkAddress1Lbl, networkAddress1, "lld." + "networkAddress1");

			networkAddress2Lbl = builder.addTitleLabel(PREFERENCE_ADDRESS2ND, client, toolkit);
			networkAddress2Lbl.setToolTipText(PREFERENCE_ADDRESS2ND_TT);
			networkAddress2 = builder.addCombo(client, toolkit, 33);
			// twoSensors starts as false, so the second address stays disabled until a second
			// sensor is chosen.
			networkAddress2.setEnabled(twoSensors);
			networkAddress2.setToolTipText(PREFERENCE_ADDRESS2ND_TT);
			HelpView.setupHelp(networkAddress2Lbl, networkAddress2, "lld." + "networkAddress2");

			shineLbl = builder.addTitleLabel(PREFERENCE_SHINE, client, toolkit);
			shineLbl.setToolTipText(PREFERENCE_SHINE_TT);
			shine = builder.addCombo(client, toolkit, 85);
			shine.setItems(new String[]
				{ PREFERENCE_SHINE_COMBO_0, PREFERENCE_SHINE_COMBO_1, PREFERENCE_SHINE_COMBO_2 });
			shine.select(0);
			shine.setToolTipText(PREFERENCE_SHINE_TT);
			HelpView.setupHelp(shineLbl, shine, "lld." + "shine");
			
			// Built inside the preferences client and collapsed at once; setLldMajorVersion
			// expands it later when the version is above 1.
			subsection20 = create20SubSection(toolkit, client);
			setSubsection20Visible(false);
			
			section.setClient(client);

			//Last changes in sensor's preferences

			builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE); // Separator
			section = builder.createSection(PREFERENCE_LAST_CHANGE, toolkit, parent, ExpandableComposite.TITLE_BAR);
			client = builder.createSectionClient(section, toolkit);

			lastLldChanges = builder.addValueLabel("", client, toolkit);
			lastLldChanges.setAlignment(SWT.LEFT);
			HelpView.setupHelp(lastLldChanges, "lld." + "lastLldChanges");
			
			section.setClient(client);

			// SAVE | UPDATE

			builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE); // Separator
			section = builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
			client = builder.createSectionClient(section, toolkit);

			// Save only fires LLD_SAVE; the handler on the control bus does the actual write to
			// the device.
			btnSave = builder.addButton(client, toolkit, SWT.NONE, 160, BUTTONS_SAVE);
			btnSave.setImage(ResourceManager.getPluginImage("ru.evvalix.configurator.lld", "icons/save.png"));
			btnSave.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					control.fireRuntimeEvent(RuntimeEvent.LLD_SAVE);
				}
			});
			btnSave.setToolTipText(BUTTONS_SAVE_TT);
			HelpView.setupHelp(btnSave, "lld." + "btnSave");
			
			// Update likewise only fires LLD_UPDATE on the control bus.
			btnUpdate = builder.addButton(client, toolkit, SWT.NONE, 140, BUTTONS_UPDATE);
			btnUpdate.setImage(ResourceManager.getPluginImage("ru.evvalix.configurator.lld", "icons/update.png"));
			btnUpdate.setToolTipText(BUTTONS_UPDATE_TT);
			btnUpdate.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					control.fireRuntimeEvent(RuntimeEvent.LLD_UPDATE);
				}
			});
			btnUpdate.setToolTipText(BUTTONS_UPDATE_TT);
			HelpView.setupHelp(btnUpdate, "lld." + "btnUpdate");
			
			section.setClient(client);

			// calibration warning
			builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE); // Separator
			Section unographySection = builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
		    Composite unographyClient = builder.createSectionClient(unographySection, toolkit);
		    
		    Label calibrationWarningLabel = builder.addValueLabel(CALIBRATION_WARNING, unographyClient, toolkit);
		    calibrationWarningLabel.setFont(SWTResourceManager.getFont("Verdana", 8, SWT.BOLD));

		    unographySection.setClient(unographyClient);
		    
		    // Any Throwable here is swallowed, so a missing or different help view cannot stop the
		    // screen from being built.
		    try { ((HelpView) Funcs.getViewById("ru.evvalix.monitor.help.view")).clearHintBar(); } catch (Throwable e) { }
		    // Binding comes last, after every combo and label it refers to has been created.
		    bindValues();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the where-on and additional-parameter combos in their own subsection and returns it
	 * so visibility can be toggled as one unit.
	 */
	private Section create20SubSection(FormToolkit toolkit, Composite parent)
	{
		Section result = builder.createSubSection(toolkit, parent);
		Composite client = builder.createSectionClient(result, toolkit);

		this.whereOnLbl = builder.addTitleLabel(WHERE_ON, client, toolkit);
		this.whereOnLbl.setToolTipText(WHERE_ON_TT);
		this.whereOnCombo = builder.addCombo(client, toolkit, 85);
		this.whereOnCombo.setToolTipText(WHERE_ON_TT);
		HelpView.setupHelp(whereOnLbl, whereOnCombo, "lld.whereOn");

		this.addParamLbl = builder.addTitleLabel(ADDITIONAL_PARAM, client, toolkit);
		this.addParamLbl.setToolTipText(ADDITIONAL_PARAM_TT);
		this.addParamCombo = builder.addCombo(client, toolkit, 85);
		this.addParamCombo.setToolTipText(ADDITIONAL_PARAM_TT);
		HelpView.setupHelp(addParamLbl, addParamCombo, "lld.addParam");

		result.setClient(client);
		return result;
	}

	/**
	 * Does nothing if no sensor is current, apart from logging, and parameters then stays unset.
	 */
	private void bindValues()
	{
		if (bean.currentSensor != null)
		{
			parameters = bean.currentSensor.getParameters();
			// These two links pair this screen's properties with the same-named properties on
			// parameters, so the setters below are where changes arrive.
			bind.bindProperties(this, "readCompleted", parameters, "readCompleted");
			bind.bindProperties(this, "lldMajorVersion", parameters, "lldMajorVersion");
			
			bind.bindWithCommit(lldModel, parameters, "name");
			bind.bindWithCommit(firmwareVersion, parameters, "version");

			// The list of baud rates offered depends on whether the control bus reports a
			// third-generation device.
			bind.bindWithCommit(baudRate,  SerialBaudrate.getBaudRateFor(control.isThirdGeneration()), parameters, "baudRate");
			bind.bindWithoutCommit(sensorsCounter, parameters, "sensors");
			bind.bindEnabled(networkAddress2, parameters, "networkAddress2Visible");
			bind.bindWithoutCommit(shine, parameters, "shine");
			bind.bindWithCommit(lastLldChanges, parameters, "dateSave");
			
			// Maps the stored integer to the label the combo shows, for example 1 is shown as the
			// Combo_1 text.
			Int2ObjectMap <String> m = new Int2ObjectOpenHashMap <String>();
			m.put(0, WHERE_ON_C0);
			m.put(1, WHERE_ON_C1);
			bind.bindWithCommit(whereOnCombo, m, parameters, "lldWhereOn");
			
			m = new Int2ObjectOpenHashMap <String>();
			m.put(0, ADDITIONAL_PARAM_C0);
			m.put(1, ADDITIONAL_PARAM_C1);
			m.put(2, ADDITIONAL_PARAM_C2);
			bind.bindWithCommit(addParamCombo, m, parameters, "lldAddParam");
			
		}
		else
		{
			Funcs.SystemOut(this, "bean.currentSensor is null");
		}
	}

	/**
	 * The first call finds the list empty and only binds. Later calls first dispose the old
	 * bindings and empty both combos, then bind again to fresh address maps, so the entries are
	 * not added twice.
	 */
	private void reBindAddresses()
	{
		if (bindings.size() > 0)
		{
			for (Binding b : bindings)
			{
				b.dispose();
			}
			bindings = new ArrayList<Binding>();
			if (networkAddress1.getItemCount() > 0) networkAddress1.setItems(new String[0]);
			if (networkAddress2.getItemCount() > 0) networkAddress2.setItems(new String[0]);
		}
		// Both binding results are kept in the list so the next call can dispose them.
		bindings.add(bind.bindWithCommit(networkAddress1, parameters.getLldAddressesMap1(), parameters, "networkAddress1"));
		bindings.add(bind.bindWithCommit(networkAddress2, parameters.getLldAddressesMap2(), parameters, "networkAddress2"));
	}
	
	public boolean isVisiblePage()
	{
		return visiblePage;
	}

	/**
	 * Showing the page also reports the indicator type to the control bus, and enables or disables
	 * both buttons to match the page.
	 */
	public void setVisiblePage(boolean visiblePage)
	{
		if (visiblePage) control.setTypeChanged(SensorType.INDICATOR);
		// Boxed copy of the previous value, taken before the field changes, for the change event.
		Boolean old = this.visiblePage;
		this.visiblePage = visiblePage;
		firePropertyChange("visiblePage", old, visiblePage);
		form.setVisible(visiblePage);
		if (btnSave != null) btnSave.setEnabled(visiblePage);
		if (btnUpdate != null) btnUpdate.setEnabled(visiblePage);
	}
	
	public int getTwoSensors()
	{
		return twoSensors ? 1 : 0;
	}

	/**
	 * Takes 0 or 1. Going from 0 to 1 creates tank 2 if it is missing and adds sensor 2 to it with
	 * the second network address. Going from 1 to 0 removes tank 2. The tanks count is then set to
	 * twoSensors + 1, for example 2 for two sensors.
	 */
	public void setTwoSensors(int twoSensors)
	{
		try
		{
			// Nothing on the tanks changes when the value is the same as the current one.
			if (twoSensors != getTwoSensors())
			{
				if (twoSensors < getTwoSensors())
				{
					bean.getTanks().remove(Integer.valueOf(2));
				}
				else if (twoSensors > getTwoSensors())
				{
					if (bean.getTanks().get(2) == null) bean.getTanks().put(2, new Tank(2, "MFLLD2sens"));
					((Tank) bean.getTanks().get(2)).addSensor("MainFrameLLD.setTwoSensors", 2, parameters.getNetworkAddress2(), true);
				}
				control.setTanksCounter(twoSensors + 1);
			}
		}
		catch (Exception e)
		{
			// Errors are only logged; the property event and the enabled state below are still
			// updated.
			Funcs.SystemOut(this, e.getLocalizedMessage());
		}
		// The old value is read before the assignment inside the argument list, so the event
		// carries the old and new booleans in the right order.
		firePropertyChange("twoSensors", this.twoSensors, this.twoSensors = (twoSensors != 0));
		networkAddress2.setEnabled(this.twoSensors);
	}
	
	public boolean isReadCompleted()
	{
		return readCompleted;
	}

	/**
	 * Rebinding comes before the field update and the event, so the address combos are already
	 * rebuilt when listeners are told about the change.
	 */
	public void setReadCompleted(boolean readCompleted)
	{
		reBindAddresses();
		Boolean old = this.readCompleted;
		this.readCompleted = readCompleted;
		firePropertyChange("readCompleted", old, readCompleted);
	}

	public int getLldMajorVersion()
	{
		return lldMajorVersion;
	}

	public void setLldMajorVersion(int lldMajorVersion)
	{
		Integer old = this.lldMajorVersion;
		this.lldMajorVersion = lldMajorVersion;
		firePropertyChange("lldMajorVersion", old, lldMajorVersion);
		// For example, version 2 expands the subsection and version 1 collapses it.
		setSubsection20Visible(lldMajorVersion > 1);
	}
	
	public void setSubsection20Visible(boolean value)
	{
		subsection20.setExpanded(value);
	}
}
