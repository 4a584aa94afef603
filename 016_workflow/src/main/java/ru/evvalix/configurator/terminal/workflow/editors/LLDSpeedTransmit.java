/*
 * Configures LLD speed transmission for an LLDSpeed part through two alternative subsections: one
 * with a single On/Off combo bound to value, and one with a mode combo plus a nested subsection
 * holding point position and universal input number combos. The constructor used fixes how many
 * input numbers and modes are offered. bindControls binds all combos to the part and mirrors the
 * part's nextlld and mode properties into this editor's setters, which expand or collapse
 * subsections and show, hide, enable or disable fields. In modes 1 and 3 setMode also writes
 * values back to the part.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Contains a section to show and configure "LLD speed transmit": an On/Off
 * combo, or a mode combo with point position and universal input number.
 * 
 */
public class LLDSpeedTransmit extends AbstractEditor {
	private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$

	private static final String TITLE = I18n.getMessageForKey("LLDSpeedTransmit.Title"); //$NON-NLS-1$
	private static final String USE = I18n.getMessageForKey("LLDSpeedTransmit.Use"); //$NON-NLS-1$
	private static final String USE_TT = I18n.getMessageForKey("LLDSpeedTransmit.Use.Tooltip"); //$NON-NLS-1$
	private static final String MODE = I18n.getMessageForKey("LLDSpeedTransmit.Mode"); //$NON-NLS-1$
	private static final String MODE_COMBO_0 = I18n
			.getMessageForKey("LLDSpeedTransmit.Mode.Combo_0"); //$NON-NLS-1$
	private static final String MODE_COMBO_1 = I18n
			.getMessageForKey("LLDSpeedTransmit.Mode.Combo_1"); //$NON-NLS-1$
	private static final String MODE_COMBO_2 = I18n
			.getMessageForKey("LLDSpeedTransmit.Mode.Combo_2"); //$NON-NLS-1$
	private static final String MODE_COMBO_3 = I18n
			.getMessageForKey("LLDSpeedTransmit.Mode.Combo_3"); //$NON-NLS-1$
	private static final String POINT_POS = I18n
			.getMessageForKey("LLDSpeedTransmit.PointPosition"); //$NON-NLS-1$
	private static final String UINUM = I18n
			.getMessageForKey("LLDSpeedTransmit.UNInum"); //$NON-NLS-1$
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Number of entries in the input number combo; 0 leaves that combo with no entries.
	 */
	private final int numOfUniInputs;
	/**
	 * When true, the mode combo gets a fourth entry, value 3.
	 */
	private final boolean hasPpoSru;
	private Combo cbLLDSpeed;
	private Section subsection10;
	private Section subsection20;
	private Section subsection20All;
	private boolean nextlld;
	private Label modeLbl;
	private Combo modeCombo;
	private Label pointPosLbl;
	private Combo pointPosCombo;
	private Label uinumLbl;
	private Combo uinumCombo;
	private int mode;
	private LLDSpeed bean;

	/**
	 * Ignores gen: no input numbers are offered and only modes 0 to 2.
	 */
	public LLDSpeedTransmit(TerminalGeneration gen) {
		super();
		this.numOfUniInputs = 0;
		this.hasPpoSru = false;
	}

	public LLDSpeedTransmit(IGen1TerminalConfig conf1) {
		super();
		this.numOfUniInputs = conf1.getNumOfUniInputs();
		this.hasPpoSru = false;
	}
	
	/**
	 * Only this constructor can enable mode 3, through Gen2TerminalUtils.hasPpoSru.
	 */
	public LLDSpeedTransmit(IGen2TerminalConfig conf2) {
		super();
		this.numOfUniInputs = conf2.getNumOfUniInputs();
		this.hasPpoSru = Gen2TerminalUtils.hasPpoSru(conf2);
	}

