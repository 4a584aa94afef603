package ru.evvalix.configurator.terminal.workflow.preferences.can2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.evvalix.configurator.terminal.workflow.editors.can2.ICANDataChangeListener;

/**
 * Holds the numbered parameter table (list, keys from 1) and the request parameters
 * (extendedList). Table changes are passed on to the registered listeners.
 */
public class CANParametersList implements ICANDataChangeListener {

	/**
	 * Список слушателей изменения данных (таблиц)
	 */
	private CopyOnWriteArrayList<ICANDataChangeListener> changeListener = new CopyOnWriteArrayList<ICANDataChangeListener>();
	/**
	 * Список авто-запрашиваемых параметров <номер, параметр>
	 */
	private ConcurrentHashMap<Integer, CANParameter> list = new ConcurrentHashMap<Integer, CANParameter>();
	/**
	 * Список запрашиваемых параметров <номер, параметр>
	 */
	private ConcurrentHashMap<Integer, CANParameter> extendedList = new ConcurrentHashMap<Integer, CANParameter>();

	/**
	 * Возвращает список SPN всех параметров
	 */
	public List<Integer> getSPNList(){ //spns
		List<Integer> L = new ArrayList<Integer>();
		for(Entry<Integer, CANParameter> E : list.entrySet()){
			L.add(E.getValue().getSpn());
		}
		return L;
	}
	
	/**
	 * Список параметров, упорядоченный по номеру
	 */
	public Vector<CANParameter> getList() {
		Vector<CANParameter> L = new Vector<CANParameter>();
		SortedMap<Integer, CANParameter> 
			sortedMap = new TreeMap<Integer, CANParameter> (this.list);	
		for(Entry<Integer, CANParameter> e : sortedMap.entrySet()){
			L.addElement(e.getValue());
		}
		return L;
	}

	/**
	 * Формирует список Vector по Вектору классу Параметров
	 */
	public Vector<Vector<Object>> getVectors(){
		Vector<Vector<Object>> v = new Vector<Vector<Object>>();
		SortedMap<Integer, CANParameter> 
			sortedMap = new TreeMap<Integer, CANParameter> (this.list);	
        // Keys are read from a sorted snapshot, so a key removed meanwhile gives null and ends the
        // row list there.
        for (Integer key: sortedMap.keySet()) {
        	CANParameter val =  this.list.get(key);
        	if (val == null)
        		break;
            try{
            	Vector<Object> buffer = new Vector<Object>();
            	// Column order is select, number, name, PGN, offset, SPN, value, used. Indexes 0
            	// and 7 match the updateTable codes.
            	buffer.addElement(new Boolean(val.isSelected())); 
            	buffer.addElement(new Integer(val.getNumber())); 
		   		// A parameter with no length throws NullPointerException here, and the catch then
		   		// ends the row list early.
		   		buffer.addElement(new String(val.getLength().getName())); 
		   		buffer.addElement(new Integer(val.getPgn())); 
		   		buffer.addElement(new Integer(val.getOffset())); 
		   		buffer.addElement(new Integer(val.getSpn()));
		   		buffer.addElement(val.getValue()); 
		   		buffer.addElement(new Boolean(val.isUsed())); 
		   		v.addElement(buffer);
         	} catch (NullPointerException e){
            	break;
            }
        } 
		return v;
	} 
	
	/**
	 * Удаляет значение из списка
	 */
	private void removeFromList(CANParameter can) {
		for (java.util.Map.Entry<Integer, CANParameter> e : list.entrySet()) {
			if (e.getValue().getSpn() == can.getSpn()) {
				list.remove(e.getKey());
				// Renumbering after a removal closes the gap. Keys 1,2,4 become 1,2,3 and each
				// parameter's number is updated.
				list = reorganizeList(list, 1);			
				break;							
			}
		}
		removeExt(can);
	}
	
	/**
	 * Даем нумерацию "спискам-параметрам", нумерация начинается с shift 
	 */
	private ConcurrentHashMap<Integer, CANParameter> reorganizeList(ConcurrentHashMap<Integer, CANParameter> l , int shift) {
		int n = shift;
		ConcurrentHashMap<Integer, CANParameter> ll = new ConcurrentHashMap<Integer, CANParameter>();	
		SortedMap<Integer, CANParameter> 
			sortedMap = new TreeMap<Integer, CANParameter> (l);	
		for(Entry<Integer, CANParameter> e : sortedMap.entrySet()){ 
			e.getValue().setNumber(n);
			ll.put(n++, e.getValue());	
		}
		return ll;
	}
	
