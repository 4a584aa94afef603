/*
 * Builds the SWT form for configuring an analogue sensor and binds its widgets to the current
 * sensor's parameter object. The constructor creates the header, preference, expert and save
 * sections, then the validators, and last calls bindValues, which links widgets and this object's
 * own properties to the sensor parameters. The chosen input type decides which of two subsections
 * is expanded: the voltage limits or the frequency limits. Only the expanded one is validated
 * before saving. Runtime events about the sensor being read, reset or changed push model values
 * back into the limit fields and re-apply the subsection choice. The constructor and the event
 * handler both hold the same lock.
 */
package ru.evvalix.configurator.sensor.screens;

import java.util.Arrays;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wb.swt.ResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.screens.utils.ControlsBuilder;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.converters.DoubleToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToIntConverter;
import ru.evvalix.configurator.utils.shared.validators.DoubleValidator;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

/**
 * Property changes fired by the setters below are what the Binder links to the sensor parameters,
 * so a setter that skips firePropertyChange stops syncing that value.
 */
public class AnalogSensor extends AbstractPropertyChangeSupport implements RuntimeEventListener {

    private static final String		OFF								= I18n.getMessageForKey("Common.Off.Short");
    private static final String		ON								= I18n.getMessageForKey("Common.On.Short");
    private static final String		HDR								= I18n.getMessageForKey("AnalogSensor.Hdr");
    private static final String		TYPE							= I18n.getMessageForKey("Sensor.Type");
    private static final String		BUTTONS_SAVE					= I18n.getMessageForKey("AllSensors.Save");
    private static final String		FW_VERSION						= I18n.getMessageForKey("Sensor.FwVersion");
    private static final String		PREFERENCE_HDR 					= I18n.getMessageForKey("Sensor.Prefs.Hdr");
    private static final String		PREFERENCE_IT					= I18n.getMessageForKey("AnalogSensor.Prefs.InputType");
    private static final String		PREFERENCE_IT_TT				= I18n.getMessageForKey("AnalogSensor.Prefs.InputType.Tooltip");
    private static final String		PREFERENCE_IT_COMBO_0			= I18n.getMessageForKey("AnalogSensor.Prefs.InputType.Combo_0");
    private static final String		PREFERENCE_IT_COMBO_1			= I18n.getMessageForKey("AnalogSensor.Prefs.InputType.Combo_1");
    private static final String		PREFERENCE_PULLUP				= I18n.getMessageForKey("AnalogSensor.Prefs.Pullup");
    private static final String		PREFERENCE_PULLUP_TT	    	= I18n.getMessageForKey("AnalogSensor.Prefs.Pullup.Tooltip");
    private static final String		PREFERENCE_FILTRATION			= I18n.getMessageForKey("Sensor.Prefs.Filtration");
    private static final String		PREFERENCE_FILTRATION_TT  		= I18n.getMessageForKey("Sensor.Prefs.Filtration.Tooltip");
    private static final String		PREFERENCE_FILTRATION_COMBO_0	= I18n.getMessageForKey("Common.No");
    private static final String		PREFERENCE_FILTRATION_COMBO_1	= I18n.getMessageForKey("Common.Min.Long");
    private static final String		PREFERENCE_FILTRATION_COMBO_2	= I18n.getMessageForKey("Common.Middle.Long");
    private static final String		PREFERENCE_FILTRATION_COMBO_3	= I18n.getMessageForKey("Common.Maximum.Long");
    private static final String		PREFERENCE_HARD					= I18n.getMessageForKey("Sensor.Prefs.Hard");
    private static final String		PREFERENCE_HARD_TT				= I18n.getMessageForKey("Sensor.Prefs.Hard.Tooltip");
    private static final String		EXPERT_HDR						= I18n.getMessageForKey("Sensor.Expert.Hdr");
    private static final String		EXPERT_KSUB						= I18n.getMessageForKey("Sensor.Expert.KSub");
    private static final String		EXPERT_KSUB_TT					= I18n.getMessageForKey("Sensor.Expert.KSub.Tooltip");
    private static final String		EXPERT_CNT1						= I18n.getMessageForKey("Sensor.Expert.Cnt1");
    private static final String		EXPERT_CNT1_TT					= I18n.getMessageForKey("Sensor.Expert.Cnt1.Tooltip");
    private static final String		EXPERT_CNT2						= I18n.getMessageForKey("Sensor.Expert.Cnt2");
    private static final String		EXPERT_CNT2_TT					= I18n.getMessageForKey("Sensor.Expert.Cnt2.Tooltip");
    private static final String		MIN_VALUE_TXT					= I18n.getMessageForKey("AnalogSensor.Prefs.MinValue");
    private static final String		MIN_VALUE_TT					= I18n.getMessageForKey("AnalogSensor.Prefs.MinValue.Tolltip");
    private static final String		MAX_VALUE_TXT					= I18n.getMessageForKey("AnalogSensor.Prefs.MaxValue");
    private static final String		MAX_VALUE_TT					= I18n.getMessageForKey("AnalogSensor.Prefs.MaxValue.Tolltip");
    private static final String		VALUE_F_TXT						= I18n.getMessageForKey("AnalogSensor.Prefs.ValueF");
    private static final String		VALUE_U_TXT						= I18n.getMessageForKey("AnalogSensor.Prefs.ValueU");
    
