package ru.evvalix.configurator.terminal.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Класс конфигурации ядра.
 */
public class CoreConfig implements ICoreConfig, IPropertyChangeListener {

    /** Имя порта */
    private String port;

    /** Скорость */
    private final int speed = 115200;

    /** Текущий тип транспорта */
    private ITransportJob transport;

    /**
     * Слушатели конфигурации
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
	 * Конструктор.
	 * <p>
	 * Читает начальные параметры из хранилища
     */
    public CoreConfig() {
        PreferenceStore.getInstance().addPropertyChangeListener(this);
        readStore();
    }

    /**
	 * Чтение параметров из хранилища.
     */
    @Override
    public void readStore() {
        port = PreferenceStore.getPropertyFromStore("port");

        String transportKey = PreferenceStore.getPropertyFromStore("transport");

        // Any key other than FAS_SERIAL_TRANSPORT, including an unknown one, selects USB.
        if (transportKey.equals("FAS_SERIAL_TRANSPORT")) {
            setTransport(BeanFactory.getBean(TransportJobSerial.class,
                    "FAS_SERIAL_TRANSPORT"));
        } else {
            setTransport(BeanFactory.getBean(TransportJobUsb.class, "FAS_USB_TRANSPORT"));
        }
    }

    /**
	 * Имя порта для подключения.
	 *
	 * @return имя порта для подключения
	 *
     * @see ICoreConfig#getPort()
     */
    @Override
    public String getPort() {
        return this.port;
    }

    /**
	 * Скорость подключения.
	 *
	 * @return скорость
	 *
     * @see ICoreConfig#getSpeed()
     */
    @Override
    public int getSpeed() {
        return this.speed;
    }

    /**
	 * Добавить слушателя изменения свойств.
	 *
	 * @param eventName имя события (свойства)
	 * @param listener  слушатель
     *
     * @see ICoreConfig#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(String eventName, PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(eventName, listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getProperty().equals("port")) {
            setPort((String) event.getNewValue());
        }
        if (event.getProperty().equals("speed")) {
            // A speed event changes nothing stored; setSpeed only changes its own parameter, and
            // getSpeed always returns 115200.
            setSpeed((Integer) event.getNewValue());
        }
        if (event.getProperty().equals("transport")) {
            String transportKey = (String) event.getNewValue();
            // A null new value throws here; any key other than serial selects USB.
            if (transportKey.equals("FAS_SERIAL_TRANSPORT")) {
                setTransport(BeanFactory.getBean(TransportJobSerial.class,
                        transportKey));
            } else {
                setTransport(BeanFactory.getBean(TransportJobUsb.class,
                        transportKey));
            }
        }
    }

    /**
	 * Сеттер порта.
	 *
	 * @param port имя порта
     */
    private void setPort(String port) {
        // Fires with the old value first, since the assignment inside the argument runs after
        // this.port was read. Listeners are not told when old and new are equal and not null.
        this.propertyChangeSupport.firePropertyChange("port", this.port,
                this.port = port);
    }

    /**
	 * Сеттер скорости.
	 *
	 * @param speed скорость
     */
    private void setSpeed(int speed) {


        if (speed == 0) {
            speed = 115200;
        }
    }

    @Override
    public ITransportJob getTransport() {
        return transport;
    }

    /**
     * Сеттер типа транспорта.
     *
     * @param transport тип транспорта
     */
    public void setTransport(ITransportJob transport) {
        this.propertyChangeSupport.firePropertyChange("transport", this.transport,
                this.transport = transport);
    }

}