	/**
	 * Добавляет параметр в список доступных
	 */
	public boolean add(CANParameter can){
		// An existing number wins. Otherwise the number of the entry with the same SPN is reused,
		// so the entry is replaced. Failing that, the parameter goes after size.
		int num = can.getNumber();
		if ( num == -1 ) { // номер не задан
			num = getNumberBySpn(can.getSpn());//проверим, есть ли такой параметр в списке
			if(num == -1) // этого значения нет в списке - добавляем в конец
				num = list.size()+1;
		}
		can.setNumber(num);
		list.put(num, can);
		return true;
	}
	
	/**
	 * Найти номер параметра по его SPN
	 * @param spn
	 * @return номер параметра или -1, если не найден
	 */
	public int getNumberBySpn(int spn){
		int n = -1;
		for (Entry<Integer, CANParameter> can : list.entrySet()) {
			if (can.getValue().getSpn() == spn) {
				n = can.getKey();
				break;
			}
		}
		return n;
	}

	/**
	 * Получить параметр по номеру
	 */				
	public CANParameter get(int number) {
		// Returns an empty CANParameter, never null, when no entry has this number.
		CANParameter param = new CANParameter();
		for(Entry<Integer, CANParameter> can : list.entrySet()){
			if(can.getValue().getNumber() == number){
				param = can.getValue();
				break;
			}
		}
		return param;
	}

	/**
	 * Получить параметр по его SPN
	 * @param spn номер параметра (SPN)
	 */
	public CANParameter getBySPN(int spn) {	
		CANParameter param = new CANParameter();
		for (Entry<Integer, CANParameter> can : list.entrySet()){
			if (can.getValue().getSpn() == spn){
				param = can.getValue();
				break;
			}
		}
		return param;
	}
	
	/**
	 * Возвращает список выбранных параметров
	 */
	public List<CANParameter> getSelected(){
		List<CANParameter> L = new ArrayList<CANParameter>();
		for (Entry<Integer, CANParameter> can : list.entrySet()) {
			if(can.getValue().isSelected())
				L.add(can.getValue());
		}
		return L;
	}
	
	/**
	 * Используются ли все доступные авто-запрашиваемые параметры
	 */
	public boolean isAllUsed(){
		int i=0;
		for (Entry<Integer, CANParameter> can : list.entrySet()) {
			if(can.getValue().isUsed())
				i++;
		}
		// An empty list counts as all used.
		if(i==list.size())
			return true;
		else
			return false;
	}

	/**
	 * Выбраны ли все авто-запрашиваемые параметры
	 */
	public boolean isAllSelected(){
		int i = 0;
		for (Entry<Integer, CANParameter> can : list.entrySet()) {
			if(can.getValue().isSelected())
				i++;
		}
		// An empty list counts as all selected.
		if(i == list.size())
			return true;
		else 
			return false;
	}
	
	/**
	 *	Выбрать/снять выбор всех авто-запрашиваемых параметров
	 */
	public void setAllSelected(boolean value){
		for (Entry<Integer, CANParameter> can : list.entrySet()) {
			can.getValue().setSelected(value);
		}
		updateTable(0); //0 - division is 'Select'
	}
	
	/**
	 *	Включить/выключить все авто-запрашиваемые параметры
	 */
	public void setAllUsed(boolean value){
		for (Entry<Integer, CANParameter> can : list.entrySet()) {
			can.getValue().setUsed(value);
		}
		updateTable(7); //7 - division is 'Used'
	}
	
	/**
	 * Возвращает параметры, которые необходимо запрашивать отдельным запросом
	 */
	public Vector<CANParameter> getExtended(){
		Vector<CANParameter> v = new Vector<CANParameter>();
		SortedMap<Integer, CANParameter> sortedMap = new TreeMap<Integer, CANParameter>(list);
		for(Entry<Integer, CANParameter> e : sortedMap.entrySet()){
			// Only the length-type constants count as request parameters. The SPN constants are
			// not included.
			if( e.getValue().getLength() == CANParametersProperties.ONE_BIT || 
					e.getValue().getLength() == CANParametersProperties.TWO_BIT ||
					e.getValue().getLength() == CANParametersProperties.THREE_BIT ||
					e.getValue().getLength() == CANParametersProperties.FOUR_BIT ||
					e.getValue().getLength() == CANParametersProperties.ONE_BYTE || 
					e.getValue().getLength() == CANParametersProperties.TWO_BYTE ||
					e.getValue().getLength() == CANParametersProperties.FOUR_BYTE	)
				v.add(e.getValue());
		}
		return v;
	}

	public void removeChangeListener(ICANDataChangeListener l) {
		changeListener.remove(l);
	}

