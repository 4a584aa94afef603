/*
 * Builds the CAN section of a monitoring form: one row per SPN, with a localized title label and a
 * value label kept in a field. bindControls ties each value label to the "presentation" property
 * of a small bean, and can only bind the labels after createControls has created them. Each bean
 * takes its raw "value" from the CAN data and its "state" from the CAN preference, both under the
 * SPN name. Any change to either recomputes the display text and fires a change event. The static
 * tables turn coded values into localized text, and other SPNs are scaled, offset or shown raw.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import it.unimi.dsi.fastutil.longs.Long2ObjectArrayMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.data.DataCanInfo;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * CAN data monitor.
 */
public class CANMonitor extends AbstractMonitor
{
	/**
	 * OFF_IN_TERMINAL is shown whenever a bean's state is 0, whatever its value. UNKNOWN is used
	 * as a prefix to the raw number when a value table has no entry for it.
	 */
	public static final String OFF_IN_TERMINAL = I18n.getMessageForKey("CANMonitor.Off");
	public static final String UNKNOWN = I18n.getMessageForKey("CANMonitor.Unknown");

	/**
	 * Row titles. createControls adds them in its own order, which sets the order of the rows on
	 * screen, not the order of these constants.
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
	 * Shared by several value tables as the text for the error and unavailable codes.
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
	 * Keys 0 and 1 have their own text, 2 reads as error and 3 as unavailable; any other key falls
	 * through to UNKNOWN plus the number. The table is shared by every bean bound to this SPN,
	 * whichever constructor created it.
	 */
	public static final Long2ObjectMap<String> SPN_70_MAP = new Long2ObjectArrayMap<String>();
	static
	{
		SPN_70_MAP.put(0, SPN70_0);
		SPN_70_MAP.put(1, SPN70_1);
		SPN_70_MAP.put(2, ERROR);
		SPN_70_MAP.put(3, UNAV);
	}

	/**
	 * Keys 0 to 6 have their own text and 7 reads as unavailable. This table has no error entry,
	 * so 8 displays as UNKNOWN followed by 8.
	 */
	public static final Long2ObjectMap<String> SPN_527_MAP = new Long2ObjectArrayMap<String>();
	static
	{
		SPN_527_MAP.put(0, SPN527_0);
		SPN_527_MAP.put(1, SPN527_1);
		SPN_527_MAP.put(2, SPN527_2);
		SPN_527_MAP.put(3, SPN527_3);
		SPN_527_MAP.put(4, SPN527_4);
		SPN_527_MAP.put(5, SPN527_5);
		SPN_527_MAP.put(6, SPN527_6);
		SPN_527_MAP.put(7, UNAV);
	}

	public static final Long2ObjectMap<String> SPN_597_MAP = new Long2ObjectArrayMap<String>();
	static
	{
		SPN_597_MAP.put(0, SPN597_0);
		SPN_597_MAP.put(1, SPN597_1);
		SPN_597_MAP.put(2, ERROR);
		SPN_597_MAP.put(3, UNAV);
	}

	public static final Long2ObjectMap<String> SPN_598_MAP = new Long2ObjectArrayMap<String>();
	static
	{
		SPN_598_MAP.put(0, SPN598_0);
		SPN_598_MAP.put(1, SPN598_1);
		SPN_598_MAP.put(2, ERROR);
		SPN_598_MAP.put(3, UNAV);
	}

	/**
	 * Key 0, 1 and 2 have distinct texts; the loop below gives the same text to each key from 3 to
	 * 13.
	 */
	public static final Long2ObjectMap<String> SPN_1821_MAP = new Long2ObjectArrayMap<String>();
	static
	{
		SPN_1821_MAP.put(0, SPN1821_0);
		SPN_1821_MAP.put(1, SPN1821_1);
		SPN_1821_MAP.put(2, SPN1821_2);

		// Fills keys 3 through 13 inclusive, eleven entries, so a value of 9 displays the same
		// text as 3.
		for (int i = 3; i < 14; i++)
		{
			SPN_1821_MAP.put(i, SPN1821_3);
		}
		// Keys 14 and 15 close the range; a value of 16 shows UNKNOWN followed by 16.
		SPN_1821_MAP.put(14, ERROR);
		SPN_1821_MAP.put(15, UNAV);
	}

