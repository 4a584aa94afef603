package ru.evvalix.configurator.terminal.workflow.editors;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор, отображающий выпадающий список выбора режима измерения РПМ и
 * редактор параметров для выбранного режима.
 * 
 * <p>
 * Исходные данные для отображения берутся из блока настроек
 * {@link ru.evvalix.configurator.terminal.workflow.preferences.RPM}.
 * </p>
 * 
 */
public class RPMEditor extends AbstractEditor implements SelectionListener {

	/**
	 * Заголовок секции.
	 */
	private static final String TITLE = I18n.getMessageForKey("RPMEditor.Title");
	/**
	 * Подпись к первому варианту в выпадающем списке РПМ.
	 */
	private static final String CAPTION_OFF = I18n.getMessageForKey("RPMEditor.Combo.0");
	/**
	 * Подпись ко второму варианту выбора РПМ.
	 */
	private static final String CAPTION_IMPULSE = I18n.getMessageForKey("RPMEditor.Combo.1");
	/**
	 * Подпись для третьего варианта.
	 */
	private static final String CAPTION_IGNITION = I18n.getMessageForKey("RPMEditor.Combo.2");
	/**
	 * Подпись для четвертого варианта.
	 */
	private static final String CAPTION_CAN = 
			I18n.getMessageForKey("RPMEditor.Combo.3");
	/**
	 * Подпись к выпадающему списку режима измерения РПМ.
	 */
	private static final String TYPE = I18n.getMessageForKey("RPMEditor.Type");
	/**
	 * Подсказка к списку выбора режима измерения РПМ.
	 */
	private static final String TYPE_TT = I18n.getMessageForKey("RPMEditor.Type.Tooltip");
	/**
	 * Информация о связи между подписью режима и фактическим режимом.
	 */
	private final Map<String, RpmDataSource> captionToMode = 
			new HashMap<String, RpmDataSource>();
	/**
	 * Список возможных редакторов параметров для выбранного режима измерения
	 * РПМ.
	 */
	private final PartsCollection parts = new PartsCollection();
	/**
	 * Секция с основным контексилом.
	 */
	private Composite sectionClient;
	/**
	 * Выпадающий список выбора режима измерения РПМ.
	 */
	private Combo cbMode;
	/**
	 * Режим измерения РПМ.
	 */
	private RpmDataSource mode;
	/**
	 * Редактор параметров для входного импульcного РПМ.
	 */
	private RPMImpulseParams rpmImpulseEditor;
	/**
	 * Конфигурация терминала.
	 */
	private final IGen1TerminalConfig terminalConfig;

	/**
	 * Конструктор.
	 * 
	 * @param terminalConfig
	 *            конфигурация терминала, см. {@link IGen1TerminalConfig}
	 */
	public RPMEditor(final IGen1TerminalConfig terminalConfig) {
		// The terminal config decides which modes getCaptionMap offers, so it must be set before
		// bindControls runs.
		this.terminalConfig = terminalConfig;
	}

	@Override
	protected void createControls(final FormToolkit toolkit, final Composite parent) {
		this.section = this.builder.createSection(TITLE, toolkit, parent);
		this.sectionClient = this.builder.createSectionClient(this.section, toolkit);
		this.builder.addTitleLabel(TYPE, this.sectionClient, toolkit);
		this.cbMode = this.builder.addCombo(this.sectionClient, toolkit, 140);
		this.cbMode.addSelectionListener(this);
		this.cbMode.setToolTipText(TYPE_TT);
		// Only the impulse editor has parameters here. Every other mode shows no extra editor.
		this.rpmImpulseEditor = new RPMImpulseParams();
		this.parts.addPart(this.rpmImpulseEditor);
		this.section.setClient(this.sectionClient);
		HelpView.setupHelp(new Control[] { this.section, this.sectionClient }, "editors/RPMEditor");
	}
	
