/*
 * Shows a monitor section of twenty-five CAN values, each as a title label beside a value label,
 * and keeps the value labels current as data arrives. createControls must run first because it
 * builds the labels. bindControls then pairs each value label with a presentation object for one
 * SPN number, stores the pairs in presentationsMap and registers this monitor as a listener on the
 * CAN monitor data. Each read notification schedules one UI job per pair; the job writes the
 * presentation's current text into its label, or drops the pair once the label is disposed. The
 * public static lookup maps tie raw enumerated codes to localized text and are handed to some of
 * the presentations.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import it.unimi.dsi.fastutil.longs.Long2ObjectArrayMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.editors.can2.AbstractCanDataPresentation;
import ru.evvalix.configurator.terminal.workflow.editors.can2.CanArrayDataPresentation;
import ru.evvalix.configurator.terminal.workflow.editors.can2.CanDataPresentation;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.CanMonitorListener;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Monitor section showing CAN data grouped by SPN definition. Follow this guide if you need
 * to add a new SPN or you simply need to modify data presentation of any of SPNs:
 * <p>
 * <ul>
 * <li>Create messages key-pair for SPN and its enum values (keys format should be:
 * CANMonitor.SPN[SPN number].Combo.[Enum value]). In case this SPN doesn't have any enum value
 * combination just skip this item</li>
 * <li>Create a title label and a value label for this SPN at the {@link #createControls(Composite, FormToolkit)}
 * method (builder.addTitleLabel and lblSPN[SPN number] = builder.addValueLabel)</li>
 * <li>Create appropriate CanDataPresentation for the value label at the
 * {@link #bindControls(MonitoringData, PartsContainer)} method</li>
 * </ul> 
 */

public class CANMonitor2 extends AbstractMonitor implements CanMonitorListener {
	
	/**
	 * Localized texts resolved once when the class loads; being static final, they keep that first
	 * lookup for the life of the class.
	 */
	public static final String OFF_IN_TERMINAL = I18n.getMessageForKey("CANMonitor.Off");
	public static final String UNKNOWN = I18n.getMessageForKey("CANMonitor.Unknown");
	
	/**
	 * Title texts for the twenty-five SPN rows, each looked up by a CANEditor.SPN key and shown by
	 * createControls as the title label before the matching value label.
	 */
	private static final String SPN1856 = I18n.getMessageForKey("CANEditor.SPN1856");
	private static final String SPN1821 = I18n.getMessageForKey("CANEditor.SPN1821");
	private static final String SPN1624 = I18n.getMessageForKey("CANEditor.SPN1624");
	private static final String SPN928 = I18n.getMessageForKey("CANEditor.SPN928");
	private static final String SPN916 = I18n.getMessageForKey("CANEditor.SPN916");
	private static final String SPN914 = I18n.getMessageForKey("CANEditor.SPN914");
	private static final String SPN598 = I18n.getMessageForKey("CANEditor.SPN598");
	private static final String SPN597 = I18n.getMessageForKey("CANEditor.SPN597");
	private static final String SPN582 = I18n.getMessageForKey("CANEditor.SPN582");
	private static final String SPN527 = I18n.getMessageForKey("CANEditor.SPN527");
	private static final String SPN522 = I18n.getMessageForKey("CANEditor.SPN522");
	private static final String SPN521 = I18n.getMessageForKey("CANEditor.SPN521");
	private static final String SPN250 = I18n.getMessageForKey("CANEditor.SPN250");
	private static final String SPN247 = I18n.getMessageForKey("CANEditor.SPN247");
	private static final String SPN245 = I18n.getMessageForKey("CANEditor.SPN245");
	private static final String SPN244 = I18n.getMessageForKey("CANEditor.SPN244");
	private static final String SPN190 = I18n.getMessageForKey("CANEditor.SPN190");
	private static final String SPN184 = I18n.getMessageForKey("CANEditor.SPN184");
	private static final String SPN182 = I18n.getMessageForKey("CANEditor.SPN182");
	private static final String SPN175 = I18n.getMessageForKey("CANEditor.SPN175");
	private static final String SPN174 = I18n.getMessageForKey("CANEditor.SPN174");
	private static final String SPN110 = I18n.getMessageForKey("CANEditor.SPN110");
	private static final String SPN100 = I18n.getMessageForKey("CANEditor.SPN100");
	private static final String SPN91 = I18n.getMessageForKey("CANEditor.SPN91");
	private static final String SPN70 = I18n.getMessageForKey("CANEditor.SPN70");
	
