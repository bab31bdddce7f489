/*
 * Declares a receipt printer: bind makes the device usable asynchronously, and the other methods
 * lay out text, columns, dividers and blank lines for a job.
 */
package net.norterel.mozaikopos.integration.printer;

import net.norterel.mozaikopos.integration.exception.IntegrationException;

public interface Printer {

	public void print();

	public void printAligned(String textLeft, int colSpanLeft, String textCenter, int colSpanCenter, String textRight, int colSpanRight);

	public void bind(BindListener bindListener);

	public void feedLines(int numberOfLines);

	public void printDivider();

	public void printLarge(String text);

	public void printLine(String text);

	/**
	 * In GetnetPrinter this sends the queued text to the device and then unregisters from its SDK.
	 */
	public void connect();

	public void printThreeColumns(String textLeft, String textCenter, String textRight);

	public void printTitle(String text);

	public void printTwoColumns(String textLeft, String textRight);

	public void printText(String text);

	public interface BindListener {
		void onBound();

		void onError(IntegrationException exception);
	}
}