	/**
	 * JavaBeans-style listener registration delegating to propertyChangeSupport; bindControls
	 * passes this editor as a bean to bindProperties.
	 */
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
		propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite comp = builder.createSectionClient(section, toolkit);
		// Both subsections are created side by side in the same client; setNextlld decides which
		// one is expanded.
		subsection10 = create10SubSection(toolkit, comp);
		subsection20 = create20SubSection(toolkit, comp);
		section.setClient(comp);
	}

	private Section create10SubSection(FormToolkit toolkit, Composite parent) {
		final Section subsection1 = builder.createSubSection(toolkit, parent);
		Composite comp = builder.createSectionClient(subsection1, toolkit);

		builder.addTitleLabel(USE, comp, toolkit);
		cbLLDSpeed = builder.addCombo(comp, toolkit);
		cbLLDSpeed.setToolTipText(USE_TT);

		HelpView.setupHelp(new Control[] { subsection1, parent },
				"editors/LLDSpeedTransmit"); //$NON-NLS-1$
		subsection1.setClient(comp);
		return subsection1;
	}

	private Section create20AllSubSection(FormToolkit toolkit, Composite parent) {
		final Section subSection = builder.createSubSection(toolkit, parent);
		Composite comp = builder.createSectionClient(subSection, toolkit);

		pointPosLbl = builder.addTitleLabel(POINT_POS, comp, toolkit);
		pointPosLbl.setToolTipText(POINT_POS);
		pointPosCombo = builder.addCombo(comp, toolkit, 85);
		pointPosCombo.setToolTipText(POINT_POS);
		HelpView.setupHelp(pointPosLbl, pointPosCombo, "lld.pointPos");

		uinumLbl = builder.addTitleLabel(UINUM, comp, toolkit);
		uinumLbl.setToolTipText(UINUM);
		uinumCombo = builder.addCombo(comp, toolkit, 85);
		uinumCombo.setToolTipText(UINUM);
		HelpView.setupHelp(uinumLbl, uinumCombo, "lld.uinum");

		subSection.setClient(comp);

		return subSection;
	}

	private Section create20SubSection(FormToolkit toolkit, Composite parent) {
		final Section subsection2 = builder.createSubSection(toolkit, parent);
		Composite comp = builder.createSectionClient(subsection2, toolkit);
		modeLbl = builder.addTitleLabel(MODE, comp, toolkit);
		modeLbl.setToolTipText(MODE);
		modeCombo = builder.addCombo(comp, toolkit, 85);
		modeCombo.setToolTipText(MODE);
		HelpView.setupHelp(modeLbl, modeCombo, "lld2.mode");

		// Nested in subsection2's client, so collapsing the mode subsection hides point position
		// and input number too.
		subsection20All = create20AllSubSection(toolkit, comp);
		subsection2.setClient(comp);
		return subsection2;
	}

	@Override
	protected void bindControls(final PartsContainer container,
			MonitoringData data) {
		// bean has to be set before the mirror bindings below, since setMode dereferences it when
		// mode is 1 or 3.
		bean = container.getPart(LLDSpeed.class);
		Int2ObjectMap<String> llId = new Int2ObjectOpenHashMap<String>();
		llId.put(0, OFF);
		llId.put(1, ON);
		Binding binding = binder.bindWithoutCommit(cbLLDSpeed, llId, bean,
				"value");
		visibleBindings.add(binding);

		Int2ObjectMap<String> modeLLDmas = new Int2ObjectOpenHashMap<String>();
		modeLLDmas.put(0, MODE_COMBO_0);
		modeLLDmas.put(1, MODE_COMBO_1);
		modeLLDmas.put(2, MODE_COMBO_2);
		// Mode 3 is offered only when hasPpoSru is true, which only the Gen2 constructor can set.
		if (hasPpoSru) {
			modeLLDmas.put(3, MODE_COMBO_3);
		}
		visibleBindings.add(binder.bindWithCommit(modeCombo, modeLLDmas, bean,
				"mode"));

		Int2ObjectMap<String> pointPosMas = new Int2ObjectOpenHashMap<String>();
		// Point positions 0 to 3 are stored and displayed as the same number.
		for (int i = 0; i < 4; i++) {
			pointPosMas.put(i, String.valueOf(i));
		}
		visibleBindings.add(binder.bindWithCommit(pointPosCombo, pointPosMas,
				bean, "pointPosition"));

		Int2ObjectMap<String> uniNumMas = new Int2ObjectOpenHashMap<String>();
		// Stored input numbers are zero-based and displayed one-based: with 4 inputs, keys 0 to 3
		// show as 1 to 4.
		for (int i = 1; i <= numOfUniInputs; i++) {
			uniNumMas.put(i - 1, String.valueOf(i));
		}
		visibleBindings.add(binder.bindWithCommit(uinumCombo, uniNumMas, bean,
				"uniNumber"));

		// Mirror the part's nextlld and mode into setNextlld and setMode, so changes in the part
		// reshape the section.
		binder.bindProperties(this, "nextlld", bean, "nextlld");
		binder.bindProperties(this, "mode", bean, "mode");
	}

	public void setSubsection10Visible(boolean value) {
		subsection10.setExpanded(value);
	}

	public void setSubsection20Visible(boolean value) {
		subsection20.setExpanded(value);
	}

	public void setSubsection20AllVisible(boolean value) {
		subsection20All.setExpanded(value);
	}

	public boolean isNextlld() {
		return nextlld;
	}

	/**
	 * Expands exactly one of the two subsections: false shows the On/Off combo, true shows the
	 * mode subsection.
	 */
	public void setNextlld(boolean value) {
		setSubsection10Visible(!value);
		setSubsection20Visible(value);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Shapes the nested fields per mode: 0 collapses them; 1 fixes point position to 1 and shows
	 * it disabled with input number hidden; 2 shows both enabled; 3 fixes point position to 1 and
	 * input number to 0 (shown as 1) and shows both disabled. Values outside 0 to 3 change
	 * nothing.
	 */
	public void setMode(int value) {
		switch (value) {
		case 0:
			setSubsection20AllVisible(false);
			break;
		case 1:
			// Point position is written to the part, not the combo, since the combo is left
			// disabled in this mode.
			bean.setPointPosition(1);
			setSubsection20AllVisible(true);
			setModeGPSVisibility();
			break;
		case 2:
			setSubsection20AllVisible(true);
			setModeUIVisibility();
			break;
		case 3:
			setSubsection20AllVisible(true);
			bean.setPointPosition(1);
			// Key 0 is the first input, displayed as 1 in uinumCombo.
			bean.setUniNumber(0);
			setModePOUCCVisibility();
			break;
		default:
			break;
		}
	}

	/**
	 * The point position label stays enabled but its combo is disabled, so the fixed value 1 is
	 * readable but not editable; the input number fields are hidden and disabled.
	 */
	private void setModeGPSVisibility() {
		uinumLbl.setVisible(false);
		uinumCombo.setVisible(false);
		pointPosLbl.setVisible(true);
		pointPosCombo.setVisible(true);

		uinumLbl.setEnabled(false);
		uinumCombo.setEnabled(false);
		pointPosLbl.setEnabled(true);
		pointPosCombo.setEnabled(false);
	}

	/**
	 * Mode 2: the only layout where both combos can be edited.
	 */
	private void setModeUIVisibility() {
		uinumLbl.setVisible(true);
		uinumCombo.setVisible(true);
		pointPosLbl.setVisible(true);
		pointPosCombo.setVisible(true);

		uinumLbl.setEnabled(true);
		uinumCombo.setEnabled(true);
		pointPosLbl.setEnabled(true);
		pointPosCombo.setEnabled(true);
	}

	/**
	 * Mode 3: both fields visible but disabled, showing the values setMode fixed.
	 */
	private void setModePOUCCVisibility() {
		uinumLbl.setVisible(true);
		uinumCombo.setVisible(true);
		pointPosLbl.setVisible(true);
		pointPosCombo.setVisible(true);

		uinumLbl.setEnabled(false);
		uinumCombo.setEnabled(false);
		pointPosLbl.setEnabled(false);
		pointPosCombo.setEnabled(false);
	}

}
