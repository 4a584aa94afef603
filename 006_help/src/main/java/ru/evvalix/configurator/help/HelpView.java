/*
 * Workbench view that shows context help in a scrolling Browser, with a footer label for hint
 * text. On creation it shows a standard message and binds its own helpHtml property to the shared
 * HelpPaneProperties model. After that, a HelpListener or AwtHelpListener that sets the model's
 * text makes setHelpHtml reload the browser. The static setupHelp overloads prepare controls for
 * this: they look up the topic's help text and attach listeners that publish it on mouse activity.
 */
package ru.evvalix.configurator.help;

import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Properties;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

import ru.evvalix.configurator.utils.shared.I18n;

public class HelpView extends ViewPart {

    public static final String ID = "ru.evvalix.monitor.help.view";
    /**
     * Key under which help text is stored: in SWT control data for Controls, and as a Properties
     * entry for AWT containers.
     */
    public static final String CONTENT_KEYWORD = "CONTENT";
    private Browser browser;
    private Label lblFooter;

    /**
     * Lets the data binding observe this view's helpHtml property through the add and remove
     * listener methods below.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
        this);

    private final HelpPaneProperties control = HelpBean.getBean(
        HelpPaneProperties.class, "HelpPaneProperties");
    /**
     * Built once when the class is initialised, so the message uses the language that is active at
     * that moment.
     */
    public static final String CONST_MESS = 
        "<html>"
        +"<head>"
        + "<link rel=\"stylesheet\" type=\"text/css\" href=\"context.css\" />"
        +"</head>"
        + "<body>"
        + "<p>"
        + I18n.getMessageForKey("HelpView.Stdmess")
        + "</p></body></html>";
    /**
     * The text most recently shown in the browser; the binding reads and writes this property.
     */
    private String helpHtml;
    private DataBindingContext helpBinding;

    @Override
    public void createPartControl(Composite parent) {
        setViewTitle(I18n.getMessageForKey("HelpView.Hdr"));
        parent.setLayout(new GridLayout(1, false));

        ScrolledComposite scrolledComposite = new ScrolledComposite(parent,
            SWT.V_SCROLL | SWT.BORDER);
        GridData gd_scrolledComposite = new GridData(SWT.FILL, SWT.FILL, true,
            true, 1, 1);
        // A zero width hint keeps the browser's preferred width from widening the view, while FILL
        // and grab still use all the space available.
        gd_scrolledComposite.widthHint = 0;
        scrolledComposite.setLayoutData(gd_scrolledComposite);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        browser = new Browser(scrolledComposite, SWT.NONE);
        scrolledComposite.setContent(browser);

        // Set the minimum size
        scrolledComposite.setMinSize(browser.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        lblFooter = new Label(parent, SWT.BORDER);
        GridData gd_lblFooter = new GridData(SWT.FILL, SWT.CENTER, false, false,
            1, 1);
        // The footer asks for 192 pixels of height and is never given less than 100.
        gd_lblFooter.minimumHeight = 100;
        gd_lblFooter.heightHint = 192;
        lblFooter.setLayoutData(gd_lblFooter);

        // Placeholder text shown until the first help text arrives through the binding.
        browser.setText(CONST_MESS);
        // Two-way binding: a change to the shared model calls setHelpHtml, which reloads the
        // browser; dispose removes it.
        helpBinding = HelpBean.bindProperty(this, "helpHtml", control, "helpHtml");
        
        // Replaces the part name set at the top of this method with the view header text.
        setPartName(I18n.getMessageForKey("Perspective.hdrs.HelpView"));
    }

    @Override
    public void dispose() {
        // The shared model outlives the view: unbind before the browser is gone.
        helpBinding.dispose();
        super.dispose();
    }

    public void setHintBar(String text) {
        lblFooter.setText(text);
    }

    public void clearHintBar() {
        lblFooter.setText("");
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus() {
    }

    public void setViewTitle(String title) {
        setPartName(title);
    }

    public String getHelpHtml() {
        return helpHtml;
    }

    /**
     * Called by code and by the binding when the shared model changes; the change event is fired
     * first, then the whole browser page is replaced.
     */
    public void setHelpHtml(String helpHtml) {
        PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
        String oldHelpHtml = this.helpHtml;
        this.helpHtml = helpHtml;
        propertyChangeSupport.firePropertyChange("helpHtml", oldHelpHtml, helpHtml);
        browser.setText(helpHtml);
    }

    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public static void setupHelp(Control el, Control child, String topic) {
        // The control and one child get the same topic, because SWT mouse events on a child do not
        // reach the parent's listeners.
        setupHelp(el, topic);
        setupHelp(child, topic);
    }

    /**
     * Null entries are skipped by the single-control overload.
     */
    public static void setupHelp(Control[] controls, String topic) {
        for (Control item : controls) {
            setupHelp(item, topic);
        }
    }

    public static void setupHelp(Control el, String topic) {
        try {
            if (el != null) {
                // The text is looked up once here and stored on the control; HelpListener reads it
                // back on each event.
                el.setData(CONTENT_KEYWORD, I18n.getHelpForId(topic));
                // Four separate listener objects, one for each listener type, all reading the same
                // control data.
                el.addMouseListener(new HelpListener(null, el));
                el.addMouseMoveListener(new HelpListener(null, el));
                el.addMouseTrackListener(new HelpListener(null, el));
                el.addMouseWheelListener(new HelpListener(null, el));
            }
        } catch (Exception e) {
            // Any failure is printed, and the control may be left without help or with only some
            // of its listeners.
            e.printStackTrace();
        }
    }

    public static void setupHelp(Container el, String topic) {
        try {
            if (el != null) {
                // AWT containers have no SWT data slot, so the text travels in a Properties object
                // shared by the three listeners.
                Properties props = new Properties();
                props.setProperty(CONTENT_KEYWORD, I18n.getHelpForId(topic));
                el.addMouseListener(new AwtHelpListener(props));
                el.addMouseMotionListener(new AwtHelpListener(props));
                el.addMouseWheelListener(new AwtHelpListener(props));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