	/**
	 * Shared texts placed into several lookup maps for codes that are not ordinary states. They
	 * must be declared above the static block, because static initializers run in textual order
	 * and a constant declared below it would still be null when put into a map.
	 */
	private static final String ERROR = I18n.getMessageForKey("CANMonitor.ComboCommon.Error"); 
	private static final String UNAV = I18n.getMessageForKey("CANMonitor.ComboCommon.Unavailable");
	
	private static final String SPN70_0 = I18n.getMessageForKey("CANMonitor.SPN70.Combo.0");
	private static final String SPN70_1 = I18n.getMessageForKey("CANMonitor.SPN70.Combo.1");
	
	private static final String SPN527_0 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.0");
	private static final String SPN527_1 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.1");
	private static final String SPN527_2 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.2");
	private static final String SPN527_3 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.3");
	private static final String SPN527_4 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.4");
	private static final String SPN527_5 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.5");
	private static final String SPN527_6 = I18n.getMessageForKey("CANMonitor.SPN527.Combo.6");
	
	private static final String SPN597_0 = I18n.getMessageForKey("CANMonitor.SPN597.Combo.0");
	private static final String SPN597_1 = I18n.getMessageForKey("CANMonitor.SPN597.Combo.1");
	private static final String SPN598_0 = I18n.getMessageForKey("CANMonitor.SPN598.Combo.0");
	private static final String SPN598_1 = I18n.getMessageForKey("CANMonitor.SPN598.Combo.1");
	private static final String SPN1821_0 = I18n.getMessageForKey("CANMonitor.SPN1821.Combo.0");
	private static final String SPN1821_1 = I18n.getMessageForKey("CANMonitor.SPN1821.Combo.1");
	private static final String SPN1821_2 = I18n.getMessageForKey("CANMonitor.SPN1821.Combo.2");
	private static final String SPN1821_3 = I18n.getMessageForKey("CANMonitor.SPN1821.Combo.3");
	private static final String SPN1856_0 = I18n.getMessageForKey("CANMonitor.SPN1856.Combo.0");
	private static final String SPN1856_1 = I18n.getMessageForKey("CANMonitor.SPN1856.Combo.1");
	
	/**
	 * Maps from a raw enumerated code to its display text. SPN_70_MAP is built at its declaration
	 * and the others in the static block. All are array-backed fastutil maps, so a lookup scans
	 * entries linearly, which stays cheap at their four to sixteen entries. A code never put into
	 * a map, such as 16 for SPN_1821_MAP, yields the map's default return value, which is null
	 * unless changed.
	 */
	public static final Long2ObjectMap<String> SPN_70_MAP = new Long2ObjectArrayMap<String>();
	public static final Long2ObjectMap<String> SPN_527_MAP;
	public static final Long2ObjectMap<String> SPN_597_MAP;
	public static final Long2ObjectMap<String> SPN_598_MAP;
	public static final Long2ObjectMap<String> SPN_1821_MAP;
	public static final Long2ObjectMap<String> SPN_1856_MAP;
	
