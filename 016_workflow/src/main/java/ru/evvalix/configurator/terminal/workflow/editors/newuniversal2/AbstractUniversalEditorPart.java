/*
 * Base for the editor sections of one universal input, selected by the index uiNumber.
 * createControls builds a sub-section with the subclass's own controls followed by a shared name
 * field. bindControls later looks up the input's preferences and hands them to one of two
 * generation hooks before binding the name. Controls must be created before binding, because
 * bindName uses edtName and isVisible reads section. The editor counts as visible when its section
 * is expanded.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringByteLengthValidator;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public abstract class AbstractUniversalEditorPart extends AbstractEditor {
  private static final String NAME = "\t" + I18n.getMessageForKey("nu.AbstractUniversalEditorPart.Name");

  /**
   * Index of the universal input. It is passed to getSensor or getUniInput to pick this input's
   * preferences, and subclasses pass it to getUniInputInfo for live values.
   */
  protected int uiNumber;

  private Text edtName;

  public AbstractUniversalEditorPart(int uiNumber) {
    super();
    this.uiNumber = uiNumber;
  }

  public AbstractUniversalEditorPart(int uiNumber, boolean rs485) {
    this(uiNumber);
  }

  protected abstract void createControls(Composite parent, FormToolkit toolkit);

  /**
   * A first-generation terminal holds UniversalPreferences instead of UniversalPreferences2, and
   * its input is bound through the first-generation hook.
   */
  @Override
  protected void bindControls(PartsContainer propertyPreferences, MonitoringData monitoring) {
    // A missing second-generation part returns null here. That sends control to the
    // first-generation branch, which returns early so the getUniInput lookup below never runs on
    // that container.
    if (propertyPreferences.getPart(UniversalPreferences2.class) == null) {
      UniversalInputPreference gen1Prefs = propertyPreferences.getPart(UniversalPreferences.class).getSensor(uiNumber);
      bindControls(gen1Prefs, propertyPreferences, monitoring);
      bindName(gen1Prefs);
      return;
    }
    UniversalInputPreferences2CrutchHolder uiPrefs =
        propertyPreferences.getPart(UniversalPreferences2.class).getUniInput(uiNumber);
    bindControls(uiPrefs, propertyPreferences, monitoring);
    bindName(uiPrefs);
  }

  /**
   * Both hooks are empty by default, so a subclass overrides only the generations it supports, and
   * the name is still bound either way.
   */
  protected void bindControls(UniversalInputPreference2 uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {}

  protected void bindControls(UniversalInputPreference uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {}

  private void bindName(Object uiPrefs) {
    // Validates edtName by the byte length of its text, with bounds 0 and 19.
    final StringByteLengthValidator name = new StringByteLengthValidator(edtName, 0, 19);

    final Binding binding = binder.bindWithoutCommit(edtName, name, uiPrefs, "name");
    visibleBindings.add(binding);
  }

  @Override
  protected void createControls(FormToolkit toolkit, Composite parent) {
    section = builder.createSubSection(toolkit, parent);
    section.clientVerticalSpacing = -3;
    Composite composite = builder.createSectionClient(section, toolkit);
    // Subclass controls go in first, so they sit above the shared name row and the two separators.
    createControls(composite, toolkit);
    builder.addTitleLabel(NAME, composite, toolkit);
    edtName = builder.addText(composite, toolkit);
    builder.createSeparator(composite, toolkit);
    builder.createSeparator(composite, toolkit);

    section.setClient(composite);
  }

  @Override
  public boolean isVisible() {
    // Requires createControls to have run, because section is read here without the null check
    // that setVisible makes.
    return section.isExpanded();
  }

  @Override
  public void setVisible(boolean visible) {
    if (section != null) section.setExpanded(visible);
  }

}
