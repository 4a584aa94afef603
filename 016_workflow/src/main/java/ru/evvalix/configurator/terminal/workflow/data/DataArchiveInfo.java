package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

/**
 * Класс представляет данные
 * полученные в результате выполнения команды "Свойства архива телеметрии".
 */
public class DataArchiveInfo extends AbstractCommandData implements IStandartCommandData {

    /**
     * Код команды.
     */
    private final static byte CODE = 0x1C;
    
    /**
     * Время ожидания отклика на команду.
     */
    private final static long TIMEOUT = 1000L;
    
    /**
     * Ёмкость архива.
     */
    private long capacity;

    /**
     * Занято под архив.
     */
    private long used;

    /**
     * Конструктор класса.
     */
    public DataArchiveInfo() {
    }

    /**
     * @return Ёмкость архива
     */
    public long getCapacity() {
        return capacity;
    }

    @Override
    public byte getCommandCode() {
        return CODE;
    }

    @Override
    public long getMaxTimeout() {
        return TIMEOUT;
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Ничего не пишем.
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Any nonzero status aborts before the fields change, so capacity and used keep their
        // previous values and no change events fire.
        int readed = in.read();
        if (readed != 0) {
            throw new IOException("Invalid status code: " + readed);
        }
        // Reply layout: status byte 0, then capacity and used as unsigned 32-bit values held in
        // longs, so values above Integer.MAX_VALUE stay positive.
        setCapacity(DataUtils.readU32(in));
        setUsed(DataUtils.readU32(in));
        // Success is recorded only after both fields were read; a short stream throws first and
        // leaves the error state unset.
        setError(CommandErrorCode.ERROR_SUCCESS);
    }

    /**
     * @param capacity Ёмкость архива
     */
    public void setCapacity(long capacity) {
        // The old value is boxed before the assignment so listeners get the previous value; equal
        // old and new values fire no event.
        Long oldValue = this.capacity;
        this.capacity = capacity;
        propertyChangeSupport.firePropertyChange("capacity", oldValue, this.capacity = capacity);
    }

    /**
     * @return Занято под архив
     */
    public long getUsed() {
        return used;
    }

    /**
     * @param used Занято под архив
     */
    public void setUsed(long used) {
        Long oldValue = this.used;
        this.used = used;
        propertyChangeSupport.firePropertyChange("used", oldValue, this.used = used);
    }
}
