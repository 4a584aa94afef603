/*
 * Extends the document contract with two more universal-input groups, numbered 5 and 6, so an
 * implementation provides six groups in total. Each new group has the same nine properties as the
 * inherited ones, and each property has a getter, a setter and an IfNull setter: Integer State,
 * Type and Precision; a String Device; and Double Coef, Min, Max, MinVoltage and MaxVoltage. Code
 * typed as the base interface cannot reach these groups without a cast or an instanceof check.
 */
package ru.evvalix.configurator.terminal.shared;

public interface IImportExportDocument2 extends IImportExportDocument {

	/**
	 * Group 5 follows the inherited member order exactly, so code that handles a group field by
	 * field can be repeated by changing only the number in each name. Min and Max carry no
	 * ordering rule.
	 */
	public abstract Integer getUnivInput5State();
	public abstract void setUnivInput5State(Integer value);
	public abstract void setUnivInput5StateIfNull(Integer value);
	public abstract Integer getUnivInput5Type();
	public abstract void setUnivInput5Type(Integer value);
	public abstract void setUnivInput5TypeIfNull(Integer value);
	public abstract Integer getUnivInput5Precision();
	public abstract void setUnivInput5Precision(Integer value);
	public abstract void setUnivInput5PrecisionIfNull(Integer value);
	public abstract String getUnivInput5Device();
	public abstract void setUnivInput5Device(String value);
	public abstract void setUnivInput5DeviceIfNull(String value);
	public abstract Double getUnivInput5Coef();
	public abstract void setUnivInput5Coef(Double value);
	public abstract void setUnivInput5CoefIfNull(Double value);
	public abstract Double getUnivInput5Min();
	public abstract void setUnivInput5Min(Double value);
	public abstract void setUnivInput5MinIfNull(Double value);
	public abstract Double getUnivInput5Max();
	public abstract void setUnivInput5Max(Double value);
	public abstract void setUnivInput5MaxIfNull(Double value);
	public abstract Double getUnivInput5MinVoltage();
	public abstract void setUnivInput5MinVoltage(Double value);
	public abstract void setUnivInput5MinVoltageIfNull(Double value);
	public abstract Double getUnivInput5MaxVoltage();
	public abstract void setUnivInput5MaxVoltage(Double value);
	public abstract void setUnivInput5MaxVoltageIfNull(Double value);

	/**
	 * Group 6 mirrors group 5. As in every group, the Integer and Double wrappers allow null, so
	 * unboxing a missing value throws NullPointerException.
	 */
	public abstract Integer getUnivInput6State();
	public abstract void setUnivInput6State(Integer value);
	public abstract void setUnivInput6StateIfNull(Integer value);
	public abstract Integer getUnivInput6Type();
	public abstract void setUnivInput6Type(Integer value);
	public abstract void setUnivInput6TypeIfNull(Integer value);
	public abstract Integer getUnivInput6Precision();
	public abstract void setUnivInput6Precision(Integer value);
	public abstract void setUnivInput6PrecisionIfNull(Integer value);
	public abstract String getUnivInput6Device();
	public abstract void setUnivInput6Device(String value);
	public abstract void setUnivInput6DeviceIfNull(String value);
	public abstract Double getUnivInput6Coef();
	public abstract void setUnivInput6Coef(Double value);
	public abstract void setUnivInput6CoefIfNull(Double value);
	public abstract Double getUnivInput6Min();
	public abstract void setUnivInput6Min(Double value);
	public abstract void setUnivInput6MinIfNull(Double value);
	public abstract Double getUnivInput6Max();
	public abstract void setUnivInput6Max(Double value);
	public abstract void setUnivInput6MaxIfNull(Double value);
	public abstract Double getUnivInput6MinVoltage();
	public abstract void setUnivInput6MinVoltage(Double value);
	public abstract void setUnivInput6MinVoltageIfNull(Double value);
	public abstract Double getUnivInput6MaxVoltage();
	public abstract void setUnivInput6MaxVoltage(Double value);
	public abstract void setUnivInput6MaxVoltageIfNull(Double value);

}
