/*
 * Builds a form section with a combo for the RPM measurement mode and two parameter sub-editors,
 * for impulse input and for ignition, kept in a PartsCollection. Only one sub-editor is visible at
 * a time. Both the combo and this editor's own "mode" property are bound to the "type" field of
 * the RPMInput block. A change of that field calls setMode, which picks the visible sub-editor.
 * The commit, isValid and isChanged methods each combine the base editor's result with the
 * sub-editors.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор, отображающий выпадающий список выбора режима измерения РПМ и
 * редактор параметров для выбранного режима.
 * 
 * <p>
 * Исходные данные для отображения берутся из блока настроек
 * {@link RPMInput}.
 * </p>
 * 
 */
public class RPM extends AbstractEditor implements SelectionListener {

	/**
	 * Заголовок секции.
	 */
	private static final String TITLE = I18n.getMessageForKey("RPM.Title");
	/**
	 * Подпись к выпадающему списку режима измерения РПМ.
	 */
	private static final String TYPE = I18n.getMessageForKey("RPM.Type");
	/**
	 * Подсказка к списку выбора режима измерения РПМ.
	 */
	private static final String TYPE_TT = I18n.getMessageForKey("RPM.Type.Tooltip");
	/**
	 * Подпись к первому варианту выбора РПМ.
	 */
	private static final String COMBO_0 = I18n.getMessageForKey("RPM.Combo.0");
	/**
	 * Подпись ко второму варианту выбора РПМ.
	 */
	private static final String COMBO_1 = I18n.getMessageForKey("RPM.Combo.1");
	/**
	 * Секция с основным контределом.
	 */
	private Composite sectionClient;
	/**
	 * Выпадающий список выбора режима измерения РПМ.
	 */
	private Combo cbMode;
	/**
	 * Список возможных редакторов параметров для выбранного режима измерения
	 * РПМ.
	 */
	private final PartsCollection parts = new PartsCollection();
	/**
	 * Режим измерения РПМ.
	 */
	private int mode;

	@Override
	protected void createControls(final FormToolkit toolkit, final Composite parent) {
		this.section = this.builder.createSection(TITLE, toolkit, parent);
		this.sectionClient = this.builder.createSectionClient(this.section, toolkit);
		this.builder.addTitleLabel(TYPE, this.sectionClient, toolkit);
		this.cbMode = this.builder.addCombo(this.sectionClient, toolkit, 140);
		this.cbMode.addSelectionListener(this);
		this.cbMode.setToolTipText(TYPE_TT);
		// The order of adding fixes the part indices: impulse is 0 and ignition is 1. Both
		// widgetSelected and setMode select parts by these indices, so the order here must match
		// the order of the combo items.
		this.parts.addPart(new RPMImpulse());
		this.parts.addPart(new RPMIgnition());
		this.section.setClient(this.sectionClient);
		HelpView.setupHelp(new Control[] { this.section, this.sectionClient }, "editors/RPM");
	}
	
	@Override
	public void init(final FormToolkit toolkit, final Composite parent, 
			final PartsContainer container, final MonitoringData data) {
		super.init(toolkit, parent, container, data);
		// The sub-editors are created inside sectionClient, so this call relies on the section
		// client already existing.
		this.parts.initAll(toolkit, this.sectionClient, container, data);
		this.bindThis(container);
	}
	
	@Override
	protected void addControlsChangedListener() {
		// Each visible binding's target gets a listener that raises the changed flag. If any
		// target is null, the method logs it and returns, so bindings after that one get no
		// listener.
		for (final Binding b : this.visibleBindings) {
			final IObservable target = b.getTarget();
			if (target == null) {
				Funcs.ConsoleDebug("Get target == null for " + this.getClass().getSimpleName());
				return;
			}
			target.addChangeListener(new IChangeListener() {
				@Override
				public void handleChange(final ChangeEvent event) {
					Funcs.ConsoleDebug("Control changed!");
					RPM.this.changed = true;
				}
			});
		}
	}

	protected void bindThis(final PartsContainer container) {

		// The binding runs from the model's "type" field to this editor's "mode" property, so a
		// model change reaches setMode and switches the visible sub-editor.
		final RPMInput in = container.getPart(RPMInput.class);
		
		// Связывает режим редактора с типом входа РПМ.
		this.binder.bindWithoutCommit(
				this, "mode", 
				in, "type");
		
	}

	@Override
	protected void bindControls(final PartsContainer container, final MonitoringData data) {
		
		// The keys are model type values. A value of 0 shows COMBO_0 and a value of 2 shows
		// COMBO_1. No caption is defined for a type value of 1.
		Int2ObjectMap<String> captionToType = new Int2ObjectOpenHashMap<String>();
		captionToType.put(0, COMBO_0);
		captionToType.put(2, COMBO_1);
		
		final RPMInput in = container.getPart(RPMInput.class);
		
		final Binding b = this.binder.bindWithoutCommit(
				this.cbMode, captionToType, 
				in, "type");
		
		// Adding the binding to visibleBindings lets addControlsChangedListener watch the combo
		// for changes.
		this.visibleBindings.add(b);

	}
	
	/**
	 * Сохраняет данные из UI в модель.
	 */
	@Override
	public void commit() {
		super.commit();
		// Only the visible sub-editor is committed, so edits in the hidden one are not saved.
		this.parts.getVisiblePart().commit();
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
		// The combo index is used directly as the part index: item 0 shows the impulse part and
		// item 1 shows the ignition part. The mode field itself is updated only through the
		// binding.
		final int selectedIndex = this.cbMode.getSelectionIndex();
		this.parts.safeSetVisiblePart(selectedIndex);
	}
	
	@Override
	public boolean isValid() {
		if (!super.isValid()) {
			return false;
		}
		return this.parts.getVisiblePart().isValid();
	}
	
	public void setMode(final int mode) {
		this.mode = mode;
		// A mode of 2 shows part 1 (ignition). A mode of 0, or any other value, shows part 0
		// (impulse).
		if (mode == 2) {
			this.parts.safeSetVisiblePart(1);
		} else {
			this.parts.safeSetVisiblePart(0);
		}
	}
	
	public int getMode() {
		return this.mode;
	}
	
	@Override
	public boolean isChanged() {
		// Reports a change if this editor's own bindings changed, or else if the parts collection
		// reports one.
		if (super.isChanged()) {
			return true;
		}
		return this.parts.isChanged();
	}
	
}
