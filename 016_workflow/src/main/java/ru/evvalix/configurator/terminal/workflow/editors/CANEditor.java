/*
 * Builds and binds a form section of 25 SPN rows, each pairing a live monitored value label with
 * an On/Off combo. createControls lays the rows out and must run first, because bindControls and
 * setAllState read the label and combo fields it fills. bindControls then ties each label to a
 * CANMonitor presentation object over the monitoring CAN data, each combo to the same-named
 * property of the CANPreference part, and this editor's SPNState property to every one of those
 * properties. Visibility is kept in a field so that a setVisible call made before the section
 * exists is applied once it is built, while the SPNState value comes from the owning
 * CANCompositor.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.data.DataCanInfo;
import ru.evvalix.configurator.terminal.workflow.monitors.CANMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор параметров компоновки SPN
 * 
 */
public class CANEditor extends AbstractEditor { 

    /**
     * Localized row titles, resolved once when the class is loaded from keys of the form
     * CANEditor.SPN plus the number; each is used only as the title label of its row in
     * createControls.
     */
    private static final String SPN1856 	= I18n.getMessageForKey("CANEditor.SPN1856");
    private static final String SPN1821 	= I18n.getMessageForKey("CANEditor.SPN1821");
    private static final String SPN1624 	= I18n.getMessageForKey("CANEditor.SPN1624");
    private static final String SPN928 		= I18n.getMessageForKey("CANEditor.SPN928");
    private static final String SPN916 		= I18n.getMessageForKey("CANEditor.SPN916");
    private static final String SPN914 		= I18n.getMessageForKey("CANEditor.SPN914");
    private static final String SPN598 		= I18n.getMessageForKey("CANEditor.SPN598");
    private static final String SPN597 		= I18n.getMessageForKey("CANEditor.SPN597");
    private static final String SPN582 		= I18n.getMessageForKey("CANEditor.SPN582");
    private static final String SPN527 		= I18n.getMessageForKey("CANEditor.SPN527");
    private static final String SPN522 		= I18n.getMessageForKey("CANEditor.SPN522");
    private static final String SPN521 		= I18n.getMessageForKey("CANEditor.SPN521");
    private static final String SPN250 		= I18n.getMessageForKey("CANEditor.SPN250");
    private static final String SPN247 		= I18n.getMessageForKey("CANEditor.SPN247");
    private static final String SPN245 		= I18n.getMessageForKey("CANEditor.SPN245");
    private static final String SPN244 		= I18n.getMessageForKey("CANEditor.SPN244");
    private static final String SPN190 		= I18n.getMessageForKey("CANEditor.SPN190");
    private static final String SPN184 		= I18n.getMessageForKey("CANEditor.SPN184");
    private static final String SPN182 		= I18n.getMessageForKey("CANEditor.SPN182");
    private static final String SPN175 		= I18n.getMessageForKey("CANEditor.SPN175");
    private static final String SPN174 		= I18n.getMessageForKey("CANEditor.SPN174");
    private static final String SPN110 		= I18n.getMessageForKey("CANEditor.SPN110");        
    private static final String SPN100 		= I18n.getMessageForKey("CANEditor.SPN100");
    private static final String SPN91 		= I18n.getMessageForKey("CANEditor.SPN91");
    private static final String SPN70 		= I18n.getMessageForKey("CANEditor.SPN70");
    /**
     * Texts for the two combo items: bindControls stores OFF under key 0 and ON under key 1.
     */
    private static final String ON 			= I18n.getMessageForKey("Common.On.Long");
    private static final String OFF 		= I18n.getMessageForKey("Common.Off.Long");
    
    /**
     * Combos
     */
    private Combo cbSPN70;
    private Combo cbSPN91; 
    private Combo cbSPN100;
    private Combo cbSPN110;
    private Combo cbSPN174;
    private Combo cbSPN175;
    private Combo cbSPN182;
    private Combo cbSPN184;
    private Combo cbSPN190;
    private Combo cbSPN244;
    private Combo cbSPN245;
    private Combo cbSPN247;
    private Combo cbSPN250;
    private Combo cbSPN521;
    private Combo cbSPN522;
    private Combo cbSPN527;
    private Combo cbSPN582;
    private Combo cbSPN597;
    private Combo cbSPN598;
    private Combo cbSPN914;
    private Combo cbSPN916;
    private Combo cbSPN928;
    private Combo cbSPN1624;
    private Combo cbSPN1821;
    private Combo cbSPN1856;
    /**
     * Labels
     */
    private Label lblSPN70;
    private Label lblSPN91; 
    private Label lblSPN100;
    private Label lblSPN110;
    private Label lblSPN174;
    private Label lblSPN175;
    private Label lblSPN182;
    private Label lblSPN184;
    private Label lblSPN190;
    private Label lblSPN244;
    private Label lblSPN245;
    private Label lblSPN247;
    private Label lblSPN250;
    private Label lblSPN521;
    private Label lblSPN522;
    private Label lblSPN527;
    private Label lblSPN582;
    private Label lblSPN597;
    private Label lblSPN598;
    private Label lblSPN914;
    private Label lblSPN916;
    private Label lblSPN928;
    private Label lblSPN1624;
    private Label lblSPN1821;
    private Label lblSPN1856;

