package net.norterel.mozaikopos.integration.printer;

import net.norterel.mozaikopos.integration.exception.IntegrationException;

/**
 * Contract for a device-specific printer; PrinterFacade wraps it and handles a null instance.
 */
public interface Printer {

	public void print();

	public void printAligned(String s, int i, String s2, int i2, String s3, int i3);

	public void bind(BindListener bindListener);

	public void feedLines(int i);

	public void printDivider();

	public void printLarge(String s);

	public void printLine(String s);

	public void connect();

	public void printThreeColumns(String s, String s2, String s3);

	public void printTitle(String s);

	public void printTwoColumns(String s, String s2);

	public void printText(String s);

	/**
	 * Receives the outcome of bind: onBound on success, onError otherwise.
	 */
	public interface BindListener {
		void onBound();

		void onError(IntegrationException exception);
	}
}
