/*
 * Static helpers that compute several CRC checksums over byte arrays and strings, and convert
 * between bytes and hexadecimal text. The 16-bit lookup table is filled once in the static
 * initializer and afterwards only read by crc16. Every other checksum keeps its running state in
 * locals, so the methods share nothing and need no call order. CRC-16 comes table-driven and bit
 * by bit. CRC-32 comes as a fixed table, a right-shifting loop with a chosen polynomial,
 * java.util.zip, and two left-shifting loops without final inversion. CRC-8 comes as a per-bit
 * constant fold and as a shift loop.
 */
package ru.evvalix.configurator.utils;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

public class CRC {

	/* CRC16 по алгоритму CCITT-0XFFFF : poly=0x1021 init=0xffff refin=false refout=false xorout=0x0000 */

	private static int[] crc16Table = new int[256];

    /**
     * Starting register value for crc16 and getLldPage3Crc.
     */
    private static final int filler16 = 0xffff;
    private static final int filler32 = 0xffffffff;

    public final static int POLY_16 = 0x1021;
    /**
     * Used by crc32poly when its poly argument is 0, and by crc32long and crc32.
     */
    public final static int POLY_32 = 0x04C11DB7;

    static {
        
       	final int poly = 0x1021;
       	
    	// Runs the eight left-shifting bit steps for each byte value from a zero register. For
    	// example, i = 1 gives c = 0x100, which reaches bit 15 on the eighth step, so crc becomes
    	// 0x1021 and crc16Table[1] = 0x1021.
    	for (int i = 0; i < 256; i++) {
            int crc = 0;
            int c = i << 8;
            for (int j = 0; j < 8; j++) {
                if (((crc ^ c) & 0x8000) != 0) {
                    crc = (crc << 1) ^ poly;
                } else {
                	crc = (crc << 1);
                }
                c = c << 1;
                // The mask keeps each entry within 16 bits, because the left shift carries bits
                // past bit 15.
                crc = crc & 0xffff;
            }
            crc16Table[i] = crc;
        }
    }

    // 16 битная контрольная сумма

    public static short crc16(byte[] data) {
        int crc = filler16;

        // Each step takes the register's high byte XOR the data byte as the table index, then
        // shifts the low byte up and XORs in the entry. The sign extension of data[i] is removed
        // by & 0xff. An empty array returns 0xFFFF.
        for (int i=0; i<data.length ; i++)
            crc = ((crc << 8) ^ crc16Table[((crc >>> 8) ^ data[i]) & 0xff]) & 0xffff;

        // Results above 0x7FFF come back negative; mask with 0xFFFF to read the value unsigned.
        return (short)crc;
        
    }

    public static String byteArrayToHexString(byte[] b){
    	
    	// Null or empty input gives null rather than an empty string.
    	if(b == null || b.length <= 0) return null;
    	
    	String hexChar[] = {"0", "1", "2", 
    						"3", "4", "5", 
    						"6", "7", "8",
    						"9", "A", "B", 
    						"C", "D", "E", 
    						"F"};
    	  int j;
    	  StringBuffer tmp2 = new StringBuffer(2*b.length);
    	  for (j = 0; j < b.length ; j++){
    	    byte tmp;
    	    // верхний полубайт
    	    tmp = (byte) (b[j] & 0xF0);
    	    // The byte is promoted to int with its sign before the shift, so a high nibble such as
    	    // 0xA turns into 0xFA after the cast back. The & 0x0F below restores 0x0A, so 0xAB
    	    // becomes "AB".
    	    tmp = (byte) (tmp >>> 4);
    	    tmp = (byte) (tmp & 0x0F);
    	    tmp2.append(hexChar[tmp]);
    	    //нижний полубайт
    	    tmp = (byte) (b[j] & 0x0F);
    	    tmp2.append(hexChar[tmp]);
    	    
    	  }

    	  return new String(tmp2);    	  
    }

