package ru.evvalix.configurator.terminal.workflow.preferences.can2;

import java.util.EnumSet;
import java.util.Iterator;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * J1939 parameters (SPN, PGN, offset, number 1-25) plus length-type entries with negative codes.
 * NO_VALUE is the not-found result.
 */
public enum CANParametersProperties
{
	/**
	 * The fields are spn, pgn, offset, fixed, display name and list number.
	 */
	SPN70(70, 65265, 2, true, I18n.getMessageForKey("CANEditor.SPN70"), 1),
	
	/**
	 * Accelerator Pedal Position 2 - PGN: 61443
	 */	
	SPN91(91, 61443, 8, true, I18n.getMessageForKey("CANEditor.SPN91"), 2),
	
	/**
	 * Engine Oil Pressure - PGN: 65263
	 */
	SPN100(100, 65263, 24, true, I18n.getMessageForKey("CANEditor.SPN100"), 3),
	
	/**
	 * Engine Coolant Temperature - PGN: 65262
	 */
	SPN110(110, 65262, 0, true, I18n.getMessageForKey("CANEditor.SPN110"), 4),
	
	/**
	 * Fuel Temperature - PGN: 65262
	 */		
	SPN174(174, 65262, 8, true, I18n.getMessageForKey("CANEditor.SPN174"), 5),
	
	/**
	 * Engine Oil Temperature 1 - PGN: 65262
	 */	
	SPN175(175, 65262, 16, true, I18n.getMessageForKey("CANEditor.SPN175"), 6),
	
	/**
	 * Trip Fuel - PGN: 65257
	 */	
	SPN182(182, 65257, 0, true, I18n.getMessageForKey("CANEditor.SPN182"), 7),
	
	/**
	 * Engine Trip Fuel - PGN: 65266
	 */
	SPN184(184, 65266, 16, true, I18n.getMessageForKey("CANEditor.SPN184"), 8),
	
	/**
	 * Engine Speed - PGN: 61444
	 */	
	SPN190(190,  61444, 24, true,I18n.getMessageForKey("CANEditor.SPN190"), 9),
	
	/**
	 * Total Idle Hours - PGN: 65248
	 */	
	SPN244(244,  65248, 0, true, I18n.getMessageForKey("CANEditor.SPN244"), 10),
	
	/**
	 * Total Idle Fuel - PGN: 65248
	 */	
	SPN245(245,  65248, 32, true, I18n.getMessageForKey("CANEditor.SPN245"), 11),
	
	/**
	 * Total Engine Hours - PGN: 65253
	 */	
	SPN247(247,  65253, 0, true, I18n.getMessageForKey("CANEditor.SPN247"), 12),
	
	/**
	 * Engine Oil Level - PGN: 65257
	 */		
	SPN250(250, 65257, 32, true, I18n.getMessageForKey("CANEditor.SPN250"), 13),
	
	/**
	 * Accelerator Pedal Position - PGN: 61441
	 */	
	SPN521(521, 61441, 8, true, I18n.getMessageForKey("CANEditor.SPN521"), 14),
	
	/**
	 * Engine Percent Load At Current Speed - PGN: 61442
	 */	
	SPN522(522, 61442, 24, true, I18n.getMessageForKey("CANEditor.SPN522"), 15),

	/**
	 * Transmission Current Gear - PGN: 65265
	 */	
	SPN527(527,65265, 53, true, I18n.getMessageForKey("CANEditor.SPN527"), 16),
	
	/**
	 * Total Average Fuel Economy Over the Entire Operating Time - PGN: 65258
	 */	
	SPN582(582,65258, 8, true, I18n.getMessageForKey("CANEditor.SPN582"), 17),
	
	/**
	 * Wheel-Based Vehicle Speed - PGN: 65265
	 */	
	SPN597(597,65265, 28, true, I18n.getMessageForKey("CANEditor.SPN597"), 18),
	
	/**
	 * Brake Switch Status - PGN: 65265
	 */	
	SPN598(598,65265, 30, true, I18n.getMessageForKey("CANEditor.SPN598"), 19),
	
	/**
	 * Pitch Angle - PGN: 65216
	 */	
	SPN914(914,65216, 8, true, I18n.getMessageForKey("CANEditor.SPN914"), 20),
	
	/**
	 * Pitch Rate - PGN: 65216
	 */	
	SPN916(916,65216, 48, true, I18n.getMessageForKey("CANEditor.SPN916"), 21),
	
	/**
	 * Trip Fuel - PGN: 65258
	 */
	SPN928(928, 65258, 0, true, I18n.getMessageForKey("CANEditor.SPN928"), 22),
	
	SPN1624(1624,65132, 48, true, I18n.getMessageForKey("CANEditor.SPN1624"), 23),
	
	SPN1821(1821, 65102, 1, true, I18n.getMessageForKey("CANEditor.SPN1821"), 24),
	
	/**
	 * Microcontroller Identification Number - PGN: 57344
	 */	
	SPN1856(1856, 57344, 30, true, I18n.getMessageForKey("CANEditor.SPN1856"), 25),
	
