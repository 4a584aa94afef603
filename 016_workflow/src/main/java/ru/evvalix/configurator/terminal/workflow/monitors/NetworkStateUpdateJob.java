/*
 * Shows a network signal icon and a power-off suffix on a form section, applying values passed in
 * from any thread on the display thread. A caller passes power, connection and level to the
 * updateImage method that takes arguments. That method stores them and schedules this job. When
 * the job runs, runInUIThread takes the shared lock and does nothing once either widget is
 * disposed. Otherwise it refreshes the icon and caption, then lays out the section again.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.utils.shared.I18n;

public class NetworkStateUpdateJob extends UIJob
{
    private static final String T_OFF = I18n.getMessageForKey("NetworkStateUpdateJob.Off");

    protected Object lock;
    protected Section section;
    protected ImageHyperlink imgLevel;
    protected String sectionCaptionBase;
    protected boolean poweredOn = false;
    protected boolean connectionEstablished = false;
    protected int gsmLevel;

    public NetworkStateUpdateJob(Display display, String jobName, Section section, ImageHyperlink imgLevel, Object lock)
    {
        super(display, jobName);
        this.section = section;
        this.imgLevel = imgLevel;
        this.lock = lock;
        // The caption read here is kept as the base, so repeated power-off updates give the base
        // plus one suffix rather than stacking suffixes.
        sectionCaptionBase = section.getText();
    }

    /**
     * The stored values are read only when the job runs, so when several calls arrive before that,
     * only the last set of values is shown.
     */
    public void updateImage(boolean poweredOn, boolean connectionEstablished, int gsmLevel)
    {
        this.poweredOn = poweredOn;
        this.connectionEstablished = connectionEstablished;
        this.gsmLevel = gsmLevel;
        schedule();
    }

    @Override
    public IStatus runInUIThread(IProgressMonitor monitor)
    {
        synchronized(lock)
        {
            // Returning OK instead of an error lets the job end without complaint after the
            // section's widgets are gone.
            if(section.isDisposed() || imgLevel.isDisposed()) return Status.OK_STATUS;

            updateImage();
            updateSectionCaption();
            section.layout(true);
            return Status.OK_STATUS;
        }
    }

    protected void updateImage()
    {
        SignalLevel level = SignalLevel.getLevel(connectionEstablished, gsmLevel);
        imgLevel.setImage(level.getImage());
        imgLevel.redraw();
    }

    protected void updateSectionCaption()
    {
        if(poweredOn)
            section.setText(sectionCaptionBase);
        else
            section.setText(sectionCaptionBase + T_OFF);
    }
}
