/*
 * Shows a sub-section with a pull-up choice and a live reading of the current RPM value. The
 * reading label is bound to the "data" field of the RPMResult monitoring part through an
 * int-to-string converter. The pull-up combo is bound to the "pullup" field of RPMInput, where 0
 * shows the "off" caption and 1 shows the "on" caption. Visibility is implemented by expanding or
 * collapsing the section, not by hiding its controls.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;

/**
 * Редактор параметров измерения РПМ по зажиганию.
 * 
 */
public class RPMIgnition extends AbstractEditor {

	/**
	 * Подпись к состоянию "включен".
	 */
	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	/**
	 * Подпись к состоянию "выключен".
	 */
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
	/**
	 * Подпись к режиму подтяжки.
	 */
	private static final String PULLUP = I18n.getMessageForKey("RPMIgnition.Pullup");
	/**
	 * Подсказка к списку выбора режима подтяжки.
	 */
	private static final String PULLUP_TT = I18n.getMessageForKey("RPMIgnition.Pullup.Tooltip");
	/**
	 * Подпись к полю вывода текущего значения РПМ.
	 */
	private static final String CURRENT = I18n.getMessageForKey("RPMIgnition.Current");
	/**
	 * Отоброжатель значения сигнала.
	 */
	private Label lblValue;
	/**
	 * Выпадающий список выбора режима подтяжки.
	 */
	private Combo cbPullup;

	@Override
	protected void createControls(final FormToolkit toolkit, final Composite parent) {
		this.section = this.builder.createSubSection(toolkit, parent);
		// A negative client spacing pulls the client area closer to the section's title row.
		this.section.clientVerticalSpacing = -2;
		final Composite client = this.builder.createSectionClient(this.section, toolkit);
		this.builder.addTitleLabel(PULLUP, client, toolkit);
		this.cbPullup = this.builder.addCombo(client, toolkit);
		this.cbPullup.setToolTipText(PULLUP_TT);
		this.builder.addTitleLabel(CURRENT, client, toolkit);
		// The label shows "0" until the monitoring binding supplies a value.
		this.lblValue = this.builder.addValueLabel("0", client, toolkit);
		this.section.setClient(client);

		HelpView.setupHelp(new Control[] { this.section, client }, "editors/RPMIgnition");
	}

	@Override
	protected void bindControls(final PartsContainer container, final MonitoringData data) {
		final RPMResult in = data.getMonitoring().getPart(RPMResult.class);
		final IntToStringConverter toStr = new IntToStringConverter();
		// The value label is display-only and is not added to visibleBindings, so monitoring
		// updates never count as user edits.
		this.binder.bindWithoutCommit(this.lblValue, toStr, in, "data");
		this.bindPullup(container);
	}

	private void bindPullup(final PartsContainer container) {
		final Int2ObjectMap<String> captionToPullup = new Int2ObjectOpenHashMap<String>();
		captionToPullup.put(0, OFF);
		captionToPullup.put(1, ON);
		final RPMInput in = container.getPart(RPMInput.class);
		// Only the pull-up binding is registered in visibleBindings, so it is the one the base
		// editor's tracking sees.
		final Binding b = this.binder.bindWithoutCommit(this.cbPullup, captionToPullup, in, "pullup");
		this.visibleBindings.add(b);
	}
	
	@Override
	public void setVisible(final boolean visible) {
		// Collapsing the section counts as hiding it. A parent that checks isVisible, for example
		// to decide whether to commit, therefore sees a collapsed section as hidden.
		this.section.setExpanded(visible);
	}
	
	@Override
	public boolean isVisible() {
		return this.section.isExpanded();
	}
	


}
