/*
 * Fills a given shell with a small web browser. A toolbar with back and forward buttons sits above
 * a location label and text field, and an SWT Browser fills the rest of the three-column grid.
 * Pressing Enter in the field loads the typed address, the toolbar buttons move through the
 * browser's history, and top-level navigations write the new address back into the field. showURL
 * loads an address from code. If the Browser cannot be created, the constructor returns early and
 * the browser field stays null.
 */
package ru.evvalix.configurator.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class DynamicHelpBrowser {

    /**
     * Style bits for the Browser; SWT.NONE leaves the choice of engine to the platform default.
     */
    static final int BROWSER_STYLE = SWT.NONE;
    /**
     * Null until the constructor creates the Browser.
     */
    Browser browser = null;

    public DynamicHelpBrowser(Shell shell, int style) {
        Shell _shell = shell;

        try {
            GridLayout layout = new GridLayout();
            // Three columns: the toolbar spans all three, the label and the location field share
            // the next row with the field spanning two, and the browser spans all three below.
            layout.numColumns = 3;
            _shell.setLayout(layout);

            ToolBar bar = new ToolBar(_shell, SWT.NONE);
            ToolItem itemBack = new ToolItem(bar, SWT.PUSH | SWT.BORDER);
            itemBack.setImage(Activator.imageDescriptorFromPlugin(
                Activator.PLUGIN_ID, "icons/back.png").createImage());
            itemBack
                .setToolTipText(I18n.getMessageForKey("DynamicHelpBrowser.Back"));

            ToolItem itemForward = new ToolItem(bar, SWT.PUSH | SWT.BORDER);
            itemForward.setToolTipText(I18n
                .getMessageForKey("DynamicHelpBrowser.Forward"));
            itemForward
                .setImage(Activator.imageDescriptorFromPlugin(Activator.PLUGIN_ID,
                    "icons/forward.png").createImage());

            GridData data = new GridData();
            data.horizontalSpan = 3;
            bar.setLayoutData(data);

            // location label

            Label label = new Label(_shell, SWT.NONE);
            label
                .setText(I18n.getMessageForKey("DynamicHelpBrowser.Location") + ":");

            // location Text Field
            Text location = new Text(_shell, SWT.BORDER);
            data = new GridData();
            data.horizontalAlignment = GridData.FILL;
            data.horizontalSpan = 2;
            data.grabExcessHorizontalSpace = true;
            location.setLayoutData(data);

            // Browser
            try {
                // SWTError is thrown when no browser engine is available; the constructor then
                // stops, leaving the toolbar, label and field in the shell with no handlers
                // attached.
                browser = new Browser(_shell, BROWSER_STYLE);
            } catch (SWTError e) {
                Funcs.SystemOut(this,
                    "Could not instantiate Browser: " + e.getMessage());
                return;
            }

            data = new GridData();
            data.horizontalAlignment = GridData.FILL;
            data.verticalAlignment = GridData.FILL;
            data.horizontalSpan = 3;
            data.grabExcessHorizontalSpace = true;
            // The browser takes all leftover width and height in the shell.
            data.grabExcessVerticalSpace = true;
            browser.setLayoutData(data);

            // Event handlers

            Listener listener = new Listener() {

                // One listener serves both toolbar items and picks the action by which item raised
                // the event.
                public void handleEvent(Event event) {
                    if (event.widget == itemBack)
                        browser.back();
                    else if (event.widget == itemForward)
                        browser.forward();
                }

            };
            browser.addLocationListener(new LocationListener() {

                public void changed(LocationEvent event) {
                    // Only top-level navigations update the field, so frames loading inside a page
                    // do not overwrite the shown address.
                    if (event.top)
                        location.setText(event.location);
                }

                public void changing(LocationEvent event) {
                }
            });
            itemBack.addListener(SWT.Selection, listener);
            itemForward.addListener(SWT.Selection, listener);
            // DefaultSelection fires when Enter is pressed in the single-line text field.
            location.addListener(SWT.DefaultSelection, new Listener() {
                public void handleEvent(Event e) {
                    browser.setUrl(location.getText());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showURL(String url) {
        // Logs the address before it is loaded.
        Funcs.SystemOut(this, "URL for showing:" + url);
        browser.setUrl(url);
    }

}
