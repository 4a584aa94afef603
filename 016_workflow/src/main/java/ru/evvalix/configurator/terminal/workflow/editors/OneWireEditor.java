/*
 * Builds and binds an editor form with a siren on/off combo and a table of eight temperature
 * sensors, each row showing an ID, a live reading and a combo that assigns the sensor to one
 * universal input or to none. bindControls uses the widgets that createControls makes, so it
 * relies on createControls having run first. The constructor sets every sensor's assignment to
 * numOfUniInputs, the index of the " -- " entry. A combo pick goes through listenerExtension to
 * the matching setTempSensNUINum setter, which runs checkUInumUniq and then either stores the
 * value and fires a property change or puts the combo back on the old value. bindControls links
 * these properties by name to ExtStnParameters, and links uiNumber0 to uiNumber3 to the universal
 * inputs' oneWire values, which check1wireOn reads to warn when a chosen input has oneWire 0.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Uses builder, binder, section and visibleBindings, which are not declared here and so come from
 * AbstractEditor.
 */
public class OneWireEditor extends AbstractEditor
{
    /**
     * Display texts for the siren combo, mapped to the values 0 and 1 in bindControls.
     */
    private final static String ON =
        I18n.getMessageForKey("Common.On.Long");
    private final static String OFF =
        I18n.getMessageForKey("Common.Off.Long");
    private final static String SOUND =
        I18n.getMessageForKey("IButton.Sound");
    private final static String SOUND_TT =
        I18n.getMessageForKey("IButton.Sound.Tooltip");
    private final static String TITLE =
        I18n.getMessageForKey("OneWireEditor.Title");
    private final static String TSENSORS =
        I18n.getMessageForKey("OneWireEditor.Tsensors");
    private final static String TID =
        I18n.getMessageForKey("OneWireEditor.Tid");
    private final static String TVALUE =
        I18n.getMessageForKey("OneWireEditor.Tvalue");
    private final static String TUI =
        I18n.getMessageForKey("OneWireEditor.TUI");
    /**
     * Format strings: UINOTDEF takes the 1-based input number, and UIBUZY takes the 1-based input
     * number and the ID text of the sensor already using that input.
     */
    private final static String UINOTDEF =
        I18n.getMessageForKey("OneWireEditor.UInotdefined");
    private final static String UIBUZY =
        I18n.getMessageForKey("OneWireEditor.UIbuzy");

    /**
     * Notifies the listeners added through the add methods when a tempSens or uiNumber setter
     * stores a value; PropertyChangeSupport skips the event when the old and new ints are equal.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * One row per sensor, eight in all; createControls fills these, so they are null until it
     * runs.
     */
    private final Label[] sensorIDs = new Label[8];
    private final Label[] sensorValues = new Label[8];
    private final Combo[] sensorUIs = new Combo[8];
    /**
     * Count of universal inputs from the config; it is also the combo index of the " -- " entry,
     * which means no input.
     */
    private final int numOfUniInputs;

    /**
     * Receive the oneWire value of universal inputs 0 to 3; bindControls binds uiNumber0,
     * uiNumber1 and so on by built name for each input index below numOfUniInputs.
     */
    private int uiNumber0 = 0;
    private int uiNumber1 = 0;
    private int uiNumber2 = 0;
    private int uiNumber3 = 0;
    /**
     * The 0-based universal input assigned to each sensor, or numOfUniInputs for none; these
     * double as combo indices, since entry k shows the text k + 1.
     */
    private int tempSens0UINum = 0;
    private int tempSens1UINum = 0;
    private int tempSens2UINum = 0;
    private int tempSens3UINum = 0;
    private int tempSens4UINum = 0;
    private int tempSens5UINum = 0;
    private int tempSens6UINum = 0;
    private int tempSens7UINum = 0;

    /**
     * Stored by bindControls so check1wireOn can look up inputs; it stays null before that, and
     * check1wireOn tests for that.
     */
    private PartsContainer preferences;
    private Composite sectionClient, subSectionClient;
    private Combo cbSiren;
    /**
     * Bean and monitor taken in bindControls, the sources of each sensor row's ID, visibility and
     * live reading.
     */
    private ExtStnParameters beanExt;
    private Section subsection;
    private ExtStnMonitor monExt;

