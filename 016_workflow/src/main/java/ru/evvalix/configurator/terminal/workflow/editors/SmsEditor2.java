/*
 * Edits three SMS-related settings in a collapsible subsection: the outgoing SMS phone number, the
 * SMS language and the vehicle registration number. createControls builds one labelled widget for
 * each setting. bindControls then ties each widget to a property of a part taken from the
 * PartsContainer and adds every binding to visibleBindings. The phone field is bound without
 * commit, while the registration number and the language are bound with commit. setVisible
 * switches the section's expansion and its enabled state together.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class SmsEditor2 extends AbstractEditor {

	/**
	 * Prefixed to each title label so the captions are indented by one tab.
	 */
	private static final String TAB = "\t";
	private static final String PHONE = I18n.getMessageForKey("SmsEditor.Phone");
	private static final String PHONE_TT = I18n.getMessageForKey("SmsEditor.Phone.Tooltip");
	private static final String SMSLANG = I18n.getMessageForKey("SmsEditor2.SmsLang");
	private static final String SMSLANG_TT = I18n.getMessageForKey("SmsEditor2.SmsLang.Tooltip");
	private static final String REGNUM = I18n.getMessageForKey("SmsEditor2.Regnum");
	private static final String REGNUM_TT = I18n.getMessageForKey("SmsEditor2.Regnum.Tooltip");
	private static final String RU = I18n.getMessageForKey("SmsEditor2.SmsLang.Ru");
	private static final String EN = I18n.getMessageForKey("SmsEditor2.SmsLang.En");
	private static final String PT = I18n.getMessageForKey("SmsEditor2.SmsLang.Pt");
	private static final String ES = I18n.getMessageForKey("SmsEditor2.SmsLang.Es");

	private Text edtSmsNumber;
	private Combo smsLangCb;
	private Text regNumber;
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent)
	{
        section = builder.createSubSection(toolkit, parent);        		
        section.clientVerticalSpacing = -3;
        Composite client = builder.createSectionClient(section, toolkit);
        builder.addTitleLabel(TAB + PHONE, client, toolkit);
        edtSmsNumber = builder.addText(client, toolkit);
        // The limit of 19 characters matches the upper bound given to the phone validator in
        // bindControls, so typing cannot go past what validation accepts.
        edtSmsNumber.setTextLimit(19);
        edtSmsNumber.setToolTipText(PHONE_TT);
        
        builder.addTitleLabel(TAB + SMSLANG, client, toolkit);
        smsLangCb = builder.addCombo(client, toolkit);
        smsLangCb.setToolTipText(SMSLANG_TT);
        
        builder.addTitleLabel(TAB + REGNUM, client, toolkit);
        regNumber = builder.addText(client, toolkit);
        // 20 characters, the same upper bound passed to the registration number validator.
        regNumber.setTextLimit(20);
        regNumber.setToolTipText(REGNUM_TT);
        
        section.setClient(client);
        
		HelpView.setupHelp(new Control[] {section, client}, "editors/SmsEditor");
	}
	
    @Override
    protected void bindControls(PartsContainer container, MonitoringData monitoringData)
	{	
    	
    	// The pattern accepts an optional leading plus followed only by digits, so "+123" passes
    	// and "12-3" does not; the lower bound of 0 lets the field stay empty.
    	StringLengthValidator smsValidator = new StringLengthValidator(edtSmsNumber, 0, 19, Pattern.compile("\\+?[0-9]*",
				Pattern.DOTALL));
    	
		SmsOutgoingNumber part = container.getPart(SmsOutgoingNumber.class);
		
		visibleBindings.add(binder.bindWithoutCommit(edtSmsNumber, smsValidator, part, "value"));
		
		// A lower bound of 1 makes the registration number required, unlike the phone number.
		StringLengthValidator registrationNumberValidator = new StringLengthValidator(regNumber, 1, 20);
		visibleBindings.add(binder.bindWithCommit(regNumber, container.getPart(VehicleId.class), "registrationNumber", registrationNumberValidator));
		
		visibleBindings.add(createLangBinding(smsLangCb, container.getPart(SmsByInputPreferences2.class), "smsLang"));
		
	}
    
    /**
     * Keys 0 to 3 are paired with the localized captions RU, EN, PT and ES, in that order, and the
     * map is handed to the binder together with the model property.
     */
    private Binding createLangBinding(Combo combo, Object model, String property)
    {
		Int2ObjectMap<String> shownValues = new Int2ObjectOpenHashMap<String>();
		shownValues.put(0, RU);
		shownValues.put(1, EN);
		shownValues.put(2, PT);
		shownValues.put(3, ES);
		return binder.bindWithCommit(combo, shownValues, model, property);
    }

    @Override
    public void setVisible(boolean visible) 
    {  
    	// Expansion and enabled state change together, so a hidden editor also takes no input.
    	section.setExpanded(visible);
    	section.setEnabled(visible);
    }
    	
}