    /**
     * Owning compositor; only getSPNState reads it, so it must be non-null by the time that getter
     * is called.
     */
    private CANCompositor owner;
    /**
     * Requested visibility, false until setVisible is called; kept here because setVisible may run
     * before createControls has made section, and createControls reapplies it at its end.
     */
    private boolean visible = false;
    

    /**
     * Stores the owner only; no widgets exist yet, so every cb and lbl field stays null until
     * createControls runs.
     */
    public CANEditor(CANCompositor owner) {
        super();
        this.owner = owner;
    }

    /**
     * Builds the collapsible section and its panel. Every SPN row adds exactly five controls in
     * the same order: a localized title, two empty value labels, the live value label kept in an
     * lbl field, and an editable combo kept in a cb field. The 5 passed to createSectionClient
     * matches that count, so adding or dropping a control in one row without the others would
     * shift every later row. Rows run top to bottom in ascending SPN number.
     */
    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        // section is an inherited field and is cast to ExpandableComposite further down, so
        // createSubSection has to return that kind of widget or the cast throws
        // ClassCastException.
        section = builder.createSubSection(toolkit, parent, 5);
        Composite panel = builder.createSectionClient(section, toolkit, 5, false, 10);
        
        builder.addTitleLabel(SPN70, panel, toolkit);
        // These two blank labels only fill the second and third cells of the row, so the value
        // label and combo come fourth and fifth.
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        // The text passed here is only a starting value; bindLabels later binds this label to the
        // presentation property of a CANMonitor presentation object.
        lblSPN70 = builder.addValueLabel("cbSPN70", panel, toolkit);
        // Combo for this row's On/Off setting; its items are not set here but come from the map
        // handed to the binder in bindCombos.
        cbSPN70 = builder.addCombo(panel, toolkit, true, 0);
        
