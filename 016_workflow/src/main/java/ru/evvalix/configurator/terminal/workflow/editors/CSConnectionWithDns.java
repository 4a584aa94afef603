/*
 * Edits the server connection with one address field that accepts either an IP or a DNS name, plus
 * a port field. The address field is bound to this object's address property. The hidden ip, dns
 * and ipdnsSelector properties are bound to the ServerIp, ServerDns and IPDNSSelector parts, and
 * their setters rebuild address from whichever value the selector picks. On commit the address
 * text decides the mode: a valid IP sets selector 0 and stores the converted int, and anything
 * else sets selector 1 and stores the text as DNS. For first-generation terminals with firmware
 * 145 or later, a second server section and two protocol combos bound to ExtStnParameters are
 * added, and the combo listeners keep at most one server on protocol index 1.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.IpDnsValidateUtils;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.IpDnsValidator;
import ru.evvalix.configurator.terminal.workflow.converters.StringIpToIntConverter;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

public class CSConnectionWithDns extends AbstractEditor
{

    private static final String TITLE = I18n.getMessageForKey("CSConnectionWithDns.Title");
    private static final String IP_NAME = I18n.getMessageForKey("CSConnectionWithDns.IP_Name");
    private static final String IP_NAME_TT = I18n.getMessageForKey("CSConnectionWithDns.IP_Name.Tooltip");
    private static final String PORT = I18n.getMessageForKey("CSConnectionWithDns.Port");
    private static final String PORT_TT = I18n.getMessageForKey("CSConnectionWithDns.Port.Tooltip");
    private static final String PROTO = I18n.getMessageForKey("CSConnectionWithDns.Proto");
    private static final int MAXIMUM_PORT = (1 << 16) - 1;
    private static final int MINIMUM_PORT = 1;
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final StringIpToIntConverter stringToIpConverter = new StringIpToIntConverter();
    private final IntToStringIpConverter intToStringIpConverter = new IntToStringIpConverter();
    // additional parameters for enable/disable controllers
    private final TerminalGeneration terminalGeneration;
    private final int firmwareVersion;
    private Text edtAddress;
    private Text edtPort;
    /**
     * This is the text shown in the address field; setAddressValue fills it from ip or dns, and
     * commit reads it to choose between IP and DNS mode.
     */
    private String address = "";
    private int ip;
    private String dns = "";
    /**
     * 0 means address shows ip as dotted text; any other value means address shows dns.
     */
    private int ipdnsSelector;
    /**
     * These bindings are kept so commitIp and commitDns can push only the values they change.
     */
    private Binding ipBinding;
    private Binding dnsBinding;
    private Binding ipdnsSelectorBinding;
    /**
     * protocolIdCb1 and the second-server fields stay null unless createControls finds a
     * first-generation terminal with firmware 145 or later.
     */
    private Combo protocolIdCb1;
    private Text cs2Address;
    private Text cs2Port;
    private Combo protocolIdCb2;
    /**
     * Set only by bindExt; the protocol combo listeners write through it.
     */
    private ExtStnParameters ext;

    public CSConnectionWithDns(TerminalGeneration terminalGeneration, int firmwareVersion)
    {
        this.terminalGeneration = terminalGeneration;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent)
    {
        // Empty by default so the titles stay plain; it becomes " 1" when a second server section
        // will follow, so the first title reads TITLE + " 1".
        String secondGenSecondPrefsNumber = "";
        if (terminalGeneration.isFirstGeneration() && firmwareVersion >= 145)
        {
            secondGenSecondPrefsNumber = " " + Integer.toString(1);
        }
        section = builder.createSection(TITLE + secondGenSecondPrefsNumber, toolkit, parent);
        Composite client = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(IP_NAME + secondGenSecondPrefsNumber, client, toolkit);

        edtAddress = builder.addText(client, toolkit);

        edtAddress.setToolTipText(IP_NAME_TT);

        builder.addTitleLabel(PORT, client, toolkit);

        edtPort = builder.addNumberText(client, toolkit);

        edtPort.setToolTipText(PORT_TT);

        if (terminalGeneration.isFirstGeneration() && firmwareVersion >= 145)
        {
            HelpView.setupHelp(builder.addTitleLabel(PROTO, client, toolkit), "editors/CSConnectionWithDns1");

            protocolIdCb1 = builder.addCombo(client, toolkit, 85);
        }

        HelpView.setupHelp(new Control[] { section, client }, "editors/CSConnectionWithDns1");

        section.setClient(client);

        // The inherited section field is reassigned here, so after this block it refers to the
        // second section.
        if (terminalGeneration.isFirstGeneration() && firmwareVersion >= 145)
        {
            //	Second 	CS
            secondGenSecondPrefsNumber = " " + Integer.toString(2);
            section = builder.createSection(TITLE + secondGenSecondPrefsNumber, toolkit, parent);
            client = builder.createSectionClient(section, toolkit);

            builder.addTitleLabel(IP_NAME + secondGenSecondPrefsNumber, client, toolkit);

            cs2Address = builder.addText(client, toolkit);

            cs2Address.setToolTipText(IP_NAME_TT);

            builder.addTitleLabel(PORT, client, toolkit);

            cs2Port = builder.addNumberText(client, toolkit);

            cs2Port.setToolTipText(PORT_TT);

            builder.addTitleLabel(PROTO, client, toolkit);

            protocolIdCb2 = builder.addCombo(client, toolkit, 85);

            HelpView.setupHelp(new Control[] { section, client }, "editors/CSConnectionWithDns2");

            section.setClient(client);
        }
        // Both combos exist only under the same generation and firmware condition. Picking index 1
        // in one combo while the other also shows 1 moves the other combo to 0 and writes both
        // selectors to ext directly.
        if ((protocolIdCb1 != null) && (protocolIdCb2 != null))
        {
            protocolIdCb1.addSelectionListener(new SelectionListener()
            {

                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    // Example: combo 2 shows 1 and the user picks 1 in combo 1; ext then gets
                    // srv1ProtoSel 1 and srv2ProtoSel 0, and combo 2 moves to 0. SWT's select
                    // fires no selection event, so ext must be set here by hand.
                    if ((protocolIdCb2.getSelectionIndex() == 1) && (protocolIdCb1.getSelectionIndex() == 1))
                    {
                        ext.setSrv1ProtoSel(1);
                        ext.setSrv2ProtoSel(0);
                        protocolIdCb2.select(0);
                    }
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e)
                {
                }
            });
            protocolIdCb2.addSelectionListener(new SelectionListener()
            {

                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    // This mirrors the listener above with the roles swapped, so the combo the
                    // user just changed keeps index 1.
                    if ((protocolIdCb2.getSelectionIndex() == 1) && (protocolIdCb1.getSelectionIndex() == 1))
                    {
                        ext.setSrv1ProtoSel(0);
                        ext.setSrv2ProtoSel(1);
                        protocolIdCb1.select(0);
                    }
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e)
                {
                }
            });
        }
    }

    @Override
    protected void bindControls(PartsContainer container, MonitoringData data)
    {
        bindAddress(container);
        bindPort(container);
        bindInternalValues(container);
        if (terminalGeneration.isFirstGeneration() && firmwareVersion >= 145)
        {
            bindExt(container);
        }
    }

    private void bindAddress(PartsContainer container)
    {
        IpDnsValidator validator = new IpDnsValidator(edtAddress);

        // This is bound to this editor's address property, not to a part; commit later writes the
        // parts through commitIp or commitDns.
        Binding bindingIp = binder.bindWithoutCommit(edtAddress, validator, this, "address");

        visibleBindings.add(bindingIp);
    }

    private void bindPort(PartsContainer container)
    {
        ServerPort part = container.getPart(ServerPort.class);

        // Port entries for the first server are limited to 1 through 65535.
        Binding bindingPort = binder.bindWithoutCommit(edtPort, part, "value", MINIMUM_PORT, MAXIMUM_PORT);

        visibleBindings.add(bindingPort);
    }

    private void bindExt(PartsContainer container)
    {

        // Any exception here is printed and swallowed, and bindings after the failing step are not
        // made.
        try
        {
            ext = container.getPart(ExtStnParameters.class);
            Int2ObjectMap<String> avaiableValues = new Int2ObjectOpenHashMap<>();
            // Both protocol combos share these captions for indices 0 and 1.
            avaiableValues.put(0, "Evvalix");
            avaiableValues.put(1, "EGTS");
            visibleBindings.add(binder.bindWithoutCommit(protocolIdCb1, avaiableValues, ext, "srv1ProtoSel"));
            visibleBindings.add(binder.bindWithoutCommit(protocolIdCb2, avaiableValues, ext, "srv2ProtoSel"));
            // The second server's port range starts at 0, while the first server's starts at 1.
            visibleBindings.add(binder.bindWithoutCommit(cs2Port, ext, "srv2Port", 0, MAXIMUM_PORT));

            IpDnsValidator validator = new IpDnsValidator(cs2Address, true);

            visibleBindings.add(binder.bindWithoutCommit(cs2Address, validator, ext, "srv2Address"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void bindInternalValues(PartsContainer container)
    {
        // Each of the three setters called through these bindings ends in setAddressValue, which
        // refreshes address and fires an address change.
        ServerDns dns = container.getPart(ServerDns.class);

        this.dnsBinding = binder.bindWithoutCommit(this, "dns", dns, "value");

        ServerIp ip = container.getPart(ServerIp.class);

        this.ipBinding = binder.bindWithoutCommit(this, "ip", ip, "value");

        IPDNSSelector ipdnsSel = container.getPart(IPDNSSelector.class);

        this.ipdnsSelectorBinding = binder.bindWithoutCommit(this, "ipdnsSelector", ipdnsSel, "value");
    }

    @Override
    public void commit()
    {
        super.commit();
        // Text that parses as an IP is stored as the IP with selector 0; any other text, such as a
        // host name, is stored as DNS with selector 1.
        if (IpDnsValidateUtils.isValidIp(this.address, false))
        {
            commitIp();
        }
        else
        {
            commitDns();
        }
    }

    private void commitIp()
    {
        // The selector is set before the push so IPDNSSelector receives 0; only the selector and
        // ServerIp are updated, and ServerDns keeps its old value.
        this.ipdnsSelector = 0;

        // The converter returns an Object, so the result is cast to Integer and unboxed into ip.
        this.ip = (Integer) stringToIpConverter.convert(this.address);

        ipdnsSelectorBinding.updateTargetToModel();

        ipBinding.updateTargetToModel();
    }

    private void commitDns()
    {
        this.ipdnsSelector = 1;

        // The address text is copied into dns unchanged; only the selector and ServerDns are
        // pushed.
        this.dns = this.address;

        ipdnsSelectorBinding.updateTargetToModel();

        dnsBinding.updateTargetToModel();
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        String oldAddress = this.address;
        this.address = address;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
        propertyChangeSupport.firePropertyChange("address", oldAddress, address);
    }

    public int getIp()
    {
        return ip;
    }

    public void setIp(int ip)
    {
        this.ip = ip;
        // address is rebuilt from the current selector each time, so once ip, dns and the selector
        // have all been set, address matches them whatever their order.
        setAddressValue(this.ipdnsSelector);
    }

    public String getDns()
    {
        return dns;
    }

    public void setDns(String dns)
    {
        this.dns = dns;
        setAddressValue(this.ipdnsSelector);
    }

    public int getIpdnsSelector()
    {
        return ipdnsSelector;
    }

    public void setIpdnsSelector(int ipdnsSelector)
    {
        this.ipdnsSelector = ipdnsSelector;
        setAddressValue(ipdnsSelector);
    }

    private void setAddressValue(int ipdnsSelector)
    {
        // This reads the field, not the parameter, and callers pass the same value. For example,
        // with selector 0, address becomes the dotted text of ip; with selector 1, address becomes
        // dns.
        if (this.ipdnsSelector == 0)
        {
            setAddress((String) intToStringIpConverter.convert(this.ip));
        }
        else
        {
            setAddress(this.dns);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
