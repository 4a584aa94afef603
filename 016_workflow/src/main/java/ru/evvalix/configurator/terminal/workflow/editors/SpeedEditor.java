/*
 * Edits a terminal's speed source mode in a titled section: off, impulse, CAN or UI1, with impulse
 * offered only when the config reports an impulse speed input. A combo bound to the mode property
 * of the preferences Speed part selects the mode. Choosing a mode shows the SpeedInputParams part
 * only in mode 1. The editor also binds its own mode property to the same model property, so model
 * changes reach setMode. captionToMode turns the combo's displayed text back into a mode number,
 * while the map built in bindControls goes the other way.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class SpeedEditor extends AbstractEditor implements SelectionListener
{
	private static final String TITLE = I18n.getMessageForKey("SpeedEditor.Title");
    private static final String MODE  = I18n.getMessageForKey("SpeedEditor.Mode");
    private static final String MODE_TT = I18n.getMessageForKey("SpeedEditor.Mode.Tooltip");
    private static final String CAPTION_OFF = I18n.getMessageForKey("SpeedEditor.Combo.0");
    private static final String CAPTION_IMPULSE = I18n.getMessageForKey("SpeedEditor.Combo.1");
    private static final String CAPTION_CAN = I18n.getMessageForKey("SpeedEditor.Combo.2");
    private static final String CAPTION_UI1 = I18n.getMessageForKey("SpeedEditor.Combo.3");
    
    private Combo cbMode;
    /**
     * Caption-to-mode lookup for widgetSelected; it relies on the localized captions being
     * distinct, since two equal captions would share one entry.
     */
    private final Map<String, Integer> captionToMode = new HashMap<String, Integer>();
	private final boolean hasImpulseSpeedInput;
    
    private PartsCollection parts = new PartsCollection();
    private Composite sectionClient;
    
    private SpeedInputParams speedInputParams;
    
    public SpeedEditor(IGen1TerminalConfig config){
    	// The capability is read once at construction, so whether the impulse entry exists is
    	// settled before any controls are built.
    	hasImpulseSpeedInput = config.hasImpulseSpeedInput();
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        section = builder.createSection(TITLE, toolkit, parent);
        sectionClient = builder.createSectionClient(section, toolkit);
        
        builder.addTitleLabel(MODE, sectionClient, toolkit);
        cbMode = builder.addCombo(sectionClient, toolkit);
        cbMode.setToolTipText(MODE_TT);
        cbMode.addSelectionListener(this);
        
        speedInputParams = new SpeedInputParams();
        // Added to the collection so init sets it up through parts.initAll.
        parts.addPart(speedInputParams);
        
        section.setClient(sectionClient);
        
        HelpView.setupHelp(new Control[] {section, sectionClient}, "editors/SpeedEditor");
    }

	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer container, MonitoringData monitoringData) {
		super.init(toolkit, parent, container, monitoringData);
		parts.initAll(toolkit, sectionClient, container, monitoringData);
		bindThis(container);
	}
	
	@Override
	protected void bindControls(PartsContainer container, MonitoringData monitoringData) {
		// Filled here, so widgetSelected can map captions only after bindControls has run.
		captionToMode.put(CAPTION_OFF, 0);
		captionToMode.put(CAPTION_IMPULSE, 1);
		captionToMode.put(CAPTION_CAN, 2);
		// UI1 takes its mode number from the constant in the preferences Speed class, which both
		// maps use, so the number is defined in one place.
		captionToMode.put(CAPTION_UI1, ru.evvalix.configurator.terminal.workflow.preferences.Speed.CAPTION_UI1);
		
		final Int2ObjectMap<String> shownValues = new Int2ObjectOpenHashMap<String>();
		shownValues.put(0, CAPTION_OFF);
		// Without impulse input key 1 is left out, so no combo entry leads to mode 1 and the
		// parameter part.
		if(hasImpulseSpeedInput){
			shownValues.put(1, CAPTION_IMPULSE);			
		}
		shownValues.put(2, CAPTION_CAN);
		shownValues.put(ru.evvalix.configurator.terminal.workflow.preferences.Speed.CAPTION_UI1, CAPTION_UI1);
		visibleBindings.add(binder.bindWithoutCommit(cbMode, shownValues, container.getPart(ru.evvalix.configurator.terminal.workflow.preferences.Speed.class), "mode"));
	}
	
	private void bindThis(PartsContainer container) {		
		// This editor's getMode/setMode are bound to the model as well as the combo, so a mode
		// arriving from the model also toggles the parameter part.
		binder.bindWithoutCommit(this, "mode", container.getPart(ru.evvalix.configurator.terminal.workflow.preferences.Speed.class), "mode");
	}

	@Override
	public void commit() {
		super.commit();
		// A hidden parameter part is not committed, so its values reach the model only in mode 1.
		if(speedInputParams.isVisible()){
			speedInputParams.commit();			
		}
	}
	
	public void widgetSelected(SelectionEvent e) {
		// Maps the shown caption back to a mode number; for example, CAPTION_CAN gives 2, and
		// setMode(2) hides the parameters.
		setMode(captionToMode.get(cbMode.getText()).intValue());
	}

    public void widgetDefaultSelected(SelectionEvent e) {
    }
	
	// Impulse input parameters are shown only in mode 1
	public void setMode(int mode){
		speedInputParams.setVisible(mode == 1);
	}
	
	public int getMode(){
		// Derived from the part's visibility, it gives 1 while the parameters are shown and 0
		// otherwise, so modes 2 and UI1 read back as 0.
		return speedInputParams.isVisible() ? 1 : 0;
	}
}