	static {
		// In each four-entry map here, code 2 means ERROR and code 3 means UNAV. SPN_527_MAP
		// instead uses codes 0 to 6 for its own texts and 7 for UNAV, with no ERROR entry.
		SPN_70_MAP.put(0, SPN70_0);
		SPN_70_MAP.put(1, SPN70_1);
		SPN_70_MAP.put(2, ERROR);
		SPN_70_MAP.put(3, UNAV);
		SPN_527_MAP = new Long2ObjectArrayMap<String>();
		SPN_527_MAP.put(0, SPN527_0);
		SPN_527_MAP.put(1, SPN527_1);
		SPN_527_MAP.put(2, SPN527_2);
		SPN_527_MAP.put(3, SPN527_3);
		SPN_527_MAP.put(4, SPN527_4);
		SPN_527_MAP.put(5, SPN527_5);
		SPN_527_MAP.put(6, SPN527_6);
		SPN_527_MAP.put(7, UNAV);
		SPN_597_MAP = new Long2ObjectArrayMap<String>();
		SPN_597_MAP.put(0, SPN597_0);
		SPN_597_MAP.put(1, SPN597_1);
		SPN_597_MAP.put(2, ERROR);
		SPN_597_MAP.put(3, UNAV);
		SPN_598_MAP = new Long2ObjectArrayMap<String>();
		SPN_598_MAP.put(0, SPN598_0);
		SPN_598_MAP.put(1, SPN598_1);
		SPN_598_MAP.put(2, ERROR);
		SPN_598_MAP.put(3, UNAV);
		SPN_1821_MAP = new Long2ObjectArrayMap<String>();
		SPN_1821_MAP.put(0, SPN1821_0);
		SPN_1821_MAP.put(1, SPN1821_1);
		SPN_1821_MAP.put(2, SPN1821_2);
		// Codes 3 through 13 all share one text. For example, a raw 7 or 13 both show SPN1821_3,
		// while 14 shows ERROR and 15 shows UNAV.
		for (int i = 3; i < 14; i++) {
			SPN_1821_MAP.put(i, SPN1821_3);
		}
		SPN_1821_MAP.put(14, ERROR);
		SPN_1821_MAP.put(15, UNAV);
		SPN_1856_MAP = new Long2ObjectArrayMap<String>();
		SPN_1856_MAP.put(0, SPN1856_0);
		SPN_1856_MAP.put(1, SPN1856_1);
		SPN_1856_MAP.put(2, ERROR);
		SPN_1856_MAP.put(3, UNAV);
	}
	
	/**
	 * Pairs each value label with the presentation that computes its text. bindControls fills it,
	 * every read notification walks it, and UI jobs prune it. The map itself also serves as the
	 * lock for iteration and removal.
	 */
	private final HashMap<Label, AbstractCanDataPresentation> presentationsMap = 
			new HashMap<Label, AbstractCanDataPresentation>();
	
