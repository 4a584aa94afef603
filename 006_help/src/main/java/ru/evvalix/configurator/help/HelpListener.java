/*
 * SWT mouse listener that HelpView.setupHelp attaches to a control. Every click, movement, hover,
 * enter, exit and wheel event copies the help text stored in that control's data under
 * HelpView.CONTENT_KEYWORD into the shared HelpPaneProperties model. HelpView's binding then
 * updates the help browser from the model. The sender class is only stored for getSender, and
 * HelpView passes null.
 */
package ru.evvalix.configurator.help;

import java.util.EventObject;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.widgets.Widget;

public class HelpListener implements MouseListener, MouseMoveListener,
        MouseTrackListener, MouseWheelListener {

    /**
     * The same model object that every help listener and HelpView receive from HelpBean.
     */
    private final HelpPaneProperties control = HelpBean.getBean(
        HelpPaneProperties.class, "HelpPaneProperties");
    /**
     * The control whose data holds the help text; it is read on each event, so a later setData on
     * the control changes what is shown.
     */
    private final Widget source;
    private final Class<?> sender;

    public HelpListener(Class<?> sender, Widget source) {
        this.sender = sender;
        this.source = source;
    }

    /**
     * Передает текст справки, сохраненный в элементе, в панель справки
     * 
     * @param e Событие мыши
     */
    private void applyHtmlHelp(EventObject e) {
        control.getHelpHtml();
        // The cast requires the stored data to be a String or null; setupHelp stores the String
        // from I18n.getHelpForId.
        control.setHelpHtml((String) source.getData(HelpView.CONTENT_KEYWORD));
    }

    public Class<?> getSender() {
        return sender;
    }

    public void mouseScrolled(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseEnter(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseExit(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseHover(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseMove(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseDoubleClick(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseDown(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseUp(MouseEvent e) {
        applyHtmlHelp(e);
    }
}
