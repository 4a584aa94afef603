/*
 * AWT counterpart of HelpListener. Every mouse, motion and wheel event on the watched AWT
 * container pushes the help text held in its Properties under HelpView.CONTENT_KEYWORD into the
 * shared HelpPaneProperties model. Views bound to that model, such as HelpView, then show the
 * text.
 */
package ru.evvalix.configurator.help;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.EventObject;
import java.util.Properties;

public class AwtHelpListener implements MouseListener, MouseMotionListener,
        MouseWheelListener {

    /**
     * The same model object that HelpListener and HelpView receive, because HelpBean keeps one
     * instance per class.
     */
    private final HelpPaneProperties control = HelpBean.getBean(
        HelpPaneProperties.class, "HelpPaneProperties");
    /**
     * Filled by HelpView.setupHelp with the topic's help text; one Properties object is shared by
     * all three listeners created for a container.
     */
    private final Properties props;

    public AwtHelpListener(Properties props) {
        this.props = props;
    }

    /**
     * Передает текст справки из свойств в панель справки
     * 
     * @param e Событие мыши
     */
    private void applyHtmlHelp(EventObject e) {
        control.getHelpHtml();
        // Runs on every event, plain movement included, so the pane shows the help for whatever
        // the pointer last touched.
        control.setHelpHtml(props.getProperty(HelpView.CONTENT_KEYWORD));
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseDragged(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseMoved(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseClicked(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseEntered(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseExited(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mousePressed(MouseEvent e) {
        applyHtmlHelp(e);
    }

    public void mouseReleased(MouseEvent e) {
        applyHtmlHelp(e);
    }
}
