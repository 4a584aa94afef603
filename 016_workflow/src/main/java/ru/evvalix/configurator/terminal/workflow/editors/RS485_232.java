/*
 * Builds an SWT forms section for choosing the mode of the terminal's RS485 port and of zero, one
 * or two RS232 ports. Under each port it adds subsections for PP and IRMA amounts, tahograph
 * settings and an NMEA baud rate, plus an optional debug area that shows a logging bit mask in
 * decimal and hexadecimal. createControls must run first, because it creates the widgets, arrays
 * and validators that bindControls then binds to the RS485n232prefs part. The editor is itself a
 * bean whose visibility and expanded properties are bound to the same prefs. Each combo event runs
 * refreshCombos, which resyncs the port bindings and derives camera and TPMS flags in other
 * preference parts.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;
import ru.evvalix.configurator.utils.shared.validators.StringToDigitalValidator;

/**
 * Editor class that listens to its own port combos through widgetSelected, widgetDefaultSelected
 * and modifyText, and exposes bean properties through propertyChangeSupport so the binder can tie
 * them to RS485n232prefs.
 */
@SuppressWarnings ("deprecation")
public class RS485_232
	extends AbstractEditor
	implements SelectionListener, ModifyListener
{
	// Active only while the hex field is the one being typed in. It mirrors each hex edit into the
	// decimal field. For example, "FF" becomes "255", and the new decimal text is then validated.
	private final class ModifyListenerHex implements ModifyListener {
		@Override
		public void modifyText(ModifyEvent e) {
			// A parse failure, such as empty text or a non-hex character, lands in the catch, so
			// the decimal field keeps its last value.
			try {
				txtLogDec.setText(String.valueOf(Long.parseLong(txtLogHex.getText(),16)));
				decimalValidator.validate(txtLogDec.getText());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	// This is the mirror of ModifyListenerHex. A decimal edit is rewritten as eight uppercase hex
	// digits, so "255" becomes "000000FF".
	private final class ModifyListenerDec implements ModifyListener {
		@Override
		public void modifyText(ModifyEvent e) {
			try {
				// Long.parseLong rejects empty or non-digit text, and the exception is caught
				// below, leaving the hex field unchanged.
				txtLogHex.setText(String.format(FULL_DIGIT_HEX_FORMAT,Long.parseLong(txtLogDec.getText())));
				hexadecimalValidator.validate(txtLogHex.getText());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	// Captions for the tahograph remove combo, where model value 0 shows OFF and 1 shows ON.
	private static final String ON = I18n.getMessageForKey("Common.On.Short");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Short");

	private static final String TITLE     = I18n.getMessageForKey("RS485_232.Title");
	private static final String RS485_1   = I18n.getMessageForKey("RS485_232.485_1");
	private static final String RS232_1   = I18n.getMessageForKey("RS485_232.232_1");
	private static final String RS232_2   = I18n.getMessageForKey("RS485_232.232_2");
	private static final String BAUDRATE  = I18n.getMessageForKey("RS485_232.BR");

	private static final String MCOMBO_0  = I18n.getMessageForKey("RS485_232.Mode.Combo.0");
	private static final String MCOMBO_1  = I18n.getMessageForKey("RS485_232.Mode.Combo.1");
	private static final String MCOMBO_2  = I18n.getMessageForKey("RS485_232.Mode.Combo.2");
	private static final String MCOMBO_3  = I18n.getMessageForKey("RS485_232.Mode.Combo.3");
	private static final String MCOMBO_4  = I18n.getMessageForKey("RS485_232.Mode.Combo.4");
	private static final String MCOMBO_5  = I18n.getMessageForKey("RS485_232.Mode.Combo.5");
	private static final String MCOMBO_CAMERA = I18n.getMessageForKey("RS485_232.Mode.Combo.6");
	private static final String MCOMBO_7  = I18n.getMessageForKey("RS485_232.Mode.Combo.7");
	private static final String MCOMBO_8  = I18n.getMessageForKey("RS485_232.Mode.Combo.8");
	private static final String MCOMBO_9  = I18n.getMessageForKey("RS485_232.Mode.Combo.9");
	private static final String MCOMBO_10 = I18n.getMessageForKey("RS485_232.Mode.Combo.10");
	private static final String MCOMBO_11 = I18n.getMessageForKey("RS485_232.Mode.Combo.11");
	private static final String MCOMBO_12 = I18n.getMessageForKey("RS485_232.Mode.Combo.12");
	private static final String MCOMBO_13 = I18n.getMessageForKey("RS485_232.Mode.Combo.13");
	private static final String MCOMBO_14 = I18n.getMessageForKey("RS485_232.Mode.Combo.14");
	private static final String MCOMBO_15 = I18n.getMessageForKey("RS485n2.Combo.10");

	private static final String PP        = I18n.getMessageForKey("RS485_232.PP");

	private static final String BCOMBO_0  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.0");
	private static final String BCOMBO_1  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.1");
	private static final String BCOMBO_2  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.2");
	private static final String BCOMBO_3  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.3");
	private static final String BCOMBO_4  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.4");
	private static final String BCOMBO_5  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.5");
	private static final String BCOMBO_6  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.6");
	private static final String BCOMBO_7  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.7");
	private static final String BCOMBO_8  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.8");
	private static final String BCOMBO_9  = I18n.getMessageForKey("RS485_232.Baudrate.Combo.9");
	private static final String BCOMBO_10 = I18n.getMessageForKey("RS485_232.Baudrate.Combo.10");
	private static final String BCOMBO_11 = I18n.getMessageForKey("RS485_232.Baudrate.Combo.11");

	private static final String LOG_TITLE = I18n.getMessageForKey("RS485n2.Log.Title");
	private static final String LOG_DEC   = I18n.getMessageForKey("RS485n2.Log.Dec");
	private static final String LOG_HEX   = I18n.getMessageForKey("RS485n2.Log.Hex");

	private static final String THG_PERIOD = I18n.getMessageForKey("RS485_232.Thg.Period");
	private static final String THG_REMOVE = I18n.getMessageForKey("RS485_232.Thg.Remove");

	// Tags stored on each port combo with setData under COMBO_DATA_KEY.
	private static final String CB485_1   = "cb485_1";
	private static final String CB232_1   = "cb232_1";
	private static final String CB232_2   = "cb232_2";

	private static final String COMBO_DATA_KEY = "name";
	// This gives eight zero-padded uppercase hex digits. It matches the hex validator's limit of 8
	// and its pattern of 0-9 and A-F.
	private static final String FULL_DIGIT_HEX_FORMAT = "%08X";

	// Fires the bean events that the binder watches for this editor's properties.
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	// Its getNumOfRs232Interfaces value decides which port widgets, bindings and camera checks
	// exist. Only the values 1 and 2 add RS232 widgets.
	private final IGen2TerminalConfig terminalConfig;

	private Combo cb485_1;
	private Combo cb232_1;
	private Combo cb232_2;
	// Indexed by port, with 0 for RS485, 1 for RS232 #1 and 2 for RS232 #2. A slot stays null when
	// its port's section is not built.
	private Combo[] cbNmeaBaudrate = new Combo[3];

	// Set in bindControls. Until then it is null, which commit checks for.
	private RS485n232prefs bean;

	private Text ppAmount4851;
	private Text ppAmount2321;
	private Text ppAmount2322;

	private Text irmaAmount4851;
	private Text irmaAmount2321;
	private Text irmaAmount2322;

	private Text txtLogDec;
	private Text txtLogHex;


	private Section ppSubSection4851;
	private Section ppSubSection2321;
	private Section ppSubSection2322;

	private Section irmaSubSection4851;
	private Section irmaSubSection2321;
	private Section irmaSubSection2322;

	private Binding b485_1;
	private Binding b232_1;
	private Binding b232_2;

	// Mirrors of bean flags. Each setter shows or hides the matching subsection.
	private boolean ppAmount4851Visible;
	private boolean ppAmount2321Visible;
	private boolean ppAmount2322Visible;

	private boolean irmaAmount4851Visible;
	private boolean irmaAmount2321Visible;
	private boolean irmaAmount2322Visible;

	// Text of the debug log fields in bean form. commit reads strLogDec, so the decimal form is
	// the one that reaches the prefs.
	private String strLogDec;
	private String strLogHex;

	// At most one of these is attached at a time, and the key listeners in createControls swap
	// them. Each writes into the other field, so attaching both would make every setText trigger a
	// further edit in the field that started it.
	private ModifyListener mdfListenerDec = new ModifyListenerDec();
	private ModifyListener mdfListenerHex = new ModifyListenerHex();


	private Section tahographSection485;
	private Section tahographSection2321;
	private Section tahographSection2322;

	private Section nmeaSection485;
	private Section nmeaSection2321;
	private Section nmeaSection2322;

	// Indexed by port like cbNmeaBaudrate and filled by createTahographSubsection.
	private Combo[] thgPeriod = new Combo[3];
	private Combo[] thgRemove = new Combo[3];

	private Section debugSection;
	// Bound to the bean only when debug RS is permitted, which is also the only case where
	// debugSection exists.
	private boolean debugSectionVisible = false;

	// Created only in the debug branch of createControls. ModifyListenerDec and ModifyListenerHex
	// read these fields when they fire.
	private IValidator decimalValidator;
	private IValidator hexadecimalValidator;

	// Each validator is created together with its text field in createPPSubsection or
	// createIRMASubsection, and is passed to bindWithCommit in bindPP and bindIRMA.
	private IntegerValidator ppAm4851validator;
	private IntegerValidator ppAm2321validator;
	private IntegerValidator ppAm2322validator;
	private IntegerValidator irmaAm4851validator;
	private IntegerValidator irmaAm2321validator;
	private IntegerValidator irmaAm2322validator;

	// Passed to Gen2TerminalUtils.hasSafeDriving, which decides whether the safe-driving modes 12,
	// 13 and 14 appear in the mode combos.
	private int firmwareVersion;


	// Only stores its arguments. The widgets come later from createControls.
	public RS485_232(IGen2TerminalConfig terminalConfig, int firmwareVersion) {
		this.terminalConfig = terminalConfig;
		this.firmwareVersion = firmwareVersion;
	}

	// Used by the binder to observe this editor's bean properties.
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	// Needs createControls to have run, since it binds cb485_1, the text fields and the validators
	// created there. When debug is permitted, the log strings are seeded from the bean's mask
	// before bindLog binds the fields. For example, mask 255 gives "255" and "000000FF". Any
	// exception from a part lookup or a binding is printed, and the rest of the binding is
	// skipped.
	@Override
	protected void bindControls(PartsContainer container, MonitoringData data) {
		try {
			bean = container.getPart(RS485n232prefs.class);
			// This reads the same flag as createControls, so the debug bindings only target
			// widgets that exist.
			if (Funcs.isDebugRsPermitted()) {
				setStrLogDec(String.valueOf(bean.getLoggingBitMask()));
				setStrLogHex(String.format(FULL_DIGIT_HEX_FORMAT,bean.getLoggingBitMask()));
				binder.bindProperties(this, "debugSectionVisible", bean, "debugSectionVisible");
			}

			// The RS485 combo gets the RS485 caption set, without modes 9, 13 and 14. Its modify
			// listener makes text changes run refreshCombos as well.
			b485_1 = binder.bindWithCommit(cb485_1, fillCaptionMap(false), bean, "rs485n1");
			cb485_1.addSelectionListener(this);
			cb485_1.addModifyListener(this);
			visibleBindings.add(b485_1);
			binder.bindProperties(this, "ppAmount4851Visible", bean, "ppAmount4851Visible");
			binder.bindProperties(this, "irmaAmount4851Visible", bean, "irmaAmount4851Visible");
			// The RS232 bindings repeat the widget branches in createControls. With 0 interfaces,
			// b232_1 and b232_2 stay null, and refreshCombos skips them.
			if (terminalConfig.getNumOfRs232Interfaces() == 1) {
				b232_1 = binder.bindWithCommit(cb232_1, fillCaptionMap(true), bean, "rs232n1");
				cb232_1.addSelectionListener(this);
				visibleBindings.add(b232_1);
				binder.bindProperties(this, "ppAmount2321Visible", bean, "ppAmount2321Visible");
				binder.bindProperties(this, "irmaAmount2321Visible", bean, "irmaAmount2321Visible");
			} else if (terminalConfig.getNumOfRs232Interfaces() == 2) {
				b232_1 = binder.bindWithCommit(cb232_1, fillCaptionMap(true), bean, "rs232n1");
				cb232_1.addSelectionListener(this);
				visibleBindings.add(b232_1);
				b232_2 = binder.bindWithCommit(cb232_2, fillCaptionMap(true), bean, "rs232n2");
				cb232_2.addSelectionListener(this);
				visibleBindings.add(b232_2);
				binder.bindProperties(this, "ppAmount2321Visible", bean, "ppAmount2321Visible");
				binder.bindProperties(this, "irmaAmount2321Visible", bean, "irmaAmount2321Visible");
				binder.bindProperties(this, "ppAmount2322Visible", bean, "ppAmount2322Visible");
				binder.bindProperties(this, "irmaAmount2322Visible", bean, "irmaAmount2322Visible");

			}
			// The subsection bindings come after the port combos, and the derived camera and TPMS
			// state is computed last from the freshly bound prefs.
			bindPP();
			bindIRMA();
			bindNMEA();
			bindTahograph();
			if (Funcs.isDebugRsPermitted()) {
				bindLog();
			}
			checkBaudrateEnabled();
			cameraProcessor();
			checkTpmsVisibility();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Binds each existing PP amount field with its validator. It follows the same 1 or 2 interface
	// rule as createPPSubsection, so no null field is bound.
	private void bindPP() {
		visibleBindings.add(binder.bindWithCommit(ppAmount4851, ppAm4851validator, bean, "pp4851Amount"));
		if (terminalConfig.getNumOfRs232Interfaces() == 1) {
			visibleBindings.add(binder.bindWithCommit(ppAmount2321, ppAm2321validator, bean, "pp2321Amount"));
		} else if (terminalConfig.getNumOfRs232Interfaces() == 2) {
			visibleBindings.add(binder.bindWithCommit(ppAmount2321, ppAm2321validator, bean, "pp2321Amount"));
			// This binds to the RS232 #2 property "pp2322Amount", separate from the RS232 #1 field.
			visibleBindings.add(binder.bindWithCommit(ppAmount2322, ppAm2322validator, bean, "pp2322Amount"));
		}
	}

	// Same pattern as bindPP, for the IRMA amount fields and their validators.
	private void bindIRMA() {
		visibleBindings.add(binder.bindWithCommit(irmaAmount4851, irmaAm4851validator, bean, "irma4851Amount"));
		if (terminalConfig.getNumOfRs232Interfaces() == 1) {
			visibleBindings.add(binder.bindWithCommit(irmaAmount2321, irmaAm2321validator, bean, "irma2321Amount"));
		} else if (terminalConfig.getNumOfRs232Interfaces() == 2) {
			visibleBindings.add(binder.bindWithCommit(irmaAmount2321, irmaAm2321validator, bean, "irma2321Amount"));
			// This binds to the RS232 #2 property "irma2322Amount", separate from the RS232 #1
			// field.
			visibleBindings.add(binder.bindWithCommit(irmaAmount2322, irmaAm2322validator, bean, "irma2322Amount"));
		}
	}

	// Every non-null baud combo binds to the single bean property "rs232Baud", so changing one
	// port's baud changes what all of them show.
	private void bindNMEA() {
		Int2ObjectMap<String> map = fillBrCaptionMap();
		for (int i = 0; i < 3; i++) {
			if (cbNmeaBaudrate[i] != null) {
				visibleBindings.add(binder.bindWithCommit(cbNmeaBaudrate[i], map, bean, "rs232Baud"));
			}
		}

		// All three expanded flags are bound, even for missing sections. The getters return false
		// and the 2321 and 2322 setters ignore null sections.
		binder.bindProperties(this, "nmeaSection485Expanded", bean, "nmeaSection485Expanded");
		binder.bindProperties(this, "nmeaSection2321Expanded", bean, "nmeaSection2321Expanded");
		binder.bindProperties(this, "nmeaSection2322Expanded", bean, "nmeaSection2322Expanded");

	}

	// Builds the period captions and binds every tahograph combo. As with NMEA, all ports share
	// the single "thgPeriod" and "thgRemove" properties.
	private void bindTahograph() {
		Int2ObjectOpenHashMap<String> map = new Int2ObjectOpenHashMap<String>();
		// Model values are multiples of 24 from 24 to 672, and each is shown as its multiple. For
		// example, 48 shows "2" and 672 shows "28".
		for (int i = 1; i < 29; i++) {
			map.put(i * 24, String.valueOf(i));
		}
		Int2ObjectOpenHashMap<String> map1 = new Int2ObjectOpenHashMap<String>();
		map1.put(0, OFF);
		map1.put(1, ON);
		for (int i = 0; i < 3; i++) {
			if (thgPeriod[i] != null) {
				binder.bindWithCommit(thgPeriod[i], map, bean, "thgPeriod");
			}
			if (thgRemove[i] != null) {
				binder.bindWithCommit(thgRemove[i], map1, bean, "thgRemove");
			}
		}

		binder.bindProperties(this, "tahographSection485Expanded", bean, "tahographSection485Expanded");
		binder.bindProperties(this, "tahographSection2321Expanded", bean, "tahographSection2321Expanded");
		binder.bindProperties(this, "tahographSection2322Expanded", bean, "tahographSection2322Expanded");

	}

	// Binds the debug text fields to this editor's own strLogDec and strLogHex properties, not to
	// the bean. Committing them updates only the strings, and commit copies the decimal one into
	// the bean.
	private void bindLog() {
		Binding binding = binder.bindWithCommit(txtLogDec, decimalValidator, this, "strLogDec");
		// Removing before adding leaves exactly one entry for the binding in visibleBindings,
		// whether or not bindWithCommit already added it.
		visibleBindings.remove(binding);
		visibleBindings.add(binding);
		Binding binding2 = binder.bindWithCommit(txtLogHex, hexadecimalValidator, this, "strLogHex");
		visibleBindings.remove(binding2);
		visibleBindings.add(binding2);
	}

	// Runs the inherited commit first so the log strings hold the committed text. Then it stores
	// the decimal log value as the bean's logging bit mask.
	@Override
	public void commit () {
		super.commit();
		if (bean != null && Funcs.isDebugRsPermitted()) {
			// Text that is not a decimal long, such as empty text, makes Long.parseLong throw out
			// of commit.
			bean.setLoggingBitMask(Long.parseLong(getStrLogDec()));
		}
	}

	// Builds a PP, IRMA, tahograph and NMEA subsection block under the RS485 combo, and one more
	// block for each RS232 port. Tahograph and NMEA take array indexes 0 to 2, while PP and IRMA
	// take the codes 4851, 2321 and 2322.
	@Override
	protected void createControls (FormToolkit toolkit, Composite parent) {
		String title = TITLE;
		this.section = this.builder.createSection(title, toolkit, parent);
		Composite client = this.builder.createSectionClient(section, toolkit);

		this.builder.addTitleLabel(RS485_1, client, toolkit);
		this.cb485_1 = this.builder.addCombo(client, toolkit);
		this.cb485_1.addSelectionListener(this);
		this.cb485_1.setData(COMBO_DATA_KEY, CB485_1);
		// The port code selects which PP and IRMA field and validator pair gets created.
		ppSubSection4851 = createPPSubsection(toolkit, client, 4851);
		irmaSubSection4851 = createIRMASubsection(toolkit, client, 4851);
		tahographSection485 = createTahographSubsection(toolkit, client, 0);
		nmeaSection485 = createNmeaSection (toolkit, client, 0);
		

		// Any interface count other than 1 or 2 builds no RS232 widgets, leaving the RS232 fields,
		// sections and array slots null.
		if (terminalConfig.getNumOfRs232Interfaces() == 1) {
			this.builder.addTitleLabel(RS232_1, client, toolkit);
			this.cb232_1 = this.builder.addCombo(client, toolkit);
			this.cb232_1.setData(COMBO_DATA_KEY, CB232_1);
			this.cb232_1.addSelectionListener(this);
			this.cb232_1.addModifyListener(this);
			ppSubSection2321 = createPPSubsection(toolkit, client, 2321);
			irmaSubSection2321 = createIRMASubsection(toolkit, client, 2321);
			tahographSection2321 = createTahographSubsection(toolkit, client, 1);
			nmeaSection2321 = createNmeaSection (toolkit, client, 1);
			
		} else if (terminalConfig.getNumOfRs232Interfaces() == 2) {

			this.builder.addTitleLabel(RS232_1, client, toolkit);
			this.cb232_1 = this.builder.addCombo(client, toolkit);
			this.cb232_1.setData(COMBO_DATA_KEY, CB232_1);
			this.cb232_1.addSelectionListener(this);
			this.cb232_1.addModifyListener(this);
			ppSubSection2321 = createPPSubsection(toolkit, client, 2321);
			irmaSubSection2321 = createIRMASubsection(toolkit, client, 2321);
			tahographSection2321 = createTahographSubsection(toolkit, client, 1);
			nmeaSection2321 = createNmeaSection (toolkit, client, 1);


			this.builder.addTitleLabel(RS232_2, client, toolkit);
			this.cb232_2 = this.builder.addCombo(client, toolkit);
			this.cb232_2.setData(COMBO_DATA_KEY, CB232_2);
			this.cb232_2.addSelectionListener(this);
			this.cb232_2.addModifyListener(this);
			ppSubSection2322 = createPPSubsection(toolkit, client, 2322);
			irmaSubSection2322 = createIRMASubsection(toolkit, client, 2322);
			tahographSection2322 = createTahographSubsection(toolkit, client, 2);
			nmeaSection2322 = createNmeaSection (toolkit, client, 2);

			
		}
		// Builds the log mask area, where decimal and hex fields edit the same value.
		if (Funcs.isDebugRsPermitted()) {
			debugSection = this.builder.createSubSection(toolkit, client);
			final Composite c = this.builder.createSectionClient(debugSection, toolkit);
			this.builder.addTitleLabel(LOG_TITLE+":", c, toolkit);
			this.builder.addTitleLabel("", c, toolkit);
			this.builder.addTitleLabel("\t"+LOG_DEC+":", c, toolkit);
			this.txtLogDec = this.builder.addText(c, toolkit);
			this.builder.addTitleLabel("\t"+LOG_HEX+":", c, toolkit);
			this.txtLogHex = this.builder.addText(c, toolkit);
			// Typing in one field makes it the source that keeps the other field in sync
			txtLogDec.addKeyListener(new KeyListener() {

				@Override
				public void keyReleased(KeyEvent event) {
				}

				@Override
				public void keyPressed(KeyEvent event) {
					// SWT wraps typed ModifyListeners in TypedListener. If this field already has
					// one, such as mdfListenerDec attached on an earlier key press, no swap
					// happens. A swap therefore happens only on the first key press after the
					// other field took over.
					for (Listener l: txtLogDec.getListeners(SWT.Modify)) {
						if (l.getClass().getSimpleName().contains("TypedListener")) {
							return;
						}
					}
					// Detaching the hex listener first means the decimal listener's setText on the
					// hex field does not bounce back into this field.
					txtLogHex.removeModifyListener(mdfListenerHex);
					txtLogDec.addModifyListener(mdfListenerDec);
				}
			});
			txtLogHex.addKeyListener(new KeyListener() {

				@Override
				public void keyReleased(KeyEvent event) {
				}

				@Override
				public void keyPressed(KeyEvent event) {
					for (Listener l: txtLogHex.getListeners(SWT.Modify)) {
						if (l.getClass().getSimpleName().contains("TypedListener")) {
							return;
						}
					}
					txtLogDec.removeModifyListener(mdfListenerDec);
					txtLogHex.addModifyListener(mdfListenerHex);
				}
			});
			debugSection.setClient(c);
			setDebugVisible(true);
			// The validators are created after both fields exist, because they are constructed
			// with the field they check.
			decimalValidator = new StringToDigitalValidator(txtLogDec, 1, 10, Pattern.compile("^[0-9]*", Pattern.DOTALL));
			hexadecimalValidator = new StringToDigitalValidator(txtLogHex, 1, 8,
					Pattern.compile("^[0-9A-F]*", Pattern.DOTALL));
		}

		// The section's client is set only after all port blocks and the debug area have been
		// added to it.
		section.setClient(client);

		HelpView.setupHelp(new Control[] { section, client }, "editors/RS485_232");
	}
	
	// portNumber indexes cbNmeaBaudrate, with 0 for RS485, 1 for RS232 #1 and 2 for RS232 #2.
	// bindNMEA binds every slot that this method fills.
	private Section createNmeaSection (FormToolkit toolkit, Composite client, int portNumber) {
		Section section = this.builder.createSubSection(toolkit, client);
		Composite inner = this.builder.createSectionClient(section, toolkit);
		this.builder.addTitleLabel("\t" + BAUDRATE + ":", inner, toolkit);
		// 33 is passed to addCombo just as in createTahographSubsection.
		cbNmeaBaudrate[portNumber] =  this.builder.addCombo(inner, toolkit, 33);
		section.setClient(inner);
		return section;
	}

	// Fills slot i of thgPeriod and thgRemove, using the same port indexes as createNmeaSection.
	private Section createTahographSubsection(FormToolkit toolkit, Composite client, int i) {
		Section section = this.builder.createSubSection(toolkit, client);
		Composite inner = this.builder.createSectionClient(section, toolkit);
		this.builder.addTitleLabel("\t"+THG_PERIOD+":", inner, toolkit);
		thgPeriod[i] = builder.addCombo(inner, toolkit, 33);
		this.builder.addTitleLabel("\t"+THG_REMOVE+":", inner, toolkit);
		thgRemove[i] = builder.addCombo(inner, toolkit, 33);
		((ExpandableComposite)section).setClient(inner);
		return section;
	}
	

	// Expanded state and visibility are set together, so a hidden section is also collapsed.
	private void setDebugVisible(boolean isVisible) {
		debugSection.setExpanded(isVisible);
		debugSection.setVisible(isVisible);
	}

	// Port codes other than 4851, 2321 and 2322 match no case and create no field, leaving the
	// subsection with only its label.
	private Section createPPSubsection(FormToolkit toolkit, Composite client, int port) {
		Section section = this.builder.createSubSection(toolkit, client);
		Composite inner = this.builder.createSectionClient(section, toolkit);
		this.builder.addTitleLabel("\t" + PP + ":", inner, toolkit);
		// Each PP field gets an IntegerValidator with arguments 1 and 16.
		switch (port) {
			case 4851:
				this.ppAmount4851 = this.builder.addText(inner, toolkit, SWT.BORDER, 50);
				ppAm4851validator = new IntegerValidator(ppAmount4851, 1, 16);
				break;
			case 2321:
				this.ppAmount2321 = this.builder.addText(inner, toolkit, SWT.BORDER, 50);
				ppAm2321validator = new IntegerValidator(ppAmount2321, 1, 16);
				break;
			case 2322:
				this.ppAmount2322 = this.builder.addText(inner, toolkit, SWT.BORDER, 50);
				ppAm2322validator = new IntegerValidator(ppAmount2322, 1, 16);
				break;
		}
		section.setClient(inner);
		return section;
	}

	// Same layout as createPPSubsection, but the IntegerValidator arguments are 1 and 4.
	private Section createIRMASubsection(FormToolkit toolkit, Composite client, int port) {
		Section section = this.builder.createSubSection(toolkit, client);
		Composite inner = this.builder.createSectionClient(section, toolkit);
		this.builder.addTitleLabel("\t" + PP + ":", inner, toolkit);
		switch (port) {
			case 4851:
				this.irmaAmount4851 = this.builder.addText(inner, toolkit, SWT.BORDER, 50);
				irmaAm4851validator = new IntegerValidator(irmaAmount4851, 1, 4);
				break;
			case 2321:
				this.irmaAmount2321 = this.builder.addText(inner, toolkit, SWT.BORDER, 50);
				irmaAm2321validator = new IntegerValidator(irmaAmount2321, 1, 4);
				break;
			case 2322:
				this.irmaAmount2322 = this.builder.addText(inner, toolkit, SWT.BORDER, 50);
				irmaAm2322validator = new IntegerValidator(irmaAmount2322, 1, 4);
				break;
		}
		section.setClient(inner);
		return section;
	}

	// Maps baud model indexes 0 to 11 to captions. All NMEA combos share this map.
	private Int2ObjectMap<String> fillBrCaptionMap() {
		Int2ObjectOpenHashMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, BCOMBO_0);
		map.put(1, BCOMBO_1);
		map.put(2, BCOMBO_2);
		map.put(3, BCOMBO_3);
		map.put(4, BCOMBO_4);
		map.put(5, BCOMBO_5);
		map.put(6, BCOMBO_6);
		map.put(7, BCOMBO_7);
		map.put(8, BCOMBO_8);
		map.put(9, BCOMBO_9);
		map.put(10, BCOMBO_10);
		map.put(11, BCOMBO_11);
		return map;
	}

	// Builds the mode captions for a port combo. For example, with no LLS restriction, safe
	// driving present and is232 false, the keys are 0 to 8 and 10 to 12. With is232 true, 9, 13
	// and 14 are added, and these are exactly the TPMS modes that isTpms checks.
	private Int2ObjectMap<String> fillCaptionMap(boolean is232) {
		// When true, every port offers only modes 0 and 8, plus 15 if debug is permitted.
		boolean hasLlsOnRs485 = terminalConfig.hasOnlyLlsRs485();
		Int2ObjectOpenHashMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, MCOMBO_0);

		if(!hasLlsOnRs485) {
			map.put(1, MCOMBO_1);
			map.put(2, MCOMBO_2);
			map.put(3, MCOMBO_3);
			map.put(4, MCOMBO_4);
			map.put(5, MCOMBO_5);
			map.put(6, MCOMBO_CAMERA);
			map.put(7, MCOMBO_7);
		}

		map.put(8, MCOMBO_8);

		if (!hasLlsOnRs485) {
			if (is232) {
				map.put(9, MCOMBO_9);
			}
			map.put(10, MCOMBO_10);
			map.put(11, MCOMBO_11);

			// Safe-driving modes 12, 13 and 14 depend on the terminal config and on the firmware
			// version given to the constructor.
			if (Gen2TerminalUtils.hasSafeDriving(terminalConfig, firmwareVersion)) {
				map.put(12, MCOMBO_12);
				if (is232) {
					map.put(13, MCOMBO_13);
					map.put(14, MCOMBO_14);
				}
			}
		}
		
		if (Funcs.isDebugRsPermitted()) {
			map.put(15, MCOMBO_15);
		}

		return map;
	}

	public boolean getPpAmount2321Visible() {
		return ppAmount2321Visible;
	}

	public boolean getPpAmount2322Visible() {
		return ppAmount2322Visible;
	}

	public boolean getPpAmount4851Visible() {
		return ppAmount4851Visible;
	}

	// Adds an LLS check on top of the inherited validation. It runs only when the inherited check
	// passed, the LLS type part exists and is DIGITAL_LLS, and the sensor count is above zero.
	// Otherwise the inherited result stands.
	@Override
	public boolean isValid() {
		boolean superRes = super.isValid();
		LLSType lType = preferences.getPart(LLSType.class);
		// The LLSSensorsCount part is looked up only after the LLS type is confirmed digital.
		if (superRes && lType != null && lType.getValue() == LlsDataSource.DIGITAL_LLS
				&& preferences.getPart(LLSSensorsCount.class).getValue() > 0) {
			superRes = bean.checkLLSonRS(terminalConfig.hasRs485(), terminalConfig.getNumOfRs232Interfaces());
		}
		return superRes;
	}

	// For each existing port binding, it validates the combo's value toward the model and then
	// reloads the combo from the model. Afterwards it recomputes the camera and TPMS flags, which
	// depend on the chosen modes.
	private void refreshCombos() {
		if (b232_1 != null) {
			b232_1.validateTargetToModel();
			b232_1.updateModelToTarget();
		}
		if (b232_2 != null) {
			b232_2.validateTargetToModel();
			b232_2.updateModelToTarget();
		}
		if (b485_1 != null) {
			b485_1.validateTargetToModel();
			b485_1.updateModelToTarget();
		}
		cameraProcessor();
		checkBaudrateEnabled();
		checkTpmsVisibility();
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	// Records the new flag, then shows and expands, or hides and collapses, the RS232 #1 PP
	// subsection. ppSubSection2321 must exist, which the binder guarantees by binding this
	// property only when there are 1 or 2 RS232 interfaces.
	public void setPpAmount2321Visible(boolean ppAmount2321Visible) {
		// The old value is read before the assignment in the next argument runs, so the event
		// carries both old and new values. PropertyChangeSupport fires nothing when they are
		// equal.
		this.propertyChangeSupport.firePropertyChange("ppAmount2321Visible", this.ppAmount2321Visible,
				this.ppAmount2321Visible = ppAmount2321Visible);
		this.ppSubSection2321.setExpanded(ppAmount2321Visible);
		this.ppSubSection2321.setVisible(ppAmount2321Visible);
	}

	public boolean isIrmaAmount2321Visible() {
		return irmaAmount2321Visible;
	}

	public void setIrmaAmount2321Visible(boolean irmaAmount2321Visible) {
		this.propertyChangeSupport.firePropertyChange("irmaAmount2321Visible", this.irmaAmount2321Visible,
				this.irmaAmount2321Visible = irmaAmount2321Visible);
		this.irmaSubSection2321.setExpanded(irmaAmount2321Visible);
		this.irmaSubSection2321.setVisible(irmaAmount2321Visible);
	}

	public void setPpAmount2322Visible(boolean ppAmount2322Visible) {
		this.propertyChangeSupport.firePropertyChange("ppAmount2322Visible", this.ppAmount2322Visible,
				this.ppAmount2322Visible = ppAmount2322Visible);
		this.ppSubSection2322.setExpanded(ppAmount2322Visible);
		this.ppSubSection2322.setVisible(ppAmount2322Visible);
	}

	public boolean isIrmaAmount2322Visible() {
		return irmaAmount2322Visible;
	}

	public void setIrmaAmount2322Visible(boolean irmaAmount2322Visible) {
		this.propertyChangeSupport.firePropertyChange("irmaAmount2322Visible", this.irmaAmount2322Visible,
				this.irmaAmount2322Visible = irmaAmount2322Visible);
		this.irmaSubSection2322.setExpanded(irmaAmount2322Visible);
		this.irmaSubSection2322.setVisible(irmaAmount2322Visible);
	}

	public void setPpAmount4851Visible(boolean ppAmount4851Visible) {
		this.propertyChangeSupport.firePropertyChange("ppAmount4851Visible", this.ppAmount4851Visible,
				this.ppAmount4851Visible = ppAmount4851Visible);
		this.ppSubSection4851.setExpanded(ppAmount4851Visible);
		this.ppSubSection4851.setVisible(ppAmount4851Visible);
	}

	public boolean isIrmaAmount4851Visible() {
		return irmaAmount4851Visible;
	}

	public void setIrmaAmount4851Visible(boolean irmaAmount4851Visible) {
		this.propertyChangeSupport.firePropertyChange("irmaAmount4851Visible", this.irmaAmount4851Visible,
				this.irmaAmount4851Visible = irmaAmount4851Visible);
		this.irmaSubSection4851.setExpanded(irmaAmount4851Visible);
		this.irmaSubSection4851.setVisible(irmaAmount4851Visible);
	}

	// Mode text changes on a port combo resync everything through refreshCombos.
	@Override
	public void modifyText(ModifyEvent e) {
		refreshCombos();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		refreshCombos();
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		refreshCombos();
	}

	private void checkBaudrateEnabled() {
	}

	// Turns on TPMS in ExtStnParameters when either RS232 port is in a TPMS mode. For example,
	// rs232n1 = 13 makes it visible, while the RS485 mode is not checked.
	private void checkTpmsVisibility() {
		RS485n232prefs rs485 = preferences.getPart(RS485n232prefs.class);
		ExtStnParameters extStn = preferences.getPart(ExtStnParameters.class);
		extStn.setTpmsVisible(isTpms(rs485.getRs232n1()) || isTpms(rs485.getRs232n2()));
	}

	// True only for modes 9, 13 and 14, which fillCaptionMap offers only to RS232 combos.
	private boolean isTpms(int value) {
		return value == 9 || value == 13 || value == 14;
	}

	
	// Sets the camera RS state to true if any existing port is in mode 6, the camera mode, and
	// false otherwise. Without RS485, or with an RS232 count other than 0, 1 or 2, the camera
	// state is left unchanged.
	private void cameraProcessor() {
		CameraPrefs camera = preferences.getPart(CameraPrefs.class);
		RS485n232prefs rs485 = preferences.getPart(RS485n232prefs.class);
		// Each branch checks only the ports that the interface count says exist.
		if ((terminalConfig.hasRs485()) && (terminalConfig.getNumOfRs232Interfaces() == 1)) {
			if(rs485.getRs485n1() == 6 || rs485.getRs232n1() == 6) {
				camera.setCameraRsState(true);	
			} else {
				camera.setCameraRsState(false);
			}
		} else if ((terminalConfig.hasRs485()) && (terminalConfig.getNumOfRs232Interfaces() == 2)) {
			if(rs485.getRs485n1() == 6 || rs485.getRs232n1() == 6 || rs485.getRs232n2() == 6) {
				camera.setCameraRsState(true);
			} else {
				camera.setCameraRsState(false);
			}
		} else if ((terminalConfig.hasRs485()) && (terminalConfig.getNumOfRs232Interfaces() == 0)) {
				if(rs485.getRs485n1() == 6) {
					camera.setCameraRsState(true);
				} else {
					camera.setCameraRsState(false);
				}
		}
	}

	/**
	 * @return strLogDec
	 */
	public String getStrLogDec() {
		return strLogDec;
	}

	/**
	 * @param strLogDec new value of strLogDec
	 */
	public void setStrLogDec(String strLogDec) {
		// Fired so the bound txtLogDec updates when bindControls seeds it from the bean's mask.
		propertyChangeSupport.firePropertyChange("strLogDec", this.strLogDec, this.strLogDec = strLogDec);
	}

	/**
	 * @return strLogHex
	 */
	public String getStrLogHex() {
		return strLogHex;
	}

	/**
	 * @param strLogHex new value of strLogHex
	 */
	public void setStrLogHex(String strLogHex) {
		propertyChangeSupport.firePropertyChange("strLogHex", this.strLogHex, this.strLogHex = strLogHex);
	}

	/**
	 * @return debugSectionVisible
	 */
	public boolean isDebugSectionVisible() {
		return debugSectionVisible;
	}

	/**
	 * @param debugSectionVisible new value of debugSectionVisible
	 */
	public void setDebugSectionVisible(boolean debugSectionVisible) {
		// Both parts are needed: the event informs the binder, and setDebugVisible applies the
		// change to debugSection, which must already exist.
		propertyChangeSupport.firePropertyChange("debugSectionVisible", this.debugSectionVisible,
				this.debugSectionVisible = debugSectionVisible);
		setDebugVisible(debugSectionVisible);
	}

	// Expanded getters return false when their section was never built.
	public boolean isTahographSection485Expanded() {
		return (tahographSection485 != null) ? tahographSection485.isExpanded() : false;
	}

	// The 485 section is always built by createControls, so this setter does not check for null,
	// unlike the 2321 and 2322 setters.
	public void setTahographSection485Expanded(boolean tahographSection485Expanded) {
		tahographSection485.setExpanded(tahographSection485Expanded);
	}

	public boolean isTahographSection2321Expanded() {
		return (tahographSection2321 != null) ? tahographSection2321.isExpanded() : false;
	}

	// The RS232 sections exist only with 1 or 2 interfaces, so a null section is skipped.
	public void setTahographSection2321Expanded(boolean tahographSection2321Expanded) {
		if (tahographSection2321 != null) {
			tahographSection2321.setExpanded(tahographSection2321Expanded);
		}
	}

	public boolean isTahographSection2322Expanded() {
		return (tahographSection2322 != null) ? tahographSection2322.isExpanded() : false;
	}

	public void setTahographSection2322Expanded(boolean tahographSection2322Expanded) {
		if (tahographSection2322 != null) {
			tahographSection2322.setExpanded(tahographSection2322Expanded);
		}
	}

	public boolean isNmeaSection485Expanded() {
		return (nmeaSection485 != null) ? nmeaSection485.isExpanded() : false;
	}

	public void setNmeaSection485Expanded(boolean nmeaSection485Expanded) {
		nmeaSection485.setExpanded(nmeaSection485Expanded);
	}

	public boolean isNmeaSection2321Expanded() {
		return (nmeaSection2321 != null) ? nmeaSection2321.isExpanded() : false;
	}

	public void setNmeaSection2321Expanded(boolean nmeaSection2321Expanded) {
		if (nmeaSection2321 != null) {
			nmeaSection2321.setExpanded(nmeaSection2321Expanded);
		}
	}

	public boolean isNmeaSection2322Expanded() {
		return (nmeaSection2322 != null) ? nmeaSection2322.isExpanded() : false;
	}

	public void setNmeaSection2322Expanded(boolean nmeaSection2322Expanded) {
		if (nmeaSection2322 != null) {
			nmeaSection2322.setExpanded(nmeaSection2322Expanded);
		}
	}

}
