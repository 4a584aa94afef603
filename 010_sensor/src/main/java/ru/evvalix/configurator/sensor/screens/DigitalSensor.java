/*
 * Builds an Eclipse Forms settings screen for the digital sensor that the attached-devices bean
 * reports as current, and ties each widget to that sensor's Sensor parameters through JFace data
 * binding. The constructor registers with the ControlBus and lays out the header, parameter,
 * optional expert and save sections. Once the text fields exist it creates their range validators,
 * then calls bindValues, which reads the current sensor and binds every widget while keeping each
 * Binding in one shared list. The expert block is built and bound only when the application was
 * started with --eXpert or --codeDebug, in a separate variant for reference sensors. Saving checks
 * every stored binding and hands the parameters to the bus only if all are valid, while a
 * factory-reset runtime event pushes the model's border values back into their fields.
 */
package ru.evvalix.configurator.sensor.screens;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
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
import org.eclipse.wb.swt.ResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.screens.utils.ControlsBuilder;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToIntConverter;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

public class DigitalSensor extends AbstractPropertyChangeSupport implements RuntimeEventListener
{
	/**
	 * Name of the ControlBus property that the constructor binds to this screen's generation flag.
	 */
	final private static 									String	 		THIRD_GENERATION  					= "thirdGeneration";
	private final static 									String 			OFF 								= I18n.getMessageForKey("Common.Off.Short");
	private final static 									String 			ON 									= I18n.getMessageForKey("Common.On.Short");
	private static final 									String 			HDR 								= I18n.getMessageForKey("DigitalSensor.Hdr");
	private static final 									String 			BUTTONS_SAVE 						= I18n.getMessageForKey("AllSensors.Save");
	private static final 									String 			TYPE 								= I18n.getMessageForKey("Sensor.Type");	
	private static final 									String 			FW_VERSION 							= I18n.getMessageForKey("Sensor.FwVersion");	
	private static final 									String 			PREFERENCE_HDR 						= I18n.getMessageForKey("Sensor.Prefs.Hdr");
	private static final 									String 			PREFERENCE_ADDRESS					= I18n.getMessageForKey("DigitalSensor.Prefs.Addr");
	private static final 									String 			PREFERENCE_ADDRESS_TT 				= I18n.getMessageForKey("DigitalSensor.Prefs.Addr.Tolltip");	
	/**
	 * Format template whose two %d slots receive the allowed range, so the constructor's values 1
	 * and 4095 produce a label ending in (1...4095).
	 */
	private static final 									String 			PREFERENCE_MAXVALUE					= I18n.getMessageForKey("DigitalSensor.Prefs.MaxValue") + " (%d...%d)" ;
	private static final 									String 			PREFERENCE_MAXVALUE_TT 				= I18n.getMessageForKey("DigitalSensor.Prefs.MaxValue.Tolltip");	
	private static final 									String 			PREFERENCE_MINVALUE 				= I18n.getMessageForKey("DigitalSensor.Prefs.MinValue") + " (%d...%d)" ;
	private static final 									String 			PREFERENCE_MINVALUE_TT 				= I18n.getMessageForKey("DigitalSensor.Prefs.MinValue.Tolltip");
	private static final 									String 			PREFERENCE_FILTRATION 				= I18n.getMessageForKey("DigitalSensor.Prefs.Filtration"); 
	private static final 									String 			PREFERENCE_FILTRATION_TT 			= I18n.getMessageForKey("DigitalSensor.Prefs.Filtration.Tooltip");
	private static final 									String 			PREFERENCE_FILTRATION_COMBO_0 		= I18n.getMessageForKey("Common.No");
	private static final 									String 			PREFERENCE_FILTRATION_COMBO_1 		= I18n.getMessageForKey("Common.Min.Long"); 
	private static final 									String 			PREFERENCE_FILTRATION_COMBO_2 		= I18n.getMessageForKey("Common.Middle.Long");	
	private static final 									String 			PREFERENCE_FILTRATION_COMBO_3 		= I18n.getMessageForKey("Common.Maximum.Long");	
	private static final 									String 			PREFERENCE_HARD						= I18n.getMessageForKey("DigitalSensor.Prefs.Hard"); 
	private static final 									String 			PREFERENCE_HARD_TT	 				= I18n.getMessageForKey("DigitalSensor.Prefs.Hard.Tooltip");
	private static final 									String 			PREFERENCE_AR 						= I18n.getMessageForKey("DigitalSensor.Prefs.Ar"); 
	private static final 									String 			PREFERENCE_AR_TT	 				= I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Tooltip");	
	private static final 									String 			PREFERENCE_AR_COMBO_0 				= I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Combo_0"); 
	private static final 									String 			PREFERENCE_AR_COMBO_1 				= I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Combo_1"); 
	private static final 									String 			PREFERENCE_AR_COMBO_2 				= I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Combo_2"); 
	private static final 									String 			PREFERENCE_AR_INTERVAL				= I18n.getMessageForKey("DigitalSensor.Prefs.ArInterval"); 
	private static final 									String 			PREFERENCE_AR_INTERVAL_TT 			= I18n.getMessageForKey("DigitalSensor.Prefs.ArInterval.Tooltip");	
	private static final 									String 			PREFERENCE_BAUDRATE					= I18n.getMessageForKey("Sensor.Prefs.Baudrate"); 
	private static final 									String 			PREFERENCE_BAUDRATE_TT 				= I18n.getMessageForKey("Sensor.Prefs.Baudrate.Tooltip");
	private static final 									String 			EXPERT_HDR							= I18n.getMessageForKey("Sensor.Expert.Hdr");
	private static final 									String 			EXPERT_KSUB							= I18n.getMessageForKey("Sensor.Expert.KSub");	
	private static final 									String 			EXPERT_KSUB_TT						= I18n.getMessageForKey("Sensor.Expert.KSub.Tooltip");		
	private static final 									String 			EXPERT_CNT1							= I18n.getMessageForKey("Sensor.Expert.Cnt1");		
	private static final 									String 			EXPERT_CNT1_TT						= I18n.getMessageForKey("Sensor.Expert.Cnt1.Tooltip");		
	private static final 									String 			EXPERT_CNT2							= I18n.getMessageForKey("Sensor.Expert.Cnt2");		
	private static final 									String 			EXPERT_CNT2_TT						= I18n.getMessageForKey("Sensor.Expert.Cnt2.Tooltip");	
	
