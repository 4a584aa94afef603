/*
 * Builds a form section for GPRS access settings and keeps two copies of each value, one per SIM
 * card, in its own bean properties: ap, simNumber, gprsLogin and gprsPassw, each with a 1 and a 2
 * variant. bindControls links all eight properties to the same-named properties of the GPRS2Prefs
 * part. It then binds the four text widgets to the variant chosen by currentSimNumber. On a
 * two-SIM terminal a combo changes currentSimNumber and the widgets are rebound, so one set of
 * widgets edits either SIM. createControls must run before binding, because bindControls uses the
 * widgets and validators it creates.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.GPRS2Prefs;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * The class is its own selection listener for the SIM combo, and widgetSelected is where the
 * switch between SIMs happens.
 */
@SuppressWarnings("restriction")
public class GPRS2 extends AbstractEditor implements SelectionListener {

	/**
	 * Used only as the validator's upper bound; the APN and phone texts get no widget text limit,
	 * so longer input is typed in and left to the validator instead of being cut off.
	 */
	private static final int APN_NAME_MAX_LEN_WITHOUT_ZERO = 39;

	private static final int PHONE_MAX_LEN_WITHOUT_ZERO = 19;
	
	/**
	 * Used twice for login and password: as the widget text limit, which stops typing past 15
	 * characters, and as the validator's upper bound.
	 */
	private static final int APN_LOGIN_MAX_LEN_WITHOUT_ZERO = 15;
	private static final int APN_PASSWORD_MAX_LEN_WITHOUT_ZERO = 15;
	
	private static final String TITLE = I18n.getMessageForKey("GPRS.Title");

	private static final String SIM_SELECTION = I18n.getMessageForKey("GPRS.SIMPreferences");

	private static final String APN = I18n.getMessageForKey("GPRS.APN");
	private static final String APN_TT = I18n.getMessageForKey("GPRS.APN.Tooltip");

	private static final String PHONE = I18n.getMessageForKey("GPRS.Phone");
	private static final String PHONE_TT = I18n.getMessageForKey("GPRS.Phone.Tooltip");
	
	private static final String LOGIN = I18n.getMessageForKey("GPRS.Username");
	private static final String PASSWORD = I18n.getMessageForKey("GPRS.Password");
	
	/**
	 * Each setter passes "this.x = value" as the new value, and Java reads the old-value argument
	 * first, so the event carries the real old and new values. No event fires when old and new are
	 * equal and non-null.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private String phone = "";
	private final IGen2TerminalConfig terminalConfig;
	private Text edtAPN;
	private Text edtPhone;
	private Text edtPassword;
	private Text edtLogin;
	private Combo cbSimSelection;
	
	/**
	 * Zero-based index of the SIM being edited, and property names add one to it. For example, 0
	 * edits the properties ending in 1 and 1 edits those ending in 2.
	 */
	private int currentSimNumber = 0;
	
	/**
	 * Kept so that bindControls can remove and dispose the current widget bindings before
	 * rebinding them to the other SIM.
	 */
	private Binding bApn;
	private Binding bSim;
	private Binding bLogin;
	private Binding bPasswd;
	
	//APN settings
	private String ap1;
	/**
	 * Values for SIM 1, with SIM 2 counterparts below. Both sets stay linked to GPRS2Prefs
	 * whichever SIM the widgets show, so switching never loses the hidden SIM's values.
	 */
	private String simNumber1;
	private String gprsLogin1;	
	private String gprsPassw1;

	private String ap2;
	private String simNumber2;
	private String gprsLogin2;
	private String gprsPassw2;
	
	/**
	 * Created once in createControls and reused on every rebind, so both SIMs' values are checked
	 * by the same rules.
	 */
	private StringLengthValidator apnValidator;
	private StringLengthValidator phoneValidator;
	private StringLengthValidator loginValidator;
	private StringLengthValidator passwordValidator;

