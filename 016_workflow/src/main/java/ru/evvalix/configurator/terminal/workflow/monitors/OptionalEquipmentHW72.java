/*
 * Builds and feeds a monitoring panel that shows a terminal's optional equipment: the alarm
 * button, internal battery, body sensor, accelerometer, safe-driving accelerometer status,
 * tachograph driver card, TPMS and passenger counting. createControls lays out title/value label
 * pairs in one section and three collapsible subsections, and adds some rows only when the
 * terminal config (and, for safe driving, the firmware version) reports the feature. bindControls
 * then wires those labels to monitoring data through the shared Binder, so it depends on the label
 * fields createControls assigned. Several rows go through nested presentation beans that merge a
 * few raw monitoring properties into one display string and announce it as a "presentation"
 * change. Each subsection's expanded-and-visible state is bound to a preference part, so
 * preferences decide which subsections appear.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.converters.AccelStatusConverter;
import ru.evvalix.configurator.terminal.workflow.converters.BooleanModelToTarget;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.AccelerometerInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.InternalAccumulatorMonitor;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Optional equipment.
 *
 */
public class OptionalEquipmentHW72 extends OptionalEquipment {

	/**
	 * Prefix for the titles of rows nested under a subsection heading, indenting them below it.
	 */
	private static final String TAB = "\t";

	/**
	 * Every label text is looked up once, when the class loads, so a change of language only shows
	 * up in a newly loaded class.
	 */
	private static final String ACCUM = I18n.getMessageForKey("OptionalEquipmentHW7.IntAccum");
	private static final String BODY = I18n.getMessageForKey("OptionalEquipmentHW7.Body");
	private static final String ACCEL = I18n.getMessageForKey("OptionalEquipmentHW7.Accel");
	private static final String PASS = I18n.getMessageForKey("OptionalEquipmentHW7.Passengers");
	private static final String DOORS = I18n.getMessageForKey("OptionalEquipmentHW7.Doors");
	private static final String INB = I18n.getMessageForKey("OptionalEquipmentHW7.Inbound");
	private static final String OUTB = I18n.getMessageForKey("OptionalEquipmentHW7.Outbound");
	private static final String OPEN = I18n.getMessageForKey("OptionalEquipmentHW7.Body.Open");
	private static final String CLOSE = I18n.getMessageForKey("OptionalEquipmentHW7.Body.Close");
	private static final String IA_OFF = I18n.getMessageForKey("OptionalEquipmentHW7.IntAccum.Off");
	private static final String IA_CH = I18n.getMessageForKey("OptionalEquipmentHW7.IntAccum.Chrg");
	private static final String DRIVER_MAP_TITLE = I18n.getMessageForKey("OptionalEquipmentHW7.DriverMapTitle");
	private static final String DRIVER_MAP_STATUS = I18n.getMessageForKey("OptionalEquipmentHW7.DriverMapStatus");
	private static final String DRIVER_MAP_ID = I18n.getMessageForKey("OptionalEquipmentHW7.DriverMapId");
	private static final String DRIVER_MAP_DATE = I18n.getMessageForKey("OptionalEquipmentHW7.DriverMapDate");
	
	/**
	 * Decides which optional rows exist; createControls and bindControls ask it the same
	 * questions, so a label is never bound unless it was created.
	 */
	private final IGen2TerminalConfig terminalConfig;

	/**
	 * Assigned only when the terminal has an internal battery; otherwise it stays null and is
	 * never bound.
	 */
	private Label lblAccum;
	/**
	 * Assigned only when the terminal has an open-body sensor; otherwise it stays null.
	 */
	private Label lblBody;
	private Label lblAccel;

	private Label doorsLbl;
	private Label inCounterLbl;
	private Label outCounterLbl;
    private Label tpmsValue;
    /**
     * The three subsection fields back the *SectionExpanded properties, whose setters expand and
     * show, or collapse and hide, the subsection together.
     */
    private Section ppSection;
    private Section tpmsSection;
    
    private Section tahographSection;
	private Label driverMapStatus;
	private Label driverMapId;
	private Label driverMapDate;
    /**
     * Passed with terminalConfig to Gen2TerminalUtils.hasSafeDriving, which decides the
     * safe-driving row, its binding and the help page.
     */
    private int firmwareVersion;
    /**
     * Assigned only when safe driving is available, matching the guarded binding in bindControls.
     */
    private Label lblAccStatus;
	
