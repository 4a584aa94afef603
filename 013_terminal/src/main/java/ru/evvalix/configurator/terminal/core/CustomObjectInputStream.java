/*
 * Adds ObjectInput to DataInputStream, so primitive reads come from the wrapped InputStream while
 * readObject always throws IOException.
 */
package ru.evvalix.configurator.terminal.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

/**
 * Класс реализации интерфейса {@code ObjectInput}.
 */
public class CustomObjectInputStream extends DataInputStream implements ObjectInput {

    /**
     * Конструктор.
     *
     * @param in поток ввода
     */
    public CustomObjectInputStream(InputStream in) {
        super(in);
    }

    @Override
    public Object readObject() throws ClassNotFoundException, IOException {
        // Any readExternal that reads an object through this stream fails here.
        throw new IOException("Not yet implemented!");
    }

}