	public GPRS2(IGen2TerminalConfig terminalConfig) {
		this.terminalConfig = terminalConfig;
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);
		// Only a two-SIM terminal gets the selector. Otherwise cbSimSelection stays null and the
		// widgets always edit the properties ending in 1.
		if (terminalConfig.getNumOfSimCards() == 2) {
			builder.addTitleLabel(SIM_SELECTION, client, toolkit);
			cbSimSelection = builder.addCombo(client, toolkit);
			cbSimSelection.setData("name", "simSelector");
			cbSimSelection.addSelectionListener(this);
			cbSimSelection.setItems(new String[] {"SIM 1", "SIM 2"});
			// Index 0 matches the starting currentSimNumber of 0, so the item shown and the first
			// binding agree.
			cbSimSelection.select(0);
		} else {
			currentSimNumber = 0;
		}

		builder.addTitleLabel(APN, client, toolkit);
		edtAPN = builder.addText(client, toolkit);
		edtAPN.setToolTipText(APN_TT);

		builder.addTitleLabel(PHONE, client, toolkit);
		edtPhone = builder.addText(client, toolkit);
		edtPhone.setToolTipText(PHONE_TT);
		
		builder.addTitleLabel(LOGIN, client, toolkit);
		edtLogin = builder.addText(client, toolkit, SWT.BORDER);
		edtLogin.setTextLimit(APN_LOGIN_MAX_LEN_WITHOUT_ZERO);
		
		builder.addTitleLabel(PASSWORD, client, toolkit);
		edtPassword = builder.addText(client, toolkit, SWT.BORDER);
		edtPassword.setTextLimit(APN_PASSWORD_MAX_LEN_WITHOUT_ZERO);

		HelpView.setupHelp(new Control[] { section, client },
				"editors/GPRS2");
		section.setClient(client);		
		
