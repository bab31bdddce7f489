/*
 * Wraps the Printer that PrinterProvider creates for the context and exposes its operations as
 * chainable calls that return this and are skipped when no printer exists. Only bind reports that
 * absence, through the listener. With GetnetPrinter, print starts a job buffer and connect sends
 * it, so a receipt is built as print(), then the text calls, then connect().
 */
package net.norterel.mozaikopos.integration.printer;

import android.content.Context;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.integration.PrinterProvider;
import net.norterel.mozaikopos.integration.exception.IntegrationException;

public final class PrinterFacade {
	private final Context context;
	private final String footer;
	/**
	 * Can be null when the provider finds no printer; every method checks it before use.
	 */
	private final Printer printer;

	public PrinterFacade(final Context context) {
		this.context = context;
		this.footer = "===www.company.example===";
		printer = PrinterProvider.instance.create(context);
	}

	public final void bind(final Printer.BindListener bindListener) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.bind(bindListener);
		}
		else {
			// A missing printer surfaces only here, as a failed bind, since the other methods
			// quietly do nothing.
			bindListener.onError(new IntegrationException(context.getString(R.string.msg_erro_sem_impressora_embarcada)));
		}

	}

	/**
	 * With GetnetPrinter this hands the buffered job to the device; its outcome is handled inside
	 * the printer, not returned here.
	 */
	public final PrinterFacade connect() {
		Printer printer = this.printer;
		if(printer != null) {
			printer.connect();
		}

		return this;
	}

	public final PrinterFacade print() {
		Printer printer = this.printer;
		if(printer != null) {
			printer.print();
		}

		return this;
	}

	public final PrinterFacade printLine(final String text) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printLine(text);
		}

		return this;
	}

	public final PrinterFacade printLarge(final String text) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printLarge(text);
		}

		return this;
	}

	public final PrinterFacade printDivider() {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printDivider();
		}

		return this;
	}

	public final PrinterFacade printText(final String text) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printText(text);
		}

		return this;
	}

	public final PrinterFacade printAligned(final String textLeft, final int colSpanLeft, final String textCenter, final int colSpanCenter, final String textRight, final int colSpanRight) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printAligned(textLeft, colSpanLeft, textCenter, colSpanCenter, textRight, colSpanRight);
		}

		return this;
	}

	public final PrinterFacade printThreeColumns(final String textLeft, final String textCenter, final String textRight) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printThreeColumns(textLeft, textCenter, textRight);
		}

		return this;
	}

	/**
	 * Sent through printTitle, so GetnetPrinter prints the footer left-aligned at its darker gray
	 * level.
	 */
	public final PrinterFacade printFooter() {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printTitle(this.footer);
		}

		return this;
	}

	/**
	 * GetnetPrinter turns the count into that many newlines; zero sends an empty string and a
	 * negative count throws.
	 */
	public final PrinterFacade feedLines(final int numberOfLines) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.feedLines(numberOfLines);
		}

		return this;
	}

	public final PrinterFacade printTwoColumns(final String textLeft, final String textRight) {
		Printer printer = this.printer;
		if(printer != null) {
			printer.printTwoColumns(textLeft, textRight);
		}

		return this;
	}
}