	/**
	 * Creates an {@link OptionalEquipmentHW72} instance to work with a given terminal. 
	 *
	 * @param terminalConfig the given terminal.
	 * @param firmwareVersion the terminal firmware version.
	 */
	public OptionalEquipmentHW72(IGen2TerminalConfig terminalConfig, int firmwareVersion) {
		super();
		// Kept for the feature checks made later in createControls and bindControls.
		this.terminalConfig = terminalConfig;
        this.firmwareVersion = firmwareVersion;
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {

		// Stores the main section in the inherited field; its client is attached only after every
		// row has been added.
		section = builder.createSection(TITLE, toolkit, parent);

		Composite sectionClient = builder.createSectionClient(section, toolkit);

		// The alarm row is always present and shows the disabled text until the alertInfo binding
		// delivers a value.
		builder.addTitleLabel(ALARM, sectionClient, toolkit);
		lblAlertButton = builder.addValueLabel(ALERT_DISABLED, sectionClient, toolkit);

		// The battery title and value are added together, so the title/value pairing stays aligned
		// whether or not the row exists.
		if (terminalConfig.hasInternalBattery()) {
			builder.addTitleLabel(ACCUM, sectionClient, toolkit);
			lblAccum = builder.addValueLabel("", sectionClient, toolkit);
		}

		if (terminalConfig.hasOpenBodySensor()) {
			builder.addTitleLabel(BODY, sectionClient, toolkit);
			lblBody = builder.addValueLabel("", sectionClient, toolkit);
		}

		builder.addTitleLabel(ACCEL, sectionClient, toolkit);
		lblAccel = builder.addValueLabel("", sectionClient, toolkit);

        
        // This predicate is repeated in bindControls and in the help selection below; all three
        // must agree, or an unbuilt label would be bound.
        if (Gen2TerminalUtils.hasSafeDriving(terminalConfig, firmwareVersion)) {
            builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingAcc.Status"), sectionClient, toolkit);
            lblAccStatus = builder.addValueLabel("", sectionClient, toolkit);
        }

        // Tachograph subsection: a heading, then indented status, card id and date rows fed by
        // TahographPresentation.
        tahographSection = builder.createSubSection(toolkit, sectionClient);

        Composite tahographClient = builder.createSectionClient(tahographSection, toolkit);
        builder.addTitleLabel(DRIVER_MAP_TITLE, tahographClient, toolkit);
        // An empty title sits beside the heading in place of a value, so the title/value pairs
        // below keep their alignment.
        builder.addTitleLabel("", tahographClient, toolkit);
        builder.addTitleLabel(TAB + DRIVER_MAP_STATUS + ":", tahographClient, toolkit);
        driverMapStatus = builder.addValueLabel("", tahographClient, toolkit);
        builder.addTitleLabel(TAB + DRIVER_MAP_ID + ":", tahographClient, toolkit);
        driverMapId = builder.addValueLabel("", tahographClient, toolkit);
        builder.addTitleLabel(TAB + DRIVER_MAP_DATE + ":", tahographClient, toolkit);
        driverMapDate = builder.addValueLabel("", tahographClient, toolkit);

        ((ExpandableComposite) tahographSection).setClient(tahographClient);

        // TPMS subsection holds a single row whose text comes from TpmsPresentation.
        tpmsSection = builder.createSubSection(toolkit, sectionClient);
        
        Composite tpmsClient = builder.createSectionClient(tpmsSection, toolkit);
        builder.addTitleLabel("TPMS:", tpmsClient, toolkit);
        tpmsValue = builder.addValueLabel("", tpmsClient, toolkit);
        
        ((ExpandableComposite) tpmsSection).setClient(tpmsClient);
        
        
        // Passenger subsection: door state and inbound/outbound counters from the extended
        // monitoring data.
        ppSection = builder.createSubSection(toolkit, sectionClient);
        Composite ppclient = builder.createSectionClient(ppSection, toolkit);
        builder.addTitleLabel(PASS, ppclient, toolkit);
    	// This value label beside the heading is not kept in a field and gets no binding, so it
    	// stays empty.
    	builder.addValueLabel("", ppclient, toolkit);
    	builder.addTitleLabel(TAB + DOORS + ":", ppclient, toolkit);
    	doorsLbl = builder.addValueLabel("", ppclient, toolkit);
    	builder.addTitleLabel(TAB + INB + ":", ppclient, toolkit);
    	inCounterLbl = builder.addValueLabel("", ppclient, toolkit);
    	builder.addTitleLabel(TAB + OUTB + ":", ppclient, toolkit);
    	outCounterLbl = builder.addValueLabel("", ppclient, toolkit);

    	((ExpandableComposite) ppSection).setClient(ppclient);

		// Attaching the client last means the section is handed its full set of rows at once.
		section.setClient(sectionClient);

        // Terminals with safe driving get a separate help page that covers the extra accelerometer
        // status row.
        if (Gen2TerminalUtils.hasSafeDriving(terminalConfig, firmwareVersion)) {
    		HelpView.setupHelp(section, sectionClient, "monitors/OptionalEquipmentHW72_275"); //$NON-NLS-1$
        } else {
            HelpView.setupHelp(section, sectionClient, "monitors/OptionalEquipmentHW72"); //$NON-NLS-1$
        }
	}

	@Override
	protected void bindControls(MonitoringData monitorData, PartsContainer parts) {
		
		// The alert label follows this object's alertInfo property, fed by two bindings: the
		// AlertButton preference's value into alertEnabled, and the Flags part's alertButtonState
		// into alertState.
		binder.bindWithoutCommit(lblAlertButton, this, "alertInfo");
		binder.bindWithoutCommit(this, "alertEnabled", parts.getPart(AlertButton.class), "value");
		binder.bindWithoutCommit(
			this, 
			"alertState",
			monitorData.getUniversalMonitoring().getPart(Flags.class),
			"alertButtonState");

		// The battery row shows one combined string built from three monitoring properties, not
		// from a single raw value.
		if (terminalConfig.hasInternalBattery()) {
			AccumulatorPresentation info = new AccumulatorPresentation(monitorData, binder);
			binder.bindWithoutCommit(lblAccum, info, "presentation");
		}

		// The converter turns the Flags bodyOpened boolean into one of the localized open or
		// closed texts.
		if (terminalConfig.hasOpenBodySensor()) {
			binder.bindWithoutCommit(
				lblBody,
				new BooleanModelToTarget(OPEN, CLOSE),
				monitorData.getUniversalMonitoring().getPart(Flags.class),
				"bodyOpened");
		}
		
		// Accelerometer axes go through AccelerometerPresentation, which formats all three into a
		// single label.
		AccelerometerPresentation info = new AccelerometerPresentation(monitorData, binder);
		binder.bindWithoutCommit(lblAccel, info, "presentation");
		
        // Guarded by the same predicate as the lblAccStatus creation, since that label is null
        // otherwise.
        if (Gen2TerminalUtils.hasSafeDriving(terminalConfig, firmwareVersion)) {
            ExtStnMonitor ext = monitorData.getExtData();
            AccelStatusConverter converter = new AccelStatusConverter();
            binder.bindWithoutCommit(lblAccStatus, converter, ext, "accelStatus");
        }
		
		// Door mask text and the two passenger counters are read straight from the extended
		// monitoring data with no presentation bean in between.
		ExtStnMonitor ext = monitorData.getExtData();
		binder.bindWithoutCommit(doorsLbl, ext, "doorsMaskStr");
		binder.bindWithoutCommit(inCounterLbl, ext, "passengerIn");
		binder.bindWithoutCommit(outCounterLbl, ext, "passengerOut");
		// bindProperties, unlike the bindWithoutCommit display bindings, links the
		// ppSectionExpanded property to the ppAmountVisible preference, so that preference shows
		// or hides the passenger subsection.
		binder.bindProperties(this, "ppSectionExpanded", parts.getPart(RS485n232prefs.class), "ppAmountVisible"); //$NON-NLS-1$

		/*
		 * TPMS status presentation
		 */
		TpmsPresentation tp = new TpmsPresentation(monitorData, binder);
		// The tpmsVisible preference of ExtStnParameters drives whether the TPMS subsection is
		// expanded and shown.
		binder.bindProperties(this, "tpmsSectionExpanded", parts.getPart(ExtStnParameters.class), "tpmsVisible"); //$NON-NLS-1$
		binder.bindWithoutCommit(tpmsValue, tp, "presentation");

		
		/*
		 * Tahograph
		 */
		TahographPresentation tahopools = new TahographPresentation(monitorData, binder);
		// Three labels follow three separate properties of one TahographPresentation, so all of
		// them reflect the same selected card slot.
		binder.bindWithoutCommit(driverMapStatus, tahopools, "statusPresentation");
		binder.bindWithoutCommit(driverMapId, tahopools, "idPresentation");
		binder.bindWithoutCommit(driverMapDate, tahopools, "datePresentation");
		// Uses the same RS485n232prefs part as the passenger subsection, through its own
		// tahographSectionExpanded property.
		binder.bindProperties(this, "tahographSectionExpanded", parts.getPart(RS485n232prefs.class), "tahographSectionExpanded"); //$NON-NLS-1$
	}

	/**
	 * Merges the accelerometer's three integer axes into one text; each axis setter rebuilds the
	 * text, so the order in which the bindings deliver the axes does not matter.
	 */
	public static class AccelerometerPresentation {

		/**
		 * Holds the listeners the Binder registers for "presentation"; the class has no other way
		 * to announce changes.
		 */
		private final PropertyChangeSupport propertyChangeSupport;

		private String presentation = ""; //$NON-NLS-1$
		private int x;
		private int y;
		private int z;

		public AccelerometerPresentation(MonitoringData monitorData, Binder binder) {
			super();
	
			propertyChangeSupport = new PropertyChangeSupport(this);

			AccelerometerInfo accInfo = 
				monitorData.getUniversalMonitoring().getPart(AccelerometerInfo.class);
			binder.bindWithoutCommit(this, "x", accInfo, "x"); //$NON-NLS-1$
			binder.bindWithoutCommit(this, "y", accInfo, "y"); //$NON-NLS-1$
			binder.bindWithoutCommit(this, "z", accInfo, "z"); //$NON-NLS-1$
		}

		private void updatePresentation() {
			// All three axes at zero is shown as dashes rather than as zero readings.
			if ( x == 0 && y == 0 && z == 0  ) {
				setPresentation("--, --, --"); //$NON-NLS-1$
			} else {
				// Raw values are hundredths of g: x=100, y=-50, z=3 gives "1.00g, -0.50g, 0.03g",
				// with the decimal separator of the default locale.
				setPresentation(
					String.format(
							"%.2fg, %.2fg, %.2fg", //$NON-NLS-1$
							(double) x / 100.0, 
							(double) y / 100.0,
							(double) z / 100.0));
			}
		}
		
		public String getPresentation() {
			return presentation;
		}
		
		/**
		 * Whenever the {@code presentation} property changes, fires a property with the
		 * same name.
		 *
		 * @param presentation the {@code presentation} value.
		 */
		public void setPresentation(String presentation) {
			String oldValue = this.presentation;
			this.presentation = presentation;
			// PropertyChangeSupport does not notify when the old and new strings are equal, so
			// repeated identical readings do not touch the label.
			propertyChangeSupport.firePropertyChange("presentation", oldValue, this.presentation);
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
			updatePresentation();
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
			updatePresentation();
		}

		public int getZ() {
			return z;
		}

		public void setZ(int z) {
			this.z = z;
			updatePresentation();
		}

		/**
		 * Adds a {@code PropertyChangeListener} to the {@code AccelerometerPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void addPropertyChangeListener(String name, PropertyChangeListener l) {

			// Listeners are registered per property name, so one listener only hears about the
			// property it asked for.
			propertyChangeSupport.addPropertyChangeListener(name, l);
		}

		/**
		 * Removes a {@code PropertyChangeListener} from the {@code AccelerometerPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void removePropertyChangeListener(PropertyChangeListener l) {

			propertyChangeSupport.removePropertyChangeListener(l);
		}
	}

	/**
	 * Merges the battery enable flag, charging flag and voltage into one text; every setter
	 * rebuilds it from the current values of all three.
	 */
	public static class AccumulatorPresentation {

		private final PropertyChangeSupport propertyChangeSupport;

		private String presentation = ""; //$NON-NLS-1$
		private boolean useAccum;
		private double voltage;
		private boolean accumChargeState;

		public AccumulatorPresentation(MonitoringData monitorData, Binder binder) {
			super();

			propertyChangeSupport = new PropertyChangeSupport(this);

			Flags flags = 
				monitorData.getUniversalMonitoring().getPart(Flags.class);
			InternalAccumulatorMonitor internalAccumulatorMonitor = 
				monitorData.getUniversalMonitoring().getPart(InternalAccumulatorMonitor.class);

			// Three bindings each go through a setter that recomputes the text, so the last
			// delivered value always produces a consistent string.
			binder.bindWithoutCommit(this, "useAccum", flags, "useInternalAccumulator");
			binder.bindWithoutCommit(this, "accumChargeState", flags, "internalAccumulatorChargeState");
			binder.bindWithoutCommit(this, "voltage", internalAccumulatorMonitor, "value");
		}

		private void updatePresentation() {

			// The off state wins over everything else: while useAccum is false, neither the
			// charging flag nor the voltage is shown.
			if (!useAccum) {
				setPresentation(IA_OFF);
				return;
			}

			if (accumChargeState) {
				// The localized IA_CH text is used as the format pattern, with the voltage as its
				// one argument.
				setPresentation(String.format(IA_CH, voltage));
				return;
			}

			// Plain voltage with one decimal: 12.34 gives "12.3 V".
			setPresentation(String.format("%.1f V", voltage)); //$NON-NLS-1$
		}

		public String getPresentation() {
			return presentation;
		}
		
		/**
		 * Whenever the {@code presentation} property changes, fires a property with the
		 * same name.
		 *
		 * @param presentation the {@code presentation} value.
		 */
		public void setPresentation(String presentation) {
			String oldValue = this.presentation;
			this.presentation = presentation;
			propertyChangeSupport.firePropertyChange("presentation", oldValue, this.presentation);
		}

		public boolean getUseAccum() {
			return useAccum;
		}
		
		public void setUseAccum(boolean useAccum) {
			this.useAccum = useAccum;
			updatePresentation();
		}

		public double getVoltage() {
			return voltage;
		}
		
		public void setVoltage(double voltage) {
			this.voltage = voltage;
			updatePresentation();
		}

		public boolean isAccumChargeState() {
			return accumChargeState;
		}

		public void setAccumChargeState(boolean accumChargeState) {
			this.accumChargeState = accumChargeState;
			updatePresentation();
		}

		/**
		 * Adds a {@code PropertyChangeListener} to the {@code AccumulatorPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void addPropertyChangeListener(String name, PropertyChangeListener l) {

			propertyChangeSupport.addPropertyChangeListener(name, l);
		}

		/**
		 * Removes a {@code PropertyChangeListener} from the {@code AccumulatorPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void removePropertyChangeListener(PropertyChangeListener l) {

			propertyChangeSupport.removePropertyChangeListener(l);
		}
	}
	
	/**
	 * Reports only the expanded state; visibility is changed along with it by the setter.
	 */
	public boolean isTahographSectionExpanded() {
		
		return tahographSection.isExpanded();
	}
	
	/**
	 * Sets both expansion and visibility, so a false from the preference hides the subsection
	 * entirely instead of only collapsing it.
	 */
	public void setTahographSectionExpanded(boolean expanded) {
		
		tahographSection.setExpanded(expanded);
		tahographSection.setVisible(expanded);
	}

	public boolean isTpmsSectionExpanded() {
		
		return tpmsSection.isExpanded();
	}
	
	/**
	 * Same pairing as the tachograph setter: collapsed also means hidden.
	 */
	public void setTpmsSectionExpanded(boolean expanded) {
		
		tpmsSection.setExpanded(expanded);
		tpmsSection.setVisible(expanded);
	}
	
    public boolean isPpSectionExpanded() {
		return ppSection.isExpanded();
	}

	/**
	 * Driven by the ppAmountVisible preference through the binding made in bindControls.
	 */
	public void setPpSectionExpanded(boolean expanded) {
		ppSection.setExpanded(expanded);
		ppSection.setVisible(expanded);
	}

	/**
	 * Turns the numeric TPMS status into one of two localized words for the TPMS label.
	 */
	public static class TpmsPresentation {

		private final PropertyChangeSupport propertyChangeSupport;

		private String presentation = ""; //$NON-NLS-1$
		/**
		 * Starts at 0, but the presentation stays empty until the binding first calls
		 * setTpmsStatus.
		 */
		private int tpmsStatus = 0;
		
		/**
		 * Creates an {@code TpmsPresentation} instance.
		 *
		 * @param data
		 * @param binder
		 */
		public TpmsPresentation(MonitoringData data, Binder binder) {
			super();

			propertyChangeSupport = new PropertyChangeSupport(this);
			
			ExtStnMonitor extData = data.getExtData();
			binder.bindWithoutCommit(this, "tpmsStatus", extData, "tpmsStatus"); //$NON-NLS-1$
		}

		/**
		 * Returns the {@code tpmsStatus} value.
		 *
		 * @return the {@code tpmsStatus} value.
		 */
		public int getTpmsStatus() {
			return tpmsStatus;
		}

		/**
		 * Sets the {@code tpmsStatus} value.
		 *
		 * @param tpmsStatus the {@code tpmsStatus} value to set.
		 */
		public void setTpmsStatus(int tpmsStatus) {
			this.tpmsStatus = tpmsStatus;
			propertyChangeSupport.firePropertyChange("tpmsStatus", presentation, tpmsStatus); //$NON-NLS-1$
			// The presentation is recomputed after every status delivery, so the label follows the
			// latest status.
			updatePresentation();
		}

		private void updatePresentation() {
			
			// Only 0 maps to the bad text; any other value, for example 5, maps to the ok text.
			if (getTpmsStatus() == 0) {
				setPresentation(I18n.getMessageForKey("TpmsPresentation.Bad")); //$NON-NLS-1$
				return;
			}
			
			setPresentation(I18n.getMessageForKey("TpmsPresentation.Ok")); //$NON-NLS-1$
			return;
		}


		/**
		 * Returns the {@code presentation} value.
		 *
		 * @return the {@code presentation} value.
		 */
		public String getPresentation() {
			return presentation;
		}

		/**
		 * Sets the {@code presentation} value.
		 * 
		 * Whenever the {@code presentation} property changes, fires a property with the
		 * same name.
		 *
		 * @param presentation the {@code presentation} value to set.
		 */
		public void setPresentation(String presentation) {
			String oldValue = this.presentation;
			this.presentation = presentation;
			propertyChangeSupport.firePropertyChange("presentation", oldValue, this.presentation); //$NON-NLS-1$
		}

		/**
		 * Adds a {@code PropertyChangeListener} to the {@code TpmsPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void addPropertyChangeListener(String name, PropertyChangeListener l) {

			propertyChangeSupport.addPropertyChangeListener(name, l);
		}

		/**
		 * Removes a {@code PropertyChangeListener} from the {@code TpmsPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void removePropertyChangeListener(PropertyChangeListener l) {

			propertyChangeSupport.removePropertyChangeListener(l);
		}
	}

	/**
	 * Chooses between two driver-card slots from the tachograph status and shows that slot's card
	 * id and save date.
	 */
	public static class TahographPresentation {

		/**
		 * Created at declaration, before the constructor body runs the bindings that may call the
		 * setters.
		 */
		private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

		private String statusPresentation = ""; //$NON-NLS-1$
		private String datePresentation = ""; //$NON-NLS-1$
		private String idPresentation = ""; //$NON-NLS-1$

		private ExtStnMonitor extMon;
		/**
		 * The status selects the slot: 2 means slot 0 (id0, date0), 3 means slot 1 (id1, date1).
		 */
		private int tachoStatus;
		private long date0;
		private long date1;
		private String id0;
		private String id1;

		public TahographPresentation(MonitoringData monitorData, Binder binder) {
			super();

			extMon = 
				monitorData.getExtData();

			// Each property is bound on its own, so status, ids and dates can arrive in any order;
			// the setters below handle whichever comes last.
			binder.bindWithoutCommit(this, "tachoStatus",		extMon, "tachoStatus");
			binder.bindWithoutCommit(this, "date0",				extMon, "dddSavingDate0");
			binder.bindWithoutCommit(this, "date1",				extMon, "dddSavingDate1");
			binder.bindWithoutCommit(this, "id0",				extMon, "driverCardId0");
			binder.bindWithoutCommit(this, "id1",				extMon, "driverCardId1");
		}
		
		public int getTachoStatus() {

			return tachoStatus;
		}

		public void setTachoStatus(int tachoStatus) {
			// The old value is boxed into an Object so that firePropertyChange can compare it with
			// the new one.
			Object oldValue = this.tachoStatus;
			this.tachoStatus = tachoStatus;
			propertyChangeSupport.firePropertyChange("tachoStatus", oldValue, tachoStatus);

			// For statuses 0 and 1 only the status text changes, so the id and date labels keep
			// whatever they showed before.
			switch (tachoStatus) {

			case 0:
				setStatusPresentation(I18n.getMessageForKey("TahographPresentation.Status.0"));
				break;

			case 1:
				setStatusPresentation(I18n.getMessageForKey("TahographPresentation.Status.1"));
				break;

			// Status 2 copies the current slot-0 id and date right away, covering the case where
			// they arrived before the status.
			case 2:
				setStatusPresentation(I18n.getMessageForKey("TahographPresentation.Status.23"));
				setIdPresentation(getId0());
				setDatePresentation(Funcs.getDateUTC(getDate0()));
				break;

			case 3:
				setStatusPresentation(I18n.getMessageForKey("TahographPresentation.Status.23"));
				setIdPresentation(getId1());
				setDatePresentation(Funcs.getDateUTC(getDate1()));
				break;

			default:
				// An unknown status is shown with its raw number, for example 7 gives
				// "Undefined:7", and the id and date are left unchanged.
				setStatusPresentation("Undefined:" + tachoStatus);
			}
		}

		public String getStatusPresentation() {

			return statusPresentation;
		}

		/**
		 * Fires "statusPresentation", the property the status label is bound to in bindControls.
		 */
		public void setStatusPresentation(String statusPresentation) {

			Object oldValue = this.statusPresentation;
			this.statusPresentation = statusPresentation;
			propertyChangeSupport.firePropertyChange("statusPresentation", oldValue, statusPresentation);
		}

		public String getDatePresentation() {

			return datePresentation;
		}

		public void setDatePresentation(String datePresentation) {

			Object oldValue = this.datePresentation;
			this.datePresentation = datePresentation;
			propertyChangeSupport.firePropertyChange("datePresentation", oldValue, datePresentation);
		}

		public String getIdPresentation() {

			return idPresentation;
		}

		public void setIdPresentation(String idPresentation) {

			Object oldValue = this.idPresentation;
			this.idPresentation = idPresentation;
			propertyChangeSupport.firePropertyChange("idPresentation", oldValue, idPresentation);
		}

		public long getDate0() {

			return date0;
		}

		/**
		 * The date label is updated only while status 2 selects slot 0; otherwise the value is
		 * just stored until the status switches.
		 */
		public void setDate0(long date0) {

			Object oldValue = this.date0;
			this.date0 = date0;
			propertyChangeSupport.firePropertyChange("date0", oldValue, date0);

			if (getTachoStatus() == 2) {
				setDatePresentation(Funcs.getDateUTC(date0));
			}
		}

		public long getDate1() {

			return date1;
		}

		/**
		 * Same rule for slot 1: the date label changes only while the status is 3.
		 */
		public void setDate1(long date1) {

			Object oldValue = this.date1;
			this.date1 = date1;
			propertyChangeSupport.firePropertyChange("date1", oldValue, date1);

			if (getTachoStatus() == 3) {
				setDatePresentation(Funcs.getDateUTC(date1));
			}
		}

		public String getId0() {
			return id0;
		}

		/**
		 * The card id label follows id0 only while slot 0 is selected; a later switch to status 2
		 * shows the stored value.
		 */
		public void setId0(String id0) {

			Object oldValue = this.id0;
			this.id0 = id0;
			propertyChangeSupport.firePropertyChange("id0", oldValue, id0);

			if (getTachoStatus() == 2) {
				setIdPresentation(id0);
			}
		}

		public String getId1() {
			return id1;
		}

		/**
		 * The card id label follows id1 only while status 3 selects slot 1.
		 */
		public void setId1(String id1) {

			Object oldValue = this.id1;
			this.id1 = id1;
			propertyChangeSupport.firePropertyChange("id1", oldValue, id1);

			if (getTachoStatus() == 3) {
				setIdPresentation(id1);
			}
		}

		/**
		 * Adds a {@code PropertyChangeListener} to this {@code TahographPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void addPropertyChangeListener(String name, PropertyChangeListener l) {

			// Named registration lets the Binder listen to just the presentation property a label
			// needs.
			propertyChangeSupport.addPropertyChangeListener(name, l);
		}

		/**
		 * Removes a {@code PropertyChangeListener} from this {@code TahographPresentation}.
		 *
		 * @param l {@code PropertyChangeListener}
		 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		public void removePropertyChangeListener(PropertyChangeListener l) {

			propertyChangeSupport.removePropertyChangeListener(l);
		}
	}
}
