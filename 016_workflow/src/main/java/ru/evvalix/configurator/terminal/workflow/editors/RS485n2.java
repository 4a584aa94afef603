/*
 * Builds a titled section for the second RS-485 port mode stored in ExtStnParameters, along with a
 * baud-rate combo and a count field that appear only for particular modes. The mode combo's
 * selection listener drives what is shown. Selection index 5 sets the bean's ppAmountVisible flag,
 * to which the count label and field are bound, and index 3 shows or hides the baud-rate widgets
 * directly. bindControls sets the initial baud-rate visibility from the bean's mode but leaves
 * ppAmountVisible as the bean holds it. The listener methods at the end register and remove
 * listeners on the editor's own PropertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class RS485n2 extends AbstractEditor implements SelectionListener {
	
    private static final String TITLE          = I18n.getMessageForKey("RS485n2.Title");
    private static final String MODE           = I18n.getMessageForKey("RS485n2.Mode");
    private static final String MODE_TT        = I18n.getMessageForKey("RS485n2.Mode.Toooltip");
    
    private static final String COMBO_0        = I18n.getMessageForKey("RS485n2.Combo.0");
    private static final String COMBO_1        = I18n.getMessageForKey("RS485n2.Combo.1");
    private static final String COMBO_2        = I18n.getMessageForKey("RS485n2.Combo.2");
    private static final String COMBO_3        = I18n.getMessageForKey("RS485n2.Combo.3");
    private static final String COMBO_4        = I18n.getMessageForKey("RS485n2.Combo.4");
    private static final String COMBO_5        = I18n.getMessageForKey("RS485n2.Combo.5");
    private static final String COMBO_10       = I18n.getMessageForKey("RS485n2.Combo.10");
    private static final String PP             = I18n.getMessageForKey("RS485n2.PP");
    

    private static final String BAUDRATE       = I18n.getMessageForKey("RS485_232.BR");
    private static final String BCOMBO_0       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.0");
    private static final String BCOMBO_1       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.1");
    private static final String BCOMBO_2       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.2");
    private static final String BCOMBO_3       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.3");
    private static final String BCOMBO_4       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.4");
    private static final String BCOMBO_5       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.5");
    private static final String BCOMBO_6       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.6");
    private static final String BCOMBO_7       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.7");
    private static final String BCOMBO_8       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.8");
    private static final String BCOMBO_9       = I18n.getMessageForKey("RS485_232.Baudrate.Combo.9");
    private static final String BCOMBO_10      = I18n.getMessageForKey("RS485_232.Baudrate.Combo.10");
    private static final String BCOMBO_11      = I18n.getMessageForKey("RS485_232.Baudrate.Combo.11");

	/**
	 * Mode selector. This editor listens to it, and widgetSelected reacts to its selection index.
	 */
	private Combo cb485;
	
	/**
	 * Assigned in bindControls and read by widgetSelected, so selection handling needs
	 * bindControls to have run first.
	 */
	private ExtStnParameters bean;
	private Text             ppAmount;
	
	private Label ppAmountLbl;
	
	/**
	 * Kept so that setBaudrateVisible can hide the title label together with its combo.
	 */
	private Label lblSpeed;
	private Combo cbBr;
	
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section       = super.builder.createSection(TITLE, toolkit, parent);
		Composite sec = super.builder.createSectionClient(section, toolkit);
		
		super.builder.addTitleLabel(MODE, sec, toolkit);
		cb485 = super.builder.addCombo(sec, toolkit);
		cb485.setToolTipText(MODE_TT);
		cb485.addSelectionListener(this);
		
		lblSpeed      = super.builder.addTitleLabel(BAUDRATE, sec, toolkit);
		cbBr          = super.builder.addCombo(sec, toolkit);
		// Hidden from the start; bindControls shows it again only when the bound mode is 3.
		setBaudrateVisible(false);

		ppAmountLbl = super.builder.addTitleLabel(PP, sec, toolkit);
		
		ppAmount = super.builder.addText(sec, toolkit);
		ppAmount.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
			}
			
		});
		
		section.setClient(sec);
        HelpView.setupHelp(new Control[] { section, sec }, "editors/RS485n2");
	}
	
	protected void bindControls(PartsContainer c, MonitoringData data) {
		
		Int2ObjectMap m = new Int2ObjectOpenHashMap();
		
		m.put( 0, COMBO_0);
		m.put( 1, COMBO_1);
		m.put( 2, COMBO_2);
		m.put( 3, COMBO_3);
		m.put( 4, COMBO_4);
		m.put( 5, COMBO_5);
		// The extra mode is offered only when Funcs.isDebugRsPermitted returns true. Its key is 6,
		// and its text comes from the COMBO_10 message.
		if (Funcs.isDebugRsPermitted()) {
			m.put( 6, COMBO_10);
		}
		
		bean = c.getPart(ExtStnParameters.class);
		// Binds the selected entry to the bean's "rs485n2" property, using the map above to
		// translate between stored value and text.
		Binding b = binder.bindWithoutCommit(
				cb485,
				m,
				bean,
				"rs485n2");
		visibleBindings.add(b);
		
		// Привязываем лейбл и поле ввода по видимости.
		binder.bindVisible(ppAmountLbl, bean, "ppAmountVisible");
		binder.bindVisible(ppAmount, bean, "ppAmountVisible");
		
		// The count field is bound to "pp01Amount" and accepts values from 0 to 16.
		visibleBindings.add(binder.bindWithoutCommit(
				ppAmount,
				bean,
				"pp01Amount",
				0,
				16
				));
		
		// Twelve baud-rate entries, keys 0 through 11, each shown with its localized text.
		Int2ObjectOpenHashMap m1 = new Int2ObjectOpenHashMap();
		
		m1.put( 0, BCOMBO_0);
		m1.put( 1, BCOMBO_1);
		m1.put( 2, BCOMBO_2);
		m1.put( 3, BCOMBO_3);
		m1.put( 4, BCOMBO_4);
		m1.put( 5, BCOMBO_5);
		m1.put( 6, BCOMBO_6);
		m1.put( 7, BCOMBO_7);
		m1.put( 8, BCOMBO_8);
		m1.put( 9, BCOMBO_9);
		m1.put(10, BCOMBO_10);
		m1.put(11, BCOMBO_11);
		
		// This is the only binding in the editor made with bindWithCommit; the others use
		// bindWithoutCommit.
		visibleBindings.add(binder.bindWithCommit(
				cbBr,
				m1,
				bean,
				"rs232Baud"));
		
		// Restores the baud-rate row for a mode of 3 that is already stored. For example, a stored
		// value of 3 shows the row, and any other value leaves it hidden.
		if (bean.getRs485n2() == 3) {
			setBaudrateVisible(true);
		}
 	}
	
	/**
	 * Declared after the methods that use it. In this class it only registers and removes
	 * listeners.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// Pushes the choice into the bean rather than changing the widgets directly. Index 5 sets
		// ppAmountVisible to true, and the visibility bindings from bindControls then show the
		// count label and field; any other index hides them.
		if (cb485.getSelectionIndex() == 5) {
			bean.setPpAmountVisible(true);
		} else {
			bean.setPpAmountVisible(false);
		}
		// The baud-rate row is toggled directly on the widgets, with no bean flag involved: index
		// 3 shows it, and every other index hides it.
		if (cb485.getSelectionIndex() == 3) {
			setBaudrateVisible(true);
		} else {
			setBaudrateVisible(false);
		}
	}
	
	/**
	 * Changes the label and the combo together so they are never shown apart.
	 */
	private void setBaudrateVisible(boolean par) {
		lblSpeed.setVisible(par);
		cbBr.setVisible(par);
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) { }
}
