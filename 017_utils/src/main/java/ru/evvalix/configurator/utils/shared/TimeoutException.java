/*
 * A checked exception that carries either a cause or a message. Through the two-argument
 * constructors or setSource it can also carry the object that timed out. getSource returns null
 * when no source was given.
 */
package ru.evvalix.configurator.utils.shared;

public class TimeoutException extends Exception {

    private static final long serialVersionUID = -1509372804021978384L;
    private Object source = null;

    public TimeoutException(Exception e) {
        super(e);
    }

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(Object source, Exception e) {
        super(e);
        this.setSource(source);
    }

    public TimeoutException(Object source, String message) {
        super(message);
        this.setSource(source);
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }
}