	/**
	 * Value labels, one per SPN, created empty in createControls and used as keys of
	 * presentationsMap. They stay null until createControls runs, so bindControls must come after
	 * it.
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
	 * The order of the calls below is the on-screen order, each title label followed by its value
	 * label, so a new SPN's row appears wherever its pair of calls is inserted.
	 */
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		// section and builder are inherited rather than declared here. The section is kept so the
		// client composite can be attached to it once all rows exist.
		section = builder.createSection("CAN", toolkit, parent, 262);
		Composite client = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(SPN70, client, toolkit);
		// Value labels start with empty text and get their first text only when a read
		// notification's UI job runs.
		lblSPN70 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN91, client, toolkit);
		lblSPN91 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN100, client, toolkit);
		lblSPN100 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN110, client, toolkit);
		lblSPN110 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN174, client, toolkit);
		lblSPN174 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN175, client, toolkit);
		lblSPN175 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN182, client, toolkit);
		lblSPN182 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN184, client, toolkit);
		lblSPN184 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN190, client, toolkit);
		lblSPN190 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN244, client, toolkit);
		lblSPN244 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN245, client, toolkit);
		lblSPN245 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN247, client, toolkit);
		lblSPN247 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN250, client, toolkit);
		lblSPN250 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN521, client, toolkit);
		lblSPN521 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN522, client, toolkit);
		lblSPN522 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN527, client, toolkit);
		lblSPN527 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN582, client, toolkit);
		lblSPN582 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN597, client, toolkit);
		lblSPN597 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN598, client, toolkit);
		lblSPN598 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN914, client, toolkit);
		lblSPN914 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN916, client, toolkit);
		lblSPN916 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN928, client, toolkit);
		lblSPN928 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN1624, client, toolkit);
		lblSPN1624 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN1821, client, toolkit);
		lblSPN1821 = builder.addValueLabel("",client, toolkit);
		builder.addTitleLabel(SPN1856, client, toolkit);
		lblSPN1856 = builder.addValueLabel("",client, toolkit);
		// The client is attached only after every row has been added, so the section receives the
		// finished client.
		section.setClient(client);
		HelpView.setupHelp(new Control[] {section, client}, "monitors/CANMonitor");
	}

	/**
	 * Each entry pairs a label with a presentation built from the data, the CANPreference2 part,
	 * the inherited binder and the SPN number. The trailing arguments differ by SPN: a lookup map
	 * for enumerated values, a single double, or two nulls followed by an integer. How they turn a
	 * raw value into text is left to the presentation classes.
	 */
	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		CanMonitorData canMonitorData = data.getCanMonitor2();
		CANPreference2 presentationsPreferences = container.getPart(CANPreference2.class);
		// From here on, each data read calls onCanMonitorDataRead on this monitor.
		canMonitorData.addCanMonitorListener(this);
		// Clearing drops entries keyed by labels from an earlier createControls call. Each such
		// call creates new Label objects, so old entries would otherwise stay beside the new ones.
		// The size test only skips clearing a map that is already empty.
		if(presentationsMap.size() > 0)
			presentationsMap.clear();
		presentationsMap.put(lblSPN70, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 70, SPN_70_MAP));
		presentationsMap.put(lblSPN91, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 91, 0.4));
		presentationsMap.put(lblSPN100, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 100, 4.0));
		presentationsMap.put(lblSPN110, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 110, null, null, -40));
		presentationsMap.put(lblSPN174, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 174, null, null, -40));
		presentationsMap.put(lblSPN175, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 175, 0.03125, null, -273));
		presentationsMap.put(lblSPN182, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 182, 0.5));
		presentationsMap.put(lblSPN184, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 184, 0.001953125));
		presentationsMap.put(lblSPN190, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 190, 0.125));
		presentationsMap.put(lblSPN244, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 244, 0.125));
		presentationsMap.put(lblSPN245, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 245, 0.125));
		presentationsMap.put(lblSPN247, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 247, 0.05));
		presentationsMap.put(lblSPN250, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 250, 0.5));
		presentationsMap.put(lblSPN521, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 521, 0.4));
		presentationsMap.put(lblSPN522, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 522, 0.4));
		presentationsMap.put(lblSPN527, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 527, SPN_527_MAP));
		// SPN 582 and SPN 928 use CanArrayDataPresentation instead of CanDataPresentation, and SPN
		// 928 passes no argument after its SPN number.
		presentationsMap.put(lblSPN582, 
				new CanArrayDataPresentation(canMonitorData, presentationsPreferences, binder, 582, 0.5));
		presentationsMap.put(lblSPN597, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 597, SPN_597_MAP));
		presentationsMap.put(lblSPN598, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 598, SPN_598_MAP));
		presentationsMap.put(lblSPN914, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 914, 5.0));
		presentationsMap.put(lblSPN916, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 916, 1.0));
		presentationsMap.put(lblSPN928, 
				new CanArrayDataPresentation(canMonitorData, presentationsPreferences, binder, 928));
		presentationsMap.put(lblSPN1624, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 1624, 0.00390625));
		presentationsMap.put(lblSPN1821, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 1821, SPN_1821_MAP));
		presentationsMap.put(lblSPN1856, 
				new CanDataPresentation(canMonitorData, presentationsPreferences, binder, 1856, SPN_1856_MAP));
	}

	/**
	 * Every read refreshes all pairs at once, so a single read schedules twenty-five UI jobs while
	 * all labels are alive, each job updating one label.
	 */
	@Override
	public void onCanMonitorDataRead(final long id) {
		// Holding the lock keeps a UI job from removing an entry mid-iteration, which would make
		// the HashMap iterator throw ConcurrentModificationException.
		synchronized (presentationsMap) {
		for(final Map.Entry<Label, AbstractCanDataPresentation> p: presentationsMap.entrySet()) {
			// Label text may only be changed on the SWT UI thread, so the work is handed to a
			// UIJob. Each job captures its own entry, and updatePresentation is called when the
			// job runs rather than when it is scheduled.
			new UIJob("onCanMonitorDataRead") {
				
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {
					// A label disposed with the section is dropped from the map here, so later
					// reads stop scheduling jobs for it. The removal runs on the UI thread while
					// the loop above runs on the caller's thread, so both hold the map's lock.
					if(!p.getKey().isDisposed())
						p.getKey().setText(p.getValue().updatePresentation());
					else
						synchronized (presentationsMap) {
							presentationsMap.remove(p.getKey());
						}
					// Returns OK in both branches, so a job for a disposed label ends without
					// reporting anything.
					return Status.OK_STATUS;
				}
			}.schedule();
		}
		}
	}
}
