package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.IdentificationOfAllowedKey;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Editor for "Identification of allowed key" section. Has three
 * settings: OutputByKey, OutputOffDelay, SoundNotification (SirenMode).
 * 
 */
public class IdentificationOfAllowedKeyEditor extends AbstractEditor {
	private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$
	
	private static final String TITLE = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.Title"); //$NON-NLS-1$
	// OutputOn section
	private static final String OUTPUT_ON = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.OutputOn"); //$NON-NLS-1$
	private static final String OUTPUT_ON_TOOLTIP = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.OutputOn.ToolTip"); //$NON-NLS-1$
	// OutputOffDelaySec section
	private static final String OUTPUT_OFF_DELAY_SEC = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.OutputOffDelaySec"); //$NON-NLS-1$
	private static final String OUTPUT_OFF_DELAY_SEC_TOOLTIP = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.OutputOffDelaySec.ToolTip"); //$NON-NLS-1$
	// SoundNotification section
	private static final String SOUND_NOTIFICATION = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.SoundNotification"); //$NON-NLS-1$
	private static final String SOUND_NOTIFICATION_TOOLTIP = I18n.getMessageForKey("IdentificationOfAllowedKeyEditor.SoundNotification.ToolTip"); //$NON-NLS-1$
	
	private Combo outputByKeyModeEdt;
	private Text outputOffDelaySecEdt;
	private Combo soundNotificationEdt;
	// Bindings
	private Binding outputByKeyModeBinding;
	private Binding outputOffDelayBinding;
	private Binding soundNotificationBinding;
	private Binding outputByKeyModeMirrorBinding;
	// Model parts
	private int outputByKeyModeOnOff;
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite comp = builder.createSectionClient(section, toolkit);
		
		initOutputOnComponents(comp, toolkit);
		initOutputOffDelaySecComponents(comp, toolkit);
		initSoundNotificationComponents(comp, toolkit);

		section.setClient(comp);
		
		HelpView.setupHelp(new Control[] {section, comp}, "editors/IdentificationOfAllowedKeyEditor"); //$NON-NLS-1$
	}
	
	@Override
	protected void bindControls(final PartsContainer container, MonitoringData data) {
		// Clear old bindings
		removeBindingIfExists(outputByKeyModeBinding);
		// All four bindings are disposed and dropped from visibleBindings before rebinding, so
		// calling this again for a new container never leaves a stale binding pushing values into
		// the previous parts.
		removeBindingIfExists(outputOffDelayBinding);
		removeBindingIfExists(soundNotificationBinding);
		removeBindingIfExists(outputByKeyModeMirrorBinding);
		outputByKeyModeMirrorBinding = null;
		
		IdentificationOfAllowedKey part = container.getPart(IdentificationOfAllowedKey.class);
		// When the container has no IdentificationOfAllowedKey part, the first two widgets stay
		// unbound and keep whatever they last showed.
		if (part != null) {
			// OutputOn combo
			Int2ObjectMap<String> sources = new Int2ObjectOpenHashMap<String>();
			sources.put(0, OFF);
			sources.put(1, ON);

			outputByKeyModeBinding = binder.bindWithCommit(outputByKeyModeEdt, sources, part, "outputByKeyModeOnOff");
			visibleBindings.add(outputByKeyModeBinding);
			// Mirrors the part's outputByKeyModeOnOff into this editor, so every change runs
			// setOutputByKeyModeOnOff and enables or disables the delay field.
			outputByKeyModeMirrorBinding = binder.bindProperties(this, "outputByKeyModeOnOff", part, "outputByKeyModeOnOff");
			// OutputOffDelaySec number text
			outputOffDelayBinding = binder.bindWithCommit(outputOffDelaySecEdt, part, "outputOffDelaySec", 0, 3600);
			visibleBindings.add(outputOffDelayBinding);
		}
		SirenMode sirenModePart = container.getPart(SirenMode.class);
		// SirenMode is looked up separately, so the sound combo is bound whenever that part
		// exists, even without IdentificationOfAllowedKey.
		if (sirenModePart != null) {
			Int2ObjectMap<String> sources = new Int2ObjectOpenHashMap<String>();
			sources.put(0, OFF);
			sources.put(1, ON);
			
			soundNotificationBinding = binder.bindWithCommit(soundNotificationEdt, sources, sirenModePart, "value");
			visibleBindings.add(soundNotificationBinding);
		}
	}
	
	/**
	 * A null binding is ignored, so this is safe on the first bind before any binding exists.
	 */
	private void removeBindingIfExists(Binding binding) {
		if (binding == null) {
			return;
		}
		visibleBindings.remove(binding);
		binding.dispose();
	}
	
	// -- UI initializers
	/**
	 * Addes and configures widgets for OutputOn and OutputByKeyMode properties.
	 */
	private void initOutputOnComponents(Composite parent, FormToolkit toolkit) {
		builder.addTitleLabel(OUTPUT_ON, parent, toolkit);
		outputByKeyModeEdt = builder.addCombo(parent, toolkit);
		outputByKeyModeEdt.setToolTipText(OUTPUT_ON_TOOLTIP);
	}
	
	/**
	 * Addes and configures widgets for OutputOffDelay
	 * property.
	 */
	private void initOutputOffDelaySecComponents(Composite parent, FormToolkit toolkit) {
		builder.addTitleLabel(OUTPUT_OFF_DELAY_SEC, parent, toolkit);
		outputOffDelaySecEdt = builder.addNumberText(parent, toolkit, 100);
		outputOffDelaySecEdt.setToolTipText(OUTPUT_OFF_DELAY_SEC_TOOLTIP);
	}
	
	/**
	 * Addes and configures widgets for SoundNotification (SirenMode) property.
	 */
	private void initSoundNotificationComponents(Composite parent, FormToolkit toolkit) {
		builder.addTitleLabel(SOUND_NOTIFICATION, parent, toolkit);
		soundNotificationEdt = builder.addCombo(parent, toolkit);
		soundNotificationEdt.setToolTipText(SOUND_NOTIFICATION_TOOLTIP);
	}
	
	@Override
	public void setVisible(boolean visible) {
		section.setExpanded(visible);
	}

	@Override
	public boolean isVisible() {
		return section.isExpanded();
	}

	/**
	 * Gets "output by identification of allowed key" property status (on/off).
	 * 
	 * @return Non-zero if "output by identification of allowed key" is activated
	 */
	public int getOutputByKeyModeOnOff() {
		return outputByKeyModeOnOff;
	}

	/**
	 * Sets "output by identification of allowed key" property status and
	 * enables the off delay field when it is activated.
	 * 
	 * @param outputByKeyModeOnOff - Non-zero if "output by identification of allowed key" is activated
	 */
	public void setOutputByKeyModeOnOff(int outputByKeyModeOnOff) {
		this.outputByKeyModeOnOff = outputByKeyModeOnOff;
		// Only positive values enable the delay field; zero and negative values disable it.
		outputOffDelaySecEdt.setEnabled(outputByKeyModeOnOff > 0);
	}
	
}
