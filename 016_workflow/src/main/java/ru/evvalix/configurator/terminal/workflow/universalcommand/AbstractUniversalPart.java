/*
 * Base for message parts that carry one typed value. Subclasses fire 'value' change events through
 * a shared PropertyChangeSupport. They also use helpers for the wire format: a two-byte header
 * made of the code and the payload length, followed by the value bytes. Unsigned 16- and 32-bit
 * fields go through DataUtils, while writeInt and readInt swap byte order around the big-endian
 * ObjectOutput calls.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.shared.DataUtils;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

/**
 * Часть, для BeanMessage.
 *
 */
public abstract class AbstractUniversalPart implements IUniversalPart {
	/**
	 * Every subclass setValue fires its 'value' events through this object, with this part as the
	 * source.
	 */
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}

	/**
	 * Использование этой функцией сигнализирует
	 * о том, что что-то меняется, а эту вещь кто-то забыл
	 * обработать.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only logs the event and ignores its contents, so a subclass that must react to changes
		// has to override this method.
		Funcs.SystemOut(this,LogLevel.WARNING,
				"Unhandled propertyChange()");
	}

	protected void writeHeader(ObjectOutput out, 
			byte code, byte length) throws IOException{
		// The length byte counts only the payload. Subclass readers start at the length byte, so
		// the code byte must already have been consumed before readExternal is called.
		byte buf[] = new byte[2];
		buf[0] = code;
		buf[1] = length;
		out.write(buf);
	}

	protected void writeShort(ObjectOutput out, int data) throws IOException{
		DataUtils.writeU16(out, data);
	}

	protected int readShort(ObjectInput in) throws IOException{
		return DataUtils.readU16(in);
	}
	
	protected int readUByte(ObjectInput in) throws IOException{
		// Masking turns the signed byte into 0..255, e.g. a wire byte 0xFF read as -1 becomes 255.
		return ((int)in.readByte()) & 0x000000ff; 
	}
	
	protected void writeUByte(ObjectOutput out, int data) throws IOException{
		// writeByte keeps only the low 8 bits, so 256 goes out as 0.
		out.writeByte(data);
	}
	
	protected long readU32(ObjectInput in) throws IOException {
		return DataUtils.readU32(in);
	}

	protected void writeU32(ObjectOutput out, long data) throws IOException {
		DataUtils.writeU32(out, data);
	}
	
	protected void writeInt(ObjectOutput out, int data) throws IOException {
		// Reversing before the big-endian writeInt puts the low byte first, e.g. 0x01020304 goes
		// out as 04 03 02 01.
		out.writeInt(Integer.reverseBytes(data));
	}

	protected int readInt(ObjectInput in) throws IOException{
		// Mirrors writeInt: the bytes 04 03 02 01 read back as 0x01020304.
		return Integer.reverseBytes(in.readInt());
	}
}
