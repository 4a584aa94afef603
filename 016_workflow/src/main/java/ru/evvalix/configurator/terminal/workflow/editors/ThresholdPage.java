/*
 * Builds a form section with six text fields for threshold and filter settings and binds each
 * field to a property of the Threshold part, taken from the parts container, with an allowed
 * range. Each field starts with a default value that is also shown in its label. createControls
 * must run before bindControls, because the bindings use the Text fields it creates. Bindings are
 * collected in the inherited visibleBindings list. Listeners can register through the page's own
 * PropertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Editor for threshold settings page.
 */
public class ThresholdPage extends AbstractEditor
{
    /**
     * Label prefixes read from the message bundle. createControls appends each field's default to
     * its prefix, so the buffer-length label reads APP_B_L followed by 35.
     */
    private static final String TITLE   = I18n.getMessageForKey("ThresholdPage.Title");   //$NON-NLS-1$
    private static final String APP_B_L = I18n.getMessageForKey("ThresholdPage.AppBufLen");
    private static final String FILL_THR  = I18n.getMessageForKey("ThresholdPage.FillThr");
    private static final String DRAIN_THR = I18n.getMessageForKey("ThresholdPage.DrainThr");
    private static final String DUTY_CONS = I18n.getMessageForKey("ThresholdPage.DutyCons");
    private static final String R_F_L    = I18n.getMessageForKey("ThresholdPage.RoughFilterL");
    private static final String F_F_L    = I18n.getMessageForKey("ThresholdPage.FineFilterL");
    
    /**
	 * Property change manager.
	 * Notifies all observers about property data change.
	 */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Holds every label and text pair. It is created in createControls and attached as the
     * section's client only after all pairs have been added.
     */
    private Composite sectionClient;
    /**
     * These Text widgets are null until createControls runs, and bindControls depends on them.
     */
    private Text approximationBufferLength;
    private Text fillThreshold;
    private Text drainThreshold;
    private Text dutyConsumption;
    private Text roughFilterLength;
    private Text fineFilterLength;
    
    @Override
    public void commit()
    {
        super.commit();
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        // Order matters: the section comes first, then its client, then the label and text pairs,
        // and the client is attached to the section last.
        section = builder.createSection(TITLE, toolkit, parent);
        sectionClient = builder.createSectionClient(section, toolkit);
        // The default string appears twice, once in the label text and once in the Text, so
        // changing a default means editing both.
        builder.addTitleLabel(APP_B_L + "35", sectionClient, toolkit);       //$NON-NLS-1$
        approximationBufferLength = builder.addText(sectionClient, toolkit);
        approximationBufferLength.setText("35");
        builder.addTitleLabel(FILL_THR + "15.0", sectionClient, toolkit);       //$NON-NLS-1$
        fillThreshold = builder.addText(sectionClient, toolkit);
        fillThreshold.setText("15.0");
        builder.addTitleLabel(DRAIN_THR + "10.0", sectionClient, toolkit);       //$NON-NLS-1$
        drainThreshold = builder.addText(sectionClient, toolkit);
        drainThreshold.setText("10.0");
        builder.addTitleLabel(DUTY_CONS + "10", sectionClient, toolkit);       //$NON-NLS-1$
        dutyConsumption = builder.addText(sectionClient, toolkit);
        dutyConsumption.setText("10");
        builder.addTitleLabel(R_F_L + "25", sectionClient, toolkit);       //$NON-NLS-1$
        roughFilterLength = builder.addText(sectionClient, toolkit);
        roughFilterLength.setText("25");
        builder.addTitleLabel(F_F_L + "15", sectionClient, toolkit);       //$NON-NLS-1$
        fineFilterLength = builder.addText(sectionClient, toolkit);
        fineFilterLength.setText("15");
        section.setClient(sectionClient);
        // Registers the section and its client under the help key editors/ThresholdPage.
        HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/ThresholdPage"); //$NON-NLS-1$
    }
    
    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitoringData)
    {
        // All six bindings share one try block. If one throws, the bindings before it stay in
        // visibleBindings, the rest are skipped, and the exception is only printed.
        try {
            // Each binding names a property of this Threshold part by its string name, so a
            // renamed property must be renamed in these literals too.
            Threshold tp = parts.getPart(Threshold.class);
            // Integer range 10 to 100; the default 35 lies inside it.
            visibleBindings.add(
                    binder.bindWithoutCommit(
                            approximationBufferLength,
                            tp,
                            "approximationBufferLength", //$NON-NLS-1$
                            10,
                            100));
            // Fill and drain thresholds take decimal bounds 0.1 to 1000.0 plus a trailing argument
            // 1. Their defaults, 15.0 and 10.0, lie inside these bounds.
            visibleBindings.add(
                    binder.bindWithoutCommit(
                            fillThreshold,
                            tp,
                            "fillThreshold", //$NON-NLS-1$
                            0.1,
                            1000.0,
                            1));
            visibleBindings.add(
                    binder.bindWithoutCommit(
                            drainThreshold,
                            tp,
                            "drainThreshold", //$NON-NLS-1$
                            0.1,
                            1000.0,
                            1));
            // Range 0 to 100000. This is the only field here whose lower bound allows 0.
            visibleBindings.add(
                    binder.bindWithoutCommit(
                            dutyConsumption,
                            tp,
                            "dutyConsumption", //$NON-NLS-1$
                            0,
                            100000));
            // Rough filter length allows 5 to 50 and fine filter length allows 5 to 20, so the
            // fine default of 15 sits near its upper bound.
            visibleBindings.add(
                    binder.bindWithoutCommit(
                            roughFilterLength,
                            tp,
                            "roughFilterLength", //$NON-NLS-1$
                            5,
                            50));
            visibleBindings.add(
                    binder.bindWithoutCommit(
                            fineFilterLength,
                            tp,
                            "fineFilterLength", //$NON-NLS-1$
                            5,
                            20));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the property change listeners
     * @param l property change listener to add
     * @see java.beans.PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	this.propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes the property change listeners
     * @param l property change listener to remove
     * @see java.beans.PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	this.propertyChangeSupport.removePropertyChangeListener(l);
    }
    
}
