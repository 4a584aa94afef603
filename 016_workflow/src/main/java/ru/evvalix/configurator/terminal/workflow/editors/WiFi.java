/*
 * Builds and runs a form section for Wi-Fi settings. It holds one SSID field, a fixed WPA2
 * authentication combo, a masked key with a confirmation field, a fixed IP-obtain combo, and ten
 * extra SSID fields with Add and Del buttons. createControls must run before bindControls, because
 * binding and the validity checks use the widgets and decorations it creates. The key is edited
 * through this object's own bean properties: the stored value arrives as realPassword and is
 * copied into password and passwordConfirm, each edit compares the two and shows or hides error
 * decorations, and commit writes password back as realPassword. Add and Del change an activePoints
 * count that is bound, along with invalidLength, to the access-point list part.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPointList;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiPassword;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class WiFi extends
        AbstractEditor implements SelectionListener {
	
	/**
	 * Localized captions are looked up once, when the class is loaded.
	 */
	private static final String TITLE = I18n.getMessageForKey("WiFi.Title");
    private static final String SSID = I18n.getMessageForKey("WiFi.SSIDtemplate");
    private static final String SSID_TT = I18n.getMessageForKey("WiFi.SSIDtemplate.Tooltip");
    private static final String AUTH_TYPE = I18n.getMessageForKey("WiFi.AuthType");
    private static final String KEY = I18n.getMessageForKey("WiFi.Key");
    private static final String KEY_CFM = I18n.getMessageForKey("WiFi.KeyCfm");
    private static final String IP_OBTAIN = I18n.getMessageForKey("WiFi.IPobtain");
    private static final String COMBO_0 = I18n.getMessageForKey("WiFi.Combo.0");
    private static final String ADD_SSIDS = I18n.getMessageForKey("WiFi.AdditionalSSIDs");
    private static final String ADD = I18n.getMessageForKey("WiFi.Add");
    private static final String DEL = I18n.getMessageForKey("WiFi.Del");
    private static final String ERROR = I18n.getMessageForKey("WiFi.Error");
    private static final String TOOMANY = I18n.getMessageForKey("WiFi.Toomany");

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Index i is bound to the list part's wifiPoint i property and its Enabled flag, so the length
     * 10 must match the loops in createControls and bindControls.
     */
    private final Text[] cbSsidList = new Text[10];

    private Text edtAccessPoint;

    private Combo cbAuthentication;

    private Combo cbIpObtainType;

    private Text edtPassword;
    private Text edtPasswordConfirm;
    /**
     * realPassword mirrors the stored key, while password and passwordConfirm hold the two typed
     * entries; they start as empty strings so the first comparison in validateInternal has
     * non-null values.
     */
    private String realPassword = "";
    private String password = "";
    private String passwordConfirm = "";
    /**
     * Result of the last key comparison, combined with the base check in isValid.
     */
    private boolean valid = true;
    private ControlDecoration edtPasswordDecoration;
    private ControlDecoration edtPasswordConfirmDecoration;
	private Button btnUp;
	private Button btnDown;
	/**
	 * Count of extra SSIDs kept in step with the list part; Add and Del step it by one.
	 */
	private int activePoints;
	/**
	 * Kept in step with the list part's invalidLength; becoming true shows an error message.
	 */
	private boolean invalidLength;

    @Override
    protected void createControls(FormToolkit toolkit,
            Composite parent) {

        section = builder.createSection(TITLE, toolkit,
                parent);
        Composite client = builder
                .createSectionClient(section, toolkit);

        // Access point name (SSID):
        builder.addTitleLabel(SSID, client, toolkit);
        edtAccessPoint = builder.addText(client, toolkit);
        edtAccessPoint.setToolTipText(SSID_TT);
        
        // Authentication type:
        builder.addTitleLabel(AUTH_TYPE, client, toolkit);
        // WPA2 is the only entry and the combo is disabled, so the choice is shown but cannot
        // change; the IP combo below works the same way with its single entry.
        cbAuthentication = builder.addCombo(client, toolkit, 85);
        cbAuthentication.add("WPA2");
        cbAuthentication.select(0);
        cbAuthentication.setEnabled(false);

        // Password/key:
        builder.addTitleLabel(KEY, client, toolkit);
        edtPassword = builder.addText(client, toolkit, SWT.PASSWORD | SWT.BORDER);

        // Reenter password/key:
        builder.addTitleLabel(KEY_CFM, client, toolkit);
        edtPasswordConfirm = builder.addText(client, toolkit, SWT.PASSWORD | SWT.BORDER);
        
        // IP address obtain way:
        builder.addTitleLabel(IP_OBTAIN, client, toolkit);
        cbIpObtainType = builder.addCombo(client, toolkit, 85);
        cbIpObtainType.add(COMBO_0);
        cbIpObtainType.select(0);
        cbIpObtainType.setEnabled(false);
        
        // The decorations are created here, so validateInternal and every setter that calls it
        // depend on createControls having run first.
        edtPasswordDecoration = createControlDecoration(edtPassword);
        edtPasswordConfirmDecoration = createControlDecoration(edtPasswordConfirm);
        
        // Additional SSIDs
        builder.addTitleLabel(ADD_SSIDS, client, toolkit);
        builder.addTitleLabel("", client, toolkit);
        builder.addTitleLabel("", client, toolkit);

    	Composite asp = toolkit.createComposite(client);
        asp.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, true));
        // Two equal-width columns, so each row pairs one left cell with one extra SSID field.
        asp.setLayout(new GridLayout(2, true));
        
        // Row 0 holds Add, row 1 holds Del, and rows 2 to 9 hold an empty label, so field i always
        // sits in row i.
        for (int i = 0; i < 10; i++) {
			if (i == 0) {
				// %-13s pads a caption shorter than 13 characters with trailing spaces (a 3-letter
				// caption gains 10) to widen the button; longer captions are kept whole.
				btnUp = toolkit.createButton(asp, String.format("%-13s", ADD), SWT.RIGHT | SWT.PUSH);
				// The data tags let widgetSelected tell the two buttons apart.
				btnUp.setData("up");
				btnUp.addSelectionListener(this);
			} else if (i == 1) {
				btnDown = toolkit.createButton(asp, String.format("%-13s", DEL), SWT.RIGHT | SWT.PUSH);
				btnDown.setData("dn");
				btnDown.addSelectionListener(this);
			} else
				builder.addTitleLabel("", asp, toolkit);
	        cbSsidList[i] = builder.addText(asp, toolkit, SWT.BORDER);
		}
    	btnUp.setEnabled(true);
    	btnDown.setEnabled(true);
        
        section.setClient(client);

		// Links the section and its client to the editors/WiFi help topic.
		HelpView.setupHelp(new Control[] { section, client }, "editors/WiFi");
    }

    private ControlDecoration createControlDecoration(Control control) {
        ControlDecoration result = new ControlDecoration(control, SWT.TOP
                | SWT.LEFT);
        result.setDescriptionText(ERROR);
        result.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(
                FieldDecorationRegistry.DEC_ERROR).getImage());
        return result;
    }

    /**
     * The SSID field accepts 0 to 31 characters drawn from letters, digits, whitespace and the
     * listed punctuation; comma, pipe and backslash are not in the set.
     */
    @Override
    protected void bindControls(PartsContainer containerFeature, MonitoringData monitoringFeature) {
    	/*
         * Bind the 'WiFiAccessPoint' (a text control)
         */
        visibleBindings.add(binder.bindWithoutCommit(edtAccessPoint,
                new StringLengthValidator(edtAccessPoint, 0, 31, Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"\'?.]*",Pattern.DOTALL)), containerFeature
                        .getPart(WiFiAccessPoint.class), "value"));
        
        // The stored key binds to the realPassword bean property by name, so the getters, setters
        // and listener methods below must keep these names; the two text fields bind to password
        // and passwordConfirm, each limited to 0 to 19 characters.
        visibleBindings.add(binder.bindWithoutCommit(this, "realPassword", containerFeature
                .getPart(WiFiPassword.class), "value"));
        binder.bindWithCommit(edtPassword, this, "password", new StringLengthValidator(edtPassword, 0, 19));
        binder.bindWithCommit(edtPasswordConfirm, this, "passwordConfirm", new StringLengthValidator(edtPasswordConfirm, 0, 19));
        
        for (int i = 0; i < 10; i++) {
            // Each extra SSID allows up to 128 characters from the same character set as the main
            // SSID, and its enabled state follows wifiPoint i Enabled.
            visibleBindings.add(binder.bindWithoutCommit(cbSsidList[i],
                    new StringLengthValidator(cbSsidList[i], 0, 128, Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"\'?.]*",Pattern.DOTALL)), containerFeature
                            .getPart(WiFiAccessPointList.class), "wifiPoint" + i, true));
			visibleBindings.add(binder.bindTextEnabled(cbSsidList[i], containerFeature.getPart(WiFiAccessPointList.class), "wifiPoint" + i + "Enabled"));
		}
        // Links the Add/Del count and the too-many flag to the list part by property name.
        binder.bindProperties(this, "activePoints", containerFeature.getPart(WiFiAccessPointList.class), "activePoints");
        binder.bindProperties(this, "invalidLength", containerFeature.getPart(WiFiAccessPointList.class), "invalidLength");
        // Runs once after binding so the decorations match the values loaded so far.
        validateInternal();
    }
    
    public String getRealPassword() {
        return realPassword;
    }
    
    /**
     * Copies the stored key into both entry properties, which leaves them equal and hides the
     * decorations; commit also calls this, so a commit sets the confirmation to the typed key as
     * well.
     */
    public void setRealPassword(String value) {
        final String oldValue = this.realPassword;
        this.realPassword = value;
        this.propertyChangeSupport.firePropertyChange("realPassword", oldValue,
                value);
        setPassword(value);
        setPasswordConfirm(value);
    }

    public String getPassword() {
        return password;
    }
    
    /**
     * Each entry change rechecks the match; for example, password abc with confirmation abd sets
     * valid to false and shows both decorations.
     */
    public void setPassword(String value) {
        final String oldValue = this.password;
        this.password = value;
        this.propertyChangeSupport.firePropertyChange("password", oldValue,
                value);
        validateInternal();
    }
    
    private void validateInternal() {
        valid = password.equals(passwordConfirm);
        setInvalidDecorationsState();
    }
    
    /**
     * Both fields are flagged together because a mismatch cannot be pinned on one of them.
     */
    private void setInvalidDecorationsState() {
        if (valid) {
            edtPasswordDecoration.hide();
            edtPasswordConfirmDecoration.hide();
        } else {
            edtPasswordDecoration.show();
            edtPasswordConfirmDecoration.show();
        }
    }
    
    /**
     * True only when the base editor's checks pass and the two key entries match.
     */
    @Override
    public boolean isValid() {
        if (super.isValid() && valid) {
            return true;
        }
        return false;
    }
    
    /**
     * Copies the typed key into realPassword before the base commit, so the realPassword binding
     * sees the new value.
     */
    @Override
    public void commit() {
        setRealPassword(password);
        super.commit();
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }
    
    public void setPasswordConfirm(String value) {
        final String oldValue = this.passwordConfirm;
        this.passwordConfirm = value;
        this.propertyChangeSupport.firePropertyChange("passwordConfirm", oldValue,
                value);
        validateInternal();
    }

    /**
     * These listener methods let the binder observe realPassword, password, passwordConfirm,
     * activePoints and invalidLength as bean properties.
     */
    public void addPropertyChangeListener(String propertyName,
            java.beans.PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(propertyName,
                listener);
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName,
            java.beans.PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(propertyName,
                listener);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
	/**
	 * Only the Add and Del buttons register this listener; their data tags choose +1 or -1, so a
	 * count of 2 becomes 3 after Add. No bounds are applied here.
	 */
	public void widgetSelected(SelectionEvent e) {
		if (((String)e.widget.getData()).equals("up"))
			setActivePoints(getActivePoints() + 1);
		else if (((String)e.widget.getData()).equals("dn"))
			setActivePoints(getActivePoints() - 1);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal.
	 */
	public void setActivePoints(int newValue) {
		int oldValue = this.activePoints;
		this.activePoints = newValue;
		this.propertyChangeSupport.firePropertyChange("activePoints", oldValue, newValue);
	}
	
	public int getActivePoints() {
		return activePoints;
	}
	
	/**
	 * Each call with true shows the TOOMANY message through Funcs.errorMsg after the change event,
	 * even if the flag was already true.
	 */
	public void setInvalidLength(boolean newValue)
	{
		boolean oldValue = this.invalidLength;
		this.invalidLength = newValue;
		this.propertyChangeSupport.firePropertyChange("invalidLength", oldValue, newValue);
		if (this.invalidLength) Funcs.errorMsg(TOOMANY);
	}
    public boolean getInvalidLength() { return invalidLength; }

}
