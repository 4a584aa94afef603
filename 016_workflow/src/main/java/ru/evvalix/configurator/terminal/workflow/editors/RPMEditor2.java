/*
 * Builds a section with a combo that chooses the RPM data source (RpmDataSource) for a
 * second-generation terminal config. It also holds one impulse-parameter sub-editor, which is
 * shown only while the source is IMPULSE_RPM_OR_UNI_FREQ_INPUT. The combo is bound, with commit,
 * to the "mode" field of the RPM preferences block through an EnumMap of captions. Which captions
 * are offered depends on whether the terminal has a dedicated impulse input and on how many
 * universal inputs it has. This editor's own "mode" property is bound to the same field, so model
 * changes reach setMode. Universal-input editors that subscribe are collected in a list, and that
 * list is handed to the impulse sub-editor when the controls are created.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.UniInputsEditor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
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
public class RPMEditor2 extends AbstractEditor implements SelectionListener, IObservableEditor<UniInputsEditor> {

	/**
	 * Заголовок секции.
	 */
	private static final String TITLE = I18n.getMessageForKey("RPMEditor2.Title");
	/**
	 * Подпись к первому варианту в выпадающем списке РПМ.
	 */
	private static final String CAPTION_OFF = I18n.getMessageForKey("RPMEditor2.Combo.0");
	/**
	 * Подпись ко второму варианту выбора РПМ.
	 */
	private static final String CAPTION_IMPULSE = I18n.getMessageForKey("RPMEditor2.Combo.1");
	/**
	 * Подпись для третьего варианта.
	 */
	private static final String CAPTION_IGNITION = I18n.getMessageForKey("RPMEditor2.Combo.2");
	/**
	 * Подпись для одного из вариантов
	 */
	private static final String CAPTION_UNI1_FREQ = I18n.getMessageForKey("RPMEditor2.Combo.1.Uni1");
	
	/**
	 * Подпись для одного из вариантов
	 */
	private static final String CAPTION_UNI2_FREQ = I18n.getMessageForKey("RPMEditor2.Combo.1.Uni2");
	/**
	 * Подпись для четвертого варианта.
	 */
	private static final String CAPTION_CAN = 
			I18n.getMessageForKey("RPMEditor2.Combo.3");
	/**
	 * Подпись к выпадающему списку режима измерения РПМ.
	 */
	private static final String TYPE = I18n.getMessageForKey("RPMEditor2.Type");
	/**
	 * Подсказка к списку выбора режима измерения РПМ.
	 */
	private static final String TYPE_TT = I18n.getMessageForKey("RPMEditor2.Type.Tooltip");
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
	 * Конфигурация терминала.
	 */
	private final IGen2TerminalConfig terminalConfig;
	
	/**
	 * Редакторы универсальных входов, подписанные на этот редактор.
	 */
	private final List<UniInputsEditor> uniInputsEditors =
			new LinkedList<UniInputsEditor>();
	
	/**
	 * Редактор параметров для входного импульcного РПМ.
	 */
	private RPMImpulseParams rpmImpulseEditor = null;	

	/**
	 * Индекс универсального входа, используемого для РПМ, или -1, если есть
	 * отдельный импульсный вход.
	 */
	private int getConfigurableUiNumber() {
		// With a dedicated impulse input, no universal input is used for RPM. Otherwise the last
		// universal input is used: with 2 inputs the result is 1, and with 1 input it is 0. With 0
		// inputs the result is also -1.
		if (this.terminalConfig.hasImpulseRpmInput())
			return -1;
		
		final int numOfUiiu = this.terminalConfig.getNumOfUniInputs();
		return numOfUiiu - 1;
	}
	/**
	 * Конструктор.
	 * 
	 * @param terminalConfig
	 *            конфигурация терминала, см. {@link IGen2TerminalConfig}
	 */
	public RPMEditor2(final IGen2TerminalConfig terminalConfig) {
		this.terminalConfig = terminalConfig;
	}

	@Override
	protected void createControls(final FormToolkit toolkit, final Composite parent) {
		this.section = this.builder.createSection(TITLE, toolkit, parent);
		this.sectionClient = this.builder.createSectionClient(this.section, toolkit);
		this.builder.addTitleLabel(TYPE, this.sectionClient, toolkit);
		this.cbMode = this.builder.addCombo(this.sectionClient, toolkit, 85);
		this.cbMode.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}

					@Override
					public void widgetSelected(SelectionEvent e) {
						
						// This message is shown only on hardware without a dedicated impulse
						// input, while the current mode is the impulse or universal-frequency
						// source. It reads the mode field as it stands when the event is handled.
						if (!RPMEditor2.this.terminalConfig.hasImpulseRpmInput()) {
							if (RPMEditor2.this.mode == RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT) {
								Funcs.informMsg(
										UniInformMessageUtils.getNeedConfigureMsgForRpm(
											RPMEditor2.this.terminalConfig,
											RPMEditor2.this.mode,
											RPMEditor2.this.getConfigurableUiNumber()));
							}
						}
					}
		});
		this.cbMode.setToolTipText(TYPE_TT);
		
		// The sub-editor receives whether a dedicated input exists, the universal-input index from
		// getConfigurableUiNumber, and the subscriber list that subscribe fills.
		this.rpmImpulseEditor = new RPMImpulseParams(
										this.terminalConfig.hasImpulseRpmInput(),
										this.getConfigurableUiNumber(),
										this.uniInputsEditors);
		this.parts.addPart(this.rpmImpulseEditor);
			
		this.section.setClient(this.sectionClient);
		HelpView.setupHelp(new Control[] { this.section, this.sectionClient }, "editors/RPMEditor");
	}
	
	@Override
	public void init(final FormToolkit toolkit, final Composite parent, 
			final PartsContainer container, final MonitoringData data) {
		super.init(toolkit, parent, container, data);
		// The sub-editors are created inside sectionClient, so createControls must have produced
		// it before this call.
		this.parts.initAll(toolkit, this.sectionClient, container, data);
		this.bindThis(container);
	}

	protected void bindThis(final PartsContainer container) {

		// The binding runs from the model's "mode" field to this editor's "mode" property, so
		// loading the model calls setMode and shows or hides the impulse sub-editor.
		final ru.evvalix.configurator.terminal.workflow.preferences.RPM in =
				container.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class);
		
		// Связывает режим редактора с режимом в блоке настроек.
		this.binder.bindWithoutCommit(
				this, "mode", 
				in, "mode");
		
	}
	
	@Override
	protected void bindControls(final PartsContainer container, final MonitoringData data) {
		
		// The reverse lookup goes from the shown caption to the data source. Three different
		// captions all map to IMPULSE_RPM_OR_UNI_FREQ_INPUT, because the caption shown for that
		// source depends on the hardware.
		this.captionToMode.put(CAPTION_OFF, RpmDataSource.OFF);
		this.captionToMode.put(CAPTION_IMPULSE, RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT);
		this.captionToMode.put(CAPTION_UNI1_FREQ, RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT);
		this.captionToMode.put(CAPTION_UNI2_FREQ, RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT);
		this.captionToMode.put(CAPTION_IGNITION, RpmDataSource.IGNITION);
		this.captionToMode.put(CAPTION_CAN, RpmDataSource.CAN);
		
		final EnumMap<RpmDataSource, String> captionToType = this.getCaptionMap();
		final ru.evvalix.configurator.terminal.workflow.preferences.RPM in =
				container.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class);
		// The combo is keyed by RpmDataSource values. The caption map decides which sources the
		// combo offers.
		final Binding b = this.binder.bindWithCommit(
				this.cbMode, captionToType, RpmDataSource.class, 
				in, "mode");

		this.visibleBindings.add(b);
	}
	
	private EnumMap<RpmDataSource, String> getCaptionMap() {
		final EnumMap<RpmDataSource, String> captionToType = 
				new EnumMap<RpmDataSource, String>(RpmDataSource.class);

		captionToType.put(RpmDataSource.OFF, CAPTION_OFF);
		
		// A dedicated input gives CAPTION_IMPULSE. Without one, 1 universal input gives
		// CAPTION_UNI1_FREQ and 2 give CAPTION_UNI2_FREQ. Any other count adds no entry, so that
		// source is not offered.
		if (this.terminalConfig.hasImpulseRpmInput()) {
			captionToType.put(RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT, 
					CAPTION_IMPULSE);
		} else {
			if (this.terminalConfig.getNumOfUniInputs() == 1) {
				captionToType.put(RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT, 
						CAPTION_UNI1_FREQ);
			} else if (this.terminalConfig.getNumOfUniInputs() == 2) {
				captionToType.put(RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT, 
						CAPTION_UNI2_FREQ);
			}
		}

		// IGNITION and CAN are offered on every configuration, along with OFF.
		captionToType.put(RpmDataSource.IGNITION, CAPTION_IGNITION);
		captionToType.put(RpmDataSource.CAN, CAPTION_CAN);
		
		return captionToType;
	}
	
	/**
	 * Сохраняет данные из UI в модель.
	 */
	@Override
	public void commit() {
		super.commit();
		// rpmImpulseEditor stays null until createControls runs. While it is hidden, its edits are
		// not committed.
		if (this.rpmImpulseEditor != null) {
			if (this.rpmImpulseEditor.isVisible()) {
				this.rpmImpulseEditor.commit();
			}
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
		// The combo text is looked up in captionToMode. Text with no entry there yields null,
		// which setMode stores as the mode.
		this.setMode(this.captionToMode.get(this.cbMode.getText()));
	}
	
	@Override
	public boolean isValid() {
		// Validity depends only on the impulse sub-editor while it is visible. super.isValid is
		// not consulted.
		if (this.rpmImpulseEditor != null) {
			if (this.rpmImpulseEditor.isVisible()) {
					return this.rpmImpulseEditor.isValid();
			}
		}
		return true;
	}

	public void setMode(final RpmDataSource mode) {
		this.mode = mode;
		// The mode is stored even before the controls exist. Visibility is applied only once the
		// sub-editor has been created.
		if (this.rpmImpulseEditor == null) {
			return;
		}
		this.rpmImpulseEditor.setVisible(
				mode == RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT);
	}
	
	public RpmDataSource getMode() {
		return this.mode;
	}

	@Override
	public void subscribe(
			final UniInputsEditor subscriber) {
		// Subscribers are appended in call order, and repeated subscriptions are not filtered out.
		this.uniInputsEditors.add(subscriber);
 	}
	
}