    // Табличный CRC32 (отражённый полином 0xEDB88320, начальное значение 0xFFFFFFFF, финальная инверсия)
    public static int crc32table(byte[] b)
    {
    	final int CRCTab[] = 
    	{0x00000000, 0x77073096, 0xEE0E612C, 0x990951BA, 0x076DC419, 0x706AF48F, 0xE963A535, 0x9E6495A3 
		,0x0EDB8832, 0x79DCB8A4, 0xE0D5E91E, 0x97D2D988, 0x09B64C2B, 0x7EB17CBD, 0xE7B82D07, 0x90BF1D91 
		,0x1DB71064, 0x6AB020F2, 0xF3B97148, 0x84BE41DE, 0x1ADAD47D, 0x6DDDE4EB, 0xF4D4B551, 0x83D385C7 
		,0x136C9856, 0x646BA8C0, 0xFD62F97A, 0x8A65C9EC, 0x14015C4F, 0x63066CD9, 0xFA0F3D63, 0x8D080DF5 
		,0x3B6E20C8, 0x4C69105E, 0xD56041E4, 0xA2677172, 0x3C03E4D1, 0x4B04D447, 0xD20D85FD, 0xA50AB56B 
		,0x35B5A8FA, 0x42B2986C, 0xDBBBC9D6, 0xACBCF940, 0x32D86CE3, 0x45DF5C75, 0xDCD60DCF, 0xABD13D59 
		,0x26D930AC, 0x51DE003A, 0xC8D75180, 0xBFD06116, 0x21B4F4B5, 0x56B3C423, 0xCFBA9599, 0xB8BDA50F 
		,0x2802B89E, 0x5F058808, 0xC60CD9B2, 0xB10BE924, 0x2F6F7C87, 0x58684C11, 0xC1611DAB, 0xB6662D3D 
		,0x76DC4190, 0x01DB7106, 0x98D220BC, 0xEFD5102A, 0x71B18589, 0x06B6B51F, 0x9FBFE4A5, 0xE8B8D433 
		,0x7807C9A2, 0x0F00F934, 0x9609A88E, 0xE10E9818, 0x7F6A0DBB, 0x086D3D2D, 0x91646C97, 0xE6635C01 
		,0x6B6B51F4, 0x1C6C6162, 0x856530D8, 0xF262004E, 0x6C0695ED, 0x1B01A57B, 0x8208F4C1, 0xF50FC457 
		,0x65B0D9C6, 0x12B7E950, 0x8BBEB8EA, 0xFCB9887C, 0x62DD1DDF, 0x15DA2D49, 0x8CD37CF3, 0xFBD44C65 
		,0x4DB26158, 0x3AB551CE, 0xA3BC0074, 0xD4BB30E2, 0x4ADFA541, 0x3DD895D7, 0xA4D1C46D, 0xD3D6F4FB 
		,0x4369E96A, 0x346ED9FC, 0xAD678846, 0xDA60B8D0, 0x44042D73, 0x33031DE5, 0xAA0A4C5F, 0xDD0D7CC9 
		,0x5005713C, 0x270241AA, 0xBE0B1010, 0xC90C2086, 0x5768B525, 0x206F85B3, 0xB966D409, 0xCE61E49F 
		,0x5EDEF90E, 0x29D9C998, 0xB0D09822, 0xC7D7A8B4, 0x59B33D17, 0x2EB40D81, 0xB7BD5C3B, 0xC0BA6CAD 
		,0xEDB88320, 0x9ABFB3B6, 0x03B6E20C, 0x74B1D29A, 0xEAD54739, 0x9DD277AF, 0x04DB2615, 0x73DC1683 
		,0xE3630B12, 0x94643B84, 0x0D6D6A3E, 0x7A6A5AA8, 0xE40ECF0B, 0x9309FF9D, 0x0A00AE27, 0x7D079EB1 
		,0xF00F9344, 0x8708A3D2, 0x1E01F268, 0x6906C2FE, 0xF762575D, 0x806567CB, 0x196C3671, 0x6E6B06E7 
		,0xFED41B76, 0x89D32BE0, 0x10DA7A5A, 0x67DD4ACC, 0xF9B9DF6F, 0x8EBEEFF9, 0x17B7BE43, 0x60B08ED5 
		,0xD6D6A3E8, 0xA1D1937E, 0x38D8C2C4, 0x4FDFF252, 0xD1BB67F1, 0xA6BC5767, 0x3FB506DD, 0x48B2364B 
		,0xD80D2BDA, 0xAF0A1B4C, 0x36034AF6, 0x41047A60, 0xDF60EFC3, 0xA867DF55, 0x316E8EEF, 0x4669BE79 
		,0xCB61B38C, 0xBC66831A, 0x256FD2A0, 0x5268E236, 0xCC0C7795, 0xBB0B4703, 0x220216B9, 0x5505262F 
		,0xC5BA3BBE, 0xB2BD0B28, 0x2BB45A92, 0x5CB36A04, 0xC2D7FFA7, 0xB5D0CF31, 0x2CD99E8B, 0x5BDEAE1D 
		,0x9B64C2B0, 0xEC63F226, 0x756AA39C, 0x026D930A, 0x9C0906A9, 0xEB0E363F, 0x72076785, 0x05005713 
		,0x95BF4A82, 0xE2B87A14, 0x7BB12BAE, 0x0CB61B38, 0x92D28E9B, 0xE5D5BE0D, 0x7CDCEFB7, 0x0BDBDF21 
		,0x86D3D2D4, 0xF1D4E242, 0x68DDB3F8, 0x1FDA836E, 0x81BE16CD, 0xF6B9265B, 0x6FB077E1, 0x18B74777 
		,0x88085AE6, 0xFF0F6A70, 0x66063BCA, 0x11010B5C, 0x8F659EFF, 0xF862AE69, 0x616BFFD3, 0x166CCF45 
		,0xA00AE278, 0xD70DD2EE, 0x4E048354, 0x3903B3C2, 0xA7672661, 0xD06016F7, 0x4969474D, 0x3E6E77DB 
		,0xAED16A4A, 0xD9D65ADC, 0x40DF0B66, 0x37D83BF0, 0xA9BCAE53, 0xDEBB9EC5, 0x47B2CF7F, 0x30B5FFE9 
		,0xBDBDF21C, 0xCABAC28A, 0x53B39330, 0x24B4A3A6, 0xBAD03605, 0xCDD70693, 0x54DE5729, 0x23D967BF 
		,0xB3667A2E, 0xC4614AB8, 0x5D681B02, 0x2A6F2B94, 0xB40BBE37, 0xC30C8EA1, 0x5A05DF1B, 0x2D02EF8D 
		};
    	byte crc32_byte;
    	int ind, i;
    	// The sign extension of each byte only affects bits that & 0xFF drops from the index. Each
    	// step shifts the register right by one byte and XORs in the table entry.
    	int crc32c = 0xFFFFFFFF;
    	for( i = 0; i < b.length; i++)
    	{
    		crc32_byte = b[i];
    		ind  = (int)( (crc32c ^ crc32_byte ) & 0xFF);
    		crc32c >>>= 8;
    		crc32c ^= CRCTab[ ind & 0xFF ];
    	}
    	// The final bitwise NOT means an empty array returns 0.
    	return ~crc32c;

    }

