/*
 * Shows a section with a server address field and a port field. Both are bound to preference parts
 * looked up in the container by class: ServerIp and ServerPort by default, or the classes set
 * through the setters. The address is checked by IpValidator and converted between the dotted text
 * shown and the int stored. The port is limited to 1 through 65535. The constructor arguments and
 * any part-class setters must be applied before createControls and bindControls run, because those
 * methods read them.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.IpValidator;
import ru.evvalix.configurator.terminal.workflow.converters.StringIpToIntConverter;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

public class CSConnection extends AbstractEditor
{

    private static final String TITLE = I18n.getMessageForKey("CSConnection.Title");
    private static final String IP = I18n.getMessageForKey("CSConnection.IP");
    private static final String IP_TT = I18n.getMessageForKey("CSConnection.IP.Tooltip");
    private static final String PORT = I18n.getMessageForKey("CSConnection.Port");
    private static final String PORT_TT = I18n.getMessageForKey("CSConnection.Port.Tooltip");
    /**
     * (1 << 16) - 1 = 65535 is the largest port that fits in 16 bits; MINIMUM_PORT leaves out 0.
     */
    private static final int MAXIMUM_PORT = (1 << 16) - 1;
    private static final int MINIMUM_PORT = 1;
    private Text edtAddress;
    private Text edtPort;
    /**
     * The default part classes can be replaced through setServerIpClass and setServerPortClass,
     * which lets the same editor edit other address and port parts.
     */
    private Class serverIpClass = ServerIp.class;
    private Class serverPortClass = ServerPort.class;
    private String sectionTitle;
    private String ipEditorTitle;
    private String ipEditorHint;

    public CSConnection()
    {
        // Uses the localized default title, address label and address tooltip.
        this(TITLE, IP, IP_TT);
    }

    /**
     * The caller sets the section title, address label and address tooltip; the port label and
     * port tooltip stay fixed.
     */
    public CSConnection(String sectionTitle, String ipEditorTitle, String ipEditorHint)
    {
        this.sectionTitle = sectionTitle;
        this.ipEditorTitle = ipEditorTitle;
        this.ipEditorHint = ipEditorHint;
    }

    public void setServerIpClass(Class serverIpClass)
    {
        this.serverIpClass = serverIpClass;
    }

    public void setServerPortClass(Class serverPortClass)
    {
        this.serverPortClass = serverPortClass;
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent)
    {
        section = builder.createSection(sectionTitle, toolkit, parent);
        Composite client = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(ipEditorTitle, client, toolkit);

        edtAddress = builder.addText(client, toolkit);

        // The tooltip comes from the constructor argument, not directly from IP_TT.
        edtAddress.setToolTipText(ipEditorHint);

        builder.addTitleLabel(PORT, client, toolkit);

        edtPort = builder.addNumberText(client, toolkit);

        edtPort.setToolTipText(PORT_TT);

        section.setClient(client);

        HelpView.setupHelp(new Control[] { section, client }, "editors/CSConnection");
    }

    @Override
    protected void bindControls(PartsContainer container, MonitoringData data)
    {
        bindAddress(container);
        bindPort(container);
    }

    private void bindAddress(PartsContainer container)
    {
        // Bind valid IP
        IUniversalPart part = container.getPart(serverIpClass);
        IpValidator cellValidator = new IpValidator(edtAddress);
        IntToStringIpConverter modelToUi = new IntToStringIpConverter();
        StringIpToIntConverter uiToModel = new StringIpToIntConverter();
        // modelToUi turns the stored int into the text shown, and uiToModel turns the entered text
        // back into the int held in the part's value property.
        Binding bindingIp = binder.bindWithoutCommit(edtAddress, cellValidator, modelToUi, part, "value", uiToModel);

        visibleBindings.add(bindingIp);
    }

    private void bindPort(PartsContainer container)
    {
        IUniversalPart part = container.getPart(serverPortClass);

        // Port entries are limited to the range MINIMUM_PORT through MAXIMUM_PORT, that is 1 to
        // 65535.
        Binding bindingPort = binder.bindWithoutCommit(edtPort, part, "value", MINIMUM_PORT, MAXIMUM_PORT);

        visibleBindings.add(bindingPort);
    }

    @Override
    public void commit()
    {
        super.commit();
    }
}
