/*
 * Adds ObjectOutput to DataOutputStream, so primitive writes go to the wrapped OutputStream while
 * writeObject always throws IOException.
 */
package ru.evvalix.configurator.terminal.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * Класс реализации интерфейса {@code ObjectOutput}.
 */
public class CustomObjectOutputStream extends DataOutputStream implements ObjectOutput {
    /**
     * Конструктор.
     *
     * @param out поток вывода
     */
    public CustomObjectOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void writeObject(Object object) throws IOException {
        // Any writeExternal that writes an object through this stream fails here.
        throw new IOException("Not yet implemented!");
    }

}