    // Побитовый отражённый CRC32; poly == 0 означает полином POLY_32
    public static int crc32poly(byte[] input, int poly){
 
    	// The register starts with all 32 bits set.
    	int reg = -1;  
    	int j, mask;
        
        if( poly == 0 ) poly = POLY_32; 
        
        for(int itm : input){
            // Takes the low byte of the register XOR the data byte, then runs eight right shifts,
            // XORing poly whenever a 1 bit falls out.
            mask = (reg ^ itm) & 0xFF;
            for( j = 0; j < 8; j++)
             {
             	if( (mask & 0x01) == 0x01){
             		mask = (mask >>> 1) ^ poly;
             	}else{
             		mask >>>= 1;
            	}
             }
            // The register's other three bytes move down by eight bits and are combined with the
            // reduced byte.
            reg = (reg >>> 8)^ mask;
        }

        reg = ~reg;
        
        return reg;
                
    }
 
    /*
     * crc32 через java.util.zip.CRC32
     */
    public static int crc32zip(byte[] b){
    	
    	final CRC32 crc32 = new CRC32();
    	
    	crc32.update(b);
    	
    	// getValue returns the checksum in 0..2^32-1 as a long, and the cast keeps its 32 bits, so
    	// values from 0x80000000 up come back negative.
    	return (int)crc32.getValue();
    	
    }

