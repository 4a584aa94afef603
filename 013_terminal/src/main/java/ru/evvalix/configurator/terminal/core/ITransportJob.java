package ru.evvalix.configurator.terminal.core;

/**
 ************************************************************************************************************************
 * Интерфейс к транспорту. В зависимости от назначения ядра ftc,
 * реализация этого интерфейса может возвращать
 * транспорт разных типов: COM, GSM, Bluetooth
 ************************************************************************************************************************
 */
public interface ITransportJob
{
    /**
     * Добавить команду на выполнение.
     * 
     * @param handler
     *            получатель результатов выполнения заданий.
     * @param command
     *            команда для выполнения.
     * @return true - задание добавлено в очередь, false - нет, возможно, связь закрыта.
     */
    public boolean addCommand(ITransportJobHandler handler, ICommand command);
    
    /**
     * Отменить все комманды, поданные с указанного экземпляра Core. 
     * Команды, находящиеся уже на стадии выполнения отменены не буду.
     * 
     * @param handler
     */
    public void cancelAllCommands(ITransportJobHandler handler);

    /**
     * Остановить прием-передачу
     * @return true - в случае удачного заверения программа, false - иначе. Например, если прием-передача еще не была
     *         начата
     */
    public boolean stop() throws Exception;

    /**
     * True when no commands are waiting in the queue.
     */
    public boolean isEmpty();

    /**
     * Starts the job again, for example after it has stopped.
     */
    public void scheduleIt();
}
