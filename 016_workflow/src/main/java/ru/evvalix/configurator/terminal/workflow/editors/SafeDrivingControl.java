/*
 * Edits a terminal's safe-driving settings: an off/on combo plus a collapsible grid. The grid has
 * one row per measured quantity (speed, engine revolutions, four kinds of acceleration, and
 * optional universal rows) and SMS and photo event toggles. The constructor fixes two
 * terminal-type flags, createControls builds the widgets, and bindControls ties them to the
 * SafeDriving, SmsByInputPreferences2, CameraPrefs, ExtStnParameters and SmsMode parts. Both later
 * methods test the same flags, so only the controls that were created and kept visible get bound.
 * The enabledComboValue bean property mirrors the combo's model value and opens or closes the
 * grid.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.SafeDriving;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.BooleanToIntConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToBooleanConverter;

/** Класс для редактирования параметров Контроля безопасного вождения. */
public class SafeDrivingControl extends AbstractEditor {

    /** Уставка - скорость. */
    private Text speedThresholdText;
    /** Разрешение измерения - скорость. */
    private Text speedErrorText;
    /** Продолжение в секундах - скорость. */
    private Text speedDurationText;
    /** Событие - скорость. */
    private Button speedEventCheck;
    /** Звуковой сигнал - скорость. */
    private Button speedSoundCheck;

    /** Уставка - обороты. */
    private Text rpmsThresholdText;
    /** Разрешение измерения - обороты. */
    private Text rpmsErrorText;
    /** Продолжение в секундах - обороты. */
    private Text rpmsDurationText;
    /** Событие - обороты. */
    private Button rpmsEventCheck;
    /** Звуковой сигнал - обороты. */
    private Button rpmsSoundCheck;

    /** Уставка - ускорение. */
    private Text accThresholdText;
    /** Событие - ускорение. */
    private Button accEventCheck;
    /** Звуковой сигнал - ускорение. */
    private Button accSoundCheck;

    /** Уставка - ускорение по скольжению. */
    private Text slideAccThresholdText;
    /** Событие - ускорение по скольжению. */
    private Button slideAccEventCheck;
    /** Звуковой сигнал - ускорение по скольжению. */
    private Button slideAccSoundCheck;

    /** Уставка - замедление. */
    private Text decelThresholdText;
    /** Событие - замедление. */
    private Button decelEventCheck;
    /** Звуковой сигнал - замедление. */
    private Button decelSoundCheck;

    /** Уставка - вертикальное ускорение. */
    private Text vAccThresholdText;
    /** Событие - вертикальное ускорение. */
    private Button vAccEventCheck;
    /** Звуковой сигнал - вертикальное ускорение. */
    private Button vAccSoundCheck;

    /** Уставка - уни 1. */
    private Text uni1ThresholdText;
    /** Звуковой сигнал - уни 1. */
    private Button uni1SoundCheck;

    /** Уставка - уни 2. */
    private Text uni2ThresholdText;
    /** Звуковой сигнал - уни 2. */
    private Button uni2SoundCheck;

    /**
     * Event check boxes of the universal rows; like every other universal-row field they stay null
     * on Smart2 and Lite2 terminals.
     */
    private Button uni1EventCheck;
    private Button uni2EventCheck;

    /** Событие - смс. */
    private Button smsEventCheck;

    /** Событие - фото. */
    private Button photoEventCheck;

    /**
     * Holds the threshold grid; it is enabled and expanded only while enabledComboValue is 1.
     */
    private Section subSection;

    /**
     * Off/on selector bound to ExtStnParameters.dangerousChck.
     */
    private Combo enabledCombo;

    /**
     * Mirror of the combo's model value (0 off, 1 on), kept in step by the property binding made
     * in bindControls.
     */
    private int enabledComboValue;