    /**
     * Supplies currentSensor, whose parameters bindValues binds. Both beans are fetched at field
     * initialisation, so they exist before the constructor body runs.
     */
    private final AttachedDevicesBean				bean				= (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class, 
																		"AttachedDevicesBean");
    private ControlBus									control				= (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
    
    /**
     * Bounds for the voltage limits, used both in the label texts and in the DoubleValidators. For
     * example, a minimum voltage must lie between 0 and 15 and a maximum between 5 and 20.
     */
    public static final double 						minValueUFrom  		= 0d;
    public static final double 						minValueUTo   		= 15d;
    public static final double 						maxValueUFrom 		= 5d;
    public static final double 						maxValueUTo   		= 20d;
    
    /**
     * Integer bounds for the frequency limits. The minimum runs from 30 to 1900 and the maximum
     * from 100 to 2000; they feed the IntegerValidators and the label texts.
     */
    public static final int 						minValueFFrom 		= 30;
    public static final int 						minValueFTo   		= 1900;
    public static final int 						maxValueFFrom 		= 100;
    public static final int 						maxValueFTo   		= 2000;
    
	/**
	 * Number of decimal places the voltage validators are given.
	 */
	private static final int 						U_PRECISION 		= 2;

    /**
     * These start at the widest allowed span: 0 to 20 for voltage and 30 to 2000 for frequency.
     */
    private double 									maxValueU 			= maxValueUTo;
    private double 									minValueU 			= minValueUFrom;
    private double 									maxValueF 			= maxValueFTo;
    private double 									minValueF 			= minValueFFrom;
    /**
     * Starts at the analogue code, so a new screen is in voltage mode until the sensor's own input
     * type arrives through the binding.
     */
    private int 									inputType 			= InputType.ANALOGUE.getCode();
    
    /**
     * Replaced with a fresh context on every bindValues call.
     */
    private DataBindingContext						ctx					= new DataBindingContext();
    private ControlsBuilder							builder;
    private Binder 									bind;
    private Sensor 									parameters			= null;
    private int 									pullupEnabled 		= 0;
    /**
     * Bound in bindValues to the pullup combo's enabled state, so the combo can be used only while
     * this is true.
     */
    private boolean 								modeFrq 			= false;
    /**
     * Set at the end of bindValues. While false, the runtime event handler calls bindValues again.
     */
    private boolean									initCompleted		= false;

    
    private Section            						section;
    private Composite          						sectionClient;
    private Text               						kSubtr;
    private Text               						cntEmpty;
    private Text               						cntFull;
    private Label              						sensorModel;
    private Label              						firmwareVersion;
    private Combo              						outSignalType;
    private Combo              						filtrationType;
    private Combo              						pullup;
    private Label              						maxUTxt;
    private Label              						minUTxt;
    private Label              						maxFTxt;
    private Label              						minFTxt;
    private Text               						maxUIndicationValue;
    private Text               						minUIndicationValue;
    private Text               						maxFIndicationValue;
    private Text               						minFIndicationValue;
    private Combo              						hard;
    private Button             						btnSave;
    private Label              						outSignalTypeLbl;
    private Label              						pullupLbl;
    private Label              						filtrationTypeLbl;
    private Label              						hardLbl;
    private Label              						kSubtrLbl;
    private Label              						cntEmptyLbl;
    private Label              						cntFullLbl;
    
    /**
     * Built in the constructor before bindValues, because the bindings take them as arguments. The
     * last three are built only when their expert text fields exist.
     */
    private DoubleValidator							minDblV;
    private DoubleValidator							maxDblV;
    private IntegerValidator       					minIntV;
    private IntegerValidator       					maxIntV;
    private IntegerValidator       					cntEV;
    private IntegerValidator       					cntFV;
    private IntegerValidator       					kV;
    
    private Section           						subsectionU;
    private Section           						subsectionF;
    
    /**
     * Null until bindValues has run. While null, isUvalids and isFvalids return false and the
     * event handler skips refreshing that field.
     */
    private Binding bminU, bmaxU, bminF, bmaxF;
    
    /**
     * Serialises construction with runtime event handling, so an event cannot bind or refresh
     * while widgets are still being created.
     */
    private Object lock = new Object();
    
    /**
     * создаём параметры для канала напряжения
     */
    private Section createUSubSection(FormToolkit toolkit, Composite sectionClient) {
        // Builds the collapsible voltage subsection inside the preferences client; each label is
        // followed by its text field.
        Section res = builder.createSubSection(toolkit, sectionClient);
        Composite client = builder.createSectionClient(res, toolkit);

        maxUTxt = builder.addTitleLabel("", client, toolkit);
        maxUTxt.setToolTipText(MAX_VALUE_TT);
        maxUIndicationValue = builder.addText(client, toolkit, SWT.BORDER, 100);
        maxUIndicationValue.setToolTipText(MAX_VALUE_TT);
        // VALUE_U_TXT is formatted with two double arguments, so its resource text needs
        // specifiers that accept doubles, or String.format throws.
        maxUTxt.setText(MAX_VALUE_TXT + String.format(VALUE_U_TXT, maxValueUFrom, maxValueUTo));
        HelpView.setupHelp(maxUIndicationValue, "analogmaxIndicationValue");
        
        minUTxt = builder.addTitleLabel("", client, toolkit);
        minUTxt.setToolTipText(MIN_VALUE_TT);
        minUIndicationValue = builder.addText(client, toolkit, SWT.BORDER, 100);
        minUIndicationValue.setToolTipText(MIN_VALUE_TT);
        minUTxt.setText(MIN_VALUE_TXT + String.format(VALUE_U_TXT, minValueUFrom, minValueUTo));
        HelpView.setupHelp(minUIndicationValue, "analogminIndicationValue");

        ((ExpandableComposite) res).setClient(client);

        return res;
    }
    
    /**
     * создаём параметры для канала частоты
     */
    private Section createFSubSection(FormToolkit toolkit, Composite sectionClient) {
        Section res = builder.createSubSection(toolkit, sectionClient);
        Composite client = builder.createSectionClient(res, toolkit);

        // The placeholder text is overwritten on the next line. VALUE_F_TXT receives int arguments
        // here, so its specifiers must accept integers.
        maxFTxt = builder.addTitleLabel("a", client, toolkit);
        maxFTxt.setToolTipText(MAX_VALUE_TT);
        maxFTxt.setText(MAX_VALUE_TXT + String.format(VALUE_F_TXT, maxValueFFrom, maxValueFTo));
        maxFIndicationValue = builder.addText(client, toolkit, SWT.BORDER, 100);
        maxFIndicationValue.setToolTipText(MAX_VALUE_TT);
        HelpView.setupHelp(maxFIndicationValue, "analogmaxIndicationValue");

        minFTxt = builder.addTitleLabel("b", client, toolkit);
        minFTxt.setText(MIN_VALUE_TXT + String.format(VALUE_F_TXT, minValueFFrom, minValueFTo));
        minFTxt.setToolTipText(MIN_VALUE_TT);
        minFIndicationValue = builder.addText(client, toolkit, SWT.BORDER, 100);
        minFIndicationValue.setToolTipText(MIN_VALUE_TT);
        HelpView.setupHelp(minFIndicationValue, "analogminIndicationValue");

        ((ExpandableComposite) res).setClient(client);

        return res;
    }
    
	private void bindValues() {
    	
    	// Requires bean.currentSensor to be set already; every binding below targets this
    	// parameters object.
    	parameters = bean.currentSensor.getParameters();
    	
        // A new context per call means bindings from an earlier call are not reused by this one.
        ctx  = new DataBindingContext();
        bind = new Binder(ctx);
    	
        // Links this screen's own pullupEnabled and inputType properties to the sensor's pullUp
        // and inputType, so setInputType and setPullupEnabled take part in syncing.
        bind.bindProperties(this, "pullupEnabled", parameters, "pullUp");        
        bind.bindProperties(this, "inputType", parameters, "inputType");
        bind.bindWithCommit(sensorModel, parameters, "name");
        bind.bindWithCommit(firmwareVersion, parameters, "version");
        // The combos bind directly to index-style sensor properties, so item order in each combo
        // must match the codes the sensor uses.
        bind.bindWithoutCommit(outSignalType, parameters, "inputType");
        bind.bindWithoutCommit(pullup, parameters, "pullUp");
        bind.bindWithoutCommit(hard, parameters, "emissions");
        bind.bindWithoutCommit(filtrationType, parameters, "filterLength");

		// The four limit fields go through a validator and paired converters; the returned Binding
		// objects are kept for validation checks and model-to-field refreshes.
		bminU = bind.bindWithCommit(
        			minUIndicationValue, minDblV,
        			new DoubleToStringConverter(), 
        			parameters, "uMin",  
        			new StringToDoubleConverter());        
        
        bmaxU = bind.bindWithCommit(
        			maxUIndicationValue, maxDblV,
        			new DoubleToStringConverter(), 
        			parameters, "uMax", 
        			new StringToDoubleConverter());        
        
        bminF = bind.bindWithCommit(
        			minFIndicationValue, minIntV, 
					new IntToStringConverter(), 
					parameters, "fMin",  
					new StringToIntConverter());        
        
        bmaxF = bind.bindWithCommit(
				maxFIndicationValue, maxIntV, 
				new IntToStringConverter(), 
				parameters, "fMax", 
				new StringToIntConverter());        
        
        // Ties the pullup combo's enabled state to modeFrq.
        bind.bindEnabled(pullup, this, "modeFrq");
        
        // Same flag check as in the constructor. The expert text fields and validators exist only
        // when it passes, so the two checks must stay identical.
        if (Arrays.asList(Platform.getCommandLineArgs()).contains("--eXpert") || 
        	Arrays.asList(Platform.getCommandLineArgs()).contains("--codeDebug")) {
        	
        	bind.bindWithCommit(
				kSubtr, kV, 
				new IntToStringConverter(), 
				parameters, "kSub",  
				new StringToIntConverter());        
        	
        	bind.bindWithCommit(
				cntEmpty, cntEV, 
				new IntToStringConverter(), 
				parameters, "cnt1",  
				new StringToIntConverter());        
        	
        	bind.bindWithCommit(
				cntFull, cntFV, 
				new IntToStringConverter(), 
				parameters, "cnt2",  
				new StringToIntConverter());        
        }
        
        // Expands the subsection that matches the sensor's input type right after binding.
        changeModeVisibility(parameters.getInputType());
        // Registers these controls with chgLog as one group, as the constructor does for each
        // expert field.
        chgLog.add(new Control[] { outSignalType, subsectionF, subsectionU, filtrationType, hard, pullup, kSubtr, cntEmpty, cntFull }); 
        // Marks binding done so later runtime events only refresh values instead of rebinding.
        initCompleted = true;
    }
    
    // проверим на валидность все основные данные по напряжению
    private boolean isUvalids() {
    	
    	// Refusing when the bindings are missing makes the save button report failure if binding
    	// never completed.
    	if (bminU == null || bmaxU == null) {
    		return false;
    	}
    	
    	// A collapsed subsection counts as valid. For example, in analogue mode the frequency
    	// subsection is collapsed, so isFvalids returns true without looking at its fields.
    	if (subsectionU.isExpanded()) {
    		// The non-short-circuit & reads both validation statuses even when the first is
    		// already not OK.
    		return 
    				((IStatus) bminU.getValidationStatus().getValue()).isOK() & 
    				((IStatus) bmaxU.getValidationStatus().getValue()).isOK();
    	}
    	else {
    		return true;
    	}
    }
    
    // проверим на валидность все основные данные по частоте
    private boolean isFvalids() {

    	if (bminF == null || bmaxF == null) {
    		return false;
    	}

    	if (subsectionF.isExpanded()) {
    		return 
    				((IStatus) bminF.getValidationStatus().getValue()).isOK() & 
    				((IStatus) bmaxF.getValidationStatus().getValue()).isOK();
    	}
    	else {
    		return true;
    	}
    }
    
    private void setSubectionUVisible(boolean isU) {
    	
    	try {
	    	// Guards against widgets already disposed when the screen is torn down.
	    	if (subsectionU != null && !subsectionU.isDisposed()) {
				subsectionU.setExpanded(isU);
			}
	    	if (subsectionF != null && !subsectionF.isDisposed()) {
	    		subsectionF.setExpanded(!isU);
	    	}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    private void changeModeVisibility(int input) {

    	// An analogue code expands the voltage subsection and collapses the frequency one; any
    	// other code does the opposite.
    	setSubectionUVisible(input == InputType.ANALOGUE.getCode());
    }
    
    public AnalogSensor(Composite parent, FormToolkit toolkit) {
    	
    	synchronized (lock) {
    		
    		// Registered before any widget exists; the dispose listener added next removes the
    		// registration again.
    		control.addRuntimeEventListener(this);
    		
    		try {
	    		builder = new ControlsBuilder();
	    		// First section: read-only labels for the sensor type and firmware version. The
	    		// runs of spaces only reserve label width until the bound values arrive.
	    		section = builder.createSection(HDR, toolkit, parent, ExpandableComposite.TITLE_BAR);
	    		// A screen replaced by the next sensor's stops listening with its widgets.
	    		section.addDisposeListener(e -> control.removeRuntimeEventListener(this));
	    		sectionClient = builder.createSectionClient(section, toolkit);
	    		
	       		section.setVisible(true);
	    		
	    		builder.addTitleLabel(TYPE, sectionClient, toolkit);
	    		sensorModel = builder.addValueLabel("                       ", sectionClient, toolkit);
	    		builder.addTitleLabel(FW_VERSION, sectionClient, toolkit);
	    		firmwareVersion = builder.addValueLabel("                    ", sectionClient, toolkit);
	    		
	    		section.setClient(sectionClient);

	    		// The titleless section is discarded at once, so only its creation in parent
	    		// matters; the same pattern recurs below.
	    		section = builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
	    		
	    		section = builder.createSection(PREFERENCE_HDR, toolkit, parent, ExpandableComposite.TITLE_BAR);
	    		sectionClient = builder.createSectionClient(section, toolkit);
	    		
	    		outSignalTypeLbl = builder.addTitleLabel(PREFERENCE_IT, sectionClient, toolkit);
	    		outSignalTypeLbl.setToolTipText(PREFERENCE_IT_TT);
	    		outSignalType = builder.addCombo(sectionClient, toolkit, 85);
	    		// The item order gives each combo index, which is matched against InputType codes
	    		// in onOutSignalTypeChange and the inputType binding.
	    		String[] arr = { PREFERENCE_IT_COMBO_0, PREFERENCE_IT_COMBO_1 };
	    		outSignalType.setItems(arr);
	    	    // A user pick of signal type updates pullupEnabled through onOutSignalTypeChange.
	    	    outSignalType.addSelectionListener(new SelectionAdapter() {
	    			public void widgetSelected(SelectionEvent e) {
	    				onOutSignalTypeChange(outSignalType.getSelectionIndex());
	    			}
	    	    });
	    		outSignalType.setToolTipText(PREFERENCE_IT_TT);
	    		HelpView.setupHelp(outSignalType, "analogoutSignalType");
	    	    
		        // Both subsections are created inside the preferences client, between the signal
		        // type combo and the pullup combo.
		        subsectionU = createUSubSection(toolkit, sectionClient);
		        subsectionF = createFSubSection(toolkit, sectionClient);
			    	    
	    		pullupLbl = builder.addTitleLabel(PREFERENCE_PULLUP, sectionClient, toolkit);
	    		pullupLbl.setToolTipText(PREFERENCE_PULLUP_TT);
		    	pullup = builder.addCombo(sectionClient, toolkit, 85);
		    	// Index 0 is off and 1 is on, matching the 0 and 1 that setPullupEnabled receives.
		    	pullup.setVisibleItemCount(2);
		        String[] ofOn = { OFF, ON };
		        pullup.setItems(ofOn);
		    	pullup.setToolTipText(PREFERENCE_PULLUP_TT);
		    	HelpView.setupHelp(pullup, "analogpullup");

	    		filtrationTypeLbl = builder.addTitleLabel(PREFERENCE_FILTRATION, sectionClient, toolkit);
	    		filtrationTypeLbl.setToolTipText(PREFERENCE_FILTRATION_TT);
		    	filtrationType = builder.addCombo(sectionClient, toolkit, 85);
		        String[] arr7 = { 
		        		PREFERENCE_FILTRATION_COMBO_0, 
		        		PREFERENCE_FILTRATION_COMBO_1, 
		        		PREFERENCE_FILTRATION_COMBO_2, 
		        		PREFERENCE_FILTRATION_COMBO_3 
		        		};
		        filtrationType.setItems(arr7);
		        // Index 0 is only an initial choice; the filterLength binding replaces it once
		        // bindValues runs.
		        filtrationType.select(0);
		        filtrationType.setToolTipText(PREFERENCE_FILTRATION_TT);
		        HelpView.setupHelp(filtrationType, "analogfiltrationType");

	    		hardLbl = builder.addTitleLabel(PREFERENCE_HARD, sectionClient, toolkit);
	    		hardLbl.setToolTipText(PREFERENCE_HARD_TT);
		    	hard = builder.addCombo(sectionClient, toolkit, 85);
		    	hard.setVisibleItemCount(2);
		        String[] ofOn2 = { OFF, ON };
		        hard.setItems(ofOn2);
		        hard.select(0);
		    	hard.setToolTipText(PREFERENCE_HARD_TT);
		    	HelpView.setupHelp(hard, "analoghard");
		        
	    		section.setClient(sectionClient);

	    		builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);

				// Given the current preferences section and the shared builder.
				new FullTabContent(parent, toolkit, section, builder);
				
				// Expert fields appear only with either command-line flag. Without them kSubtr,
				// cntEmpty and cntFull stay null.
				if (Arrays.asList(Platform.getCommandLineArgs()).contains("--eXpert") ||
				    Arrays.asList(Platform.getCommandLineArgs()).contains("--codeDebug")
				) {			
					section = builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
		    		section = builder.createSection(EXPERT_HDR, toolkit, parent, ExpandableComposite.TITLE_BAR);
		    		sectionClient = builder.createSectionClient(section, toolkit);
		    		
		    		kSubtrLbl = builder.addTitleLabel(EXPERT_KSUB, sectionClient, toolkit);
		    		kSubtrLbl.setToolTipText(EXPERT_KSUB_TT);
		    		kSubtr = builder.addText(sectionClient, toolkit, SWT.BORDER, 100);
		    		// Each expert field is registered with chgLog as it is created.
		    		chgLog.add(kSubtr);
		    		HelpView.setupHelp(kSubtr, "ksubtr");

		    		cntEmptyLbl = builder.addTitleLabel(EXPERT_CNT1, sectionClient, toolkit);
		    		cntEmptyLbl.setToolTipText(EXPERT_CNT1_TT);
			    	cntEmpty = builder.addText(sectionClient, toolkit, SWT.BORDER, 100);
		    		chgLog.add(cntEmpty);
			    	cntEmpty.setToolTipText(EXPERT_CNT1_TT);
			    	HelpView.setupHelp(cntEmpty, "cnt1");
			    	
		    		cntFullLbl = builder.addTitleLabel(EXPERT_CNT2, sectionClient, toolkit);
		    		cntFullLbl.setToolTipText(EXPERT_CNT2_TT);
			    	cntFull = builder.addText(sectionClient, toolkit, SWT.BORDER, 100);
		    		chgLog.add(cntFull);
			    	cntFull.setToolTipText(EXPERT_CNT2_TT);
			    	HelpView.setupHelp(cntFull, "cnt2");
		    		
		    		section.setClient(sectionClient);    		
				}
				
	    		builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
	    		section = builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
	    		sectionClient = builder.createSectionClient(section, toolkit);
	    		
		    	// The save button sits in its own titleless section at the bottom.
		    	btnSave = builder.addButton(sectionClient, toolkit, 0, 140, BUTTONS_SAVE, SWT.CENTER);
		    	btnSave.setImage(ResourceManager.getPluginImage(
		    			"ru.evvalix.configurator.sensor", 
		    			"icons/save.png"));
		    	
		    	btnSave.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetSelected(SelectionEvent e) {
				    	// Saving requires both checks, but only the subsection that is currently
				    	// expanded is actually tested.
				    	if (isUvalids() && isFvalids()) {
				    		// Changes are reset before the save request is made.
				    		chgLog.resetChanges();
				    		((ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus")).actionSave(parameters);
				    	}
				    	else {
				    		// Shown whenever a binding is missing or an expanded field fails
				    		// validation.
				    		Funcs.errorMsg(I18n.getMessageForKey("ActionSaveHandler.Failure"));
				    	}
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
		    	});
		    	section.setClient(sectionClient);

	    		// Validators must exist before bindValues, which passes them into the bindings.
	    		minDblV = new DoubleValidator(minUIndicationValue, minValueUFrom, minValueUTo, U_PRECISION);
	    		maxDblV = new DoubleValidator(maxUIndicationValue, maxValueUFrom, maxValueUTo, U_PRECISION);
	    		minIntV = new IntegerValidator(minFIndicationValue, minValueFFrom, minValueFTo);
	    		maxIntV = new IntegerValidator(maxFIndicationValue, maxValueFFrom, maxValueFTo);
	    		
	    		// These guards match the expert flag check: each validator is built only if its
	    		// field was created.
	    		if (cntEmpty != null) {
	    			cntEV = new IntegerValidator(cntEmpty, 0, 16777215);
	    		}

	    		if (cntFull != null) {
	    			cntFV = new IntegerValidator(cntFull, 0, 16777215);
	    		}

	    		if (kSubtr != null) {
	    			kV = new IntegerValidator(kSubtr, 1, 64);
	    		}
	    		
	    		// Runs last, after all widgets and validators exist.
	    		bindValues();
	    	}
	    	catch (Exception e) {
	    		new RuntimeException(e.getMessage());
	    		e.printStackTrace();
	    	}
    	}
    }
    
    /**
     * признак частотного состояния
     */
    public boolean isModeFrq(){
        return modeFrq;
    }
    
    /**
     * вкл./выкл. подтяжки
     */
	public void onOutSignalTypeChange(int typeOfSignal) {
    	
    	if (typeOfSignal == InputType.FREQUENCY.getCode() || typeOfSignal == InputType.FREQUENCYp.getCode()){
    		setPullupEnabled(1);
    	} else {
    		setPullupEnabled(0);
    	}
	}
	
    public void setModeFrq(boolean modeFrq) {
        // Boxing the old value lets firePropertyChange compare and report both the old and new
        // value.
        Boolean oldValue = this.modeFrq;
        this.modeFrq = modeFrq;
        firePropertyChange("modeFrq", oldValue, modeFrq);
    }
    
    public int getPullupEnabled(){
    	return pullupEnabled;
    }
    
    /**
     * The change event carries the new value to the sensor's pullUp property through the binding
     * made in bindValues.
     */
    public void setPullupEnabled(int pullupEnabled) {
        Integer oldValue = this.pullupEnabled;
        this.pullupEnabled = pullupEnabled;
        firePropertyChange("pullupEnabled", oldValue, pullupEnabled);
    }
    
    public int getInputType(){
        return inputType;
    }
    
    /**
     * A frequency code first sets modeFrq to true, which enables the pullup combo; other codes
     * disable it. Then the inputType change is fired.
     */
    public void setInputType(int input) {
    	if (input == InputType.FREQUENCY.getCode() || input == InputType.FREQUENCYp.getCode()) {
    		setModeFrq(true);
    	} else {
    		setModeFrq(false);
    	}
    	
        Integer oldValue = this.inputType;
        this.inputType = input;
        firePropertyChange("inputType", oldValue, input);
        // Subsection expansion follows parameters.getInputType(), not the input argument, so it
        // needs parameters to be set.
        changeModeVisibility(parameters.getInputType());
    }
    
    /**
     * These four limit properties keep their own values and fire change events, separate from the
     * uMin, uMax, fMin and fMax bindings.
     */
    public double getMaxValueU() {
        return maxValueU;
    }

    public void setMaxValueU(double maxValueU) {
        Double oldValue = this.maxValueU;
        this.maxValueU = maxValueU;
        firePropertyChange("maxValueU", oldValue, maxValueU);
    }

    public double getMinValueU() {
        return minValueU;
    }
    
    public void setMinValueU(double minValueU) {
        Double oldValue = this.minValueU;
        this.minValueU = minValueU;
        firePropertyChange("minValueU", oldValue, minValueU);
    }
    
    public double getMaxValueF() {
        return maxValueF;
    }
    
    public void setMaxValueF(double maxValueF) {
        Double oldValue = this.maxValueF;
        this.maxValueF = maxValueF;
        firePropertyChange("maxValueF", oldValue, maxValueF);
    }
    
    public double getMinValueF() {
        return minValueF;
    }
    
    public void setMinValueF(double minValueF) {
    	
        Double oldValue = this.minValueF;
        this.minValueF = minValueF;
        firePropertyChange("minValueF", oldValue, minValueF);
        
    }
    
	@Override
	public void onRuntimeEventOccured(RuntimeEvent event) {
		
		synchronized (lock) {
			
	    	if (event.equals(RuntimeEvent.LLSAF_READ) || 
	    		event.equals(RuntimeEvent.LLS_RESET_FACTORY) || 
	    		event.equals(RuntimeEvent.LLS_PREFERENCE_CHANGED)) {
				
	    		// Covers the case where binding did not finish during construction.
	    		if (!initCompleted) {
	    			bindValues();
	    		}
				
	    		// updateModelToTarget copies the sensor's current limits into the text fields, so
	    		// values that were just read or reset become visible.
	    		if (bmaxU != null) {
	    			bmaxU.updateModelToTarget();
	    		}
	    		
	    		if (bminU != null) {
					bminU.updateModelToTarget();
				}
	    		
	    		if (bmaxF != null) {
	    			bmaxF.updateModelToTarget();
	    		}
	    		
	    		if (bminF != null) {
					bminF.updateModelToTarget();
				}
	    		
	    		// Expanding sections touches widgets, so it is scheduled as a UIJob and runs on
	    		// the UI thread whichever thread delivered the event.
	    		if (parameters != null) {
	    			new UIJob("") {
						@Override
						public IStatus runInUIThread(IProgressMonitor monitor) {
							changeModeVisibility(parameters.getInputType());
							return Status.OK_STATUS;
						}
	    			}.schedule();
	    		}
	    	}
		}
    	
	}
}
