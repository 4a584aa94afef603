/*
 * Holds the driver keys and the key identification duration in seconds; duration changes and
 * whole-list replacement by initKeys fire events through the inherited propertyChangeSupport. Each
 * Key carries a 1-based position: initKeys numbers a new list from 1, addKey appends with the last
 * number plus one, and removeKey renumbers the rest. addKey and removeKey fire no event and set
 * isKeysChanged instead, which initKeys clears and setKeysChanged overrides.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;
import java.util.List;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * 
 * Настройки идентификации водителей
 * 
 */
public class DriverIdentification extends AbstractUniversalPart {

	private static final String ID_TEMPLATE = "0000000000000000";

	public static class Key {
		private int num;
		private long id;

		public Key(int num, long id) {
			this.num = num;
			this.id = id;
		}

		public int getNum() {
			return this.num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public long getId() {
			return this.id;
		}

		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Pads the upper-case hex form on the left to 16 digits and returns the middle 12.
		 * Example: id 0x1234 gives 0000000000001234, then 000000000012.
		 */
		public String getHexId() {
			String id = Long.toHexString(this.id).toUpperCase();
			if (id.length() < ID_TEMPLATE.length()) {
				// дополнение нулями слева до 16 символов
				id = (ID_TEMPLATE + id).substring(id.length());
			}
			return id.substring(2, 14);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (int) (this.id ^ (this.id >>> 32));
			result = prime * result + this.num;
			return result;
		}

		/**
		 * Equal only when number and id both match, so one id at two positions gives two different
		 * keys.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (this.getClass() != obj.getClass()) {
				return false;
			}
			Key other = (Key) obj;
			if ((this.id == other.id) && (this.num == other.num)) {
				return true;
			}
			return false;
		}

		@Override
		public String toString() {
			return new StringBuilder().append("Key [num=").append(this.num).append(", id=").append(this.id).append("]")
					.toString();
		}
	}

	private int keyIdentificationDurationSec;

	/**
	 * Only ever assigned LinkedList instances, which the cast in addKey depends on.
	 */
	private List<Key> keys = new LinkedList<Key>();

	private boolean isKeysChanged;

	@Override
	public byte getCode() {
		return 0;
	}

	@Override
	public void readExternal(ObjectInput inStream) throws IOException, ClassNotFoundException {
	}

	@Override
	public void writeExternal(ObjectOutput outStream) throws IOException {
	}

	public int getKeyIdentificationDurationSec() {
		return this.keyIdentificationDurationSec;
	}

	public void setKeyIdentificationDurationSec(int keyIdentificationDurationSec) {
		int oldValue = this.keyIdentificationDurationSec;
		this.keyIdentificationDurationSec = keyIdentificationDurationSec;
		this.propertyChangeSupport.firePropertyChange("keyIdentificationDurationSec", oldValue,
				keyIdentificationDurationSec);
	}

	public List<Key> getKeys() {
		return this.keys;
	}

	public void initKeys(List<Long> keys) {
		List<Key> initedKeys = new LinkedList<Key>();
		int num = 1;
		for (Long key : keys) {
			// A null element throws NullPointerException when unboxed for the Key constructor.
			initedKeys.add(new Key(num++, key));
		}
		this.isKeysChanged = false;
		List<Key> oldKeys = this.keys;
		this.keys = initedKeys;
		this.propertyChangeSupport.firePropertyChange("keys", oldKeys, initedKeys);
	}

	public boolean addKey(long id) {
		int num;
		if (this.keys.isEmpty()) {
			num = 1;
		} else {
			// Duplicate ids are accepted, and each call returns true.
			num = ((LinkedList<Key>) this.keys).getLast().getNum() + 1;
		}
		this.keys.add(new Key(num, id));
		this.isKeysChanged = true;
		return true;
	}

	public boolean removeKey(Key key) {
		if (this.keys.remove(key)) {
			int num = 1;
			for (Key k : this.keys) {
				// Example: removing key 2 from keys 1, 2, 3 leaves keys numbered 1 and 2.
				k.num = num++;
			}
			this.isKeysChanged = true;
			return true;
		}
		return false;
	}

	public boolean isKeysChanged() {
		return this.isKeysChanged;
	}

	public void setKeysChanged(boolean isKeysChanged) {
		this.isKeysChanged = isKeysChanged;
	}

}