    /**
     * Notifies listeners registered through the add/remove methods at the end of the class
     * whenever setEnabledComboValue changes the value.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Header of the sound column, kept in a field so the Smart2 branch can exclude it.
     */
    private Label soundLabel;
    private Label photoEventLabel;
    /**
     * Set once in the constructor. Smart2 drops the sound column and the photo row; Smart2 or
     * Lite2 also drops the universal rows.
     */
    private boolean isSmart2;
    private boolean isSmart2OrLite2;

    private Label smsEventLabel;


    /**
     * Only the terminal type is read from config. The flags must be set here because
     * createControls and bindControls branch on them.
     */
    public SafeDrivingControl(IGen2TerminalConfig config, int numVendorId) {
        isSmart2 = config.getTerminalType().isSmart2();
        isSmart2OrLite2 = isSmart2 || config.getTerminalType().isLight2();
    }

    /** {@inheritDoc} */
    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
		// Six columns hold dimension, threshold, error, duration, event and sound. Smart2 loses
		// the sound column, which leaves five; its sound controls are still created but excluded
		// further down.
		int gridColumnCount = isSmart2 ? 5 : 6;

        section = builder.createSection(I18n.getMessageForKey("SafeDrivingControl.Title"), toolkit, parent);
        Composite sectionClient = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Enabled"), sectionClient, toolkit);
        enabledCombo = builder.addCombo(sectionClient, toolkit);

        // The grid sits in its own sub-section so that setEnabledComboValue can collapse and
        // disable it as a whole.
        subSection = builder.createSubSection(toolkit, sectionClient, 2);
        Composite subSectionClient =  toolkit.createComposite(subSection);
        GridLayout subsectgl = new GridLayout();
        subsectgl.numColumns = gridColumnCount;
        subsectgl.makeColumnsEqualWidth = false;
        subsectgl.horizontalSpacing = 7;
        subsectgl.verticalSpacing = 15;
        subSectionClient.setLayout(subsectgl);

        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Dimension"), subSectionClient, toolkit);
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Threshold"), subSectionClient, toolkit);
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.MeasurementError"), subSectionClient, toolkit);
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Duration"), subSectionClient, toolkit);
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Event"), subSectionClient, toolkit);
        // Keeping the header in soundLabel lets the Smart2 branch hide it together with the sound
        // check boxes.
        soundLabel = builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Sound"), subSectionClient, toolkit);

