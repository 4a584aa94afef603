/*
 * Carries a vehicle record under part code 0x81: a numeric data value plus registration number,
 * garage number, brand, model and comment strings. Each of them is changed through a setter that
 * reports the old and new value to the listeners of the inherited change support. When a part is
 * read, readExternal takes the value after the skipped byte from DataUtils.readU32 and passes it
 * through setData, so listeners see it. The strings keep their current values.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.shared.DataUtils;
import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class VehicleId extends AbstractUniversalPart {

	public static final int REGNUM_LENGTH = 20;

	private static final byte CODE = (byte) 0x81;
	private long data;
	private String registrationNumber = "";
	private String garageNum          = "";
	private String brand 			  = "";
	private String model              = "";
	private String comment            = "";

	public long getData() {
		return data;
	}

	public void setData(long data) {
		// The old value is read before the assignment in the third argument runs, because Java
		// evaluates arguments left to right; every setter in this class uses this pattern.
		propertyChangeSupport.firePropertyChange("data", this.data, this.data = data);
	}
	

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		propertyChangeSupport.firePropertyChange("registrationNumber", this.registrationNumber, this.registrationNumber = registrationNumber);
	}

	@Override
	public byte getCode() {
		return CODE;
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException ,
			ClassNotFoundException {
		// skip one byte preceding the value
		in.read();
		setData(DataUtils.readU32(in));
	}
	
	public String getGarageNum()
    {
        return garageNum;
    }

    public void setGarageNum( String garageNum )
    {
        propertyChangeSupport.firePropertyChange( "garageNum", this.garageNum, this.garageNum = garageNum );
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand( String brand )
    {
        propertyChangeSupport.firePropertyChange( "brand", this.brand, this.brand = brand );
    }

    public String getModel()
    {
        return model;
    }

    public void setModel( String model )
    {
        propertyChangeSupport.firePropertyChange( "model", this.model, this.model = model );
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment( String comment )
    {
        propertyChangeSupport.firePropertyChange( "comment", this.comment, this.comment = comment);
    }

}