	private static final 									String 			MAIN_CNT_FULL 						= I18n.getMessageForKey("Sensor.Expert.Cnt.Main.Full");
	private static final 									String 			MAIN_CNT_EMPTY 						= I18n.getMessageForKey("Sensor.Expert.Cnt.Main.Empty");
	private static final 									String 			REF_CNT_FULL 						= I18n.getMessageForKey("Sensor.Expert.Cnt.Ref.Full");
	private static final 									String 			REF_CNT_EMPTY 						= I18n.getMessageForKey("Sensor.Expert.Cnt.Ref.Empty");
	private static final 									String 			MAIN_CNT_FULL_TT 					= I18n.getMessageForKey("Sensor.Expert.Cnt.Main.Full.Tooltip");	
	private static final 									String 			MAIN_CNT_EMPTY_TT 					= I18n.getMessageForKey("Sensor.Expert.Cnt.Main.Empty.Tooltip");	
	private static final 									String 			REF_CNT_FULL_TT 					= I18n.getMessageForKey("Sensor.Expert.Cnt.Ref.Full.Tooltip");	
	private static final 									String 			REF_CNT_EMPTY_TT					= I18n.getMessageForKey("Sensor.Expert.Cnt.Ref.Empty.Tooltip");
	
	private static final 									String 			AUTOTUNE							= I18n.getMessageForKey("Sensor.Expert.Auto");		
	private static final 									String 			AUTOTUNE_TT							= I18n.getMessageForKey("Sensor.Expert.Auto.Tooltip");
	
	private static final 									String 			COEFF								= I18n.getMessageForKey("Sensor.Expert.Coeff");		
	private static final 									String 			COEFF_TT							= I18n.getMessageForKey("Sensor.Expert.Coeff.Tooltip");
	
	/**
	 * Source of the current sensor; showExpertSection and bindValues both read its parameters
	 * through currentSensor.
	 */
	private final AttachedDevicesBean 										    bean 								= (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class,"AttachedDevicesBean");
	/**
	 * Bus this screen listens to for runtime events; its thirdGeneration flag drives the
	 * generation property and chooses the baud-rate set in bindValues.
	 */
	private ControlBus															control								= (ControlBus) BeanFactory.getBean(ControlBus.class,"ControlBus");	
	private Text             													maxIndicationValue;  
	private Text             													minIndicationValue;
	private Text																accessInterval;
	private Text																kSubtr;
	private Text																cntEmpty;
	private Text																cntFull;
	private Text																refCntEmpty;
	private Text																refCntFull;
	
	private Text																coeffSens;
	
	private Label               												sensorModel;
	private Label																firmwareVersion;
    private Combo               												networkAddress 						= null;
    private Combo               												filtrationType						= null;
    private Combo               												accessType							= null;
    private Combo               												baudRate							= null;
   