    /*
     *  crc32  implementation (старший бит первым, без финальной инверсии)
     */
    public static long crc32long(byte[] c) {
        int i, j;
        long byte0=0, crc, mask;
        
        char[] bytes = new char[c.length];
        for(int b=0;b<c.length;b++){
        	// Byte.toUnsignedInt maps each byte to 0..255, so the shifts below read data bits
        	// without sign extension.
        	bytes[b] = (char) Byte.toUnsignedInt(c[b]);
        }

        // The int literal is -1, so the long starts with all 64 bits set. Only the low 32 bits
        // matter for the result.
        crc = 0xFFFFFFFF; 

        int len = bytes.length;
        i = 0;

        while (len-- > 0) {
            byte0 = bytes[i++];

            for (j = 0; j < 8; j++) {
                // Bit 31 of the register is compared with the current data bit, taken from the
                // most significant bit (j = 0) down to the least significant. When they differ,
                // the polynomial is XORed in after the shift.
                mask = (crc >>> 31) & 1;
                mask = (mask == 1) ? 1 : 0;
                byte0 = (bytes[i-1] >> (7 - j)) & 1;
                byte0 = (byte0 == 1) ? 1 : 0;

                crc = crc << 1;
                if ((mask ^ byte0) != 0) {
                    crc ^= POLY_32;
                } 
            }

        }    
    // The long shifts leave bits above bit 31, which this mask removes. An empty array returns
    // 0xFFFFFFFF.
    return crc & 0xFFFFFFFFL;
    }     

    /*
     * crc32 implementation (старший бит первым, без финальной инверсии)
     */
    
    public static int crc32(byte[] buf){
    	int    crc    = 0xFFFFFFFF;
    	
    	for (byte item : buf) {
    		// The shift leaves only the byte's low eight bits in bits 24..31 of the register,
    		// whatever its sign. The eight steps then reduce them most significant bit first.
    		crc ^= item << 24;
    		
    		for (int j = 0; j < 8; ++j) {
    		      if((crc & 0x80000000) != 0){
    		    	  crc = (crc << 1) ^POLY_32; 
    		      }else{
    		    	crc = (crc << 1);
    		      }
    		    }
    	 }

    	// Same start value, bit order and polynomial as crc32long, with no final inversion, so for
    	// the same input this gives the low 32 bits of crc32long as an int.
    	return crc;
    }    

    public static String getHexValue(long l) {
        // Digits are lowercase with no leading zeros, so 15 gives "f".
        return Long.toHexString(l);
    }

    public static byte[] toBinArray(String hex_input) {
        // Each pair of characters becomes one byte; with an odd length the last character is
        // ignored.
        final byte[] resultArray = new byte[hex_input.length() / 2];
        for (int i = 0; i < hex_input.length() / 2; i++) {
            // Each hex digit is parsed on its own to 0..15, in either letter case. A character
            // that is not a hex digit throws NumberFormatException.
            final byte firstIndex = Byte.parseByte(hex_input
                    .substring(2 * i, 2 * i + 1), 16);
            final byte secondIndex = Byte.parseByte(hex_input.substring(
                    2 * i + 1, 2 * i + 2), 16);

            // For "1F" this gives (1 << 4) | 15 = 0x1F.
            final int finalValue = (firstIndex << 4) | secondIndex;
            resultArray[i] = (byte) finalValue;
        }
        return resultArray;
    }   

