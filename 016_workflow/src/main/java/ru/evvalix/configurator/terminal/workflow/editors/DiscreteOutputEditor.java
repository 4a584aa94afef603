/*
 * Builds and binds the form section for one discrete output: each of three rules gets a bold
 * title, an off/on combo and a nested rule editor. bindControls links each combo and this editor's
 * ruleNOffOn property to the rule's "enabled" field, so switching a combo ends up in
 * setRuleNOffOn. That setter shows or hides the rule's editor composite and, when enabling, picks
 * a free priority if the current one is undefined or already taken. onChanged keeps priorities
 * distinct by giving the old priority to whichever other rule held the new one. createControls
 * must run before bindControls or any setter, because both index ruleSections and ruleEditors.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutput;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.OutputsPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.Rule;
import ru.evvalix.configurator.terminal.workflow.preferences.RulePriority;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор настроек дискретного выхода.
 */
public class DiscreteOutputEditor extends AbstractEditor
	implements RulePriorityChangeListener {

    /**
     * Left indent of each rule's editor composite relative to the title and combo above it.
     */
    private final static int MARGIN_LEFT = 20;

    /**
     * Sizes the arrays and loops; isValid and the three ruleNOffOn setters are written for exactly
     * three rules, and getHighestNotBusyPrioriy relies on there being three priorities for three
     * rules.
     */
    private final static int NUM_OF_RULES = 3;

    private final static String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
    private final static String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$

    private final static String RULE = I18n.getMessageForKey("DiscreteOutputEditor.Rule"); //$NON-NLS-1$
    private final static String OUTPUT = I18n.getMessageForKey("DiscreteOutputEditor.Output"); //$NON-NLS-1$
    
    private final IGen2TerminalConfig terminalConfig;
    private final DiscreteOutput output;

    /**
     * Index i holds the composite of rule i; enableDisableRule hides it and excludes it from
     * layout while that rule is off.
     */
    private Composite[] ruleSections;
    private Combo[] cbRules;
    private RuleEditor[] ruleEditors;
    
    /**
     * Mirrors the rule's enabled value through the binding: 0 means off, anything above 0 means
     * on; it stays 0 if the rule was never bound.
     */
    private int rule1OffOn;
    private int rule2OffOn;
    private int rule3OffOn;

    public DiscreteOutputEditor(IGen2TerminalConfig terminalConfig,
	    DiscreteOutput output) {
		this.terminalConfig = terminalConfig;
		this.output = output;
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
	// The code is zero-based, so output code 0 is titled with number 1.
	this.section = builder.createSection(OUTPUT + " "  //$NON-NLS-1$
		+ (output.getCode() + 1), toolkit, parent);

	final Composite client = builder.createSectionClient(section, toolkit);

	// Правила
	this.ruleSections = new Composite[NUM_OF_RULES];
	this.cbRules = new Combo[NUM_OF_RULES];
	this.ruleEditors = new RuleEditor[NUM_OF_RULES];
	
	for (int i = 0; i < NUM_OF_RULES; i++) {
	    // Правило N: [CB_ВЫКЛ-ВКЛ]     < редактор правила >
	    builder.addBoldTitleLabel(RULE + " " + (i + 1) + ":", client, toolkit);  //$NON-NLS-1$//$NON-NLS-2$
	    this.cbRules[i] = builder.addCombo(client, toolkit, 85);

	    final Composite editorClient = builder.createSectionClient(client, toolkit);
	    // Two columns with no margins except the left indent, spanning two columns of the client
	    // grid so the nested editor takes a whole row under the title and combo.
	    final GridLayout editorLayout = new GridLayout(2, false);
	    editorLayout.marginHeight = 0;
	    editorLayout.marginWidth = 0;
	    editorLayout.marginLeft = MARGIN_LEFT;
	    editorClient.setLayout(editorLayout);
	    final GridData editorLayoutData = new GridData(SWT.FILL,
	    		SWT.FILL, true, true);
	    editorLayoutData.horizontalSpan = 2;
	    editorClient.setLayoutData(editorLayoutData);
	    
	    this.ruleSections[i] = editorClient;
	    // The editor keeps index i as its rule number, which the priority methods below compare
	    // against; registering this as listener routes its priority changes to onChanged.
	    final RuleEditor ruleEditor = new RuleEditor(this, output, i);
	    ruleEditor.setPriorityChangeListener(this);
	    ruleEditor.createControls(toolkit, editorClient);
	    this.ruleEditors[i] = ruleEditor;
	}

	this.section.setClient(client);

	HelpView.setupHelp(new Control[] { section, client },
	"editors/DiscreteOutputEditor"); //$NON-NLS-1$
    }

    @Override
    protected void bindControls(PartsContainer terminalParts,
	    MonitoringData monData) {
	// Without outputs preferences, or without preferences for this output, nothing is bound and
	// the controls keep their defaults.
	final OutputsPreferences prefs = terminalParts
		.getPart(OutputsPreferences.class);
	if (prefs == null) {
	    return;
	}
	
	final DiscreteOutputPreferences outputPrefs = (DiscreteOutputPreferences)
		prefs.getOutputsPrefs().get(output);
	if (outputPrefs == null) {
	    return;
	}
	
	final Map<Integer, Rule> rules = outputPrefs.getRules();
	
	for (int i = 0; i < NUM_OF_RULES; i++) {
	    // Rules are keyed by zero-based index; a missing rule leaves its combo, rule editor and
	    // OffOn field unbound, so its OffOn stays 0 and isValid ignores it.
	    Rule r = rules.get(i);
	    if (r == null) {
	    	continue;
	    }

	    // Combo
	    Binding b = this.binder.bindWithCommit(cbRules[i], createOffOnCaptionMap(), 
	    		r, "enabled"); //$NON-NLS-1$
	    visibleBindings.add(b);

	    // Binding also for rule editors
	    ruleEditors[i].bindControls(terminalParts, monData);
	    
	    // Rule bindings
	    this.binder.bindProperties(this, "rule" + (i + 1) + "OffOn", r, "enabled"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
    }

    @Override
	public boolean isValid() {
		// Rules are checked only when the output's own properties are valid, and only the rules
		// switched on, so a hidden invalid rule never blocks validity.
		boolean valid = super.isValid();
		if (valid) { // если свойства выхода валидны, надо проверить правила
			if (rule1OffOn > 0) {
				valid &= ruleEditors[0].isValid();
			}
			if (rule2OffOn > 0) {
				valid &= ruleEditors[1].isValid();
			}
			if (rule3OffOn > 0) {
				valid &= ruleEditors[2].isValid();
			}
		}
		return valid;
	}

    /**
     * A fresh map per call gives each combo binding its own caption table: value 0 shows OFF,
     * value 1 shows ON.
     */
    private static Int2ObjectMap<String> createOffOnCaptionMap() {
		Int2ObjectMap<String> m = new Int2ObjectOpenHashMap<String>();
		m.put(0, OFF);
		m.put(1, ON);
		return m;
    }

    /**
     * =============================================================== 
     * Свойства включения правил, привязываемые к полю enabled правил
     * ===============================================================
     */

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
	    this);

	/**
	 * Lets the data binding observe the ruleNOffOn properties; the setters below fire through this
	 * support.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public int getRule1OffOn() {
		return rule1OffOn;
	}

	/**
	 * The change event is not fired when the value is unchanged, but enableDisableRule runs on
	 * every call, so visibility and priority are re-applied each time.
	 */
	public void setRule1OffOn(int rule1OffOn) {
		int oldValue = this.rule1OffOn;
		this.rule1OffOn = rule1OffOn;
		this.propertyChangeSupport.firePropertyChange("rule1OffOn", oldValue, rule1OffOn); //$NON-NLS-1$
		enableDisableRule(rule1OffOn, 0);
	}

	public int getRule2OffOn() {
		return rule2OffOn;
	}

	public void setRule2OffOn(int rule2OffOn) {
		int oldValue = this.rule2OffOn;
		this.rule2OffOn = rule2OffOn;
		this.propertyChangeSupport.firePropertyChange("rule2OffOn", oldValue, rule2OffOn); //$NON-NLS-1$
		enableDisableRule(rule2OffOn, 1);
	}

	public int getRule3OffOn() {
		return rule3OffOn;
	}

	public void setRule3OffOn(int rule3OffOn) {
		int oldValue = this.rule3OffOn;
		this.rule3OffOn = rule3OffOn;
		this.propertyChangeSupport.firePropertyChange("rule3OffOn", oldValue, rule3OffOn); //$NON-NLS-1$
		enableDisableRule(rule3OffOn, 2);
	}

	/**
	 * For example, switching rule 2 on while its editor shows HIGH and rule 1 already has HIGH
	 * moves rule 2 to the highest priority the other two editors don't use.
	 */
	private void enableDisableRule(int value, int ruleNum) {
		boolean enableDisable = value > 0;
		RuleEditor re;

		if (enableDisable) {
			re = ruleEditors[ruleNum];
			RulePriority priority = re.getPriority();
			if (isPriorityUndefinedOrBusy(ruleNum, priority)) {
				priority = getHighestNotBusyPrioriy(ruleNum);
				re.changeRulePriority(priority);
			}
		}

		// Setting exclude together with hiding lets the grid reclaim the space of an off rule
		// instead of leaving a blank gap; reflowing then resizes the page.
		Composite rs = ruleSections[ruleNum];
		GridData gd = (GridData)rs.getLayoutData();
		gd.exclude = !enableDisable;
		rs.setVisible(enableDisable);

		reflowEditorPage();
	}

	/**
	 * Every other editor counts, including ones whose rule is currently off, so a disabled rule
	 * still reserves its priority.
	 */
	private boolean isPriorityUndefinedOrBusy(int ruleNum, RulePriority priority) {
		if (priority == RulePriority.UNDEFINED) {
			return true;
		}

		for (RuleEditor re : ruleEditors) {
			if (re.getRuleNum() != ruleNum) {
				if (re.getPriority() == priority) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Called after the new priority is already set on rule ruleNum; the old one must go to
	 * whichever other rule held the new one.
	 */
	@Override
	public void onChanged(int ruleNum, RulePriority oldPriority,
			RulePriority newPriority) {
		Funcs.SystemOut(this, "rule priority changed event: " + //$NON-NLS-1$
				"output=" + output + ", ruleNum=" + ruleNum +  //$NON-NLS-1$ //$NON-NLS-2$
				", oldPriority=" + oldPriority + ", newPriority=" + newPriority); //$NON-NLS-1$ //$NON-NLS-2$
		for (RuleEditor re : ruleEditors) {
			Funcs.SystemOut(this, "        ruleNum=" + re.getRuleNum() +  //$NON-NLS-1$
					", priority=" + re.getPriority()); //$NON-NLS-1$
		}

		// к этому моменту новый приоритет уже стоит на месте, надо найти новое место старому приоритету
		if (oldPriority == RulePriority.UNDEFINED
				|| newPriority == RulePriority.UNDEFINED 
				|| oldPriority == newPriority)
			return; // ничего не делаем

		// For example, rule 0 moves LOW to HIGH while rule 1 had HIGH: rule 1 is found here and
		// receives LOW, keeping all three distinct.
		RuleEditor oldPrEditor = null;
		for (RuleEditor re : ruleEditors) {
			if (re.getPriority() == newPriority) {
				if (re.getRuleNum() != ruleNum) {
					oldPrEditor = re;
					break;
				}
			}
		}

		if (oldPrEditor != null) {
			oldPrEditor.changeRulePriority(oldPriority);
		}
	}

	/**
	 * Starts from HIGH, MEDIUM, LOW and strikes out the priorities of the other rules; with only
	 * two others at least one entry survives, so getFirst never sees an empty list.
	 */
	private RulePriority getHighestNotBusyPrioriy(int excludeRuleNum) {
		LinkedList<RulePriority> pps = new LinkedList<RulePriority>();
		pps.add(RulePriority.HIGH);
		pps.add(RulePriority.MEDIUM);
		pps.add(RulePriority.LOW);

		for (RuleEditor re : ruleEditors) {
			if (re.getRuleNum() != excludeRuleNum) {
				// Removing UNDEFINED changes nothing since it is not in the list; for example,
				// others holding HIGH and LOW leave MEDIUM.
				pps.remove(re.getPriority());
			}
		}

		return pps.getFirst();
	}
}
