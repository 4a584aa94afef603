/*
 * Edits a terminal's GSM/GPRS settings: the access point name, the SIM card phone number and, only
 * for first-generation terminals with firmware version above 145, a GPRS login and password.
 * createControls and bindControls test the same condition, so the login and password fields are
 * created exactly when they are bound. Each text field is bound to its preference part through a
 * StringLengthValidator that limits its length and allowed characters. The phone property has
 * change support, with public methods to register and remove listeners.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.SimCardNumber;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * The editor for parameters of the GSM/GPRS module.
 * 
 * 
 */
public class GPRS extends AbstractEditor {

	private static final String TITLE = I18n.getMessageForKey("GPRS.Title");
	private static final String APN = I18n.getMessageForKey("GPRS.APN");
	private static final String APN_TT = I18n
			.getMessageForKey("GPRS.APN.Tooltip");
	private static final String PHONE = I18n.getMessageForKey("GPRS.Phone");
	private static final String PHONE_TT = I18n
			.getMessageForKey("GPRS.Phone.Tooltip");
	private static final String LOGIN = I18n.getMessageForKey("GPRS.Username");
	private static final String PASSWORD = I18n
			.getMessageForKey("GPRS.Password");

	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private Text edtAPN;
	private Text edtPhone;
	/**
	 * Backing value of the phone property; it starts empty, so the first setPhone with a non-empty
	 * value reports a change from "".
	 */
	private String phone = "";
	private Text edtPassword;
	private Text edtLogin;

	private final TerminalGeneration terminalGeneration;

	private final int firmwareVersion;

	public GPRS(final TerminalGeneration terminalGeneration,
			final int firmwareVersion) {
		this.terminalGeneration = terminalGeneration;
		this.firmwareVersion = firmwareVersion;
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite sectionClient = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(APN, sectionClient, toolkit);
		edtAPN = builder.addText(sectionClient, toolkit);
		edtAPN.setToolTipText(APN_TT);
		builder.addTitleLabel(PHONE, sectionClient, toolkit);
		edtPhone = builder.addText(sectionClient, toolkit);
		edtPhone.setToolTipText(PHONE_TT);
		// True for firmware 146 and up on a first-generation terminal; for 145 or another
		// generation, edtLogin and edtPassword stay null.
		if (terminalGeneration.isFirstGeneration() && (firmwareVersion > 145)) {
			builder.addTitleLabel(LOGIN, sectionClient, toolkit);
			edtLogin = builder.addText(sectionClient, toolkit, SWT.BORDER);
			// The widgets accept at most 16 characters.
			edtLogin.setTextLimit(16);
			builder.addTitleLabel(PASSWORD, sectionClient, toolkit);
			edtPassword = builder
					.addText(sectionClient, toolkit, SWT.BORDER);
			edtPassword.setTextLimit(16);
		}

		HelpView.setupHelp(new Control[] { section, sectionClient },
				"editors/GPRS");

		section.setClient(sectionClient);
	}

	@Override
	protected void bindControls(PartsContainer parts, MonitoringData md) {
		GsmAccessPoint gapPart = parts.getPart(GsmAccessPoint.class);		
		// The APN may be empty or up to the part's getMaxLengthWithoutZero length; its pattern
		// allows ASCII letters, digits, whitespace and the listed punctuation.
		StringLengthValidator valid = new StringLengthValidator(edtAPN, 0, gapPart.getMaxLengthWithoutZero(),
				Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
		visibleBindings.add(binder.bindWithoutCommit(edtAPN, valid, gapPart,
				"value"));

		SimCardNumber simcardPart = parts.getPart(SimCardNumber.class);
		// The pattern describes an optional leading plus followed by digits, so "+12345" fits it
		// and "12-34" does not, within at most 20 characters; unlike the other fields, this one is
		// bound with bindWithCommit.
		valid = new StringLengthValidator(edtPhone, 0, 20, Pattern.compile(
				"\\+?[0-9]*", Pattern.DOTALL));
		visibleBindings.add(binder.bindWithCommit(edtPhone, simcardPart,
				"value", valid));

		// Any exception here is printed and skipped; the APN and phone bindings made above stay in
		// place.
		try {
			ExtStnParameters extStnPart = parts
					.getPart(ExtStnParameters.class);
			// Same condition as in createControls, so edtLogin and edtPassword are non-null inside
			// this branch.
			if (terminalGeneration.isFirstGeneration()
					&& (firmwareVersion > 145)) {

				valid = new StringLengthValidator(edtLogin, 0, 20, Pattern
						.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
				visibleBindings.add(binder.bindWithoutCommit(edtLogin, valid,
						extStnPart, "gprsLogin"));

				valid = new StringLengthValidator(edtPassword, 0, 20, Pattern
						.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
				visibleBindings.add(binder.bindWithoutCommit(edtPassword,
						valid, extStnPart, "gprsPassw"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPhone(String phone) {
		// The old value is read before the inline assignment runs, so listeners receive the
		// previous and the new phone value; PropertyChangeSupport sends nothing when the two are
		// equal.
		pcs.firePropertyChange("phone", this.phone, this.phone = phone);
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Add a PropertyChangeListener to the listener list. The listener is
	 * registered for all properties.
	 * 
	 * @param listener
	 *            The <code>PropertyChangeListener</code> to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener from the listener list.
	 * 
	 * @param listener
	 *            The <code>PropertyChangeListener</code> to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}
}