    /**
     * Context wrapped by the Binder that the constructor creates.
     */
    private final DataBindingContext 											ctx 								= new DataBindingContext();
    private ControlsBuilder														builder;
    
    private Combo																hard;
    /**
     * Sensor model every widget is bound to; showExpertSection and bindValues both set it, and the
     * save handler passes it to the bus.
     */
    private Sensor																parameters 							= null;
    private Button              												btnSave;
	private Section             												sectionHdr;		
	private Composite           												sectionHdrClient;
	private Section             												sectionParams;
    private Composite           												sectionPrmClient;
	private Section             												sectionExt;		
    private Composite           												sectionExtClient;	
    private Section             												sectionBtn;
	private Composite           												sectionBtnClient;
	/**
	 * Mirrors the bus's thirdGeneration property through the binding made in the constructor.
	 */
	private boolean																generation;
	/**
	 * Mirrors the model's ariEditable property; its setter also enables or disables the interval
	 * field.
	 */
	private boolean																accessIntervalEnabled;
	private final Binder											 			bind;
	/**
	 * All bindings made in bindValues and the expert bind methods; the save handler validates this
	 * list and a rebind disposes it.
	 */
	private ArrayList<Binding>											 		bindings 							= new ArrayList<Binding>();
	/**
	 * Range validators, created in the constructor after their text fields exist and before
	 * bindValues hands them to the bindings.
	 */
	private IValidator															maxIntV;
	private IValidator															minIntV;
	private IValidator															iV;
	/**
	 * Kept apart from the list as well, so a factory reset can refresh just the two border fields.
	 */
	private Binding 															bMin;
	private Binding 															bMax;
	/**
	 * Expert-field validators; each stays null unless its matching expert text field was built.
	 */
	private IntegerValidator													cntEV;
	private IntegerValidator													cntFV;
	private IntegerValidator													kV;
	private IntegerValidator													coeffSenceValidator;
	private Button																autoTune;
	private IntegerValidator													refCntEmptyValidator;
	private IntegerValidator													refCntFullValidator;
	private Button 																showDebugButton;
	private Text								 								debugInfoText;

