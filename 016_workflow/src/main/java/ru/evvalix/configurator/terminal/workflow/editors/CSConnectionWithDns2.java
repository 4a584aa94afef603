/*
 * Edits the address, port and protocol of numbered data server csNumber. For server 1, the address
 * field is bound to this object's own "address" property, and the port field is bound to the
 * ServerPort part. The address is then split into an IP int, a DNS string and a selector, held in
 * the ServerIp, ServerDns and IPDNSSelector parts. For server 2, the address and port go straight
 * into ExtStnParameters. Each server gets a protocol combo bound to ExtStnParameters. The setters
 * for ip, dns and selector rebuild "address", and commit() splits it back out after the base
 * commit.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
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
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/**
 * редактор, предназначенный для работы с адресом / dns и портом сервера, передающего данные c устройства 
 *
 */
public class CSConnectionWithDns2 extends AbstractEditor {
	
	private static final String TITLE = I18n.getMessageForKey("CSConnectionWithDns.Title");
	private static final String IP_NAME = I18n.getMessageForKey("CSConnectionWithDns.IP_Name");
	private static final String IP_NAME_TT = I18n.getMessageForKey("CSConnectionWithDns.IP_Name.Tooltip");
	private static final String PORT = I18n.getMessageForKey("CSConnectionWithDns.Port");
	private static final String PORT_TT = I18n.getMessageForKey("CSConnectionWithDns.Port.Tooltip");
	private static final String PROTO = I18n.getMessageForKey("CSConnectionWithDns.Proto");
	private static final int MAXIMUM_PORT = 65535;
	private static final int MINIMUM_PORT = 1;
	
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private final StringIpToIntConverter stringToIpConverter = new StringIpToIntConverter();
	private final IntToStringIpConverter intToStringIpConverter = new IntToStringIpConverter();
	
	/**
	 * Chooses the bindings in bindControls and is appended to the section title, the address label
	 * and the help id, so server 1 gets help id "editors/CSConnectionWithDns1".
	 */
	private final int csNumber;		// номер сервера, передающего данные
	private Text edtAddress;
	private Text edtPort;
	/**
	 * Text shown in the address field for server 1: either the dotted form of ip or the dns
	 * string, as chosen by ipdnsSelector.
	 */
	private String address = "";
	private int ip;
	private String dns = "";
	/**
	 * 0 means the address is kept as the ip int; any other value means it is kept as the dns
	 * string (see setAddressValue).
	 */
	private int ipdnsSelector;
	/**
	 * This binding and the next two are kept in fields so commit can push them one by one;
	 * bindInternalValues sets them only for server 1, otherwise they stay null.
	 */
	private Binding ipBinding;
	private Binding dnsBinding;
	private Binding ipdnsSelectorBinding;
	private Combo protocolIdCb;
	private ExtStnParameters ext;

	/**
	 * Конструктор для создания контроля адреса сервера
	 * 
	 * @param csNumber - номер сервера
	 */
	public CSConnectionWithDns2(int csNumber) {
	    this.csNumber = csNumber;
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE + " " + csNumber, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);	
		
		// адрес сервера
		builder.addTitleLabel(IP_NAME + csNumber, client, toolkit);
		edtAddress = builder.addText(client, toolkit);
		edtAddress.setToolTipText(IP_NAME_TT);
		
		// порт сервера
		builder.addTitleLabel(PORT, client, toolkit);
		edtPort = builder.addNumberText(client, toolkit);
		edtPort.setToolTipText(PORT_TT);
		
		// протокол
		final Label protoLabel = builder.addTitleLabel(PROTO, client, toolkit);

		final String helpId = "editors/CSConnectionWithDns" + csNumber;
		HelpView.setupHelp(protoLabel, helpId);
		
		protocolIdCb = builder.addCombo(client, toolkit, 85);
	