	public static final Long2ObjectMap<String> SPN_1856_MAP = new Long2ObjectArrayMap<String>();
	static
	{
		SPN_1856_MAP.put(0, SPN1856_0);
		SPN_1856_MAP.put(1, SPN1856_1);
		SPN_1856_MAP.put(2, ERROR);
		SPN_1856_MAP.put(3, UNAV);
	}

	/**
	 * Value labels filled in createControls and read in bindControls; their text comes only
	 * through the bindings.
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
	 * {@inheritDoc}
	 */
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit)
	{
		// Section titled "CAN"; the builder receives 262 as given.
		section = builder.createSection("CAN", toolkit, parent, 262);
		Composite composite = builder.createSectionClient(section, toolkit);

		// Each row is a title label followed by a value label that starts empty, so the text stays
		// blank until a binding supplies it.
		builder.addTitleLabel(SPN70, composite, toolkit);
		lblSPN70 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN91, composite, toolkit);
		lblSPN91 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN100, composite, toolkit);
		lblSPN100 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN110, composite, toolkit);
		lblSPN110 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN174, composite, toolkit);
		lblSPN174 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN175, composite, toolkit);
		lblSPN175 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN182, composite, toolkit);
		lblSPN182 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN184, composite, toolkit);
		lblSPN184 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN190, composite, toolkit);
		lblSPN190 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN244, composite, toolkit);
		lblSPN244 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN245, composite, toolkit);
		lblSPN245 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN247, composite, toolkit);
		lblSPN247 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN250, composite, toolkit);
		lblSPN250 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN521, composite, toolkit);
		lblSPN521 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN522, composite, toolkit);
		lblSPN522 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN527, composite, toolkit);
		lblSPN527 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN582, composite, toolkit);
		lblSPN582 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN597, composite, toolkit);
		lblSPN597 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN598, composite, toolkit);
		lblSPN598 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN914, composite, toolkit);
		lblSPN914 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN916, composite, toolkit);
		lblSPN916 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN928, composite, toolkit);
		lblSPN928 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN1624, composite, toolkit);
		lblSPN1624 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN1821, composite, toolkit);
		lblSPN1821 = builder.addValueLabel("", composite, toolkit);

		builder.addTitleLabel(SPN1856, composite, toolkit);
		lblSPN1856 = builder.addValueLabel("", composite, toolkit);

		// Attaches the composite to the section only after all rows are in it.
		section.setClient(composite);

		// Registers the same help context for the section and its client area.
		HelpView.setupHelp(new Control[] { section, composite }, "monitors/CANMonitor");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void bindControls(MonitoringData data, PartsContainer container)
	{
		// All beans share this one CAN data object and one preference part; each reads its own
		// SPN-named property from them.
		DataCanInfo canData = data.getCanData();
		CANPreference preference = container.getPart(CANPreference.class);

		// A value table makes the bean show text for a code. When a table is set it is checked
		// before any scale factor.
		binder.bindWithoutCommit(lblSPN70, new CanDataPresentation(canData, preference, binder, "SPN70", SPN_70_MAP), "presentation");
		// A factor alone multiplies the raw value: raw 250 times 0.4 gives "100.0", using the
		// default locale's decimal separator.
		binder.bindWithoutCommit(lblSPN91, new CanDataPresentation(canData, preference, binder, "SPN91", 0.4), "presentation");
		binder.bindWithoutCommit(lblSPN100, new CanDataPresentation(canData, preference, binder, "SPN100", 4.0), "presentation");
		// No factor and an integer offset select the integer branch: raw 100 plus -40 shows "60"
		// with no decimal digit.
		binder.bindWithoutCommit(lblSPN110, new CanDataPresentation(canData, preference, binder, "SPN110", null, null, -40),
				"presentation");
		binder.bindWithoutCommit(lblSPN174, new CanDataPresentation(canData, preference, binder, "SPN174", null, null, -40),
				"presentation");
		// A factor and an integer offset give factor times raw plus offset: raw 9600 gives 300 -
		// 273 = 27, shown as "27.0".
		binder.bindWithoutCommit(lblSPN175, new CanDataPresentation(canData, preference, binder, "SPN175", 0.03125, null, -273),
				"presentation");
		binder.bindWithoutCommit(lblSPN182, new CanDataPresentation(canData, preference, binder, "SPN182", 0.5), "presentation");
		// A factor of 1/512, so raw 512 shows "1.0".
		binder.bindWithoutCommit(lblSPN184, new CanDataPresentation(canData, preference, binder, "SPN184", 0.001953125),
				"presentation");
		binder.bindWithoutCommit(lblSPN190, new CanDataPresentation(canData, preference, binder, "SPN190", 0.125), "presentation");
		binder.bindWithoutCommit(lblSPN244, new CanDataPresentation(canData, preference, binder, "SPN244", 0.125), "presentation");
		binder.bindWithoutCommit(lblSPN245, new CanDataPresentation(canData, preference, binder, "SPN245", 0.125), "presentation");
		binder.bindWithoutCommit(lblSPN247, new CanDataPresentation(canData, preference, binder, "SPN247", 0.05), "presentation");
		binder.bindWithoutCommit(lblSPN250, new CanDataPresentation(canData, preference, binder, "SPN250", 0.5), "presentation");
		binder.bindWithoutCommit(lblSPN521, new CanDataPresentation(canData, preference, binder, "SPN521", 0.4), "presentation");
		binder.bindWithoutCommit(lblSPN522, new CanDataPresentation(canData, preference, binder, "SPN522", 0.4), "presentation");
		binder.bindWithoutCommit(lblSPN527, new CanDataPresentation(canData, preference, binder, "SPN527", SPN_527_MAP), "presentation");
		// The array bean scales each element: [10, 20] shows " 5.0 10.0".
		binder.bindWithoutCommit(lblSPN582, new CanArrayDataPresentation(canData, preference, binder, "SPN582", 0.5), "presentation");
		binder.bindWithoutCommit(lblSPN597, new CanDataPresentation(canData, preference, binder, "SPN597", SPN_597_MAP), "presentation");
		binder.bindWithoutCommit(lblSPN598, new CanDataPresentation(canData, preference, binder, "SPN598", SPN_598_MAP), "presentation");
		binder.bindWithoutCommit(lblSPN914, new CanDataPresentation(canData, preference, binder, "SPN914", 5.0), "presentation");
		// With no table and no factor the raw integer is shown as is, since the base constructor
		// picks no table for this name.
		binder.bindWithoutCommit(lblSPN916, new CanDataPresentation(canData, preference, binder, "SPN916"), "presentation");
		// Array without a factor: each element is still printed with one decimal, so [3] shows "
		// 3.0".
		binder.bindWithoutCommit(lblSPN928, new CanArrayDataPresentation(canData, preference, binder, "SPN928"), "presentation");
		// A factor of 1/256, so raw 256 shows "1.0".
		binder.bindWithoutCommit(lblSPN1624, new CanDataPresentation(canData, preference, binder, "SPN1624", 0.00390625), "presentation");
		// Passes the same table the base constructor would pick by name for this SPN.
		binder.bindWithoutCommit(lblSPN1821, new CanDataPresentation(canData, preference, binder, "SPN1821", SPN_1821_MAP),
				"presentation");
		binder.bindWithoutCommit(lblSPN1856, new CanDataPresentation(canData, preference, binder, "SPN1856", SPN_1856_MAP),
				"presentation");
	}

	/**
	 * Bean between one CAN SPN and one label. Its text depends on state, value, an optional table
	 * and optional factors, and every setter that changes state or value recomputes it.
	 */
	public static class CanDataPresentation
	{
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

		private String presentation = "";

		/**
		 * Raw integer from the CAN data. Its int form widens to the long key when looked up in a
		 * table.
		 */
		private int value;

		private int state;

		/**
		 * When non-null it takes precedence over every factor below.
		 */
		private Long2ObjectMap<String> valuesMap;

		/**
		 * Which of the three numbers are non-null decides the formula and format in
		 * updatePresentation.
		 */
		private Double dMultiply = null;

		private Double dAdd = null;

		private Integer iAdd = null;

		private String spn = "";

		public CanDataPresentation(DataCanInfo canData, CANPreference preference, Binder binder, String spn)
		{
			setSpn(spn);

			// Picks a value table by SPN name so the plain constructor still shows coded text for
			// those SPNs; any other name leaves the table null.
			if ((valuesMap == null) || ((valuesMap != null && valuesMap.size() == 0)))
			{
				if ("SPN70".equals(spn))
				{
					this.valuesMap = SPN_70_MAP;
				}
				else if ("SPN527".equals(spn))
				{
					this.valuesMap = SPN_527_MAP;
				}
				else if ("SPN597".equals(spn))
				{
					this.valuesMap = SPN_597_MAP;
				}
				else if ("SPN598".equals(spn))
				{
					this.valuesMap = SPN_598_MAP;
				}
				else if ("SPN1821".equals(spn))
				{
					this.valuesMap = SPN_1821_MAP;
				}
				else if ("SPN1856".equals(spn))
				{
					this.valuesMap = SPN_1856_MAP;
				}
			}
			// The two bindings are made here. The overloads set their table or factors only after
			// this returns, and setting those fields does not call updatePresentation, so they
			// take effect at the next setValue or setState.
			binder.bindWithoutCommit(this, "value", canData, spn);
			binder.bindWithoutCommit(this, "state", preference, spn);

		}

		public CanDataPresentation(DataCanInfo canData, CANPreference preference, Binder binder, String spn, Long2ObjectMap<String> valuesMap)
		{
			this(canData, preference, binder, spn);
			// Replaces any table the base constructor chose by name.
			this.valuesMap = valuesMap;
		}

		public CanDataPresentation(DataCanInfo canData, CANPreference preference, Binder binder, String spn, Double dMultiply)
		{
			this(canData, preference, binder, spn);
			this.dMultiply = dMultiply;
		}

		public CanDataPresentation(DataCanInfo canData, CANPreference preference, Binder binder, String spn, Double dMultiply, Double dAdd,
				Integer iAdd)
		{
			this(canData, preference, binder, spn);
			this.dMultiply = dMultiply;
			this.dAdd = dAdd;
			this.iAdd = iAdd;
		}

		/**
		 * Checks state first, then the table, then the factors in a fixed order. For example, a
		 * 1821 bean with state 1 and value 9 gets the shared text for codes 3 to 13, and with
		 * value 20 gets UNKNOWN followed by 20.
		 */
		private void updatePresentation()
		{

			if (state == 0)
			{
				setPresentation(OFF_IN_TERMINAL);
			}
			else
			{
				if (valuesMap != null)
				{
					// A value missing from the table does not fall through to the factors; it
					// shows UNKNOWN followed by the number.
					if (valuesMap.containsKey(value))
					{
						setPresentation(valuesMap.get(value));
					}
					else
					{
						setPresentation(UNKNOWN + value);
					}
				}
				// SPN 175
				else if (dMultiply != null && iAdd != null)
				{
					// When a factor and an integer offset are both set, dAdd is ignored.
					setPresentation(String.format("%.1f", dMultiply * value + iAdd));
				}
				// SPN 100 91
				else if (dMultiply != null)
				{
					setPresentation(String.format("%.1f", dMultiply * value));
				}
				else if (dAdd != null)
				{
					// Reached only when a decimal offset is set and there is neither a factor nor
					// a table.
					setPresentation(String.format("%.1f", dAdd + value));
				}
				// SPN 110 174
				else if (iAdd != null)
				{
					// Integer arithmetic and %d, so the text has no decimal part.
					setPresentation(String.format("%d", iAdd + value));
				}
				else
				{
					setPresentation(value + "");
				}

			}
		}

		public String getPresentation()
		{
			return presentation;
		}

		public void setPresentation(String presentation)
		{
			// The old text is read as the first argument before the assignment in the third
			// argument runs, so listeners get the real old and new text. PropertyChangeSupport
			// sends no event when both are equal and non-null.
			this.propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Called when the bound CAN value changes; each call rebuilds the text from the current
		 * state.
		 */
		public void setValue(int value)
		{
			this.value = value;
			updatePresentation();
		}

		public int getState()
		{
			return state;
		}

		/**
		 * Setting state to 0 switches the text to OFF_IN_TERMINAL; any other value shows the
		 * formatted value again.
		 */
		public void setState(int state)
		{
			this.state = state;
			updatePresentation();
		}

		/**
		 * Standard bean listener registration; it lets observers receive the "presentation" change
		 * events fired above.
		 */
		public void addPropertyChangeListener(PropertyChangeListener listener)
		{
			this.propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener)
		{
			this.propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public String getSpn()
		{
			return spn;
		}

		public void setSpn(String spn)
		{
			this.spn = spn;
		}
	}

	/**
	 * Same pattern as CanDataPresentation for SPNs whose CAN value is an int array. It has an
	 * optional factor but no table or offsets.
	 */
	public static class CanArrayDataPresentation
	{
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

		private String presentation = "";

		/**
		 * The array that was last set. Changing its elements in place is not shown until the next
		 * setValue or setState.
		 */
		private int[] value;

		private int state;

		private Double dMultiply = null;

		private String spn = "";

		public CanArrayDataPresentation(DataCanInfo canData, CANPreference preference, Binder binder, String spn)
		{
			setSpn(spn);
			binder.bindWithoutCommit(this, "value", canData, spn);
			binder.bindWithoutCommit(this, "state", preference, spn);

		}

		public CanArrayDataPresentation(DataCanInfo canData, CANPreference preference, Binder binder, String spn, Double dMultiply)
		{
			this(canData, preference, binder, spn);
			this.dMultiply = dMultiply;
		}

		private void updatePresentation()
		{

			// As in the single-value bean, state 0 hides the value.
			if (state == 0)
			{
				setPresentation(OFF_IN_TERMINAL);
			}
			else
			{
				if (dMultiply != null)
				{
					// Each element adds a space and then its number, so the text starts with a
					// space, and an empty array gives "".
					String buf = "";
					for (int i = 0; i < value.length; i++)
					{
						buf = buf + " " + String.format("%.1f", (dMultiply * value[i]));
					}
					setPresentation(buf);
				}
				else
				{
					String buf = "";
					for (int i = 0; i < value.length; i++)
					{
						// The cast to double is needed because %.1f rejects an int argument.
						buf = buf + " " + String.format("%.1f", (double) (value[i]));
					}
					setPresentation(buf);
				}

			}
		}

		public String getPresentation()
		{
			return presentation;
		}

		public void setPresentation(String presentation)
		{
			// Old text is captured before the assignment; equal non-null texts fire no event.
			this.propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);
		}

		public int[] getValue()
		{
			return value;
		}

		/**
		 * Stores the reference it is given and recomputes the text right away.
		 */
		public void setValue(int[] value)
		{
			this.value = value;
			updatePresentation();
		}

		public int getState()
		{
			return state;
		}

		public void setState(int state)
		{
			// Any change of state recomputes the text from the array already stored.
			this.state = state;
			updatePresentation();
		}

		public void addPropertyChangeListener(PropertyChangeListener listener)
		{
			this.propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener)
		{
			this.propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public String getSpn()
		{
			return spn;
		}

		public void setSpn(String spn)
		{
			this.spn = spn;
		}
	}

}