	/**
	 * Reads the current sensor's parameters and binds each widget to one of its properties, with
	 * validation and int/text conversion on the typed fields; on a repeat call it first disposes
	 * the old bindings and empties the baud-rate combo, so the new bindings do not stack on the
	 * old ones.
	 */
	private void bindValues()
	{
		// Any exception here stops the remaining bindings and the change-log registration for this
		// call.
		try
		{
			Funcs.wait(control,1000L);
			// Re-read here so the bindings follow whichever sensor is current at this moment.
			parameters = bean.currentSensor.getParameters();
			
			if (bindings.size()>0){
				for (Binding bn : bindings)
					bn.dispose();
				bindings = new ArrayList<Binding>();
				if (baudRate.getItemCount()>0)
					baudRate.setItems(new String[]{});
			}
			
			// Header labels only display the model's name and version.
			bindings.add(bind.bindWithoutCommit(sensorModel, parameters, "name"));
			bindings.add(bind.bindWithoutCommit(firmwareVersion, parameters, "version"));
			bindings.add(bind.bindWithCommit(networkAddress,addressMap, parameters, "address"));
			// The validator limits the max border to 1..4095, and the converters turn the model
			// int into text and back; the binding is also kept in bMax for the factory-reset
			// refresh.
			bMax = bind.bindWithCommit(maxIndicationValue,maxIntV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "topBorder",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter());			
			bindings.add(bMax);
			bMin = bind.bindWithCommit(minIndicationValue,minIntV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "bottomBorder",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter());
			bindings.add(bMin);
			bindings.add(bind.bindWithoutCommit(filtrationType, parameters, "filterLength"));
			bindings.add(bind.bindWithoutCommit(accessType, parameters, "autoReply"));
			// Binds this screen's accessIntervalEnabled to the model's ariEditable, so the model
			// decides whether the interval field can be edited.
			bindings.add(bind.bindProperties(DigitalSensor.this, "accessIntervalEnabled", parameters, "ariEditable"));			
			bindings.add(bind.bindWithCommit(accessInterval,iV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "autoReplyInterval",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));
			bindings.add(bind.bindWithoutCommit(hard, parameters, "emissions"));			
			// The baud-rate set depends on the bus's third-generation flag at the moment of
			// binding.
			bindings.add(bind.bindWithCommit(baudRate,SerialBaudrate.getBaudRateFor(control.isThirdGeneration()), parameters, "baudRate"));
			// Same test the constructor used, so expert bindings are made only when the expert
			// widgets were built, and in the same reference or plain variant.
			if (DigitalSensor.this.showExpertSection())
			{
				if (parameters.isRefSensor())
				{
					bindExpertSectionRef();
				}
				else
				{
					bindExpertSection();
				}
			}
			// Registers the editable controls with the change log, whose flags the save handler
			// resets before saving.
			chgLog.add(new Control[]{
					networkAddress,
					maxIndicationValue,
					minIndicationValue,
					filtrationType,
					hard,
					accessType,
					accessInterval,
					baudRate,
					kSubtr,
					cntEmpty,
					cntFull
			});
		}
		catch (Exception e)
		{
			// skip paradoxical exception
		}		
	}
	/**
	 * Binds the plain expert fields: kSub within 1..64 and the two counts within 0..16777215 (2^24
	 * - 1), each through the int/text converters.
	 */
	private void bindExpertSection()
	{
		bindings.add(bind.bindWithCommit(kSubtr, kV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "kSub",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));
		bindings.add(bind.bindWithCommit(cntEmpty, cntEV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "cnt1",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));
		bindings.add(bind.bindWithCommit(cntFull, cntFV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "cnt2",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));					
	}
	/**
	 * Binds the reference-sensor expert fields: kSub, both the main and reference count pairs, the
	 * 0..20 coefficient, the auto-tune check box and the read-only debug text.
	 */
	private void bindExpertSectionRef()
	{
		bindings.add(bind.bindWithCommit(kSubtr, kV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "kSub",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));
		
		bindings.add(bind.bindWithCommit(refCntEmpty, refCntEmptyValidator, new IntToStringConverter(), parameters, "refCnt1", new StringToIntConverter()));
		bindings.add(bind.bindWithCommit(refCntFull, refCntFullValidator, new IntToStringConverter(), parameters, "refCnt2", new StringToIntConverter()));
		
		bindings.add(bind.bindWithCommit(cntEmpty, cntEV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "cnt1",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));
		bindings.add(bind.bindWithCommit(cntFull, cntFV, new ru.evvalix.configurator.utils.shared.converters.IntToStringConverter(), parameters, "cnt2",new ru.evvalix.configurator.utils.shared.converters.StringToIntConverter()));
		
		bindings.add(bind.bindWithCommit(coeffSens, coeffSenceValidator, new IntToStringConverter(), parameters, "coeffSence", new StringToIntConverter()));

		// This local named control shadows the ControlBus field for the rest of the method.
		ISWTObservableValue control = WidgetProperties.selection().observe(autoTune);
		IObservableValue model = BeanProperties.value(Sensor.class, "autoTune").observe(parameters);
		// The check box is bound through its own new context rather than the Binder; the binding
		// still joins the list, so save validates it and a rebind disposes it.
		DataBindingContext dbc = new DataBindingContext();
		bindings.add(dbc.bindValue(control, model));
		
		// Shows the model's readableDebugInfo in the read-only text that the debug toggle asks the
		// bus to fill.
		bindings.add(bind.bindWithoutCommit(debugInfoText, parameters, "readableDebugInfo"));
	}
	
