/*
 * Names six comparison operators and tests a pair of Comparable values against one of them.
 * isSatisfied calls value.compareTo(target) once and checks the sign of the result for the chosen
 * operator. For example, isSatisfied(3, 5) is true for LESS, LESS_OR_EQUAL and NOT_EQUAL.
 */
package ru.evvalix.configurator.utils.shared;

/**
 * 
 * Условия сравнения
 * 
 * @category Utils/Shared/
 * 
 */
public enum ComparisonCondition {
	LESS, GREATER, LESS_OR_EQUAL, GREATER_OR_EQUAL, EQUAL, NOT_EQUAL;

	public <T extends Comparable<T>> boolean isSatisfied(T value, T target) {		
		int compareResult = value.compareTo(target);
		switch (this) {
		case LESS:
			return compareResult < 0 ? true : false;
		case GREATER:
			return compareResult > 0 ? true : false;
		case LESS_OR_EQUAL:
			return compareResult <= 0 ? true : false;
		case GREATER_OR_EQUAL:
			return compareResult >= 0 ? true : false;
		case EQUAL:
			return compareResult == 0 ? true : false;
		case NOT_EQUAL:
			return compareResult != 0 ? true : false;
		}
		return false;
	}

	/**
	 * Pairs LESS with GREATER, LESS_OR_EQUAL with GREATER_OR_EQUAL, and EQUAL with NOT_EQUAL.
	 * Applying it twice returns the starting constant.
	 */
	public ComparisonCondition getReverseCondition() {
		switch (this) {
		case LESS:
			return GREATER;
		case GREATER:
			return LESS;
		case LESS_OR_EQUAL:
			return GREATER_OR_EQUAL;
		case GREATER_OR_EQUAL:
			return LESS_OR_EQUAL;
		case EQUAL:
			return NOT_EQUAL;
		case NOT_EQUAL:
			return EQUAL;
		}
		return this;
	}
}
