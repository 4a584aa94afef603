/*
 * Describes each supported terminal model: its generation, a numeric model id, the inclusive range
 * of terminal ids it owns, and four boot-sign values read from WorkConstants arrays. The static
 * lookups scan the constants by model id and fall back to UNDEFINED. The instance predicates group
 * models into families and product lines, either by identity or by delegating to the generation.
 * Every field has a public setter, so a change to one constant is seen by every caller in the JVM.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.EnumSet;

import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public enum TerminalType {
    /**
     * UNDEFINED is the fallback for both static lookups, so its 0..0 range and empty strings are
     * what callers get for an unknown model id.
     */
    UNDEFINED(TerminalGeneration.UNDEFINED, 0, new TerminalIdRange(0L, 0L), "", 0, "", ""),
    /**
     * Each boot-sign array is read by position: index 0 becomes sign, index 1 is parsed into hw,
     * index 2 becomes hwtxt and index 3 becomes fwtxt. Parsing runs when the enum class
     * initialises, so a non-numeric index 1 throws NumberFormatException and the class fails to
     * load with ExceptionInInitializerError.
     */
    FAS_STANDARD(TerminalGeneration.FAS, 20270, new TerminalIdRange(33554433L, 50331647L), WorkConstants.FAS_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FAS_BOOT_SIGN[1]), WorkConstants.FAS_BOOT_SIGN[2], WorkConstants.FAS_BOOT_SIGN[3]),
    FAS_GLONASS(TerminalGeneration.FAS, 20271, new TerminalIdRange(83886081L, 100663295L), WorkConstants.FAS_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FAS_BOOT_SIGN[1]), WorkConstants.FAS_BOOT_SIGN[2], WorkConstants.FAS_BOOT_SIGN[3]),
    
    /**
     * The FTC constants take their boot-sign values from the FTC array and have generation FTC, so
     * isFas is false and isFtc is true for them.
     */
    FTC(TerminalGeneration.FTC, 20272, new TerminalIdRange(100663297L, 117440511L), WorkConstants.FTC_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FTC_BOOT_SIGN[1]), WorkConstants.FTC_BOOT_SIGN[2],  WorkConstants.FTC_BOOT_SIGN[3]),
    FAS_AERO(TerminalGeneration.FAS, 20273, new TerminalIdRange(117440513L, 134217727L), WorkConstants.FAS_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FAS_BOOT_SIGN[1]), WorkConstants.FAS_BOOT_SIGN[2], WorkConstants.FAS_BOOT_SIGN[3]),
    FTC_GLONASS(TerminalGeneration.FTC, 20274, new TerminalIdRange(134217729L, 150994943L), WorkConstants.FTC_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FTC_BOOT_SIGN[1]), WorkConstants.FTC_BOOT_SIGN[2], WorkConstants.FTC_BOOT_SIGN[3]),
    FAS_WIFI(TerminalGeneration.FAS, 20275, new TerminalIdRange(150994945L, 167772159L), WorkConstants.FAS_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FAS_BOOT_SIGN[1]), WorkConstants.FAS_BOOT_SIGN[2], WorkConstants.FAS_BOOT_SIGN[3]),
    FAS_WIFI_GLONASS(TerminalGeneration.FAS, 20276, new TerminalIdRange(167772161L, 184549375L), WorkConstants.FAS_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FAS_BOOT_SIGN[1]), WorkConstants.FAS_BOOT_SIGN[2], WorkConstants.FAS_BOOT_SIGN[3]),
    FTC_WIFI_GLONASS(TerminalGeneration.FTC, 20277, new TerminalIdRange(184549377L, 201326591L), WorkConstants.FTC_BOOT_SIGN[0], Integer.parseInt(WorkConstants.FTC_BOOT_SIGN[1]), WorkConstants.FTC_BOOT_SIGN[2], WorkConstants.FTC_BOOT_SIGN[3]),
    
    /**
     * The generation argument, not the constant name, decides what isFirstGeneration and
     * isSecondGeneration return.
     */
    PROFI(TerminalGeneration.GEN_1, 20202, new TerminalIdRange(202000001L, 202999998L), WorkConstants.PROFI_BOOT_SIGN[0], Integer.parseInt(WorkConstants.PROFI_BOOT_SIGN[1]), WorkConstants.PROFI_BOOT_SIGN[2], WorkConstants.PROFI_BOOT_SIGN[3]),
    PROFI2(TerminalGeneration.GEN_2, 20203, new TerminalIdRange(203000001L, 203999998L), WorkConstants.PROFI2_BOOT_SIGN[0], Integer.parseInt(WorkConstants.PROFI2_BOOT_SIGN[1]), WorkConstants.PROFI2_BOOT_SIGN[2], WorkConstants.PROFI2_BOOT_SIGN[3]),
    PROFI2WIFI(TerminalGeneration.GEN_2, 20216, new TerminalIdRange(216000001L, 216999998L), WorkConstants.PROFI2WIFI_BOOT_SIGN[0], Integer.parseInt(WorkConstants.PROFI2WIFI_BOOT_SIGN[1]), WorkConstants.PROFI2WIFI_BOOT_SIGN[2], WorkConstants.PROFI2WIFI_BOOT_SIGN[3]),
    OPTIM(TerminalGeneration.GEN_1, 20235, new TerminalIdRange(235000001L, 235999998L), WorkConstants.OPTIM_BOOT_SIGN[0], Integer.parseInt(WorkConstants.OPTIM_BOOT_SIGN[1]), WorkConstants.OPTIM_BOOT_SIGN[2], WorkConstants.OPTIM_BOOT_SIGN[3]),
    OPTIM2(TerminalGeneration.GEN_2, 20236, new TerminalIdRange(236000001L, 236999998L), WorkConstants.OPTIM2_BOOT_SIGN[0], Integer.parseInt(WorkConstants.OPTIM2_BOOT_SIGN[1]), WorkConstants.OPTIM2_BOOT_SIGN[2], WorkConstants.OPTIM2_BOOT_SIGN[3]),
    LIGHT(TerminalGeneration.GEN_1, 20252, new TerminalIdRange(252000001L, 252999998L), WorkConstants.LIGHT_BOOT_SIGN[0], Integer.parseInt(WorkConstants.LIGHT_BOOT_SIGN[1]), WorkConstants.LIGHT_BOOT_SIGN[2], WorkConstants.LIGHT_BOOT_SIGN[3]),
    LIGHT2(TerminalGeneration.GEN_2, 20253, new TerminalIdRange(253000001L, 253999998L), WorkConstants.LIGHT2_BOOT_SIGN[0], Integer.parseInt(WorkConstants.LIGHT2_BOOT_SIGN[1]), WorkConstants.LIGHT2_BOOT_SIGN[2], WorkConstants.LIGHT2_BOOT_SIGN[3]),
    SMART1(TerminalGeneration.GEN_1, 20258, new TerminalIdRange(258000001L, 258999998L), WorkConstants.SMART1_BOOT_SIGN[0], Integer.parseInt(WorkConstants.SMART1_BOOT_SIGN[1]), WorkConstants.SMART1_BOOT_SIGN[2], WorkConstants.SMART1_BOOT_SIGN[3]),
    SMART2(TerminalGeneration.GEN_2, 20259, new TerminalIdRange(259000001L, 259999998L), WorkConstants.SMART2_BOOT_SIGN[0], Integer.parseInt(WorkConstants.SMART2_BOOT_SIGN[1]), WorkConstants.SMART2_BOOT_SIGN[2], WorkConstants.SMART2_BOOT_SIGN[3]),
    
    /**
     * These five constants make up isLine2_1, matching the five constants listed in isLine2.
     */
    PROFI2_1(TerminalGeneration.GEN_2, 20205, new TerminalIdRange(205000001L, 205999998L), WorkConstants.PROFI2_1_BOOT_SIGN[0], Integer.parseInt(WorkConstants.PROFI2_1_BOOT_SIGN[1]), WorkConstants.PROFI2_1_BOOT_SIGN[2], WorkConstants.PROFI2_1_BOOT_SIGN[3]),
    PROFI2_1WIFI(TerminalGeneration.GEN_2, 20217, new TerminalIdRange(217000001L, 217999998L), WorkConstants.PROFI2_1_WIFI_BOOT_SIGN[0], Integer.parseInt(WorkConstants.PROFI2_1_WIFI_BOOT_SIGN[1]), WorkConstants.PROFI2_1_WIFI_BOOT_SIGN[2], WorkConstants.PROFI2_1_WIFI_BOOT_SIGN[3]),
    OPTIM2_1(TerminalGeneration.GEN_2, 20265, new TerminalIdRange(265000001L, 265999998L), WorkConstants.OPTIM2_1_BOOT_SIGN[0], Integer.parseInt(WorkConstants.OPTIM2_1_BOOT_SIGN[1]), WorkConstants.OPTIM2_1_BOOT_SIGN[2], WorkConstants.OPTIM2_1_BOOT_SIGN[3]),
    LIGHT2_1(TerminalGeneration.GEN_2, 20254, new TerminalIdRange(254000001L, 254999998L), WorkConstants.LIGHT2_1_BOOT_SIGN[0], Integer.parseInt(WorkConstants.LIGHT2_BOOT_SIGN[1]), WorkConstants.LIGHT2_1_BOOT_SIGN[2], WorkConstants.LIGHT2_1_BOOT_SIGN[3]),
    SMART2_1(TerminalGeneration.GEN_2, 20269, new TerminalIdRange(269000001L, 269999998L), WorkConstants.SMART2_1_BOOT_SIGN[0], Integer.parseInt(WorkConstants.SMART2_1_BOOT_SIGN[1]), WorkConstants.SMART2_1_BOOT_SIGN[2], WorkConstants.SMART2_1_BOOT_SIGN[3]),
    
    /**
     * PROFI3G is second generation and counts as PROFI2 in isProfi2, but it belongs to neither
     * isLine2 nor isLine2_1.
     */
    PROFI3G(TerminalGeneration.GEN_2, 20204, new TerminalIdRange(204000001L, 204999998L), WorkConstants.PROFI3G_BOOT_SIGN[0], Integer.parseInt(WorkConstants.PROFI3G_BOOT_SIGN[1]), WorkConstants.PROFI3G_BOOT_SIGN[2], WorkConstants.PROFI3G_BOOT_SIGN[3]),
    
    /**
     * SMART3 is counted by both isSmart2 and isSmart3, and it belongs to neither isLine2 nor
     * isLine2_1.
     */
    SMART3(TerminalGeneration.GEN_2, 20359, new TerminalIdRange(359000001L, 359999999L), WorkConstants.SMART2_BOOT_SIGN[0], Integer.parseInt(WorkConstants.SMART2_BOOT_SIGN[1]), WorkConstants.SMART2_BOOT_SIGN[2], WorkConstants.SMART2_BOOT_SIGN[3]);


    private TerminalGeneration generation;
    private TerminalIdRange range;
    private int id;
    private String sign;
    private int hw;
    private String hwtxt;
    private String fwtxt;

    /**
     * The sign argument is stored like the others, so getSign() returns each constant's boot sign
     * unless setSign is called.
     */
    TerminalType(TerminalGeneration generation,
            int id,
            TerminalIdRange range,
            String sign,
            int hw,
            String hwtxt,
            String fwtxt) {
        setGeneration(generation);
        setId(id);
        setRange(range);
        setSign(sign);
        setHw(hw);
        setHwtxt(hwtxt);
        setFwtxt(fwtxt);
    }

    /**
     * Scans the constants in declaration order and returns the first one whose model id equals
     * value, so 20253 gives LIGHT2. An id of 0 and any unmatched id give UNDEFINED. The result is
     * a constant, not a boolean.
     */
    public static TerminalType containsKey(int value) {
        for (TerminalType terminal : EnumSet.allOf(TerminalType.class)) {
            if (terminal.getId() == value) {
                return terminal;
            }
        }
        return UNDEFINED;
    }

    /**
     * Does the same scan as containsKey but returns the matched constant's range. An unknown id
     * yields UNDEFINED's 0..0 range, for which numberInRange is true only for 0.
     */
    public static TerminalIdRange getRange(int value) {
        for (TerminalType terminal : EnumSet.allOf(TerminalType.class)) {
            if (terminal.getId() == value) {
                return terminal.getRange();
            }
        }
        return UNDEFINED.getRange();
    }

    public TerminalIdRange getRange() {
        return range;
    }

    /**
     * Replaces this constant's range for the whole JVM, which also changes what getRange(int)
     * returns for its model id.
     */
    public void setRange(TerminalIdRange range) {
        this.range = range;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TerminalGeneration getGeneration() {
        return generation;
    }

    public void setGeneration(TerminalGeneration generation) {
        this.generation = generation;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getHw() {
        return hw;
    }

    public void setHw(int hw) {
        this.hw = hw;
    }

    public String getHwtxt() {
        return hwtxt;
    }

    public void setHwtxt(String hwtxt) {
        this.hwtxt = hwtxt;
    }

    public String getFwtxt() {
        return fwtxt;
    }

    public void setFwtxt(String fwtxt) {
        this.fwtxt = fwtxt;
    }
    
	/**
	 * Each of isProfi, isOptim, isLight and isSmart matches exactly one first-generation constant,
	 * so isSmart is false for SMART2 and SMART3.
	 */
	public boolean isProfi() {
		return is(PROFI);
	}
	
 
	public boolean isOptim() {
		return is(OPTIM);
	}
	
	public boolean isLight() {
		return is(LIGHT);
	}
	
	public boolean isSmart() {
		return is(SMART1);
	}
	
	/**
	 * Covers the PROFI2 family, including its Wi-Fi, 2_1 and 3G variants, which makes five
	 * constants in all.
	 */
	public boolean isProfi2() {
		if (is(PROFI2) ||
			is(PROFI2WIFI) ||
			is(PROFI2_1) ||
			is(PROFI2_1WIFI) ||
			is(PROFI3G)) {
			return true;
		}	
		return false;
	}
	
	/**
	 * Is a subset of isProfi2 that matches only the two Wi-Fi variants.
	 */
	public boolean isProfi2WiFi() {
		if (is(PROFI2WIFI) ||
			is(PROFI2_1WIFI)) {
			return true;
		}	
		return false;
	}
	public boolean isOptim2() {
		if (is(OPTIM2) || is(OPTIM2_1)) {
			return true;
		}	
		return false;
	}
	public boolean isLight2() {
		if (is(LIGHT2) || is(LIGHT2_1)) {
			return true;
		}	
		return false;
	}
	
	/**
	 * Includes SMART3, so a caller that must handle SMART3 separately should test isSmart3 first.
	 */
	public boolean isSmart2() {
		if (is(SMART2) || is(SMART2_1) || is(SMART3)) {
			return true;
		}	
		return false;
	}
	
	public boolean isSmart3(){
	    return is(SMART3);
	}
	
	/**
	 * An identity comparison is enough here because each enum constant is a single instance.
	 */
	public boolean is(TerminalType type) {
		return this == type;
	}

    /**
     * The family tests delegate to the generation: FAS_WIFI_GLONASS gives true for isFas,
     * FTC_GLONASS gives true for isFtc, and UNDEFINED gives false for all four.
     */
    public boolean isFas() {
        return generation.isFas();
    }

    public boolean isFtc() {
        return generation.isFtc();
    }
    
    public boolean isFirstGeneration() {
        return generation.isFirstGeneration();
    }
    
    public boolean isSecondGeneration() {
        return generation.isSecondGeneration();
    }
	
	public boolean isLine2() {
		if (is(SMART2) ||
		    is(LIGHT2) ||
		    is(OPTIM2) ||
		    is(PROFI2) ||
		    is(PROFI2WIFI)) {
			return true;
		}
		return false;
	}
	
	public boolean isLine2_1() {
		if (is(SMART2_1) ||
		    is(LIGHT2_1) ||
		    is(OPTIM2_1) ||
		    is(PROFI2_1) ||
		    is(PROFI2_1WIFI)) {
			return true;
		}
		return false;
	}
	
	public boolean isProfi3G() {
	    return is(PROFI3G);
	}
}