		// Each validator allows from 0 up to the field's maximum length plus a character pattern.
		// APN, login and password share one ASCII set of letters, digits, whitespace and listed
		// punctuation, so any other letter fails the check.
		apnValidator = new StringLengthValidator(edtAPN, 0, APN_NAME_MAX_LEN_WITHOUT_ZERO, 
				Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));			

		// Allows an optional leading plus followed only by digits. For example, "+12345" and the
		// empty string match, while "12-34" does not.
		phoneValidator = new StringLengthValidator(edtPhone, 0, PHONE_MAX_LEN_WITHOUT_ZERO, 
				Pattern.compile("\\+?[0-9]*", Pattern.DOTALL));			
		
		loginValidator = new StringLengthValidator(edtLogin, 0, APN_LOGIN_MAX_LEN_WITHOUT_ZERO, 
		Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));			
		
		passwordValidator = new StringLengthValidator(edtPassword, 0, APN_PASSWORD_MAX_LEN_WITHOUT_ZERO, 
		Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));			
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent,
			PartsContainer partsContainer, MonitoringData monitoringData) {
		super.init(toolkit, parent, partsContainer, monitoringData);
	}

	@Override
	protected void bindControls(PartsContainer partsContainer, MonitoringData monitoringData) {
		// If the part is absent, the editor's properties stay unlinked, but the widgets are still
		// bound to them below.
		GPRS2Prefs gprs = partsContainer.getPart(GPRS2Prefs.class);
		if (gprs != null) {
			// Both SIMs are linked up front, so switching SIM only rebinds the widgets and leaves
			// these links untouched.
			binder.bindProperties(this, "ap1", gprs, "ap1");
			binder.bindProperties(this, "ap2", gprs, "ap2");
			
			binder.bindProperties(this, "simNumber1", gprs, "simNumber1");
			binder.bindProperties(this, "simNumber2", gprs, "simNumber2");
			
			binder.bindProperties(this, "gprsLogin1", gprs, "gprsLogin1");
			binder.bindProperties(this, "gprsLogin2", gprs, "gprsLogin2");

			binder.bindProperties(this, "gprsPassw1", gprs, "gprsPassw1");
			binder.bindProperties(this, "gprsPassw2", gprs, "gprsPassw2");
		}
		
		bindControls();
	}
	
	/**
	 * Rebinds all four widgets to the properties of currentSimNumber; with currentSimNumber 1 the
	 * APN text binds to "ap2". Each old binding is taken out of visibleBindings and disposed
	 * first. Without that, the widget would stay bound to the previous SIM's property as well.
	 */
	private void bindControls() {
		//reset bindings
		
		if (bApn != null) {
			visibleBindings.remove(bApn); 
			bApn.dispose();
		} 
		
		bApn = binder.bindWithCommit(edtAPN, this, "ap" + (currentSimNumber + 1), apnValidator);
		visibleBindings.add(bApn);
					
		
		if (bSim != null) {
			visibleBindings.remove(bSim); 
			bSim.dispose();
		} 
		
		bSim = binder.bindWithCommit(edtPhone, this, ("simNumber" + (currentSimNumber + 1)), phoneValidator);
		visibleBindings.add(bSim);
		
		
		if (bLogin != null) {
			visibleBindings.remove(bLogin); 
			bLogin.dispose();
		} 
		bLogin = binder.bindWithCommit(edtLogin, this, ("gprsLogin" + (currentSimNumber + 1)), loginValidator);
		visibleBindings.add(bLogin);
		
		
		if (bPasswd != null) {
			visibleBindings.remove(bPasswd); 
			bPasswd.dispose();
		} 
		
		bPasswd = binder.bindWithCommit(edtPassword, this, ("gprsPassw" + (currentSimNumber + 1)), passwordValidator);
		visibleBindings.add(bPasswd);
	}

	public void setPhone(String phone) {
		propertyChangeSupport.firePropertyChange("phone", this.phone, this.phone = phone);
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Listeners added here receive the events of every property the setters fire.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	

	public String getAp1() {
		return ap1;
	}

	public void setAp1(String ap1) {
		propertyChangeSupport.firePropertyChange("ap1", this.ap1, this.ap1 = ap1);
	}
	
	public String getAp2() {
		return ap2;
	}

	public void setAp2(String ap2) {
		propertyChangeSupport.firePropertyChange("ap2", this.ap2, this.ap2 = ap2);
	}
	
	public String getSimNumber1() {
		return simNumber1;
	}

	public void setSimNumber1(String number) {
		propertyChangeSupport.firePropertyChange("simNumber1", this.simNumber1, this.simNumber1 = number);
	}	
	
	public String getSimNumber2() {
		return simNumber2;
	}

	public void setSimNumber2(String number) {
		propertyChangeSupport.firePropertyChange("simNumber2", this.simNumber2, this.simNumber2 = number);
	}
	
	public String getGprsLogin1() {
		return gprsLogin1;
	}

	public void setGprsLogin1(String login) {
		propertyChangeSupport.firePropertyChange("gprsLogin1", this.gprsLogin1, this.gprsLogin1 = login);
	}
	
	public String getGprsLogin2() {
		return gprsLogin2;
	}

	public void setGprsLogin2(String login) {
		propertyChangeSupport.firePropertyChange("gprsLogin2", this.gprsLogin2, this.gprsLogin2 = login);
	}
	
	public String getGprsPassw1() {
		return gprsPassw1;
	}

	public void setGprsPassw1(String passw) {
		propertyChangeSupport.firePropertyChange("gprsPassw1", this.gprsPassw1, this.gprsPassw1 = passw);
	}	
	
	public String getGprsPassw2() {
		return gprsPassw2;
	}

	public void setGprsPassw2(String passw) {
		propertyChangeSupport.firePropertyChange("gprsPassw2", this.gprsPassw2, this.gprsPassw2 = passw);
	}	
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		try {
			Combo w = (Combo) e.getSource();
			int idx = w.getSelectionIndex();
			if (idx != currentSimNumber) {
				currentSimNumber = idx;
				bindControls();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		//nothing to do here
	}
}
