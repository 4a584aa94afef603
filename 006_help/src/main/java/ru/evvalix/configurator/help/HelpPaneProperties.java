/*
 * Shared bean model for the help pane. Setting helpHtml or hintBar fires a property change with
 * the old and new values through the inherited support, and data bindings and listeners react to
 * that event. lastPerspective is stored without any notification.
 */
package ru.evvalix.configurator.help;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class HelpPaneProperties extends AbstractPropertyChangeSupport {

    private String lastPerspective;
    private String hintBar;
    private String helpHtml;

    public String getHelpHtml() {

        return helpHtml;
    }

    public void setHelpHtml(String helpHtml) {
        // The old value is captured before assignment so the event can carry both values.
        String oldHelpHtml = this.helpHtml;
        this.helpHtml = helpHtml;
        firePropertyChange("helpHtml", oldHelpHtml, helpHtml);
    }

    public String getHintBar() {
        return hintBar;
    }

    public void setHintBar(String hintBar) {
        String oldHintBar = this.hintBar;
        this.hintBar = hintBar;
        firePropertyChange("hintBar", oldHintBar, hintBar);
    }

    public String getLastPerspective() {
        return lastPerspective;
    }

    public void setLastPerspective(String lastPerspective) {
        this.lastPerspective = lastPerspective;
    }
}