        builder.addTitleLabel(SPN91, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN91 = builder.addValueLabel("cbSPN91", panel, toolkit);
        cbSPN91 = builder.addCombo(panel, toolkit, true, 0);
        
        builder.addTitleLabel(SPN100, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN100 = builder.addValueLabel("cbSPN100", panel, toolkit);  
        cbSPN100 = builder.addCombo(panel, toolkit, true, 0);
        
        builder.addTitleLabel(SPN110, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN110 = builder.addValueLabel("cbSPN110", panel, toolkit);
        cbSPN110 = builder.addCombo(panel, toolkit, true, 0);
        
        builder.addTitleLabel(SPN174, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        // From this row on the starting text is bb instead of the combo's field name; it is
        // starting text only, since this label is bound in bindLabels like the rest.
        lblSPN174 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN174 = builder.addCombo(panel, toolkit, true, 0);
        
        builder.addTitleLabel(SPN175, panel, toolkit);        
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN175 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN175 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN182, panel, toolkit);        
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN182 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN182 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN184, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN184 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN184 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN190, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN190 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN190 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN244, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN244 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN244 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN245, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN245 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN245 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN247, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN247 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN247 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN250, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN250 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN250 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN521, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN521 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN521 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN522, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN522 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN522 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN527, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN527 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN527 = builder.addCombo(panel, toolkit, true, 0);

        builder.addTitleLabel(SPN582, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN582 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN582 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN597, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN597 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN597 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN598, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN598 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN598 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN914, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN914 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN914 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN916, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN916 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN916 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN928, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN928 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN928 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN1624, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN1624 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN1624 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN1821, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN1821 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN1821 = builder.addCombo(panel, toolkit, true, 0);        

        builder.addTitleLabel(SPN1856, panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        builder.addValueLabel("", panel, toolkit);
        lblSPN1856 = builder.addValueLabel("bb", panel, toolkit);
        cbSPN1856 = builder.addCombo(panel, toolkit, true, 0);   

        // Сообщаем секции, что это ее содержимое
        ((ExpandableComposite)section).setClient(panel);
        
        // Applies any visibility requested before the section existed; this must come after
        // section is assigned, because setVisible skips the section while it is null.
        setVisible(visible);
        
        // Registers context help under the editors/CANEditor key for both the outer parent and the
        // inner panel.
        HelpView.setupHelp(new Control[]{parent, panel}, "editors/CANEditor");
    
    }    

    /**
     * Builds the shared 0/1 item map, fetches the CANPreference part and binds in three passes:
     * labels to live data, combos to preference properties, then this editor's SPNState to those
     * same properties. It reads the lbl and cb fields, so createControls must have run first, or
     * the binder receives null widgets.
     */
    @Override
    protected void bindControls(PartsContainer commonModelParts, MonitoringData monitoringData) {
        
        // Содержимое комбо
        Int2ObjectMap<String> items = new Int2ObjectOpenHashMap<String>();
        // One map instance serves all 25 combos: key 0 shows OFF and key 1 shows ON, so a stored
        // preference value of 1 displays as ON.
        items.put(0, OFF);
        items.put(1, ON);
        
        // The same part is fetched again inside bindLabels; both passes bind against whatever
        // getPart returns for CANPreference.
        CANPreference data = commonModelParts.getPart(CANPreference.class);
        
        bindLabels(monitoringData, commonModelParts);
        bindCombos(items, data);
        bindThis(data);
    }

    /**
     * Binds each value label to the presentation property of a new presentation object built from
     * the monitoring CAN data, the preference part, the binder and the SPN name string. The
     * trailing arguments differ per SPN: a CANMonitor map constant for SPN70, 527, 597, 598, 1821
     * and 1856, a single number for most others, three values for SPN110, 174 and 175, and none
     * for SPN916 and SPN928. SPN582 and SPN928 use CanArrayDataPresentation instead of
     * CanDataPresentation.
     */
    private void bindLabels(MonitoringData monitoringData,
            PartsContainer commonModelParts) {
        
        // One DataCanInfo and one CANPreference are passed to every presentation object created
        // below.
        DataCanInfo canDa = monitoringData.getCanData();
        CANPreference canPref = commonModelParts.getPart(CANPreference.class);
        
        // The SPN string given to each presentation is the same name that the row's combo binds to
        // in bindCombos and that bindThis binds SPNState to.
        binder.bindWithoutCommit(
            lblSPN70, 
            new CANMonitor.CanDataPresentation(
                canDa, 
                canPref, 
                binder, 
                "SPN70", 
                CANMonitor.SPN_70_MAP),
            "presentation");

        binder.bindWithoutCommit(
                lblSPN91, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN91",
                    0.4),
                "presentation");
        
        binder.bindWithoutCommit(
                lblSPN100, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN100",
                    4.0),
                "presentation");

        // The two nulls fill the positions before the last argument, -40, so a longer constructor
        // overload is chosen than the one used for SPN91 and SPN100.
        binder.bindWithoutCommit(
                lblSPN110, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN110",
                    null,
                    null,
                    -40),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN174, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN174",
                    null,
                    null,
                    -40),
                "presentation");

        // Unlike SPN110 and SPN174, this row passes a number in the first of the three trailing
        // positions as well as in the last.
        binder.bindWithoutCommit(
                lblSPN175, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN175",
                    0.03125,
                    null,
                    -273),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN182, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN182",
                    0.5),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN184, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN184",
                    0.001953125),
                "presentation");
        
        
        binder.bindWithoutCommit(
                lblSPN190, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN190",
                    0.125),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN244, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN244",
                    0.125),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN245, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN245",
                    0.125),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN247, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN247",
                    0.05),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN250, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN250",
                    0.5),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN521, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN521",
                    0.4),
                "presentation");
        
        binder.bindWithoutCommit(
                lblSPN522, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN522",
                    0.4),
                "presentation");
        
        binder.bindWithoutCommit(
                lblSPN527, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN527",
                    CANMonitor.SPN_527_MAP),
                "presentation");
        
        // SPN582 uses the array variant of the presentation class, unlike the rows around it,
        // while still passing one number like them.
        binder.bindWithoutCommit(
                lblSPN582, 
                new CANMonitor.CanArrayDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN582",
                    0.5),
                "presentation");
        
        binder.bindWithoutCommit(
                lblSPN597, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN597",
                    CANMonitor.SPN_597_MAP),
                "presentation");
        
        binder.bindWithoutCommit(
                lblSPN598, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN598",
                    CANMonitor.SPN_598_MAP),
                "presentation");        

        binder.bindWithoutCommit(
                lblSPN914, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN914",
                    5.0),
                "presentation");

        // Only the SPN name is passed, with no map or number, which picks the shortest
        // CanDataPresentation constructor.
        binder.bindWithoutCommit(
                lblSPN916, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN916"),
                "presentation");

        // SPN928 combines the array variant with the name-only form used just above for SPN916.
        binder.bindWithoutCommit(
                lblSPN928, 
                new CANMonitor.CanArrayDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN928"),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN1624, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN1624",
                    0.00390625),
                "presentation");

        binder.bindWithoutCommit(
                lblSPN1821,
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN1821",
                    CANMonitor.SPN_1821_MAP),
                "presentation");
        
        binder.bindWithoutCommit(
                lblSPN1856, 
                new CANMonitor.CanDataPresentation(
                    canDa, 
                    canPref, 
                    binder, 
                    "SPN1856",
                    CANMonitor.SPN_1856_MAP),
                "presentation");
    }

    /**
     * Binds each combo to the CANPreference property of the same name, using the shared 0/1 item
     * map. Each returned binding is added to the inherited visibleBindings collection, which sets
     * these combo bindings apart from the label and SPNState bindings, none of which are added
     * there.
     */
    private void bindCombos(Int2ObjectMap<String> items, CANPreference data) {
        
        // Combos
        visibleBindings.add(binder.bindWithoutCommit(cbSPN70, items, data, "SPN70"));

        visibleBindings.add(binder.bindWithoutCommit(cbSPN91, items, data, "SPN91"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN100, items, data, "SPN100"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN110, items, data, "SPN110"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN174, items, data, "SPN174"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN175, items, data, "SPN175"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN182, items, data, "SPN182"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN184, items, data, "SPN184"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN190, items, data, "SPN190"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN244, items, data, "SPN244"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN245, items, data, "SPN245"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN247, items, data, "SPN247"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN250, items, data, "SPN250"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN521, items, data, "SPN521"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN522, items, data, "SPN522"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN527, items, data, "SPN527"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN582, items, data, "SPN582"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN597, items, data, "SPN597"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN598, items, data, "SPN598"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN914, items, data, "SPN914"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN916, items, data, "SPN916"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN928, items, data, "SPN928"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN1624, items, data, "SPN1624"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN1821, items, data, "SPN1821"));
        visibleBindings.add(binder.bindWithoutCommit(cbSPN1856, items, data, "SPN1856"));
    }

    /**
     * Binds this editor's SPNState property once to each of the 25 CANPreference properties, so
     * the single getSPNState and setSPNState pair sits behind 25 separate bindings. None of these
     * bindings go into visibleBindings.
     */
    private void bindThis(CANPreference data) {
        
        // Bind this
        binder.bindWithoutCommit(this, "SPNState", data, "SPN70");
        
        binder.bindWithoutCommit(this, "SPNState", data, "SPN91");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN100");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN110");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN174");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN175");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN182");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN184");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN190");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN244");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN245");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN247");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN250");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN521");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN522");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN527");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN582");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN597");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN598");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN914");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN916");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN928");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN1624");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN1821");
        binder.bindWithoutCommit(this, "SPNState", data, "SPN1856");
    }

    /**
     * Records the flag and passes it on to the section only once the section exists; before
     * createControls the value is just stored and applied later.
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (section != null)
            section.setVisible(visible);
    }    

    /**
     * Selects index state in all 25 combos. SWT Combo.select ignores an index outside a combo's
     * item range, so only an index within each combo's items has any effect. The combos must
     * already exist, so createControls has to have run first; otherwise the first call throws
     * NullPointerException.
     */
    public void setAllState(int state) {
        cbSPN70.select(state);
        cbSPN91.select(state);
        cbSPN100.select(state);
        cbSPN110.select(state);
        cbSPN174.select(state);
        cbSPN175.select(state);
        cbSPN182.select(state);
        cbSPN184.select(state);
        cbSPN190.select(state);
        cbSPN244.select(state);
        cbSPN245.select(state);
        cbSPN247.select(state);
        cbSPN250.select(state);
        cbSPN521.select(state);
        cbSPN522.select(state);
        cbSPN527.select(state);
        cbSPN582.select(state);
        cbSPN597.select(state);
        cbSPN598.select(state);
        cbSPN914.select(state);
        cbSPN916.select(state);
        cbSPN928.select(state);
        cbSPN1624.select(state);
        cbSPN1821.select(state);
        cbSPN1856.select(state);
    }

    /**
     * Reports whether the section is expanded, not the visible flag kept by setVisible, so a
     * section that is shown but collapsed returns false. section must exist, so this cannot be
     * called before createControls.
     */
    @Override
    public boolean isVisible() {
        return section.isExpanded();
    }
    
    /**
     * Any value passed in is discarded; the state this editor reports comes only from getSPNState.
     */
    public void setSPNState(final int state) {
    }

    /**
     * Derives the state from the owner instead of any stored field: a turned-on owner yields 1,
     * matching the ON key in the combo item map, and otherwise it yields 0, matching OFF.
     */
    public int getSPNState() {
        return owner.getHasTurnedOn() ? 1 : 0;
    }
}
