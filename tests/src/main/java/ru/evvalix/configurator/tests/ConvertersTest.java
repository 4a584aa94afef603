package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;

import java.util.function.Consumer;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;

/**
 * Settings screens (sensor and terminal settings among them) show bean numbers in text fields through Binder's
 * converters and take edits back only when the field's validator accepts them.
 */
public class ConvertersTest {

	/**
	 * Each setter passes the old value first: Java evaluates arguments left to right, so
	 * this.address is read before the assignment changes it.
	 */
	public static class Settings extends AbstractPropertyChangeSupport {
		private int address = 42;
		private double coeff = 3.0;

		public int getAddress() {
			return address;
		}

		public void setAddress(int address) {
			firePropertyChange("address", this.address, this.address = address);
		}

		public double getCoeff() {
			return coeff;
		}

		public void setCoeff(double coeff) {
			firePropertyChange("coeff", this.coeff, this.coeff = coeff);
		}
	}

	/** Gives the test a text field on a fresh shell, inside the display's realm as on a screen. */
	private static void inRealm(Consumer<Text> test) {
		Display display = Display.getDefault();
		// Bindings need a default realm; the display's realm ties them to its UI thread.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			Shell shell = new Shell(display);
			try {
				test.accept(new Text(shell, SWT.BORDER));
			} finally {
				// The shell is disposed even when an assertion fails, so no stray shells stay for
				// later tests.
				shell.dispose();
			}
		});
	}

	@Test
	public void intFieldShowsTheValueAndTakesBackOnlyValidEdits() {
		inRealm(text -> {
			Settings bean = new Settings();
			new Binder(new DataBindingContext()).bindWithCommit(text, bean, "address", 1, 127);
			assertEquals("42", text.getText());
			text.setText("57");
			assertEquals(57, bean.getAddress());
			// Neither "abc" (not a number) nor "200" (above 127) reaches the bean, which keeps 57.
			text.setText("abc");
			text.setText("200");
			assertEquals(57, bean.getAddress());
			bean.setAddress(5);
			assertEquals("5", text.getText());
		});
	}

	/** Decimal fields show the value with a dot and take back only what fits the field's precision. */
	@Test
	public void doubleFieldTakesBackValuesWithinItsPrecision() {
		inRealm(text -> {
			Settings bean = new Settings();
			new Binder(new DataBindingContext()).bindWithCommit(text, bean, "coeff", 0.0, 10.0, 1);
			// 3.0 is shown without the trailing ".0".
			assertEquals("3", text.getText());
			text.setText("7.5");
			assertEquals(7.5, bean.getCoeff(), 0);
			// Two decimals exceed the precision of 1, so the bean keeps 7.5.
			text.setText("7.55");
			assertEquals(7.5, bean.getCoeff(), 0);
		});
	}
}