		HelpView.setupHelp(new Control[]{section, client}, helpId);
		section.setClient(client);
	}
	
	@Override
	protected void bindControls(PartsContainer partsContainer, MonitoringData container) {
		// Only server 1 keeps its address split across separate ip, dns and selector parts;
		// bindExt adds the protocol for every server, and also address and port for server 2.
		if (csNumber == 1) {
			bindAddress(partsContainer);			
			bindPort(partsContainer);
			bindInternalValues(partsContainer);
		}
		bindExt(partsContainer);
	}
	
	private void bindAddress(PartsContainer parts) {
		
		IpDnsValidator validator = new IpDnsValidator(edtAddress);
		// Binds to this object's "address" property rather than to a part; commit later turns it
		// into ip or dns.
		Binding b = binder.bindWithoutCommit(edtAddress, validator, this, "address");
		
		visibleBindings.add(b);
	}
	
	private void bindPort(PartsContainer parts) {
		
		ServerPort port = parts.getPart(ServerPort.class);
		Binding b = binder.bindWithoutCommit(edtPort, port, "value",
				MINIMUM_PORT, MAXIMUM_PORT);
		
		visibleBindings.add(b);
	}
	
	
	private void bindExt(PartsContainer parts) {
		try {
			ext = parts.getPart(ExtStnParameters.class);
	
			// Combo index maps to the protocol selector value: 0 is Evvalix, 1 is EGTS.
			Int2ObjectMap <String> values = new Int2ObjectOpenHashMap<String>();
			values.put(0, "Evvalix");
			values.put(1, "EGTS");
			// Property name is built from the number, e.g. csNumber 2 gives "srv2ProtoSel".
			Binding b = (binder.bindWithCommit(protocolIdCb, values, ext, "srv" + csNumber + "ProtoSel"));
			visibleBindings.add(b);
			if (csNumber == 2) {
				// Server 2's port range starts at 0, while server 1's port uses MINIMUM_PORT 1.
				b = (binder.bindWithoutCommit(edtPort, ext, "srv2Port", 0, MAXIMUM_PORT));
				visibleBindings.add(b);
				
				// The extra true argument is passed only for server 2's address validator.
				IpDnsValidator validator = new IpDnsValidator(edtAddress, true);
				b = (binder.bindWithoutCommit(edtAddress, validator, ext, "srv2Address"));
					
				visibleBindings.add(b);
			}
		} catch (Exception e) {
			// Any failure is only printed; bindings added before the failure stay in
			// visibleBindings.
			e.printStackTrace();
		}
	}

	private void bindInternalValues(PartsContainer accessor) {
		ServerDns dns = accessor.getPart(ServerDns.class);
		dnsBinding = binder.bindWithoutCommit(this, "dns", dns, "value");
		
		ServerIp ip = accessor.getPart(ServerIp.class);
		ipBinding = binder.bindWithoutCommit(this, "ip", ip, "value");
		
		IPDNSSelector selector = accessor.getPart(IPDNSSelector.class);
		ipdnsSelectorBinding = binder.bindWithoutCommit(this, "ipdnsSelector", selector, "value");
	}
	
	@Override
	public void commit() {
		// The base commit runs first; then the address is classified, so a text that passes
		// isValidIp(address, false) is stored as ip and anything else as dns.
		super.commit();
		if (IpDnsValidateUtils.isValidIp(address, false)) {
			commitIp();
		} else {
			commitDns();
		}
	}
	
	private void commitIp() {
		// The selector is set and pushed before the ip value, so the part records which form is
		// active along with the value.
		ipdnsSelector = 0;
		ip = (Integer) stringToIpConverter.convert(address);
		ipdnsSelectorBinding.updateTargetToModel();
		ipBinding.updateTargetToModel();
	}
	
	private void commitDns() {
		ipdnsSelector = 1;
		dns = address;
		// These checks skip the push when bindInternalValues never ran, which is the case for any
		// server other than 1.
		if (ipdnsSelectorBinding != null) {
			ipdnsSelectorBinding.updateTargetToModel();
		}
		if (dnsBinding != null) {
			dnsBinding.updateTargetToModel();
		}
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		// Arguments are evaluated left to right, so the old value is read before the assignment
		// and the event carries old and new values.
		propertyChangeSupport.firePropertyChange("address", this.address, this.address = address);
	}
	
	public int getIp() {
		return ip;
	}

	public void setIp(int ip) {
		this.ip = ip;
		// Each of the three setters rebuilds address, so a change to ip, dns or the selector
		// becomes visible in the address field.
		setAddressValue(ipdnsSelector);
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
		setAddressValue(ipdnsSelector);
	}

	public int getIpdnsSelector() {
		return ipdnsSelector;
	}

	public void setIpdnsSelector(int ipdnsSelector) {
		this.ipdnsSelector = ipdnsSelector;
		setAddressValue(ipdnsSelector);
	}
	
	private void setAddressValue(int ipdnsSelector) {
		// Reads the field, not the parameter; selector 0 formats ip as dotted text, and any other
		// value shows dns.
		if (this.ipdnsSelector == 0) {
			setAddress((String) intToStringIpConverter.convert(ip));
		} else {
			setAddress(dns);
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}	
}
