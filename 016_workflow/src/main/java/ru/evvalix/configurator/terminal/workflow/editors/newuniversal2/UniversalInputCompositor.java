/*
 * Groups one UniversalInputCommonCase for each universal input the terminal reports and places
 * them all in one titled section. init, commit, validation and change checks are passed on to
 * these children. Sensor and RPM configuration requests are routed to the child editors whose
 * input index matches.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.PartsCollection;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalInputCompositor extends AbstractEditor implements UniInputsEditor
{

    private static final String TITLE = I18n.getMessageForKey("nu.UniversalInputCompositor.Title");
    /**
     * Holds the same child editors as uniInputs. This collection drives init, commit and change
     * checks, while the typed list serves the configure methods.
     */
    private final PartsCollection parts = new PartsCollection();
    private final List<UniversalInputCommonCase> uniInputs = new LinkedList<UniversalInputCommonCase>();
    private final IGen2TerminalConfig terminalConfig;
    private final int firmwareVersion;
    private Composite sectionClient;

    public UniversalInputCompositor(final IGen2TerminalConfig terminalConfig, final int firmwareVersion)
    {
        super();

        this.terminalConfig = terminalConfig;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    protected void createControls(final FormToolkit toolkit, final Composite parent)
    {
        this.section = this.builder.createSection(TITLE, toolkit, parent);
        this.sectionClient = this.builder.createSectionClient(this.section, toolkit);

        // Children are created with indexes 0 to n-1, so each uiNumber equals the child's
        // position.
        for (int i = 0; i < this.terminalConfig.getNumOfUniInputs(); i++)
        {
            final UniversalInputCommonCase uicc = new UniversalInputCommonCase(i, this.terminalConfig, this.firmwareVersion);
            this.parts.addPart(uicc);
            this.uniInputs.add(uicc);
        }

        this.section.setClient(this.sectionClient);
    }

    @Override
    public void init(final FormToolkit toolkit, final Composite parent, final PartsContainer parts, final MonitoringData data)
    {
        super.init(toolkit, parent, parts, data);

        // Children are initialised into the section client created in createControls.
        this.parts.initAll(toolkit, this.sectionClient, parts, data);
    }

    @Override
    public void commit()
    {
        super.commit();
        this.parts.commitAll();
    }

    /** {@inheritDoc} */
    @Override
    protected void bindControls(final PartsContainer container, final MonitoringData data)
    {
        // Парт не содержит ни одного поля ввода
    }

    @Override
    public boolean isValid()
    {
        boolean result = super.isValid();
        if (! result)
            return result;

        // Only visible children are validated.
        for(AbstractEditor elem: this.parts.getVisibleParts())
        {
            if(!((AbstractEditor)elem).isValid())
                return false;
        }

        return true;
    }

    /**
     * Visibility means the section's expanded state here, not the widget's visibility.
     */
    @Override
    public void setVisible(final boolean visible)
    {
        this.section.setExpanded(visible);
    }

    @Override
    public boolean isVisible()
    {
        return this.section.isExpanded();
    }

    @Override
    public boolean isChanged()
    {
        if (super.isChanged())
        {
            return true;
        }
        else
        {
            // Changed if this editor or any child reports a change.
            return this.parts.isChanged(); // Результат выполнения частей
        }
    }

    @Override
    public void configureRpmInput(final int uiNumber)
    {
        // Negative indexes do nothing, and an index past the last input matches no child.
        if (uiNumber < 0)
            return;

        for (final UniversalInputCommonCase uicc : this.uniInputs)
        {
            if (uicc.getUiNumber() == uiNumber)
            {
                uicc.configureRpmInput();
            }
        }
    }

    @Override
    public void configureSensor(final LlsDataSource dataSource, final int num)
    {
        // num works as a count: children with index below num get the data source. For example,
        // num 2 configures inputs 0 and 1; zero or negative does nothing.
        if (num <= 0)
            return;

        for (final UniversalInputCommonCase uicc : this.uniInputs)
        {
            if (uicc.getUiNumber() < num)
                uicc.configureSensor(dataSource);
        }
    }

}
