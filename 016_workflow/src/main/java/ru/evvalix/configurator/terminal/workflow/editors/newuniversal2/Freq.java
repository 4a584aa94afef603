/*
 * Editor part with a pull-up combo and a label showing the live value of one universal input. Both
 * generation hooks bind the same two things. They read the live value by uiNumber from the
 * monitoring container, and bindPullup binds the combo to the preferences' pullUp.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;

public class Freq extends AbstractUniversalEditorPart {
  private final static String TAB = "\t";
  
  private static final String CURRENTV = TAB + I18n.getMessageForKey("nu.Impulse.Current");
  private final static String ON = I18n.getMessageForKey("Common.On.Long");
  private final static String OFF = I18n.getMessageForKey("Common.Off.Long");
  private static final String PULLUP = TAB + I18n.getMessageForKey("nu.Impulse.Pullup");
  private static final String PULLUP_TT = I18n.getMessageForKey("nu.Impulse.Pullup.Tooltip");
  
  private Combo cbPullup;
  private Label lblValue;

  public Freq(int uiNumber) {
    super(uiNumber);
  }

  @Override
  protected void bindControls(UniversalInputPreference2 uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {
    // The live value is shown as an integer with no scaling. Unlike the pull-up binding, it is not
    // added to visibleBindings.
    UniversalInputInfo uiInfo =
        monitoring.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber);
    IntToStringConverter freqConverter = new IntToStringConverter();
    binder.bindWithoutCommit(lblValue, freqConverter, uiInfo, "value");
    bindPullup(uiPrefs);
  }

  @Override
  protected void bindControls(UniversalInputPreference uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {
    // The same binding as the second-generation hook, built inline.
    binder.bindWithoutCommit(lblValue, new IntToStringConverter(),
        monitoring.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber), "value");
    bindPullup(uiPrefs);
  }

  @Override
  protected void createControls(Composite parent, FormToolkit toolkit) {
    builder.addTitleLabel(PULLUP + ":", parent, toolkit);
    cbPullup = builder.addCombo(parent, toolkit);
    cbPullup.setToolTipText(PULLUP_TT);
    builder.addTitleLabel(CURRENTV, parent, toolkit);
    lblValue = builder.addValueLabel("0", parent, toolkit);
    //добавляем полезную информацию
    HelpView.setupHelp(new Control[] {section, parent}, "editors/Freq");
  }

  protected void bindPullup(Object uiPrefs) {
    // Maps the model's pullUp integers to combo entries: 0 shows OFF and 1 shows ON, and any other
    // value has no entry.
    Int2ObjectMap<String> contents = new Int2ObjectOpenHashMap<String>();
    contents.put(0, OFF);
    contents.put(1, ON);
    // Bound with bindWithCommit, where the other editors' pull-up bindings use bindWithoutCommit.
    // Like them, it is added to visibleBindings.
    Binding binding = binder.bindWithCommit(cbPullup, contents, uiPrefs, "pullUp");
    visibleBindings.add(binding);
  }

}
