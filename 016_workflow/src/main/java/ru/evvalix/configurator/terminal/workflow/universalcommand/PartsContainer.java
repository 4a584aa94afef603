/*
 * Holds an ordered list of message parts and looks them up by one-byte code or by exact class.
 * Both lookups are linear scans that return the first match. Cloning makes one new instance of
 * each part through its public no-argument constructor, then copies properties onto the
 * counterpart found by class.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.SimpleBeanCloner;
import ru.evvalix.configurator.terminal.workflow.preferences.UnknownPreference;

/**
 * Контейнер, хранящий часть BeanMessage.
 *
 */
public class PartsContainer {
	private List<IUniversalPart> preferences = new ArrayList<IUniversalPart>();

	public PartsContainer(List<IUniversalPart> preferences) {
		// The list is copied, so later changes to the caller's list do not affect this container,
		// although the part objects themselves are shared.
		this.preferences.addAll(preferences);
	}

	public void setPreferences(Collection<IUniversalPart> preferences) {
		this.preferences.clear();
		this.preferences.addAll(preferences);
	}

	/**
	 * Ищет часть по коду; если не найдена, возвращает UnknownPreference.
	 */
	public IUniversalPart findPreference(byte code) {
		for (IUniversalPart pref : preferences) {
			if (pref.getCode() == code) {
				return pref;
			}
		}
		// A missing code yields a fresh placeholder instead of null, so callers need no null
		// check; each miss creates a new object.
		return new UnknownPreference();
	}

	/**
	 * Ищет часть точно заданного класса; если не найдена, возвращает null.
	 */
	public <T extends IUniversalPart> T getPart(Class<T> classzz) {
		for (IUniversalPart pref : preferences) {
			// The match is on the exact class, not instanceof, so asking for a parent class does
			// not return a subclass instance.
			if (pref.getClass().equals(classzz)) {
				return classzz.cast(pref);
			}
		}
		return null;
	}

	/**
	 * Возвращает итератор по частям.
	 * @return Итератор.
	 */
	public Iterator<IUniversalPart> iterator() {
		return preferences.iterator();
	}
	
	/**
	 * Создает полную копию контейнера со всеми частями.
	 * @return клон контейнера
	 * @throws Exception
	 */
	public PartsContainer createClone() throws Exception {
		PartsContainer clone = createPartsContainerWithSamePreferences();
		cloneTo(clone);
		return clone;
	}
	
	private PartsContainer createPartsContainerWithSamePreferences() throws Exception {
		List<IUniversalPart> prefs = new ArrayList<IUniversalPart>();
		for (IUniversalPart sourcePref : preferences) {
			// Throws if a part class has no public no-argument constructor.
			prefs.add(sourcePref.getClass().getConstructor().newInstance());
		}
		return new PartsContainer(prefs);
	}
	
	private void cloneTo(PartsContainer toContainer)
			throws Exception {
		SimpleBeanCloner cloner = new SimpleBeanCloner();
		for (IUniversalPart sourcePref : this.preferences) {
			cloner.clone(sourcePref, toContainer.getPart(sourcePref.getClass()));
		}

	}
}
