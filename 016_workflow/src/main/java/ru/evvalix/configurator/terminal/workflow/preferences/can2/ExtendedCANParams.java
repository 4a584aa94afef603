/*
 * Packs each CAN parameter into one long and unpacks such longs back into parameters. Bit 0 is
 * left clear, bit 1 holds the used flag, bits 2-7 the offset, bits 8-13 the length in bits, bits
 * 14-31 the PGN and bits 32 upward the SPN. An empty parameter list encodes as the single value 0,
 * and parse reads a list holding only 0 back as an empty list.
 */
package ru.evvalix.configurator.terminal.workflow.preferences.can2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ExtendedCANParams {
	
	private static final long MASK_USE = 0x1L;
	private static final int MASK_USE_OFF = 1;
	
	private static final long MASK_OFFSET = 0x3fL;
	/**
	 * Each field's offset is the previous field's offset plus its width, so changing one width
	 * moves every field after it.
	 */
	private static final int MASK_OFFSET_OFF = MASK_USE_OFF + 1;
	
	private static final long MASK_LEN = 0x3fL;
	private static final int MASK_LEN_OFF = MASK_OFFSET_OFF + 6;
	
	private static final long MASK_PGN = 0x3ffffL;
	private static final int MASK_PGN_OFF = MASK_LEN_OFF + 6;
	
	private static final long MASK_SPN = 0xffffffffffffffffL;
	private static final int MASK_SPN_OFF = MASK_PGN_OFF + 18;
	
	public static List<Long> encode(Vector<CANParameter> parameters){
		List<Long> result = new ArrayList<Long>();
		List<CANParameter> sourseOrder = new ArrayList<CANParameter>();
		
		for(CANParameter parameter : parameters){
			sourseOrder.add(parameter);
			long componentBits = 0L;
			
			componentBits|=((MASK_USE&(parameter.isUsed()?0x1:0x0))<<(MASK_USE_OFF));
			componentBits|=((MASK_OFFSET&(parameter.getOffset()))<<(MASK_OFFSET_OFF));
			
			int length = 0;
			switch(parameter.getLength()){
			case ONE_BIT: 
				length = 1;break;
			case TWO_BIT: 
				length = 2;break;
			case THREE_BIT: 
				length = 3;break;
			case FOUR_BIT: 
				length = 4;break;
			case ONE_BYTE: 
				length = 8;break;
			case TWO_BYTE: 
				length = 16;break;
			case FOUR_BYTE:
				length = 32;break;
			}
						
			// Lengths not listed in the switch stay 0. Example: used, offset 3, ONE_BYTE gives
			// (1<<1) + (3<<2) + (8<<8) = 2 + 12 + 2048 = 2062 before the PGN and SPN are added.
			componentBits|=((MASK_LEN&(length))<<(MASK_LEN_OFF));
			componentBits|=((MASK_PGN&(parameter.getPgn()))<<(MASK_PGN_OFF));
			// Shifting left by 32 keeps only the low 32 bits of the SPN value.
			componentBits|=((MASK_SPN&(parameter.getSpn()))<<(MASK_SPN_OFF));
			
			result.add(componentBits);
		}
		
		if(result.size() == 0)
			result.add(0L);
		
		return result;
	}
	
	public static Vector<CANParameter> parse(List<Long> parameters){
		Vector<CANParameter> result = new Vector<CANParameter>();
		
		if(parameters.size() == 1 && parameters.get(0) == 0)
			return result;
		
		for(long code : parameters){
			CANParameter rcdW = new CANParameter();
			long component; 
			
			component = (code>>>MASK_USE_OFF)&MASK_USE;
			rcdW.setUsed(component==0x1L);
			
			component = (code>>>MASK_OFFSET_OFF)&MASK_OFFSET;
			rcdW.setOffset((int)component);
			
			component = (code>>>MASK_LEN_OFF)&MASK_LEN;
			CANParametersProperties properties = CANParametersProperties.NO_VALUE;
			// Bit counts without a matching constant, including 0, become NO_VALUE.
			switch((int)component){
			case 1: 
				properties = CANParametersProperties.ONE_BIT;break;
			case 2: 
				properties = CANParametersProperties.TWO_BIT;break;
			case 3: 
				properties = CANParametersProperties.THREE_BIT;break;
			case 4: 
				properties = CANParametersProperties.FOUR_BIT;break;
			case 8: 
				properties = CANParametersProperties.ONE_BYTE;break;
			case 16: 
				properties = CANParametersProperties.TWO_BYTE;break;
			case 32: 
				properties = CANParametersProperties.FOUR_BYTE;break;
			}
			rcdW.setLength(properties);
			
			component = (code>>>MASK_PGN_OFF)&MASK_PGN;
			rcdW.setPgn((int)component);
			
			// The unsigned shift brings the top 32 bits down without sign fill, and the int cast
			// keeps those 32 bits as they are.
			component = (code>>>MASK_SPN_OFF)&MASK_SPN;
			rcdW.setSpn((int)component);
			
			result.add(rcdW);
		}
		
		return result;
	}
}
