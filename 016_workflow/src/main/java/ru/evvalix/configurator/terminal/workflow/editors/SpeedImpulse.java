/*
 * Edits an impulse speed sensor in a subsection with input-voltage range and pull-up combos placed
 * above the common labels from AbstractUniversalSpeed. bindControls keeps the inherited bindings
 * and adds two combo bindings to the UniversalInput part. Each goes through an integer-to-caption
 * map and is registered in visibleBindings. Visibility as Hidable is the subsection's expansion
 * state.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор параметров датчика скорости, работающего на импульсах.
 * 
 *
 */
public class SpeedImpulse extends AbstractUniversalSpeed {
	/**
	 * Текстовое представление значений "вкл." / "выкл."
	 */
	private static final String ON = I18n.getMessageForKey("Common.On.Long");

	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
	
	/**
	 * Текстовое представление поля ввода свойства
	 * {@link SpeedImpulse#cbRange}
	 */
	private static final String IVOLTAGE = I18n.getMessageForKey("SpeedImpulse.InputVoltage");

	/**
	 * Текстовое представление иконки подсказки при наведении для поля ввода свойства
	 * {@link SpeedImpulse#cbRange}
	 */
	private static final String IVOLTAGE_TT = I18n.getMessageForKey("SpeedImpulse.InputVoltage.Tooltip");
	
	/**
	 * Текстовое представление поля ввода свойства
	 * {@link SpeedImpulse#cbPullup}
	 */
	private static final String PULLUP = I18n.getMessageForKey("SpeedImpulse.Pullup");
	
	/**
	 * Текстовое представление иконки подсказки при наведении для поля ввода свойства
	 * {@link SpeedImpulse#cbPullup}
	 */
	private static final String PULLUP_TT = I18n.getMessageForKey("SpeedImpulse.Pullup.Tooltip");
	
	
	/**
	 * Voltage range combo, filled and bound to UniversalInput.range by bindRange.
	 */
	private Combo cbRange;
	
	/**
	 * Pull-up combo, filled and bound to UniversalInput.pullup by bindPullup.
	 */
	private Combo cbPullup;
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSubSection(toolkit, parent);
		section.clientVerticalSpacing = -2;
		final Composite client = builder.createSectionClient(section, toolkit);
		
		builder.addTitleLabel(IVOLTAGE, client, toolkit);
		cbRange = builder.addCombo(client, toolkit, 33);
		cbRange.setToolTipText(IVOLTAGE_TT);

		builder.addTitleLabel(PULLUP, client, toolkit);
		cbPullup = builder.addCombo(client, toolkit);
		cbPullup.setToolTipText(PULLUP_TT);

		createLabels(toolkit, client);
		section.setClient(client);
		HelpView.setupHelp(new Control[]{section, client}, "editors/SpeedImpulse");
	}
	
	@Override
	protected void bindControls(PartsContainer container, final MonitoringData monitoringData) {
		// The inherited bindings come first; this class only adds the range and pull-up ones.
		super.bindControls(container, monitoringData);
		bindRange(container);
		bindPullup(container);
	}
	
	protected void bindRange(PartsContainer container) {
		Int2ObjectMap<String> rangesLis = new Int2ObjectOpenHashMap<String>();
		// The post-increment counter yields codes 0 to 3: 0 is "0 - 0.4", 1 "0 - 5", 2 "0 - 12", 3
		// "0 - 24"; the double 0.4 prints as 0.4 when concatenated to a string.
		int i = 0;
		// voltage range captions, indexed by the range code
		rangesLis.put(i++, "0 - "+ 0.4);
		rangesLis.put(i++, "0 - "+ 5);
		rangesLis.put(i++, "0 - "+ 12);
		rangesLis.put(i++, "0 - "+ 24);

		UniversalInput input = container.getPart(UniversalInput.class);
		// Uses bindWithoutCommit, unlike the commit bindings in SpeedEditor2, and adds the result
		// to visibleBindings.
		Binding bind = binder.bindWithoutCommit(cbRange, rangesLis, input, "range");
		visibleBindings.add(bind);
	}
	
	protected void bindPullup(PartsContainer container) {
		Int2ObjectMap<String> yesNoList = new Int2ObjectOpenHashMap<String>();
		// Pull-up is stored as 0 for off and 1 for on in UniversalInput.pullup.
		yesNoList.put(0, OFF);
		yesNoList.put(1, ON);
		
		UniversalInput input = container.getPart(UniversalInput.class);
		Binding bind = binder.bindWithoutCommit(cbPullup, yesNoList, input, "pullup");
		visibleBindings.add(bind);
	}

	/**
	 * Если true, то секция прорисована.
	 * 
	 *
	 * @see ru.evvalix.configurator.terminal.workflow.editors.Hidable#setVisible(boolean)
	 * 
	 */
	@Override
	public void setVisible(boolean visible) {
		// Expansion stands in for visibility; isVisible reads the same expansion flag, so a set
		// followed by a get returns the value just set.
		section.setExpanded(visible);
	}

	/**
	 * Если true, то секция прорисована.
	 * 
	 *
	 * @see ru.evvalix.configurator.terminal.workflow.editors.Hidable#isVisible()
	 * 
	 */
	@Override
	public boolean isVisible() {
		return section.isExpanded();
	}
}