    public OneWireEditor(IGen1TerminalConfig cfg)
    {
        // Each setter call below passes the none index, which checkUInumUniq accepts at once;
        // setVisibles does nothing yet because subsection is still null, and check1wireOn skips
        // its work because preferences is null.
        numOfUniInputs = cfg.getNumOfUniInputs();
        setTempSens0UINum(numOfUniInputs);
        setTempSens1UINum(numOfUniInputs);
        setTempSens2UINum(numOfUniInputs);
        setTempSens3UINum(numOfUniInputs);
        setTempSens4UINum(numOfUniInputs);
        setTempSens5UINum(numOfUniInputs);
        setTempSens6UINum(numOfUniInputs);
        setTempSens7UINum(numOfUniInputs);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    protected void bindControls(PartsContainer preferences, MonitoringData monitor)
    {
        try
        {
            // Wires the widgets from createControls to beans; any exception is printed, and the
            // remaining bindings in the block are then skipped.
            this.preferences = preferences;
            UniversalInputPreference sensor;
            // Pairs this editor's uiNumber0, uiNumber1, ... with each input's oneWire property;
            // the names are built from the index, so they must match the getter and setter names.
            for (int i = 0; i < numOfUniInputs; i++)
            {
                sensor = preferences.getPart(UniversalPreferences.class).getSensor(i);
                binder.bindProperties(this, "uiNumber"+i, sensor, "oneWire");
            }

            // Siren combo entries: key 0 shows OFF and key 1 shows ON, bound to SirenMode.value.
            Int2ObjectMap<String> sources = new Int2ObjectOpenHashMap<String>();
            sources.put(0, OFF);
            sources.put(1, ON);
            SirenMode sm = preferences.getPart(SirenMode.class);
            Binding b = binder.bindWithoutCommit(cbSiren, sources, sm, "value");
            visibleBindings.add(b);

            beanExt = preferences.getPart(ExtStnParameters.class);
            monExt = monitor.getExtData();
            // Sensor combo entries: with numOfUniInputs = 4 this gives keys 0 to 3 showing "1" to
            // "4" and key 4 showing " -- ".
            Int2ObjectMap<String> uisList = new Int2ObjectOpenHashMap<String>();
            for (int i = 0; i < numOfUniInputs; i++)
            {
                uisList.put(i, "" + (i + 1));
            }
            uisList.put(numOfUniInputs, " -- ");
            int i = 0;
            // For each of the eight rows, the ID and the visibility come from ExtStnParameters and
            // the reading comes from the monitor; the combo drives this editor's tempSensNUINum,
            // which is also bound to the property of the same name on ExtStnParameters.
            for (; i < 8; i++)
            {
                binder.bindWithoutCommit(sensorIDs[i], beanExt, "tempSens"+i+"Id");
                binder.bindVisible(sensorIDs[i], beanExt, "tempSens"+i+"Visible");
                binder.bindWithoutCommit(sensorValues[i], monExt, "tempSens"+i+"Value");
                binder.bindVisible(sensorValues[i], beanExt, "tempSens"+i+"Visible");
                visibleBindings.add(binder.bindLocalCombo(sensorUIs[i], uisList, this, "tempSens"+i+"UINum"));
                binder.bindVisible(sensorUIs[i], beanExt, "tempSens"+i+"Visible");
                binder.bindProperties(this, "tempSens"+i+"UINum", beanExt, "tempSens"+i+"UINum");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Warns without blocking when the chosen universal input has oneWire 0, showing UINOTDEF with
     * the 1-based number (index 2 shows 3); exceptions from the lookup are printed and swallowed.
     */
    private void check1wireOn(int onIndex) {
        try
        {
            // Skipped until bindControls has stored preferences, as on the constructor path.
            if (preferences != null)
            {
                UniversalInputPreference sensor = preferences.getPart(UniversalPreferences.class).getSensor(onIndex);
                if (sensor != null)
                {
                    if (sensor.getOneWire() == 0)
                    {
                        boolean checkOn1wire = sensor.getOneWire() == 1;
                        Funcs.debugInfo(this, "UI no.:" + (onIndex+1) + " checkOn1wire=" + checkOn1wire);
                        Funcs.errorMsg(String.format(UINOTDEF, (onIndex+1)));
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**проверяем, не занят ли уже UInumber другим датчиком
     * возвращает true если ошибки нет
     */
    private boolean checkUInumUniq(int sensorNoThis, int uiNumber)
    {
        // Runs the oneWire warning first; its outcome does not change the answer given here.
        check1wireOn(uiNumber);
        // Any number of sensors can share the none entry, so it passes at once.
        if (uiNumber >= numOfUniInputs)
        {
            return true;
        }
        boolean check = true;

        // Each case compares uiNumber with the other seven sensors' stored values and leaves out
        // the sensor being set, so picking its own current value again passes.
        int s = sensorNoThis;
        switch (s)
        {
            case 0:
                check = getTempSens1UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens3UINum() != uiNumber
                    && getTempSens4UINum() != uiNumber && getTempSens5UINum() != uiNumber
                    && getTempSens6UINum() != uiNumber && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 1:
                check = getTempSens0UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens3UINum() != uiNumber
                    && getTempSens4UINum() != uiNumber && getTempSens5UINum() != uiNumber
                    && getTempSens6UINum() != uiNumber && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 2:
                check = getTempSens0UINum() != uiNumber && getTempSens1UINum() != uiNumber
                    && getTempSens3UINum() != uiNumber && getTempSens4UINum() != uiNumber
                    && getTempSens5UINum() != uiNumber && getTempSens6UINum() != uiNumber
                    && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 3:
                check = getTempSens0UINum() != uiNumber && getTempSens1UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens4UINum() != uiNumber
                    && getTempSens5UINum() != uiNumber && getTempSens6UINum() != uiNumber
                    && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 4:
                check = getTempSens0UINum() != uiNumber && getTempSens1UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens3UINum() != uiNumber
                    && getTempSens5UINum() != uiNumber && getTempSens6UINum() != uiNumber
                    && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 5:
                check = getTempSens0UINum() != uiNumber && getTempSens1UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens3UINum() != uiNumber
                    && getTempSens4UINum() != uiNumber && getTempSens6UINum() != uiNumber
                    && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 6:
                check = getTempSens0UINum() != uiNumber && getTempSens1UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens3UINum() != uiNumber
                    && getTempSens4UINum() != uiNumber && getTempSens5UINum() != uiNumber
                    && getTempSens7UINum() != uiNumber;
                if (check) return true;
                break;

            case 7:
                check = getTempSens0UINum() != uiNumber && getTempSens1UINum() != uiNumber
                    && getTempSens2UINum() != uiNumber && getTempSens3UINum() != uiNumber
                    && getTempSens4UINum() != uiNumber && getTempSens5UINum() != uiNumber
                    && getTempSens6UINum() != uiNumber;
                if (check) return true;
                break;
        }
        // Reached when a case finds a conflict: takes the ID label text of the lowest-numbered
        // sensor holding uiNumber, which needs createControls to have run. Example: with only
        // sensor 5 on index 1 and sensor 2 asking for index 1, the message names input 2 and
        // sensor 5's ID, and the caller returns sensor 2's combo to its old value.
        String tempName = "undef";
        if (getTempSens0UINum() == uiNumber) tempName = sensorIDs[0].getText();
        else if (getTempSens1UINum() == uiNumber) tempName = sensorIDs[1].getText();
        else if (getTempSens2UINum() == uiNumber) tempName = sensorIDs[2].getText();
        else if (getTempSens3UINum() == uiNumber) tempName = sensorIDs[3].getText();
        else if (getTempSens4UINum() == uiNumber) tempName = sensorIDs[4].getText();
        else if (getTempSens5UINum() == uiNumber) tempName = sensorIDs[5].getText();
        else if (getTempSens6UINum() == uiNumber) tempName = sensorIDs[6].getText();
        else if (getTempSens7UINum() == uiNumber) tempName = sensorIDs[7].getText();
        Funcs.errorMsg(String.format(UIBUZY, (uiNumber+1), tempName));
        return false;

    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent)
    {
        try
        {
            // The main section holds only the siren combo; the sensor table sits in its own
            // subsection, so setVisibles can hide it as a whole.
            section = builder.createSection(TITLE, toolkit, parent, Section.TITLE_BAR);
            sectionClient = builder.createSectionClient(section, toolkit, 3, false, 10);

            // The empty label fills the middle column so the siren combo lands in the third column
            // of the three-column grid.
            builder.addTitleLabel(SOUND, sectionClient, toolkit);
            builder.addTitleLabel("", sectionClient, toolkit);
            cbSiren = builder.addCombo(sectionClient, toolkit);
            cbSiren.setToolTipText(SOUND_TT);

            section.setClient(sectionClient);

            subsection = builder.createSection(TSENSORS, toolkit, parent, Section.TITLE_BAR);
            subSectionClient = builder.createSectionClient(subsection, toolkit, 3, false, 10);

            // The header row uses the same three columns as the data rows below: ID, reading, and
            // the input column aligned to the end.
            Font labelFont = SWTResourceManager.getFont("Monospaced", 8, SWT.BOLD);
            builder.addTitleLabel(TID, subSectionClient, toolkit, 2).setFont(labelFont);
            builder.addTitleLabel(TVALUE, subSectionClient, toolkit, 2).setFont(labelFont);
            builder.addTitleLabel(TUI+":", subSectionClient, toolkit, GridData.HORIZONTAL_ALIGN_END).setFont(labelFont);
            for (int i = 0; i < 8; i++)
            {
                // Copied into a final local so the anonymous listener can capture this row's
                // index, because the loop variable keeps changing.
                final int sensorIndex = i;
                sensorIDs[i] = builder.addValueLabel("", subSectionClient, toolkit, 2);
                sensorValues[i] = builder.addValueLabel("", subSectionClient, toolkit, 2);
                sensorUIs[i] = builder.addCombo(subSectionClient, toolkit);
                sensorUIs[i].addSelectionListener(new SelectionListener()
                {
                    int sensor = sensorIndex;

                    @Override
                    public void widgetSelected(SelectionEvent e)
                    {
                        if (e.getSource() instanceof Combo)
                        {
                            // Passes the 0-based selection index straight on as the input index
                            // for this row.
                            listenerExtension(sensor, ((Combo) e.getSource()).getSelectionIndex());
                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent arg0) { /* NOP */
                    }
                });
                // Preselects the none position, matching the value the constructor gave every
                // sensor.
                sensorUIs[i].select(numOfUniInputs);
            }
            ((ExpandableComposite) subsection).setClient(subSectionClient);

            // Hides the table until a setter calls setVisibles(true).
            setVisibles(false);
            // Help is attached to the main section and its client only, not to the sensor
            // subsection.
            HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/OneWireEditor");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @return the tempSens0UINum
     */
    public int getTempSens0UINum()
    {
        // The binder finds these getters and setters by names built as "tempSens" + i + "UINum"
        // and "uiNumber" + i, so renaming one breaks its binding.
        return tempSens0UINum;
    }

    /**
     * @return the tempSens1UINum
     */
    public int getTempSens1UINum()
    {
        return tempSens1UINum;
    }

    /**
     * @return the tempSens2UINum
     */
    public int getTempSens2UINum()
    {
        return tempSens2UINum;
    }

    /**
     * @return the tempSens3UINum
     */
    public int getTempSens3UINum()
    {
        return tempSens3UINum;
    }

    /**
     * @return the tempSens4UINum
     */
    public int getTempSens4UINum()
    {
        return tempSens4UINum;
    }

    /**
     * @return the tempSens5UINum
     */
    public int getTempSens5UINum()
    {
        return tempSens5UINum;
    }

    /**
     * @return the tempSens6UINum
     */
    public int getTempSens6UINum()
    {
        return tempSens6UINum;
    }

    /**
     * @return the tempSens7UINum
     */
    public int getTempSens7UINum()
    {
        return tempSens7UINum;
    }

    /**
     * @return the uiNumber0
     */
    public int getUiNumber0()
    {
        return uiNumber0;
    }

    /**
     * @return the uiNumber1
     */
    public int getUiNumber1()
    {
        return uiNumber1;
    }

    /**
     * @return the uiNumber2
     */
    public int getUiNumber2()
    {
        return uiNumber2;
    }

    /**
     * @return the uiNumber3
     */
    public int getUiNumber3()
    {
        return uiNumber3;
    }

    private void listenerExtension(int sensor, int uiNumIndex) {
        // Routes a combo pick to the setter for that row; the log shows the 1-based input, and a
        // row outside 0 to 7 matches no case and changes nothing.
        Funcs.debugInfo(this, "Prefs for sensor " + sensor + " sat UI="+(uiNumIndex+1));
        switch (sensor) {
            case 0: setTempSens0UINum(uiNumIndex); break;
            case 1: setTempSens1UINum(uiNumIndex); break;
            case 2: setTempSens2UINum(uiNumIndex); break;
            case 3: setTempSens3UINum(uiNumIndex);break;
            case 4: setTempSens4UINum(uiNumIndex); break;
            case 5: setTempSens5UINum(uiNumIndex); break;
            case 6: setTempSens6UINum(uiNumIndex); break;
            case 7: setTempSens7UINum(uiNumIndex); break;
        }
        return;
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * @param tempSens0UINum
     *            the tempSens0UINum to set
     */
    public void setTempSens0UINum(int tempSens0UINum)
    {
        // Shows the table on every call, even one that is then rejected.
        setVisibles(true);
        Funcs.debugInfo(this, "setTempSens0UINum=" + tempSens0UINum);
        // On success the old value is read as the second argument before the assignment in the
        // third runs, so listeners get the true old and new values; on rejection the field keeps
        // its value and the combo is moved back to it, which undoes the user's pick.
        if (checkUInumUniq(0, tempSens0UINum))
        {
            Funcs.debugInfo(this, "\tchecked");
            propertyChangeSupport.firePropertyChange("tempSens0UINum", this.tempSens0UINum, this.tempSens0UINum = tempSens0UINum);
        }
        else
        {
            Funcs.debugInfo(this, "\tUNchecked");
            int i = getTempSens0UINum();
            sensorUIs[0].select(i);
        }
    }

    /**
     * @param tempSens1UINum
     *            the tempSens1UINum to set
     */
    public void setTempSens1UINum(int tempSens1UINum)
    {
        setVisibles(true);
        Funcs.debugInfo(this, "setTempSens1UINum=" + tempSens1UINum);
        // Same steps as setTempSens0UINum, for sensor 1.
        if (checkUInumUniq(1, tempSens1UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens1UINum", this.tempSens1UINum, this.tempSens1UINum = tempSens1UINum);
        }
        else
        {
            sensorUIs[1].select(getTempSens1UINum());
        }
    }

    /**
     * @param tempSens2UINum
     *            the tempSens2UINum to set
     */
    public void setTempSens2UINum(int tempSens2UINum)
    {
        setVisibles(true);
        Funcs.debugInfo(this, "setTempSens2UINum=" + tempSens2UINum);
        // Same steps as setTempSens0UINum, for sensor 2.
        if (checkUInumUniq(2, tempSens2UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens2UINum", this.tempSens2UINum, this.tempSens2UINum = tempSens2UINum);
        }
        else
        {
            sensorUIs[2].select(getTempSens2UINum());
        }
    }

    /**
     * @param tempSens3UINum
     *            the tempSens3UINum to set
     */
    public void setTempSens3UINum(int tempSens3UINum)
    {
        setVisibles(true);
        // Same steps for sensor 3, without the debug logging.
        if (checkUInumUniq(3, tempSens3UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens3UINum", this.tempSens3UINum, this.tempSens3UINum = tempSens3UINum);
        }
        else
        {
            sensorUIs[3].select(getTempSens3UINum());
        }
    }

    /**
     * @param tempSens4UINum
     *            the tempSens4UINum to set
     */
    public void setTempSens4UINum(int tempSens4UINum)
    {
        setVisibles(true);
        // Same steps for sensor 4, without the debug logging.
        if (checkUInumUniq(4, tempSens4UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens4UINum", this.tempSens4UINum, this.tempSens4UINum = tempSens4UINum);
        }
        else
        {
            sensorUIs[4].select(getTempSens4UINum());
        }
    }

    /**
     * @param tempSens5UINum
     *            the tempSens5UINum to set
     */
    public void setTempSens5UINum(int tempSens5UINum)
    {
        setVisibles(true);
        // Same steps for sensor 5, without the debug logging.
        if (checkUInumUniq(5, tempSens5UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens5UINum", this.tempSens5UINum, this.tempSens5UINum = tempSens5UINum);
        }
        else
        {
            sensorUIs[5].select(getTempSens5UINum());
        }
    }

    /**
     * @param tempSens6UINum
     *            the tempSens6UINum to set
     */
    public void setTempSens6UINum(int tempSens6UINum)
    {
        setVisibles(true);
        // Same steps for sensor 6, without the debug logging.
        if (checkUInumUniq(6, tempSens6UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens6UINum", this.tempSens6UINum, this.tempSens6UINum = tempSens6UINum);
        }
        else
        {
            sensorUIs[6].select(getTempSens6UINum());
        }
    }

    /**
     * @param tempSens7UINum
     *            the tempSens7UINum to set
     */
    public void setTempSens7UINum(int tempSens7UINum)
    {
        setVisibles(true);
        Funcs.debugInfo(this, "setTempSens7UINum=" + tempSens7UINum);
        // Same steps as setTempSens0UINum, for sensor 7.
        if (checkUInumUniq(7, tempSens7UINum))
        {
            propertyChangeSupport.firePropertyChange("tempSens7UINum", this.tempSens7UINum, this.tempSens7UINum = tempSens7UINum);
        }
        else
        {
            sensorUIs[7].select(getTempSens7UINum());
        }
    }

    /**
     * @param uiNumber0
     *            the uiNumber0 to set
     */
    public void setUiNumber0(int uiNumber0)
    {
        // Only a positive oneWire value shows the table; a value of 0 leaves the visibility as it
        // is and never hides it.
        if (uiNumber0 > 0) setVisibles(true);
        propertyChangeSupport.firePropertyChange("uiNumber0", this.uiNumber0, this.uiNumber0 = uiNumber0);
    }

    /**
     * @param uiNumber1
     *            the uiNumber1 to set
     */
    public void setUiNumber1(int uiNumber1)
    {
        // Same rule as setUiNumber0, for input 1.
        if (uiNumber1 > 0) setVisibles(true);
        propertyChangeSupport.firePropertyChange("uiNumber1", this.uiNumber1, this.uiNumber1 = uiNumber1);
    }

    /**
     * @param uiNumber2
     *            the uiNumber2 to set
     */
    public void setUiNumber2(int uiNumber2)
    {
        // Same rule as setUiNumber0, for input 2.
        if (uiNumber2 > 0) setVisibles(true);
        propertyChangeSupport.firePropertyChange("uiNumber2", this.uiNumber2, this.uiNumber2 = uiNumber2);
    }

    /**
     * @param uiNumber3
     *            the uiNumber3 to set
     */
    public void setUiNumber3(int uiNumber3)
    {
        // Same rule as setUiNumber0, for input 3.
        if (uiNumber3 > 0) setVisibles(true);
        propertyChangeSupport.firePropertyChange("uiNumber3", this.uiNumber3, this.uiNumber3 = uiNumber3);
    }

    public void setVisibles(boolean flagVisible) {
        // Enables, shows and expands the sensor subsection together, or does all three in reverse;
        // the null check covers the setter calls made from the constructor before createControls
        // has built it.
        if (subsection != null) {
            subsection.setEnabled(flagVisible);
            subsection.setVisible(flagVisible);
            subsection.setExpanded(flagVisible);
        }
    }
}