	/**
	 * Builds all widgets in display order, then creates the validators and binds. The order
	 * matters: the validators need their widgets, and bindValues needs the validators.
	 */
	public DigitalSensor(Composite parent, FormToolkit formToolkit)
	{
		// Registered before the widgets are built so that factory-reset events reach this screen;
		// the dispose listener below removes it again.
		control.addRuntimeEventListener(this);
		this.bind 								= new Binder(this.ctx);
		try
		{
			builder = new ControlsBuilder();
			sectionHdr = builder.createSection(HDR, formToolkit, parent, ExpandableComposite.TITLE_BAR);
			// A screen replaced by the next sensor's stops listening with its widgets.
			sectionHdr.addDisposeListener(e -> control.removeRuntimeEventListener(this));
			sectionHdrClient = builder.createSectionClient(sectionHdr, formToolkit);
			sectionHdr.setVisible(true);
			
	    	builder.addTitleLabel(TYPE, sectionHdrClient, formToolkit);
	    	// Placeholder made of spaces; bindValues binds the label to the model's name.
	    	sensorModel = builder.addValueLabel("                       ", sectionHdrClient, formToolkit);
	    	builder.addTitleLabel(FW_VERSION, sectionHdrClient, formToolkit);
	    	firmwareVersion = builder.addValueLabel("                    ", sectionHdrClient, formToolkit);
	    	sectionHdr.setClient(sectionHdrClient);	    	
	    	// Untitled empty section placed between the header and the parameters block; the same
	    	// call separates the later blocks.
	    	builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);
	    	sectionParams = builder.createSection(PREFERENCE_HDR, formToolkit, parent, ExpandableComposite.TITLE_BAR);
			sectionPrmClient = builder.createSectionClient(sectionParams, formToolkit);

	    	final Label labelAddr = builder.addTitleLabel(PREFERENCE_ADDRESS, sectionPrmClient, formToolkit);
	    	labelAddr.setToolTipText(PREFERENCE_ADDRESS_TT);
	    	// Bound in bindValues together with addressMap, which covers addresses 1..254.
	    	networkAddress = builder.addCombo(sectionPrmClient, formToolkit, 33);
	    	HelpView.setupHelp(labelAddr, networkAddress, "networkaddress");
	    	networkAddress.setToolTipText(PREFERENCE_ADDRESS_TT);
	        
	    	// The label shows the range 1..4095 (2^12 - 1), the same bounds as maxIntV.
	    	final Label labelMaxValue = builder.addTitleLabel(String.format(PREFERENCE_MAXVALUE,1,(int)(Math.pow(2, 12)- 1)), sectionPrmClient, formToolkit);
	    	labelMaxValue.setToolTipText(PREFERENCE_MAXVALUE_TT);
	    	maxIndicationValue = builder.addText(sectionPrmClient, formToolkit, SWT.BORDER, 100);
	    	maxIndicationValue.setData("name","maxIndicationValue");
	    	maxIndicationValue.setToolTipText(PREFERENCE_MAXVALUE_TT);
	    	HelpView.setupHelp(labelMaxValue, maxIndicationValue, "maxvaluedigital");
	    	// The label range 0..1023 matches minIntV.
	    	final Label labelMinValue = builder.addTitleLabel(String.format(PREFERENCE_MINVALUE,0,1023), sectionPrmClient, formToolkit);
	    	labelMinValue.setToolTipText(PREFERENCE_MINVALUE_TT);
	    	minIndicationValue = builder.addText(sectionPrmClient, formToolkit, SWT.BORDER, 100);
	    	minIndicationValue.setToolTipText(PREFERENCE_MINVALUE_TT);
	    	minIndicationValue.setData("name","minIndicationValue");
	    	
	    	HelpView.setupHelp(labelMinValue, minIndicationValue, "minvaluedigital");

	    	final Label labelFiltration = builder.addTitleLabel(PREFERENCE_FILTRATION, sectionPrmClient, formToolkit);
	    	labelFiltration.setToolTipText(PREFERENCE_FILTRATION_TT);
	    	filtrationType = builder.addCombo(sectionPrmClient, formToolkit, 85);
	    	// Four filtration levels, bound to the model's filterLength in bindValues.
	    	filtrationType.setItems(new String[]{PREFERENCE_FILTRATION_COMBO_0,PREFERENCE_FILTRATION_COMBO_1,PREFERENCE_FILTRATION_COMBO_2,PREFERENCE_FILTRATION_COMBO_3});
	    	filtrationType.setToolTipText(PREFERENCE_FILTRATION_TT);
	    	HelpView.setupHelp(labelFiltration, filtrationType, "filtration");
	    	
	    	final Label labelHard = builder.addTitleLabel(PREFERENCE_HARD, sectionPrmClient, formToolkit);
	    	labelHard.setToolTipText(PREFERENCE_HARD_TT);
	    	hard = builder.addCombo(sectionPrmClient, formToolkit, 85);
	    	// Two entries, Off first, with Off selected until the binding applies the model's
	    	// emissions value.
	    	hard.setVisibleItemCount(2);
	    	hard.setItems(new String[]{OFF,ON});
	    	hard.select(0);
	    	hard.setToolTipText(PREFERENCE_HARD_TT);
	    	HelpView.setupHelp(labelHard, hard, "hard");
	    	
	    	final Label labelAr = builder.addTitleLabel(PREFERENCE_AR, sectionPrmClient, formToolkit);
	    	labelAr.setToolTipText(PREFERENCE_AR_TT);
	    	accessType = builder.addCombo(sectionPrmClient, formToolkit, 85);
	    	// Three auto-reply modes with the first selected until the binding applies the model's
	    	// autoReply value.
	    	accessType.setVisibleItemCount(3);
	    	accessType.setItems(new String[]{PREFERENCE_AR_COMBO_0,PREFERENCE_AR_COMBO_1,PREFERENCE_AR_COMBO_2});
	    	accessType.select(0);
	    	accessType.setToolTipText(PREFERENCE_AR_TT);
	    	HelpView.setupHelp(labelAr, accessType, "autoreply");
	    	
	    	final Label labelArInterval = builder.addTitleLabel(PREFERENCE_AR_INTERVAL, sectionPrmClient, formToolkit);
	    	labelArInterval.setToolTipText(PREFERENCE_AR_INTERVAL_TT);
	    	accessInterval = builder.addText(sectionPrmClient, formToolkit, SWT.BORDER, 100);
	    	accessInterval.setToolTipText(PREFERENCE_AR_INTERVAL_TT);
	    	accessInterval.setData("name","accessInterval");
	    	HelpView.setupHelp(labelArInterval, accessInterval, "autoreplyinterval");
	    	
	    	final Label labelBaudRate = builder.addTitleLabel(PREFERENCE_BAUDRATE, sectionPrmClient, formToolkit);
	    	labelBaudRate.setToolTipText(PREFERENCE_BAUDRATE_TT);
	    	// Created without items; bindValues binds it to the rate set that matches the
	    	// generation flag.
	    	baudRate = builder.addCombo(sectionPrmClient, formToolkit, 85);
	    	baudRate.setToolTipText(PREFERENCE_BAUDRATE_TT);
	    	HelpView.setupHelp(labelBaudRate, baudRate, "baudrate");
	    	
	    	sectionParams.setClient(sectionPrmClient);	    	
	    	builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);
	    	new FullTabContent(parent,formToolkit,sectionParams,builder);
	    	// showExpertSection also loads parameters, which must be set before isRefSensor is
	    	// called on the next line.
	    	if (DigitalSensor.this.showExpertSection())
	    	{
	    		if (parameters.isRefSensor())
	    		{
	    			addExpertSectionForRef(parent, formToolkit);
	    		}
	    		else
	    		{
	    			addExpertSection(parent, formToolkit);
	    		}
	    	}
	    	builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);
	    	// The save block comes last in the parent, after the expert block when one is built.
	    	sectionBtn = builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);
	    	sectionBtnClient = builder.createSectionClient(sectionBtn, formToolkit);
	    	btnSave= builder.addButton(sectionBtnClient, formToolkit, SWT.NONE, 140, BUTTONS_SAVE ,SWT.CENTER);
	    	btnSave.setImage(ResourceManager.getPluginImage("ru.evvalix.configurator.sensor", "icons/save.png"));
	    	btnSave.addSelectionListener(new SelectionListener()
			{ 
			   @Override
			    public void widgetSelected(SelectionEvent arg0){    			  
				   boolean result = true;
				   // Stops at the first binding whose validation status is not OK and shows one
				   // failure message, so nothing is saved while any bound field holds an invalid
				   // value.
				   for (Binding bn:bindings){
					  // Only an OK severity passes isOK, so both warning and error statuses block
					  // the save.
					  if (!((IStatus)bn.getValidationStatus().getValue()).isOK()){
							 Funcs.errorMsg(I18n.getMessageForKey("ActionSaveHandler.Failure"));
							 result = false;
							 break;
					   }
				   }
				   if (result){
					   chgLog.resetChanges();// change these flags
					   // The bus is looked up again at click time and receives the bound
					   // parameters.
					   final ControlBus bus = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
					   bus.actionSave(parameters);					   
				   }			   
			    }
			    @Override
			    public void widgetDefaultSelected(SelectionEvent arg0){}
			});	

	    	HelpView.setupHelp(btnSave, "savebutton");
	    	builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);    			
	    	sectionBtn.setClient(sectionBtnClient);	
	    	
	    	// init validators
	    	maxIntV= new IntegerValidator(maxIndicationValue,1,(int)(Math.pow(2, 12)- 1));
	    	minIntV= new IntegerValidator(minIndicationValue,0,1023);
	    	iV= new IntegerValidator(accessInterval,1,255);
	    	// Expert fields exist only when an expert section was built, so their validators are
	    	// created only then; the 2^24 - 1 bound gives 0..16777215.
	    	if (cntEmpty != null)
	    		cntEV= new IntegerValidator(cntEmpty,0,(int)(Math.pow(2, 24)-1));
	    	if (cntFull != null)
	    		cntFV= new IntegerValidator(cntFull,0,(int)(Math.pow(2, 24)-1));
	    	if (refCntEmpty != null)
	    		refCntEmptyValidator= new IntegerValidator(refCntEmpty,0,(int)(Math.pow(2, 24)-1));
	    	if (refCntFull != null)
	    		refCntFullValidator= new IntegerValidator(refCntFull,0,(int)(Math.pow(2, 24)-1));
	    	if (kSubtr != null)
	    		kV= new IntegerValidator(kSubtr,1,64);
		    if( coeffSens != null)
		    	coeffSenceValidator = new IntegerValidator(coeffSens,0,20);
	    	// Keeps generation in step with the bus's thirdGeneration property.
	    	bind.bindProperties(this, "generation", control, DigitalSensor.THIRD_GENERATION);
	    	// Binding comes last, once the widgets and validators exist.
	    	bindValues();	    		    	
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when the platform command line contains --eXpert or --codeDebug. As a side
	 * effect it loads the current sensor's parameters into the field, and the constructor relies
	 * on that.
	 */
	private boolean showExpertSection()
	{
		parameters = bean.currentSensor.getParameters();
		if (Arrays.asList(Platform.getCommandLineArgs()).contains("--eXpert")
				|| Arrays.asList(Platform.getCommandLineArgs()).contains("--codeDebug"))
		{
			return true;
		}		
		return false;
	}
	/**
	 * Builds the plain expert block with kSub and the two count fields; setting these fields is
	 * what makes the constructor create their validators.
	 */
	private void addExpertSection(Composite parent, FormToolkit formToolkit)
	{
		
		builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);		    			
    	sectionExt = builder.createSection(DigitalSensor.EXPERT_HDR, formToolkit, parent, ExpandableComposite.TITLE_BAR);	    
    	sectionExtClient = builder.createSectionClient(sectionExt, formToolkit);
    	
    	final Label labelKSub = builder.addTitleLabel(DigitalSensor.EXPERT_KSUB, sectionExtClient, formToolkit);
    	labelKSub.setToolTipText(DigitalSensor.EXPERT_KSUB_TT);
    	kSubtr = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	kSubtr.setToolTipText(DigitalSensor.EXPERT_KSUB_TT);
    	kSubtr.setData("name","kSubtr");
    	HelpView.setupHelp(labelKSub, kSubtr, "ksubtr");
    	
    	final Label labelCnt1 = builder.addTitleLabel(DigitalSensor.EXPERT_CNT1, sectionExtClient, formToolkit);
    	labelCnt1.setToolTipText(DigitalSensor.EXPERT_CNT1_TT);
    	cntEmpty = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	cntEmpty.setToolTipText(DigitalSensor.EXPERT_CNT1_TT);
    	cntEmpty.setData("name","cntEmpty");
    	HelpView.setupHelp(labelCnt1, cntEmpty, "cnt1");
    	
    	final Label labelCnt2 = builder.addTitleLabel(DigitalSensor.EXPERT_CNT2, sectionExtClient, formToolkit);
    	labelCnt2.setToolTipText(DigitalSensor.EXPERT_CNT2_TT);
    	cntFull = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	cntFull.setToolTipText(DigitalSensor.EXPERT_CNT2_TT);
    	cntFull.setData("name","cntFull");
    	HelpView.setupHelp(labelCnt2, cntFull, "cnt2");

    	sectionExt.setClient(sectionExtClient);
	}
	/**
	 * Builds the reference-sensor expert block: kSub, an auto-tune check box, main and reference
	 * count pairs, the coefficient, and a read-only debug text with a toggle that requests debug
	 * info from the bus.
	 */
	private void addExpertSectionForRef(Composite parent, FormToolkit formToolkit)
	{
		
		builder.createSection("", formToolkit, parent, ExpandableComposite.NO_TITLE);		    			
    	sectionExt = builder.createSection(DigitalSensor.EXPERT_HDR, formToolkit, parent, ExpandableComposite.TITLE_BAR);	    
    	sectionExtClient = builder.createSectionClient(sectionExt, formToolkit);
    	
    	final Label labelKSub = builder.addTitleLabel(DigitalSensor.EXPERT_KSUB, sectionExtClient, formToolkit);
    	labelKSub.setToolTipText(DigitalSensor.EXPERT_KSUB_TT);
    	kSubtr = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	kSubtr.setToolTipText(DigitalSensor.EXPERT_KSUB_TT);
    	kSubtr.setData("name","kSubtr");
    	HelpView.setupHelp(labelKSub, kSubtr, "ksubtr");

    	builder.addTitleLabel(AUTOTUNE, sectionExtClient, formToolkit).setToolTipText(AUTOTUNE_TT);
    	autoTune = builder.addButton(sectionExtClient, formToolkit, SWT.CHECK, 20, "");

    	builder.addTitleLabel(MAIN_CNT_EMPTY, sectionExtClient, formToolkit).setToolTipText(MAIN_CNT_EMPTY_TT);
    	cntEmpty = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	cntEmpty.setToolTipText(MAIN_CNT_EMPTY_TT);
    	cntEmpty.setData("name","cntEmpty");

    	builder.addTitleLabel(MAIN_CNT_FULL, sectionExtClient, formToolkit).setToolTipText(MAIN_CNT_FULL_TT);
    	cntFull = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	cntFull.setToolTipText(MAIN_CNT_FULL_TT);
    	cntFull.setData("name","cntFull");

    	builder.addTitleLabel(REF_CNT_EMPTY, sectionExtClient, formToolkit).setToolTipText(REF_CNT_EMPTY_TT);
    	refCntEmpty = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	refCntEmpty.setToolTipText(REF_CNT_EMPTY_TT);
    	refCntEmpty.setData("name","refCntEmpty");

    	builder.addTitleLabel(REF_CNT_FULL, sectionExtClient, formToolkit).setToolTipText(REF_CNT_FULL_TT);
    	refCntFull = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
    	refCntFull.setToolTipText(REF_CNT_FULL_TT);
    	refCntFull.setData("name","refCntFull");

    	builder.addTitleLabel(COEFF, sectionExtClient, formToolkit).setToolTipText(COEFF_TT);
		coeffSens = builder.addText(sectionExtClient, formToolkit, SWT.BORDER, 100);
		coeffSens.setToolTipText(COEFF_TT);
    	coeffSens.setData("name","coeffSens");
    	
    	debugInfoText = builder.addText(sectionExtClient, formToolkit, SWT.MULTI | SWT.READ_ONLY, 300);
    	debugInfoText.setToolTipText("Отладочная информация");
		builder.addTitleLabel("", sectionExtClient, formToolkit);
    	showDebugButton= builder.addButton(sectionExtClient, formToolkit, SWT.TOGGLE, 200, "Отладочная информация" ,SWT.LEFT | SWT.UP);
    	showDebugButton.setToolTipText("Показать отладочную информацию");
    	// The toggle disables itself while a debug read is pending; the listener on parameters
    	// below enables it again.
    	showDebugButton.addSelectionListener(new SelectionListener()
		{ 
		   @Override
		    public void widgetSelected(SelectionEvent e)
		   {
			   Funcs.ConsoleOut(this, "test", "disable button.");
			   showDebugButton.setEnabled(false);
			   final ControlBus bus = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
			   bus.actionReadDebugInfo();
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent arg0) {}
		});
    	// Re-enables the debug button after Funcs.sleep(1000L) once the model reports a debugInfo
    	// change, and ignores every other property name. It is attached to the parameters object
    	// current at build time.
    	parameters.addPropertyChangeListener(new PropertyChangeListener()
		{

			@Override
			public void propertyChange(PropertyChangeEvent event)
			{
				if (event.getPropertyName().equals("debugInfo"))
				{
					Funcs.sleep(1000L);
					Funcs.ConsoleOut(this, "test", "disable button.");
					showDebugButton.setEnabled(true);
				}
			}
			
		});
    	sectionExt.setClient(sectionExtClient);
	}
	/**
	 * Network address choices: keys 1 to 254 mapped to their decimal text, since the loop stops
	 * before 255; key 7, for example, maps to "7".
	 */
	private static final Int2ObjectMap<String> addressMap 					= new Int2ObjectArrayMap<String>();
							
    static{
    	for (int i=1;i<255;i++)
    		addressMap.put(i, Integer.toString(i));
    }

	public boolean isGeneration()
	{
		return generation;
	}

	/**
	 * Fires a generation change with the old value, so listeners bound through bindProperties see
	 * the update.
	 */
	public void setGeneration(boolean generation)
	{		
		Boolean old = this.generation;
		this.generation = generation;
		
		this.firePropertyChange("generation", old, generation);
	}
	public boolean isAccessIntervalEnabled()
	{
		return accessIntervalEnabled;
	}

	/**
	 * Called through the ariEditable binding. Besides firing the change, it enables or disables
	 * the interval text, so accessInterval must exist before bindValues makes that binding.
	 */
	public void setAccessIntervalEnabled(boolean accessIntervalEnabled)
	{
		Boolean old = this.accessIntervalEnabled;
		this.accessIntervalEnabled = accessIntervalEnabled;
		
		this.firePropertyChange("accessIntervalEnabled", old, accessIntervalEnabled);
		this.accessInterval.setEnabled(accessIntervalEnabled);
	}
	
	/**
	 * On LLS_RESET_FACTORY it copies the model's current border values into the max and min text
	 * fields and ignores every other event; it depends on bindValues having set bMax and bMin.
	 */
	@Override
	public void onRuntimeEventOccured(RuntimeEvent event)
	{
		switch (event)
		{
			case LLS_RESET_FACTORY:
			{
				this.bMax.updateModelToTarget();
				this.bMin.updateModelToTarget();				
				break;
			}
			default:
				break;
		}	
	}
	
}