	/**
	 * Length-type entries share number -1, so lookupByNumber never reaches them by number.
	 */
	ONE_BIT(-1, false, I18n.getMessageForKey("CANParameterLength.ONE_BIT"), -1),
	
	TWO_BIT(-2, false, I18n.getMessageForKey("CANParameterLength.TWO_BIT"), -1),
	
	THREE_BIT(-3, false, I18n.getMessageForKey("CANParameterLength.THREE_BIT"), -1),
	
	FOUR_BIT(-4, false, I18n.getMessageForKey("CANParameterLength.FOUR_BIT"), -1),
	
	ONE_BYTE(-10, false, I18n.getMessageForKey("CANParameterLength.ONE_BYTE"), -1),
	
	TWO_BYTE(-20, false, I18n.getMessageForKey("CANParameterLength.TWO_BYTE"), -1),
	
	FOUR_BYTE(-40, false, I18n.getMessageForKey("CANParameterLength.FOUR_BYTE"), -1),
	
	/**
	 * The MAX_VALUE spn cannot match any real SPN.
	 */
	NO_VALUE(Integer.MAX_VALUE, false, "NO_VALUE", -1);

	private int spn;
	
	/**
	 * Номер списка в списке параметров
	 * используется часто в качетсве ID SPN
	 */
	private int number;
	
	/**
	 * Номер группы параметров J1939 (PGN)
	 */
	private int pgn;
	
	/**
	 * Является ли параметр обязательным
	 */
	private boolean fixed;
	
	/**
	 * Отображаемое название параметра
	 */
	private String name;
	
	/**
	 * Смещение
	 */
	private int offset;
	
	/**
	 * Конструктор для параметров без PGN и смещения
	 */
	CANParametersProperties(int spn, boolean fixed, String name, int number){
		this.setSpn(spn);
		this.setFixed(fixed);
		this.setName(name);
		this.setPgn(0);
		this.setOffset(0);
		this.setNumber(number);
	}
	
	
	/**
	 * Конструктор для авто-запрашиваемых параметров
	 */
	CANParametersProperties(int spn, int pgn, int offset, boolean fixed, String name, int number){
		this(spn, fixed, name, number);
		this.setPgn(pgn);
		this.setOffset(offset);		
	}
	
	
	/**
	 * Список наименований длин параметров, отображаемых пользователю
	 * @return массив строк с наименованиями длин параметров
	 */
	public static String[] getPopUpItems(){
		String[] s = new String[]{
				ONE_BIT.getName(),
				TWO_BIT.getName(),
				THREE_BIT.getName(),
				FOUR_BIT.getName(), 
				ONE_BYTE.getName(), 
				TWO_BYTE.getName(), 
				FOUR_BYTE.getName()
				};
		return s;
	}
	
	/**
	 * Получить номер PopUpItem по его наименованию
	 * @param name наименование
	 * @return номер элемента или количество элементов, если не найден
	 */
	public static int getPopUpNumber(String name){
		// Returns 7 (the item count) when the name is unknown, so callers must range-check the
		// result.
		int number = 0;
		for (String s : getPopUpItems()) {
			if(s.equals(name))
				return number;
			number++;
		}
		return number;
	}	
	

	/**
	 * Search order is declaration order, so for -1 the first length-type entry, ONE_BIT, is
	 * returned.
	 */
	public static CANParametersProperties lookupByNumber(int number){
		for (CANParametersProperties cparametersproperties : EnumSet.allOf(CANParametersProperties.class)){
			if(cparametersproperties.getNumber() == number)
				return cparametersproperties;
		}
		
		return NO_VALUE;
	}
	
	/**
	 * Names come from I18n, so a match depends on the current locale's strings.
	 */
	public static CANParametersProperties lookupByName(String name){
		for (CANParametersProperties cparametersproperties : EnumSet.allOf(CANParametersProperties.class))
			if(cparametersproperties.getName().equals(name))
				return cparametersproperties;
			
		return NO_VALUE;
	}
	
	public static String lookupNameByNumber(int number){
		CANParametersProperties cp = lookupByNumber(number);
		if(cp != NO_VALUE)
			return cp.getName();
		else
			return NO_VALUE.getName();
	}
	
	public static Boolean lookupFixedByNumber(int number){
		CANParametersProperties cp = lookupByNumber(number);
		if(cp != NO_VALUE)
			return cp.isFixed();
		else
			return NO_VALUE.isFixed();
	}
	
	public int getNumber() {
		return number;
	}


	public void setNumber(int number) {
		this.number = number;
	}


	public boolean isFixed() {
		return fixed;
	}


	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public int getPgn() {
		return pgn;
	}


	public void setPgn(int pgn) {
		this.pgn = pgn;
	}


	public int getSpn() {
		return spn;
	}


	public void setSpn(int spn) {
		this.spn = spn;
	}


	public int getOffset() {
		return offset;
	}


	public void setOffset(int offset) {
		this.offset = offset;
	}
	
}