	public void addChangeListener(ICANDataChangeListener l) {
		changeListener.add(l);
	}
	
	// -----------------------------------------------------------------
	// ICANDataChangeListener ------------------------------------------
	/**
	 * Добавить параметр в таблицу авто-запрашиваемых параметров,
	 * если в списке меньше 49 параметров
	 */	
	@Override
	public void addTask(CANParameter can) { //добавляем авто-запрашиваемый параметр
		// At most 49 entries. Listeners are told only when the parameter was actually added.
		if (list.size()<49){
			add(can);
			for (ICANDataChangeListener l : changeListener) {
				l.addTask(can);
			}
		}
	}
	
	/**
	 * Добавить в список дополнительных параметров
	 * @param can
	 */
	public void addTaskExt(CANParameter can){
		// Shares the 49-entry limit with addTask. addExtended then calls addTask, which checks the
		// limit again.
		if (list.size()<49){
			Vector<CANParameter> oneEl = new Vector<CANParameter>();
			oneEl.addElement(can);
			addExtended(oneEl);
		}
	}
	
	/**
	 * Удаляет значение из списка
	 */
	private void removeExt(CANParameter can) {
		for (java.util.Map.Entry<Integer, CANParameter> e : extendedList.entrySet()) {
			if (e.getKey() == can.getNumber()) {
				extendedList.remove(e.getKey());
				// Request parameters are rekeyed by their numbers in the main list.
				ConcurrentHashMap<Integer, CANParameter> ext = new ConcurrentHashMap<Integer, CANParameter>();
				for (CANParameter p : extendedList.values())
					ext.put(p.getNumber(), p);
				extendedList = ext;			
				break;							
			}
		}
	}
	
	/**
	 * Удалить параметр из списка авто-запрашиваемых
	 * @param can удаляемый параметр
	 */
	@Override
	public void removeTask(CANParameter can) {//удаляем авто-запрашиваемый параметр
		removeFromList(can); // удаляем параметр			
		for (ICANDataChangeListener l : changeListener) {
			l.removeTask(can); // даем ссылку таблице для удаления
		}
	}

	/**
	 * Изменить значение ранее добавленного параметра
	 */		
	@Override
	public void updateTask(CANParameter can) { //изменяем значение авто-запрашиваемого параметра
		// add keeps a number that is already set, so the entry under that number is replaced.
		add(can);
		for (ICANDataChangeListener l : changeListener) {
			l.updateTask(can);
		}
	}
	
	/**
	 * Обновить таблицу
	 */
	@Override
	public void updateTable(int i){
		for(ICANDataChangeListener l : changeListener){
			l.updateTable(i);
		}
	}
	
	@Override
	public String toString(){
		String str = "";
		for (java.util.Map.Entry<Integer, CANParameter> e : list.entrySet()) {
			str+= "\n" + e.getValue().toString();
		}
		return str;
	}
	
	/**
	 * Проверяет, поддерживает ли выборанный параметр запрашиваться периодически
	*/
	public boolean isSPNEnabled(int val){ 
		for (java.util.Map.Entry<Integer, CANParameter> e : list.entrySet()) {
			if(e.getValue().getSpn() == val)
				return e.getValue().isUsed();
		}
		return false;
	}
	
	/**
	 * Проверяет существует ли выбранный параметр в списке доступных
	 * @param val SPN
	 * */
	public boolean isSpnExist(int val){ 
		for (Integer i : getSPNList()) {
			if(i == val)
				return true;
		}
		return false;
	}
	
	/**
	 * Добавить параметры в список расширенных параметров - параметры запросов
	 * @param v Vector<CANParameter>
	 */
	public void addExtended(Vector<CANParameter> v){
		for (CANParameter c : v) {
			// Each request parameter gets the next free table number. addTask then adds it at that
			// same key in list.
			c.setNumber(list.size()+1);
			extendedList.put(c.getNumber(), c);
			addTask(c);
		}
	}	
	
	/**
	 * Получить список параметров запросов
	 * @return ConcurrentHashMap<Integer, CANParameter>
	 */
	public ConcurrentHashMap<Integer,CANParameter> getExtendedList(){
		return extendedList;
	}
	
	
	public void clearExtendedList(){
		// Iterating a ConcurrentHashMap while removing entries is allowed. Fixed parameters stay,
		// and the rest are removed and then renumbered from 1.
		for (java.util.Map.Entry<Integer, CANParameter> e : list.entrySet()) {
			if(e.getValue().isFixed() == false){
				removeTask(e.getValue());
				list.remove(e.getKey(), e.getValue());
			}
		}
		list = reorganizeList(list, 1);
		extendedList.clear();
	}
	
}