        // Alignment value shared by every check box and by the SMS and photo labels, so they line
        // up in their columns.
        final int CHECK_ALIGN = 32;
        // Скорость.
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Speed"), subSectionClient, toolkit);
        // Speed and revolutions rows fill all six cells: label, three unit-suffixed number fields,
        // event and sound.
        speedThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.KilometresPerHour"),
                subSectionClient, toolkit);
        speedErrorText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.KilometresPerHour"),
                subSectionClient, toolkit);
        speedDurationText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.Seconds"),
                subSectionClient, toolkit);
        speedEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        speedSoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

        // Обороты двигателя.
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Rpms"), subSectionClient, toolkit);
        rpmsThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.RevolutionsPerMinute"),
                subSectionClient, toolkit);
        rpmsErrorText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.RevolutionsPerMinute"),
                subSectionClient, toolkit);
        rpmsDurationText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.Seconds"),
                subSectionClient, toolkit);
        rpmsEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        rpmsSoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

        // Ускорение.
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Acceleration"), subSectionClient, toolkit);
        // Acceleration rows have no error or duration fields, so the threshold spans 3 cells.
        // Example: label 1 + threshold 3 + event 1 + sound 1 = 6, which keeps the check boxes
        // under their headers.
        accThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.GravitationalAcceleration"),
                subSectionClient, toolkit, 3);
        accEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        accSoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

        // Ускорение по скольжению
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.SlideAcceleration"), subSectionClient, toolkit);
        slideAccThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.GravitationalAcceleration"),
                subSectionClient, toolkit, 3);
        slideAccEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        slideAccSoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

        // Замедление
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Deceleration"), subSectionClient, toolkit);
        decelThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.GravitationalAcceleration"),
                subSectionClient, toolkit, 3);
        decelEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        decelSoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

        // Вертикальное ускорение
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.VerticalAcceleration"), subSectionClient, toolkit);
        vAccThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.GravitationalAcceleration"),
                subSectionClient, toolkit, 3);
        vAccEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        vAccSoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

        // Passing gridColumnCount makes the line span the whole row in both the 5- and 6-column
        // layouts.
        createSeparator(subSectionClient, toolkit, gridColumnCount);

        // Смс
        smsEventLabel = builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Sms"), subSectionClient, toolkit, CHECK_ALIGN, 4);
        // The SMS label spans 4 cells, so this check box and the empty label after it complete a
        // six-cell row.
        smsEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        builder.addTitleLabel("", subSectionClient, toolkit);


        // Фото
        photoEventLabel = builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Photo"), subSectionClient, toolkit, CHECK_ALIGN, 4);
        // Same layout as the SMS row: a 4-cell label, a check box and an empty filler cell.
        photoEventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        builder.addTitleLabel("", subSectionClient, toolkit); // Пустая ячейка

        // Universal rows are built only when the terminal is neither Smart2 nor Lite2; otherwise
        // their fields stay null, and bindControls skips them by the same test.
        if (!isSmart2OrLite2) {
            createSeparator(subSectionClient, toolkit, gridColumnCount);

            // Уни 1
            builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Uni1"), subSectionClient, toolkit);
            // Like the acceleration rows, the threshold spans 3 cells because there is no error or
            // duration field.
            uni1ThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.KilometresPerHour"),
                    subSectionClient, toolkit, 3);
            uni1EventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
            uni1SoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);

            /* Уни 2  */
            builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingControl.Uni2"), subSectionClient, toolkit);
            uni2ThresholdText = addTextWithPostfix(I18n.getMessageForKey("SafeDrivingControl.Units.KilometresPerHour"),
                    subSectionClient, toolkit, 3);
            uni2EventCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
            uni2SoundCheck = builder.addCheckBoxWithAlign(subSectionClient, toolkit, CHECK_ALIGN);
        }

        // Clients are attached only after all of their children exist.
        subSection.setClient(subSectionClient);
        section.setClient(sectionClient);

		// On Smart2 the sound column and photo row are created and then taken out of the layout,
		// so the cell sequence above is the same for every terminal. The universal fields are not
		// listed because Smart2 never creates them.
		if (isSmart2) {
			Control[] hidden = {soundLabel, speedSoundCheck, rpmsSoundCheck, accSoundCheck,
					slideAccSoundCheck, decelSoundCheck, vAccSoundCheck, photoEventCheck, photoEventLabel};

			// Setting exclude makes GridLayout skip the control, and the cast assumes the builder
			// gave each control GridData. Packing the parent recomputes its size without the
			// excluded cells.
			for (Control c : hidden) {
				((GridData) c.getLayoutData()).exclude = true;
				c.setVisible(false);
				c.setEnabled(false);
				c.getParent().pack();
			}
		}

        // Links both the section and its client to the "editors/SafeDrivingControl" help context.
        HelpView.setupHelp(new Control[] {section, sectionClient}, "editors/SafeDrivingControl");
    }

    /**
     * Adds a horizontal line that fills its cell across horizontalSpan columns and takes the spare
     * width.
     */
    public void createSeparator (Composite parent, FormToolkit toolkit, int horizontalSpan) {
        GridData separatorGdata = new GridData();
        separatorGdata.grabExcessHorizontalSpace = true;
        separatorGdata.horizontalSpan = horizontalSpan;
        separatorGdata.horizontalAlignment = SWT.FILL;
        toolkit.createSeparator(parent, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(separatorGdata);
    }

    /**
     * Places a number field and its unit label in a wrapper composite that receives
     * horizontalSpan. Only the field is returned, because only the field is bound.
     */
    private Text addTextWithPostfix(String postfix, Composite parent, FormToolkit toolkit, int horizontalSpan) {
        Composite wrapper = builder.addComposite(parent, toolkit, horizontalSpan, 2, 32);
        Text text = builder.addNumberText(wrapper, toolkit, 50);
        builder.addTitleLabel(postfix, wrapper, toolkit);
        return text;
    }

    /**
     * Single-span form, used by the speed and revolutions fields.
     */
    private Text addTextWithPostfix(String postfix, Composite parent, FormToolkit toolkit) {
        return addTextWithPostfix(postfix, parent, toolkit, 1);
    }

    /** {@inheritDoc} */
    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitor) {
        // One SafeDriving part backs the thresholds, events and sounds of every row, not only the
        // speed row.
        SafeDriving speedPart = parts.getPart(SafeDriving.class);
        SmsByInputPreferences2 inputPart = parts.getPart(SmsByInputPreferences2.class);

        CameraPrefs cameraPrefs = parts.getPart(CameraPrefs.class); // Камера


        ExtStnParameters extStnParameters = parts.getPart(ExtStnParameters.class);

        SmsMode smsSubSect = parts.getPart(SmsMode.class);
        // The SMS check box and its label follow SmsMode.smsEnabled on every terminal type.
        binder.bindEnabled(smsEventCheck, smsSubSect, "smsEnabled");

        binder.bindEnabled(smsEventLabel, smsSubSect, "smsEnabled");

        // Combo items map 0 to the long "off" text and 1 to the long "on" text.
        Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
        map.put(0, I18n.getMessageForKey("Common.Off.Long"));
        map.put(1, I18n.getMessageForKey("Common.On.Long"));
        binder.bindWithCommit(enabledCombo, map, extStnParameters, "dangerousChck");
        // Ties enabledComboValue to the same dangerousChck property, so each change reaches
        // setEnabledComboValue. For example, value 0 collapses and disables the grid.
        binder.bindProperties(this, "enabledComboValue", extStnParameters, "dangerousChck");

        // Скорость
        visibleBindings.add(binder.bindWithoutCommit(speedThresholdText, speedPart, "speedThreshold", 0, 150));
        // Integer fields get their limits here: speed threshold 0 to 150, error 0 to 50, duration
        // 0 to 300. Every returned binding is collected in visibleBindings.
        visibleBindings.add(binder.bindWithoutCommit(speedErrorText, speedPart, "speedError", 0, 50));
        visibleBindings.add(binder.bindWithoutCommit(speedDurationText, speedPart, "speedDuration", 0, 300));
        visibleBindings.add(binder.bindSelection(speedEventCheck, speedPart, "speedEvent"));

        // Обороты
        visibleBindings.add(binder.bindWithoutCommit(rpmsThresholdText, speedPart, "rpmThreshold", 0, 10000));
        // Revolution limits are 0 to 10000 for the threshold, 0 to 1000 for the error and 0 to 300
        // seconds for the duration.
        visibleBindings.add(binder.bindWithoutCommit(rpmsErrorText, speedPart, "rpmError", 0, 1000));
        visibleBindings.add(binder.bindWithoutCommit(rpmsDurationText, speedPart, "rpmDuration", 0, 300));
        visibleBindings.add(binder.bindSelection(rpmsEventCheck, speedPart, "rpmEvent"));

        // Ускорение
        visibleBindings.add(binder.bindWithoutCommitFloat(accThresholdText, speedPart, "accThreshold",
                0.0f, 4.0f, 2));
        // The four acceleration thresholds are bound as floats with limits 0.0 and 4.0.
        visibleBindings.add(binder.bindSelection(accEventCheck, speedPart, "accEvent"));

        // ускорение по скольжению
        visibleBindings.add(binder.bindWithoutCommitFloat(slideAccThresholdText, speedPart, "slideAccThreshold",
                0.0f, 4.0f, 2));
        visibleBindings.add(binder.bindSelection(slideAccEventCheck, speedPart, "slideAccEvent"));

        // замедление
        visibleBindings.add(binder.bindWithoutCommitFloat(decelThresholdText, speedPart, "decelThreshold",
                0.0f, 4.0f, 2));
        visibleBindings.add(binder.bindSelection(decelEventCheck, speedPart, "decelEvent"));

        // вертикальное ускорение
        visibleBindings.add(binder.bindWithoutCommitFloat(vAccThresholdText, speedPart, "vAccThreshold",
                0.0f, 4.0f, 2));
        visibleBindings.add(binder.bindSelection(vAccEventCheck, speedPart, "vAccEvent"));

        // Уни 1
        if (!isSmart2OrLite2) {
            // Uses the same flag test as createControls, because on Smart2 or Lite2 these widgets
            // are null. Universal thresholds have limits 1 to 100, so 0 falls outside them, unlike
            // the other thresholds.
            visibleBindings.add(binder.bindWithoutCommit(uni1ThresholdText, speedPart, "uni1Threshold", 1, 100));
            visibleBindings.add(binder.bindSelection(uni1EventCheck, speedPart, "uni1Event"));
            visibleBindings.add(binder.bindSelection(uni1SoundCheck, speedPart, "uni1Sound"));

            // Уни 2
            visibleBindings.add(binder.bindWithoutCommit(uni2ThresholdText, speedPart, "uni2Threshold", 1, 100));
            visibleBindings.add(binder.bindSelection(uni2EventCheck, speedPart, "uni2Event"));
            visibleBindings.add(binder.bindSelection(uni2SoundCheck, speedPart, "uni2Sound"));
        }

        // Смс
        visibleBindings.add(binder.bindSelection(smsEventCheck, inputPart, "dangerousSms",
                new BooleanToIntConverter(), new IntToBooleanConverter()));

        // The SMS binding above, which stores dangerousSms as an int converted to and from the
        // check box state, applies to every terminal. On Smart2 the photo and sound check boxes
        // are hidden, and this branch leaves them unbound.
        if (!isSmart2) {
            // Фото
            visibleBindings.add(binder.bindSelection(photoEventCheck, cameraPrefs, "cameraAccelDang",
                    new BooleanToIntConverter(), new IntToBooleanConverter()));

            // Звуки
            visibleBindings.add(binder.bindSelection(vAccSoundCheck, speedPart, "vAccSound"));
            // The sound flags come from the SafeDriving part, like the thresholds.
            visibleBindings.add(binder.bindSelection(decelSoundCheck, speedPart, "decelSound"));
            visibleBindings.add(binder.bindSelection(slideAccSoundCheck, speedPart, "slideAccSound"));
            visibleBindings.add(binder.bindSelection(accSoundCheck, speedPart, "accSound"));
            visibleBindings.add(binder.bindSelection(rpmsSoundCheck, speedPart, "rpmSound"));
            visibleBindings.add(binder.bindSelection(speedSoundCheck, speedPart, "speedSound"));

            // The photo check box and its label are enabled according to
            // CameraPrefs.cameraRsState.
            binder.bindEnabled(photoEventCheck, cameraPrefs, "cameraRsState");
            binder.bindEnabled(photoEventLabel, cameraPrefs, "cameraRsState");
        }
    }

    /**
     * Last value stored by setEnabledComboValue; it is 0 until the first call.
     */
    public int getEnabledComboValue() {
        return enabledComboValue;
    }

    /**
     * The old value is read before the same expression stores the new one, and
     * PropertyChangeSupport sends no event when the two are equal. Any value other than 1
     * collapses and disables the grid. Because subSection is used here, createControls must run
     * before the first call.
     */
    public void setEnabledComboValue(int enabledComboValue) {
        boolean value = enabledComboValue == 1;
        propertyChangeSupport.firePropertyChange("enabledComboValue", this.enabledComboValue, this.enabledComboValue = enabledComboValue);
        subSection.setEnabled(value);
        subSection.setExpanded(value);
    }

    /**
     * The four listener methods give enabledComboValue bean-style change support, backed by
     * propertyChangeSupport.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }


    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }


    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
