/*
 * Keeps a list of ControlLog entries, one per watched control, and answers whether anything on the
 * form has changed. Adding a Control wraps it in a new ControlLog, whose constructor registers a
 * selection or modify listener on it. Every java.util.List method is passed straight to the inner
 * ArrayList. The changed state is this class's own flag together with each entry's flag, and
 * resetChanges clears both.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.swt.widgets.Control;

/**
 * This class represents a change log collection under the
 * controls
 *
 * @category Utils/Shared
 *
 */
@SuppressWarnings("unused")
public class ChangeLog implements List<ControlLog> {
	private List<ControlLog> changelog = new ArrayList<ControlLog>();
	/**
	 * Set through setChanged for a change not tied to any one entry. When true, isChanged returns
	 * true even if no entry is changed.
	 */
	private boolean changed;

	/**
	 * ANDs each add result, so it returns true only if every control was added. An empty array
	 * gives true.
	 */
	public boolean add(Control[] controls) {
		boolean result = true;
		for (Control control : controls) {
			result &= changelog.add(new ControlLog(control));
		}
		return result;
	}

	public boolean add(Control control) {
		return changelog.add(new ControlLog(control));
	}

	/**
	 * The class's own flag is checked first; otherwise the first changed entry ends the scan. An
	 * empty list with the flag false gives false.
	 */
	public boolean isChanged() {
		if (changed)
			return true;
		for (ControlLog controlLog : changelog) {
			if (controlLog.isChanged())
				return true;
		}
		return false;
	}

	/**
	 * Besides clearing the flags, this also empties each entry's stack of recorded values.
	 */
	public void resetChanges() {
		setChanged(false);
		for (ControlLog controlLog : changelog) {
			controlLog.setChanged(false);
			controlLog.cleanStack();
		}

	}

	public boolean add(ControlLog o) {
		return changelog.add(o);
	}

	public void add(int index, ControlLog element) {
		changelog.add(index, element);
	}

	public boolean addAll(Collection<? extends ControlLog> c) {
		return changelog.addAll(c);
	}

	public boolean addAll(int index, Collection<? extends ControlLog> c) {
		return changelog.addAll(index, c);
	}

	public void clear() {
		changelog.clear();
	}

	public boolean contains(Object o) {
		return changelog.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return changelog.containsAll(c);
	}

	public ControlLog get(int index) {
		return changelog.get(index);
	}

	public int indexOf(Object o) {
		return changelog.indexOf(o);
	}

	public boolean isEmpty() {
		return changelog.isEmpty();
	}

	public Iterator<ControlLog> iterator() {
		return changelog.iterator();
	}

	public int lastIndexOf(Object o) {
		return changelog.lastIndexOf(o);
	}

	public ListIterator<ControlLog> listIterator() {
		return changelog.listIterator();
	}

	public ListIterator<ControlLog> listIterator(int index) {
		return changelog.listIterator(index);
	}

	public boolean remove(Object o) {
		return changelog.remove(o);
	}

	public ControlLog remove(int index) {
		return changelog.remove(index);
	}

	public boolean removeAll(Collection<?> c) {
		return changelog.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return changelog.retainAll(c);
	}

	public ControlLog set(int index, ControlLog element) {
		return changelog.set(index, element);
	}

	public int size() {
		return changelog.size();
	}

	public List<ControlLog> subList(int fromIndex, int toIndex) {
		return changelog.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return changelog.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return changelog.toArray(a);
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

}