	@Override
	public void init(final FormToolkit toolkit, final Composite parent, 
			final PartsContainer container, final MonitoringData data) {
		super.init(toolkit, parent, container, data);
		// Parts are initialised before bindThis because the mode binding calls setMode, which
		// changes the impulse editor's visibility.
		this.parts.initAll(toolkit, this.sectionClient, container, data);
		this.bindThis(container);
	}

	protected void bindThis(final PartsContainer container) {

		final ru.evvalix.configurator.terminal.workflow.preferences.RPM in =
				container.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class);
		
		// Связывает режим редактора с режимом в блоке настроек.
		this.binder.bindWithoutCommit(
				this, "mode", 
				in, "mode");
		
	}
	
	@Override
	protected void bindControls(final PartsContainer container, final MonitoringData data) {
		
		// Caption-to-mode lookup used when the user picks an item. It holds every caption, even
		// ones getCaptionMap hides for this terminal, so a lookup never misses for a shown
		// caption.
		this.captionToMode.put(CAPTION_OFF, RpmDataSource.OFF);
		this.captionToMode.put(CAPTION_IMPULSE, RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT);
		this.captionToMode.put(CAPTION_IGNITION, RpmDataSource.IGNITION);
		this.captionToMode.put(CAPTION_CAN, RpmDataSource.CAN);
		
		// Only modes that the terminal supports appear in the combo. For example, a config without
		// an impulse input offers OFF, IGNITION and, when allowed, CAN.
		final EnumMap<RpmDataSource, String> captionToType = this.getCaptionMap();
		final ru.evvalix.configurator.terminal.workflow.preferences.RPM in =
				container.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class);
		final Binding b = this.binder.bindWithCommit(
				this.cbMode, captionToType, RpmDataSource.class, 
				in, "mode");

		this.visibleBindings.add(b);
	}
	
	private EnumMap<RpmDataSource, String> getCaptionMap() {
		// An EnumMap keeps its keys in enum declaration order, so the combo item order follows
		// RpmDataSource, not the order of the put calls.
		final EnumMap<RpmDataSource, String> captionToType = 
				new EnumMap<RpmDataSource, String>(RpmDataSource.class);

		captionToType.put(RpmDataSource.OFF, CAPTION_OFF);
		
		if (this.terminalConfig.hasImpulseRpmInput()) {
			captionToType.put(RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT, 
					CAPTION_IMPULSE);
		}

		captionToType.put(RpmDataSource.IGNITION, CAPTION_IGNITION);

		// CAN is hidden when the universal input works as an alarm button.
		if (!Gen1TerminalUtils.isUniHasAlarmButtonMode(this.terminalConfig)) {
			captionToType.put(RpmDataSource.CAN, CAPTION_CAN);
		}
		
		return captionToType;
	}
	
	/**
	 * Сохраняет данные из UI в модель.
	 */
	@Override
	public void commit() {
		super.commit();
		// The impulse parameters are written to the model only while the impulse mode is selected.
		if (this.rpmImpulseEditor.isVisible()) {
			this.rpmImpulseEditor.commit();
		}
	}

	@Override
	protected void disposeControls() {
		this.parts.disposeAll();
		this.section.dispose();
	}

	// ==================================
	// SelectionListener for cbMode
	// ==================================

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		// do nothing...
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		// The mode is resolved from the caption text, not from the index, because the shown items
		// depend on the terminal config. An unknown caption yields null, which hides the impulse
		// editor.
		this.setMode(this.captionToMode.get(this.cbMode.getText()));
	}
	
	@Override
	public boolean isValid() {
		// Validity depends only on the impulse parameters, and only while they are shown. Every
		// other mode is always valid.
		if (this.rpmImpulseEditor.isVisible()) {
			return this.rpmImpulseEditor.isValid();
		}
		return true;
	}

	public void setMode(final RpmDataSource mode) {
		this.mode = mode;
		// The impulse editor is shown only for IMPULSE_RPM_OR_UNI_FREQ_INPUT and hidden for every
		// other mode, including null.
		this.rpmImpulseEditor.setVisible(mode == RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT);
	}
	
	public RpmDataSource getMode() {
		return this.mode;
	}
	
}
