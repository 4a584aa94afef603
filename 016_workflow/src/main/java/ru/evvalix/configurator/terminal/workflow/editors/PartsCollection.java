/*
 * Holds a flat, ordered list of editor parts and passes each lifecycle call (init, commit,
 * dispose, change tracking, post-save notice) on to every entry. addPart appends a part and then
 * whatever its getParts returns, so child editors get the same calls and count in the visibility
 * indexes. The two setVisible methods hide all parts before showing one, and the query methods
 * scan in insertion order.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class PartsCollection
{
    /**
     * Insertion order defines the indexes used by the visibility methods; duplicates are kept,
     * since nothing checks before adding.
     */
    private List<AbstractEditor> parts = new ArrayList<AbstractEditor>();

    /**
     * Only one level is flattened: a child's own children are added only if the parent's getParts
     * already returns them.
     */
    public void addPart( AbstractEditor part )
    {
        parts.add( part );
        for ( AbstractEditor childPart : part.getParts() )
        {
            parts.add( childPart );
        }
    }

    public void clear()
    {
        parts.clear();
    }

    public void initAll( FormToolkit toolkit, Composite container,
            PartsContainer partsContainer, MonitoringData monitoringData )
    {
        for ( AbstractEditor part : parts )
        {
            part.init( toolkit, container, partsContainer, monitoringData );
        }
    }

    /**
     * An out-of-range index falls back to the first part; for example, index 5 with three parts
     * shows parts.get(0).
     */
    public void safeSetVisiblePart( int partIndex )
    {
        if ( partIndex < 0 | partIndex >= parts.size() )
        {
            partIndex = 0;
        }

        hideAllParts();

        parts.get( partIndex ).setVisible( true );
    }

    /**
     * Same fallback and hide-then-show order as safeSetVisiblePart.
     */
    public void safeSetVisiblePartAtPos( int partPos )
    {
        if ( partPos < 0 | partPos >= parts.size() )
        {
            partPos = 0;
        }

        hideAllParts();

        parts.get( partPos ).setVisible( true );
    }

    /**
     * An exception from any part ends the loop and is only printed, so later parts may stay
     * visible.
     */
    public void hideAllParts()
    {
        try
        {
            for ( AbstractEditor part : parts )
            {
                part.setVisible( false );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first visible part in list order, or null when none is visible.
     */
    public AbstractEditor getVisiblePart()
    {
        for ( AbstractEditor part : parts )
        {
            if ( part.isVisible() )
                return part;
        }

        return null;
    }

    /**
     * Collects every visible part in list order; the list is empty when none is visible.
     */
    public List<AbstractEditor> getVisibleParts()
    {
        List<AbstractEditor> list = new ArrayList<AbstractEditor>();
        for ( AbstractEditor editor : parts )
            if ( editor.isVisible() )
                list.add( editor );

        return list;
    }

    /**
     * Position in the flat list, counting child parts; -1 when nothing is visible.
     */
    public int getVisiblePartIndex()
    {
        int index = 0;
        for ( AbstractEditor part : parts )
        {
            if ( part.isVisible() )
            {
                return index;
            }

            index++;
        }

        return -1;
    }

    public void disposeAll()
    {
        for ( AbstractEditor part : parts )
            part.dispose();
    }

    public void commitAll()
    {
        for ( AbstractEditor part : parts )
            part.commit();
    }

    /**
     * An empty collection counts as valid; the first invalid part ends the scan.
     */
    public boolean isValid()
    {
        for ( AbstractEditor part : parts )
            if ( !part.isValid() )
                return false;

        return true;
    }

    /**
     * Returns true at the first changed part; an empty collection reports no changes.
     */
    public boolean isChanged()
    {
        for ( AbstractEditor part : parts )
            if ( part.isChanged() )
                return true;

        return false;
    }

    public void resetChanged()
    {
        for ( AbstractEditor part : parts )
            part.resetChanged();
    }

    public boolean contains( AbstractEditor editor )
    {
        return parts.contains( editor );
    }

    public void onSuccessSettingsSave()
    {
        for ( AbstractEditor part : parts )
            part.onSuccessSettingsSave();
    }
}