    /**
     * Only the low 16 bits are used, always as four uppercase digits with leading zeros, so 0x1A
     * gives "001A".
     */
    public static String ShortToHex(final long theValue) {
		final String BASE_16 = "0123456789ABCDEF";
		final StringBuilder sb = new StringBuilder(4);
		// Digits are appended least significant first and reversed at the end.
		sb.append(BASE_16.charAt((int) (theValue & 0x0f)));
		long lValue = theValue >>> 4;
		sb.append(BASE_16.charAt((int) (lValue & 0x0f)));
		lValue = lValue >>> 4;
		sb.append(BASE_16.charAt((int) (lValue & 0x0f)));
		lValue = lValue >>> 4;
		sb.append(BASE_16.charAt((int) (lValue & 0x0f)));
		return sb.reverse().toString();
	}
    
    /*
     * код циклического алгоритма, генерирующий восьмиразрядный (CRC8) полином для проверки данных.
     * Принимает на вход байт данных подлежащих проверке для расчета полинома.
     * Проходит по всем битам и выбирает порядок в полиноме
     * Функцию вызывать последовательно для каждого байта от 0 до getBytes.Length
     * Параметры :
     *  BT – байт данных для расчета контрольного кода,
     *  CRC – рассчитанного в предыдущей итерации контрольная сумма. При вызове функции для первого байта (idx=0) CRC=0,
     * для всех остальных значение CRC то, которое вернула предыдущая итерация.
     * */
    private static int getCrc8(byte BT, int CRC)
    {
        // Each set bit among the low eight bits of BT XOR CRC XORs in its own constant. The XOR of
        // those constants is the new 8-bit value, so no table or shift loop is needed. Sign
        // extension of BT only sets higher bits, which no test reads.
        int BT_Poly = BT ^ CRC;

        int CRC_Result = 0;
        //Берём значение BT_Poly и последовательно проверяем каждый бит
        if ((BT_Poly & 1) > 0)
        {
            CRC_Result = CRC_Result ^ 0x5E;
        }

        if ((BT_Poly & 2) > 0)
        {
            CRC_Result = CRC_Result ^ 0xBC;          
        }

        if ((BT_Poly & 4) > 0)
        {
            CRC_Result = CRC_Result ^ 0x61;         
        }

        if ((BT_Poly & 8) > 0)
        {
            CRC_Result = CRC_Result ^ 0xC2;
        }

        if ((BT_Poly & 16) > 0)
        {
            CRC_Result = CRC_Result ^ 0x9D;
        }

        if ((BT_Poly & 32) > 0)
        {
            CRC_Result = CRC_Result ^ 0x23;
        }

        if ((BT_Poly & 64) > 0)
        {
            CRC_Result = CRC_Result ^ 0x46;
        }

        if ((BT_Poly & 128) > 0)
        {
            CRC_Result = CRC_Result ^ 0x8C;
        }

        return CRC_Result;
    }
    
    public static int getCrc8_4String(final String s)
	 {

   	 int CRC = 0x00;
        byte[] getBytes = s.getBytes(Charset.forName(""));

        for (int i = 0; i < getBytes.length; ++i)
        {
            // The running value starts at 0 and is passed through getCrc8 for each encoded byte.
            CRC = getCrc8(getBytes[i], CRC);
        }

        return CRC;
	 }
    
    
    public static int getCrc8_4Bytes(final byte[] getBytes)
	 {

        int CRC = 0x00;       

        for (int i = 0; i < getBytes.length; ++i)
        {
            // An empty array returns 0.
            CRC = getCrc8(getBytes[i], CRC);
        }

        return CRC;
	 }        
    
