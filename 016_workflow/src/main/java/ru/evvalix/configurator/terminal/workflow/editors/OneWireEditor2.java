/*
 * Builds and binds an SWT form editor for 1-Wire temperature sensors attached to a terminal's
 * universal inputs. createControls lays out two sections: an optional sound section with an on/off
 * combo, and a sensors section with eight rows, each holding an ID label, a live value label and
 * an input combo. bindControls then ties these controls to the UniversalPreferences2, SirenMode
 * and OneWireSensors parts and to the monitoring data. Each combo selection passes through
 * listenerExtension into a tempSensNUINum setter. That setter warns when the chosen input has
 * oneWire off, refuses an input already taken by another sensor, and otherwise stores the value
 * and fires a property change. The sensors section stays hidden until one of these setters, or a
 * positive uiNumber value, shows it.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.OneWireSensors;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class OneWireEditor2 extends AbstractEditor {

	private final static String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
	private final static String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$
	private final static String SOUND = I18n.getMessageForKey("IButton.Sound"); //$NON-NLS-1$
	private final static String SOUND_TT = I18n.getMessageForKey("IButton.Sound.Tooltip"); //$NON-NLS-1$
	private final static String TITLE = I18n.getMessageForKey("OneWireEditor.Title"); //$NON-NLS-1$
	private final static String TSENSORS = I18n.getMessageForKey("OneWireEditor.Tsensors"); //$NON-NLS-1$
	private final static String TID = I18n.getMessageForKey("OneWireEditor.Tid"); //$NON-NLS-1$
	private final static String TVALUE = I18n.getMessageForKey("OneWireEditor.Tvalue"); //$NON-NLS-1$
	private final static String TUI = I18n.getMessageForKey("OneWireEditor.TUI"); //$NON-NLS-1$	
	private final static String  UINOTDEF = I18n.getMessageForKey("OneWireEditor.UInotdefined"); //$NON-NLS-1$
	private final static String  UIBUZY = I18n.getMessageForKey("OneWireEditor.UIbuzy"); //$NON-NLS-1$

	/**
	 * Listeners get an event from every accepted setter call, but PropertyChangeSupport sends
	 * nothing when the old and new int values are equal.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	/**
	 * One slot per sensor row, eight in all. These arrays are filled only by
	 * createTemperatureSensorsSection, and the same index n is used in every bound property name
	 * tempSensN.
	 */
	private Label[] sensorIDs = new Label[8];
	private Label[] sensorValues = new Label[8];
	private Combo[] sensorUIs = new Combo[8];
	/**
	 * Created only when withSoundNotificationControls is true. bindSirenMode is called under the
	 * same condition, so the combo is never bound when it does not exist.
	 */
	private Combo cbSiren;

	/**
	 * True when Gen2TerminalUtils reports no advanced driver identification for this config and
	 * target version. It decides whether the sound section is built and bound.
	 */
	private final boolean withSoundNotificationControls;
	/**
	 * The number of inputs offered in the sensor combos, capped at 4. The value itself is also the
	 * key of the " -- " entry, so any sensor value at or above it means no input is chosen.
	 */
	private final int numOfUniInputsWith1Wire;

	/**
	 * These mirror the oneWire property of universal inputs 0 to 3 through the uiNumberN bindings.
	 */
	private int uiNumber0Val = 0;
	private int uiNumber1Val = 0;
	private int uiNumber2Val = 0;
	private int uiNumber3Val = 0;
	
	/**
	 * The zero-based universal input chosen for each sensor. A value at or above
	 * numOfUniInputsWith1Wire is not checked for uniqueness, so any number of sensors may hold it.
	 */
	private int tempSens0UINumVal = 0;
	private int tempSens1UINumVal = 0;
	private int tempSens2UINumVal = 0;
	private int tempSens3UINumVal = 0;
	private int tempSens4UINumVal = 0;
	private int tempSens5UINumVal = 0;
	private int tempSens6UINumVal = 0;
	private int tempSens7UINumVal = 0;

	private Composite sectionClient;
	private Composite subSectionClient;
	private Section subsection;
	private PartsContainer preferences;
	private OneWireSensors beanExt;
	private ExtStnMonitor monExt;

	public OneWireEditor2(final IGen2TerminalConfig config, final int targetVersion) {
		this.withSoundNotificationControls = !Gen2TerminalUtils.hasAdvancedDriverIdentification(config, targetVersion);
		final int numOfUniInputs = config.getNumOfUniInputs();
		// Example: a config with 6 inputs gives a cap of 4, and a config with 3 inputs gives a cap
		// of 3.
		numOfUniInputsWith1Wire = (numOfUniInputs > 4) ? 4 : numOfUniInputs;
		// Each sensor starts at numOfUniInputs, which is never below the cap, so checkUInumUniq
		// accepts it without comparing. The setters' null check in setVisibles and the null
		// preferences in check1wireOn keep these early calls from touching controls that are not
		// built yet. With 3 inputs, all eight sensors start at 3, the " -- " key.
		this.setTempSens0UINum(numOfUniInputs);
		this.setTempSens1UINum(numOfUniInputs);
		this.setTempSens2UINum(numOfUniInputs);
		this.setTempSens3UINum(numOfUniInputs);
		this.setTempSens4UINum(numOfUniInputs);
		this.setTempSens5UINum(numOfUniInputs);
		this.setTempSens6UINum(numOfUniInputs);
		this.setTempSens7UINum(numOfUniInputs);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(final String p, final PropertyChangeListener l) {
		this.propertyChangeSupport.addPropertyChangeListener(p, l);
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData data) {

		try {
			// This must be stored before bindSirenMode and before any setter runs, because both
			// read preferences. Until this point check1wireOn skips its test.
			this.preferences = preferences;

			// Always binds the four properties uiNumber0 to uiNumber3, whatever the input count. A
			// positive oneWire value coming back through setUiNumberN reveals the sensors section.
			for (int n = 0; n < 4; n++) {
				final UniversalInputPreferences2CrutchHolder uipref = preferences.getPart(UniversalPreferences2.class).getUniInput(n);

				binder.bindProperties(this, "uiNumber"+n, uipref, "oneWire"); //$NON-NLS-1$
			}

			if ( withSoundNotificationControls ) {
				bindSirenMode();
			}

			beanExt = preferences.getPart(OneWireSensors.class);

			monExt = data.getExtData();
			// One key-to-label map is shared by all eight combos. Keys 0 to cap-1 show the numbers
			// "1" to cap, and key cap shows " -- ". With a cap of 4 the entries are 0→"1", 1→"2",
			// 2→"3", 3→"4" and 4→" -- ".
			Int2ObjectMap<String> comboHandle =  new Int2ObjectOpenHashMap<String>();

			for (int i = 0; i < numOfUniInputsWith1Wire; i++) {
			    comboHandle.put(i,  String.valueOf(i+1));
			}
			// по умолчанию выбираем
			comboHandle.put(numOfUniInputsWith1Wire, " -- "); //$NON-NLS-1$

			for (int n = 0; n < 8; n++) {

				// For each row, the ID label and both visibility bindings come from the
				// OneWireSensors part, while the value label reads tempSensNValue from the
				// monitoring data.
				visibleBindings.add(binder.bindWithoutCommit(sensorIDs[n], beanExt, "tempSens"+n+"Id")); //$NON-NLS-1$
				binder.bindVisible(sensorIDs[n], beanExt, "tempSens"+n+"Visible"); //$NON-NLS-1$

				binder.bindWithoutCommit(sensorValues[n], monExt, "tempSens"+n+"Value"); //$NON-NLS-1$
				binder.bindVisible(sensorValues[n], beanExt, "tempSens"+n+"Visible"); //$NON-NLS-1$

				// The combo is bound to this editor's own tempSensNUINum property. In turn, that
				// property is bound to the same-named property of the OneWireSensors part. User
				// selections also go through the row's listener and the checking setter, which can
				// reject them.
				binder.bindLocalCombo(sensorUIs[n], comboHandle, this, "tempSens"+n+"UINum"); //$NON-NLS-1$
				visibleBindings.add( binder.bindVisible(sensorUIs[n], beanExt, "tempSens"+n+"Visible"));
				binder.bindProperties(this, "tempSens"+n+"UINum", beanExt, "tempSens"+n+"UINum"); //$NON-NLS-1$

			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps 0 to the "off" text and 1 to the "on" text, and binds cbSiren to the "value" property
	 * of the SirenMode part. It needs preferences and cbSiren to be set, so it only runs from
	 * bindControls when the sound controls exist.
	 */
	private void bindSirenMode() {
	    Int2ObjectMap<String> comboHandle =  new Int2ObjectOpenHashMap<String>();
		
		comboHandle.put(0, OFF);
		comboHandle.put(1, ON);

		final SirenMode part = preferences.getPart(SirenMode.class);

		Binding b = binder.bindWithoutCommit(cbSiren, comboHandle, part, "value"); //$NON-NLS-1$

		visibleBindings.add(b);

	}

	/**
	 * Shows the UINOTDEF message, with a 1-based input number, when the chosen input's oneWire
	 * value is 0. The message is only a warning: the caller goes on and may still accept the
	 * value.
	 */
	private void check1wireOn (final int uiNumber) {
	    if (preferences == null) return;
	    // Indices at or above the cap stand for " -- ", so there is no input to check.
	    if (uiNumber >= this.numOfUniInputsWith1Wire) return;
		
		if (preferences != null) {
			UniversalInputPreference2 ui;
			ui = preferences.getPart(UniversalPreferences2.class).getUniInput(uiNumber);

			if ((ui != null) && (ui.getOneWire()==0)) {
				Funcs.errorMsg(String.format(UINOTDEF,uiNumber+1));
			};
		};

	}
	
	/**
	 * Returns false when another sensor already holds the chosen input index. Indices at or above
	 * the cap always pass. Before deciding, it first runs check1wireOn, and any exception from
	 * that call is printed and ignored.
	 */
	private boolean checkUInumUniq(final int sensorNum, final int uiNumVal ) {
		boolean uniq;
		uniq = true;
		
		try {
			check1wireOn(uiNumVal); 
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		if (uiNumVal >= this.numOfUniInputsWith1Wire) return uniq;
		
		
		// Each branch compares the value against the seven other sensors and leaves out the sensor
		// being set. A sensorNum outside 0 to 7 matches no branch and stays unique.
		if ( sensorNum == 0 )
		{
			if(
			   (this.getTempSens1UINum() == uiNumVal)||
			   (this.getTempSens2UINum() == uiNumVal)||
			   (this.getTempSens3UINum() == uiNumVal)||
			   (this.getTempSens4UINum() == uiNumVal)||
			   (this.getTempSens5UINum() == uiNumVal)||
			   (this.getTempSens6UINum() == uiNumVal)||
			   (this.getTempSens7UINum() == uiNumVal)
			   )			
			{
				uniq = false;
			}
		}

		else
			
		if ( sensorNum == 1 )
		{
			if(
			   (this.getTempSens0UINum() == uiNumVal)||
			   (this.getTempSens2UINum() == uiNumVal)||
			   (this.getTempSens3UINum() == uiNumVal)||
			   (this.getTempSens4UINum() == uiNumVal)||
			   (this.getTempSens5UINum() == uiNumVal)||
			   (this.getTempSens6UINum() == uiNumVal)||
			   (this.getTempSens7UINum() == uiNumVal)
			   )			
			{
				uniq = false;
			}
		}

		else

		if ( sensorNum == 2 )
		{
			if(
			   (this.getTempSens0UINum() == uiNumVal)||
			   (this.getTempSens1UINum() == uiNumVal)||
			   (this.getTempSens3UINum() == uiNumVal)||
			   (this.getTempSens4UINum() == uiNumVal)||
			   (this.getTempSens5UINum() == uiNumVal)||
			   (this.getTempSens6UINum() == uiNumVal)||
			   (this.getTempSens7UINum() == uiNumVal)
			   )			
			{
				uniq = false;
			}
		}

		else

			if ( sensorNum == 3 )
			{
				if(
				   (this.getTempSens0UINum() == uiNumVal)||
				   (this.getTempSens1UINum() == uiNumVal)||
				   (this.getTempSens2UINum() == uiNumVal)||
				   (this.getTempSens4UINum() == uiNumVal)||
				   (this.getTempSens5UINum() == uiNumVal)||
				   (this.getTempSens6UINum() == uiNumVal)||
				   (this.getTempSens7UINum() == uiNumVal)
				   )			
				{
					uniq = false;
				}
			}
			else
				
			if ( sensorNum== 4 )
			{
				if(
				   (this.getTempSens0UINum() == uiNumVal)||
				   (this.getTempSens1UINum() == uiNumVal)||
				   (this.getTempSens2UINum() == uiNumVal)||
				   (this.getTempSens3UINum() == uiNumVal)||
				   (this.getTempSens5UINum() == uiNumVal)||
				   (this.getTempSens6UINum() == uiNumVal)||
				   (this.getTempSens7UINum() == uiNumVal)
				   )			
				{
					uniq = false;
				}
			}
			else
				
			if ( sensorNum == 5 )
			{
				if(
				   (this.getTempSens0UINum() == uiNumVal)||
				   (this.getTempSens1UINum() == uiNumVal)||
				   (this.getTempSens2UINum() == uiNumVal)||
				   (this.getTempSens3UINum() == uiNumVal)||
				   (this.getTempSens4UINum() == uiNumVal)||
				   (this.getTempSens6UINum() == uiNumVal)||
				   (this.getTempSens7UINum() == uiNumVal)
				   )			
				{
					uniq = false;
				}
			}
			else
				
			if ( sensorNum == 6 )
			{
				if(
				   (this.getTempSens0UINum() == uiNumVal)||
				   (this.getTempSens1UINum() == uiNumVal)||
				   (this.getTempSens2UINum() == uiNumVal)||
				   (this.getTempSens3UINum() == uiNumVal)||
				   (this.getTempSens4UINum() == uiNumVal)||
				   (this.getTempSens5UINum() == uiNumVal)||
				   (this.getTempSens7UINum() == uiNumVal)
				   )			
				{
					uniq = false;
				}
			}
			else

			if ( sensorNum == 7 )
			{
				if(
				   (this.getTempSens0UINum() == uiNumVal)||
				   (this.getTempSens1UINum() == uiNumVal)||
				   (this.getTempSens2UINum() == uiNumVal)||
				   (this.getTempSens3UINum() == uiNumVal)||
				   (this.getTempSens4UINum() == uiNumVal)||
				   (this.getTempSens5UINum() == uiNumVal)||
				   (this.getTempSens6UINum() == uiNumVal)
				   )			
				{
					uniq = false;
				}
			}
			
			// Finds the first sensor, checked from 0 upward, that holds the value, and reports its
			// ID label text. Example: sensor 2 chooses index 1 while sensor 5 holds 1. Then sensor
			// 5's ID text is shown in UIBUZY with input number 2. "undef" is used only if no match
			// is found.
			if (uniq == false)
			{
				String strNum;
				strNum = "undef";
				
				if (this.getTempSens0UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[0].getText();
				}
				else
				if (this.getTempSens1UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[1].getText();
				}
				else

				if (this.getTempSens2UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[2].getText();
				}
				else

				if (this.getTempSens3UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[3].getText();
				}
				else
					
				if (this.getTempSens4UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[4].getText();
				}
				else
					
				if (this.getTempSens5UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[5].getText();
				}
				else

				if (this.getTempSens6UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[6].getText();
				}
				else

				if (this.getTempSens7UINum() == uiNumVal)
				{
					strNum = this.sensorIDs[7].getText();
				}				
				Funcs.errorMsg(String.format(UIBUZY,uiNumVal+1,strNum));
			}

		return uniq;
	}

	@Override
	protected void createControls(final FormToolkit toolkit, final Composite parent) {

		try {
			if (withSoundNotificationControls) {
			    createOneWireParametersSection(toolkit, parent);
			}

			createTemperatureSensorsSection(toolkit, parent);

			// Hides the sensors section right after it is built. It becomes visible again only
			// when a tempSensNUINum setter runs, or a setUiNumberN setter gets a positive value.
			setVisibles(false);

		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private void createOneWireParametersSection(FormToolkit toolkit,
			final Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent,
				ExpandableComposite.TITLE_BAR);

		// The grid has three columns. The SOUND title and an empty title label fill the first two,
		// which puts the siren combo in the third.
		sectionClient = builder.createSectionClient(section, toolkit, 3, false,
				10);

		// заголовок звучание
		builder.addTitleLabel(SOUND, sectionClient, toolkit);
		builder.addTitleLabel("", sectionClient, toolkit); //$NON-NLS-1$

		cbSiren = builder.addCombo(sectionClient, toolkit);
		cbSiren.setToolTipText(SOUND_TT);

		section.setClient(sectionClient);

		// Registers both the section and its client with HelpView under the key
		// "editors/OneWireEditor2".
		HelpView.setupHelp(new Control[]{section,
				sectionClient}, "editors/OneWireEditor2"); //$NON-NLS-1$
	}

	private void createTemperatureSensorsSection(FormToolkit toolkit,
			final Composite parent) {
		subsection = builder.createSection(TSENSORS, toolkit, parent,
				ExpandableComposite.TITLE_BAR);

		// The grid has three columns, and each sensor row fills one line of them: ID label, value
		// label, input combo.
		subSectionClient = builder.createSectionClient(subsection, toolkit, 3,
				false, 10);

		Font myfont = SWTResourceManager.getFont("Monospaced", 8, SWT.BOLD);

		// заголовок идентификатор
		builder.addTitleLabel(TID, subSectionClient, toolkit, 2).setFont(myfont);
		builder.addTitleLabel(TVALUE, subSectionClient, toolkit, 2).setFont(myfont);
		builder.addTitleLabel(TUI+":", subSectionClient, toolkit, GridData.HORIZONTAL_ALIGN_END).setFont(myfont); //$NON-NLS-1$
		
		for (int n = 0; n < 8; n++) {			
			sensorIDs[n] = builder.addValueLabel("", subSectionClient, toolkit, 2); //$NON-NLS-1$
			sensorValues[n] = builder.addValueLabel("", subSectionClient, toolkit, 2); //$NON-NLS-1$
			sensorUIs[n] = builder.addCombo(subSectionClient, toolkit);
			
			// Each listener keeps its own copy of the row index, so it reports the row it belongs
			// to and not the final value of n.
			final int sensor = n; 
			
			
			sensorUIs[n].addSelectionListener(new SelectionListener() {
				int i = sensor;
			    public void widgetDefaultSelected(SelectionEvent e) {
			      // комбобокс с выбором не предусмотрен
			    }

			    // The combo's selection index is passed on as the input number. The " -- " entry
			    // therefore arrives as the cap value.
			    public void widgetSelected(SelectionEvent e) {
			      if(e.getSource() instanceof Combo) {
			      	OneWireEditor2.this.listenerExtension(this.i, ((Combo)e.getSource()).getSelectionIndex());
			      }

			    }
			  });
			
			
			// Shows the " -- " index before any binding runs, so an unbound row starts with no
			// input chosen.
			sensorUIs[n].select(numOfUniInputsWith1Wire);					
		}

		subsection.setClient(subSectionClient);

	}

	public int getTempSens0UINum() {
		return tempSens0UINumVal;
	}

	public int getTempSens1UINum() {
		return tempSens1UINumVal;
	}
	
	public int getTempSens2UINum() {
		return tempSens2UINumVal;
	}

	public int getTempSens3UINum() {
		return tempSens3UINumVal;
	}
	public int getTempSens4UINum() {
		return tempSens4UINumVal;
	}
	public int getTempSens5UINum() {
		return tempSens5UINumVal;
	}

	public int getTempSens6UINum() {
		return tempSens6UINumVal;
	}
	
	public int getTempSens7UINum() {
		return tempSens7UINumVal;
	}	

	public int getUiNumber0() {
		return this.uiNumber0Val;
	}

	public int getUiNumber1() {
		return this.uiNumber1Val;
	}

	public int getUiNumber2() {
		return this.uiNumber2Val;
	}

	public int getUiNumber3() {
		return this.uiNumber3Val;
	}
	
	/**
	 * Sends a row index to its setter. Indices outside 0 to 7 are ignored.
	 */
	private void listenerExtension(final int i, final int val) {
		switch (i) {
		case 0:
			this.setTempSens0UINum(val);
			break;
		case 1:
			this.setTempSens1UINum(val);
			break;
		case 2:
			this.setTempSens2UINum(val);
			break;
		case 3:
			this.setTempSens3UINum(val);
			break;
		case 4:
			this.setTempSens4UINum(val);
			break;
		case 5:
			this.setTempSens5UINum(val);
			break;
		case 6:
			this.setTempSens6UINum(val);
			break;
		case 7:
			this.setTempSens7UINum(val);
			break;
		}		
	} 

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String p, final PropertyChangeListener l) {
		this.propertyChangeSupport.removePropertyChangeListener(p, l);
	}

	public void setTempSens0UINum(final int newValue) {
		// Called before the check, so even a rejected choice leaves the sensors section shown.
		this.setVisibles(true);
		if (checkUInumUniq( 0 , newValue))
		{
			final int oldValue = this.tempSens0UINumVal;
			this.tempSens0UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens0UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			// Puts the combo back to the stored value after a rejection. SWT's Combo.select raises
			// no selection event, so this does not re-enter listenerExtension.
			int oldval;
			oldval = getTempSens0UINum();
			sensorUIs[0].select(oldval);
		}
	}
	
	public void setTempSens1UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 1 , newValue))
		{
			final int oldValue = this.tempSens1UINumVal;
			this.tempSens1UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens1UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[1].select(getTempSens1UINum());
		}
	}
	
	public void setTempSens2UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 2 , newValue))
		{
			final int oldValue = this.tempSens2UINumVal;
			this.tempSens2UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens2UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[2].select(getTempSens2UINum());
		}
	}

	public void setTempSens3UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 3 , newValue))
		{
			final int oldValue = this.tempSens3UINumVal;
			this.tempSens3UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens3UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[3].select(getTempSens3UINum());
		}
	}
	
	public void setTempSens4UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 4 , newValue))
		{
			final int oldValue = this.tempSens4UINumVal;
			this.tempSens4UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens4UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[4].select(getTempSens4UINum());
		}
	}

	public void setTempSens5UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 5 , newValue))
		{
			final int oldValue = this.tempSens5UINumVal;
			this.tempSens5UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens5UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[5].select(getTempSens5UINum());
		}
	}
	
	public void setTempSens6UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 6 , newValue))
		{
			final int oldValue = this.tempSens6UINumVal;
			this.tempSens6UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens6UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[6].select(getTempSens6UINum());
		}
	}

	public void setTempSens7UINum(final int newValue) {
		this.setVisibles(true);
		if (checkUInumUniq( 7 , newValue))
		{
			final int oldValue = this.tempSens7UINumVal;
			this.tempSens7UINumVal  = newValue;
			this.propertyChangeSupport.firePropertyChange("tempSens7UINum", oldValue, newValue); //$NON-NLS-1$
		}
		else
		{
			sensorUIs[7].select(getTempSens7UINum());
		}
	}	
	
	public void setUiNumber0(final int uiNumber0) {
		// Only positive values reveal the section. A zero or negative value never hides it, but it
		// is still stored and announced.
		if (uiNumber0 > 0) setVisibles(true);
		final int oldValue = this.uiNumber0Val;
		this.uiNumber0Val  = uiNumber0;
		this.propertyChangeSupport.firePropertyChange(
				"uiNumber0", oldValue, uiNumber0); //$NON-NLS-1$
	}

	public void setUiNumber1(final int uiNumber1) {
		if (uiNumber1 > 0) setVisibles(true);
		final int oldValue = this.uiNumber1Val;
		this.uiNumber1Val  = uiNumber1;
		this.propertyChangeSupport.firePropertyChange(
				"uiNumber1", oldValue, uiNumber1); //$NON-NLS-1$
	}

	public void setUiNumber2(final int uiNumber2) {
		if (uiNumber2 > 0) setVisibles(true);
		final int oldValue = this.uiNumber2Val;
		this.uiNumber2Val  = uiNumber2;
		this.propertyChangeSupport.firePropertyChange(
				"uiNumber2", oldValue, uiNumber2); //$NON-NLS-1$
	}

	public void setUiNumber3(final int uiNumber3) {
		if (uiNumber3 > 0) setVisibles(true);
		final int oldValue = this.uiNumber3Val;
		this.uiNumber3Val  = uiNumber3;
		this.propertyChangeSupport.firePropertyChange(
				"uiNumber3", oldValue, uiNumber3); //$NON-NLS-1$
	}

	/**
	 * Turns enabled, visible and expanded on or off together for the sensors section only; the
	 * sound section is left as it is.
	 */
	public void setVisibles(final boolean visible) {
		// The null check covers setter calls from the constructor, which run before createControls
		// has built the section.
		if (subsection != null) {
		    subsection.setEnabled(visible);
		    subsection.setVisible(visible);
		    subsection.setExpanded(visible);
		}
	}

}