    /*
     * То же, что getCrc8, но для значения int (например, символа строки).
     * */
    private static int getCrc(final int BT, final int CRC)
    {
        // When CRC is in 0..255, bits of BT above the low byte are never tested, so the high byte
        // of a char has no effect on the result.
        int BT_Poly = BT ^ CRC;

        int CRC_Result = 0;
        //Берём значение BT_Poly и последовательно проверяем каждый бит
        if ((BT_Poly & 1) > 0)
        {
            CRC_Result = CRC_Result ^ 0x5E;
        }

        if ((BT_Poly & 2) > 0)
        {
            CRC_Result = CRC_Result ^ 0xBC;          
        }

        if ((BT_Poly & 4) > 0)
        {
            CRC_Result = CRC_Result ^ 0x61;         
        }

        if ((BT_Poly & 8) > 0)
        {
            CRC_Result = CRC_Result ^ 0xC2;
        }

        if ((BT_Poly & 16) > 0)
        {
            CRC_Result = CRC_Result ^ 0x9D;
        }

        if ((BT_Poly & 32) > 0)
        {
            CRC_Result = CRC_Result ^ 0x23;
        }

        if ((BT_Poly & 64) > 0)
        {
            CRC_Result = CRC_Result ^ 0x46;
        }

        if ((BT_Poly & 128) > 0)
        {
            CRC_Result = CRC_Result ^ 0x8C;
        }

        return CRC_Result;
    }
    
    /*
     * CRC-8: полином 0x31, начальное значение 0xFF.
     * */
    public static int calc(byte[] data){
        
    	int crc = 0xFF;
        int polynomial = 0x31;
        
        for (byte b : data) {
            // A negative byte sign-extends into the register's upper bits. Left shifts never move
            // them down, so bit 7 and the final & 0xFF are unaffected. An empty array returns
            // 0xFF.
            crc ^= b;
            for (int i = 0; i < 8; i++) {
                boolean bit = (crc & 0x80) != 0; // старший бит перед сдвигом
                crc <<= 1;
                if (bit) {
                    crc ^= polynomial;
                }
            }
        }
        return crc&0xFF;
    }	

    /*
     * CRC8 по символам строки (см. getCrc).
     * */
    public static int getCrc4String(final String s)
	 {
            
        int CRC = 0x00;
        
        for (int i = 0; i < s.length(); ++i)
        {
            // Works on UTF-16 chars, not encoded bytes, and starts from 0, so an empty string
            // returns 0.
            CRC = getCrc(s.charAt(i), CRC);
        }

        return CRC;
	 }        
    /*
	 * Побитовый CRC16: полином 0x1021, начальное значение 0xFFFF, старший бит первым.
	 * */
    public static int getCRC16(byte[] data)
    {
        int crc = 0xFFFF;
        int poly = 0x1021;
        // The bitwise form of crc16: same polynomial, start value and bit order, so the result
        // equals crc16's output read as unsigned.
        for (byte b : data)//b текущий байт [data]
        {
            for (int i = 0; i < 8; ++i)
            {
            	int bit = ((b >> (7 - i) & 1) == 1) ? 1 : 0; // биты байта от старшего к младшему
				// crc is not masked inside the loop, but bits above 15 never move down into bit
				// 15, so this test stays correct.
				int c15 =((crc >> 15 & 1) == 1) ? 1 : 0; // старший бит crc

            	crc <<= 1;
                
                if ((c15 ^ bit) != 0) // биты различаются
                {
                	crc ^= poly;
                } 
            }
        }      

        return crc&0xFFFF;
    }
 	//Контрольная сумма CRC16 по полиному 0x1021 для первых len символов строки из data
    public static int getLldPage3Crc(byte[] data,int len){

    	final int poly = 0x1021;
    	
		int crc = filler16;
		
			// The bytes are decoded with the platform default charset, and len counts the
			// resulting chars. A len larger than the char count throws
			// ArrayIndexOutOfBoundsException, and a len of 0 or less returns 0xFFFF.
			char[] bytes = new String(data).toCharArray();
			int idx = 0;

			while (len-- > 0) {
				// Each char is shifted into the high byte of the 16-bit register. Bits of chars
				// above 0xFF land above bit 15 and cannot reach the result.
				crc ^= (bytes[idx++] << 8);

				for (int i = 0; i < 8; i++) {
					if ((crc & 0x8000) != 0) {
						crc = (crc << 1) ^ poly;
					} else {
						crc = (crc << 1);
					}
				}
			}
		// The shifts leave bits above bit 15 in crc, and this mask removes them from the result.
		return crc & 0xFFFF; 	 
		
	 }    
 }
