package net.norterel.mozaikopos.integration.printer;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import com.getnet.posdigital.PosDigital;
import com.getnet.posdigital.printer.AlignMode;
import com.getnet.posdigital.printer.FontFormat;
import com.getnet.posdigital.printer.IPrinterCallback;
import com.getnet.posdigital.printer.IPrinterService;
import com.getnet.posdigital.printer.PrinterStatus;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import net.norterel.mozaikopos.integration.exception.IntegrationException;

import java.util.Arrays;

public final class GetnetPrinter implements Printer {
	private static final int LINE_WIDTH = 32 - 1;
	private static final int WIDE_LINE_WIDTH = 32;
	private static final String DIVIDER = "--------------------------------";
	private final Context context;
	private PrintCallback callback;
	private IPrinterService service;

	public GetnetPrinter(final Context context) {
		this.context = context;
	}

	// Joins two or three columns with space padding up to the given width; tabs become two spaces.
	private final String formatColumns(final int size, final String... texts) {
		int totalLength = 0;

		for(String text : texts) {
			totalLength += (new Regex("\t")).replace(text, "  ").length();
		}

		int spaceLength = size - totalLength;
		if(texts.length > 2) {
			spaceLength /= 2;
		}

		int spaceCount = spaceLength <= 0?1:spaceLength;
		String spaces = StringsKt.replace(new String(new char[spaceCount]), "\u0000", " ", false);
		StringBuilder builder = new StringBuilder();
		builder.append(texts[0]);
		builder.append(spaces);
		builder.append(texts[1]);
		if(texts.length > 2) {
			builder.append(spaces);
			builder.append(texts[2]);
		}

		return (new Regex("\t")).replace(builder.toString(), "  ");
	}

	private final void handleResult(final int result) {
		if(PrinterStatus.OK != result && PrinterStatus.PRINTING != result) {
			final String message = GetnetPrinter.ResultCode.lookup.fromCode(result).getMessage();
			if(this.callback != null) {
				this.callback.onError(new IntegrationException(message));
			}
			else {
				this.showMessage(message);
			}
		}
		else {
			if(this.callback != null) {
				this.callback.onSuccess();
			}

		}
	}

	private final void handleRemoteError(final RemoteException exception) {
		IntegrationException ex = new IntegrationException(exception);
		if(this.callback != null) {
			this.callback.onError(ex);
		}
		else {
			this.showMessage("Impress\u00e3o falhou.\n" + exception.getMessage());
		}

	}

	private final void printColumns(final int alignment, final int size, final boolean spaceBefore, final int wrapAt, final String... texts) {
		this.sendText(this.formatColumns(wrapAt, Arrays.copyOf(texts, texts.length)), size, alignment, spaceBefore);
	}

	private final void sendText(final String text, final int size, final int alignment, final boolean spaceBefore) {
		try {
			if(this.service != null) {
				this.service.setGray(spaceBefore?10:5);
			}

			if(this.service != null) {
				this.service.defineFontFormat(size);
			}

			if(this.service != null) {
				this.service.addText(alignment, this.wrapText(size, text));
			}
		}
		catch (RemoteException exception) {
			this.handleRemoteError(exception);
		}

	}

	private final void showMessage(final String message) {
		if(this.context instanceof Activity) {
			((Activity)this.context).runOnUiThread(() -> Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show());
		}
	}

	// Splits the text into two lines when it exceeds the width of the given font size.
	private final String wrapText(final int size, final String text) {
		int endIndex = GetnetPrinter.LINE_WIDTH;
		if(FontFormat.SMALL == size) {
			endIndex = GetnetPrinter.WIDE_LINE_WIDTH;
		}

		String wrapped;
		if(text.length() > endIndex) {
			String firstLine = text.substring(0, endIndex);
			String secondLine = text.substring(endIndex, text.length());
			wrapped = firstLine + "\n" + secondLine;
		}
		else {
			wrapped = text;
		}

		return wrapped;
	}

	@Override
	public void print() {
		try {
			if(this.service != null) {
				this.service.init();
			}
		}
		catch (RemoteException exception) {
			this.handleRemoteError(exception);
		}
	}

	@Override
	public void printAligned(final String textLeft, final int colSpanLeft, final String textCenter, final int colSpanCenter, final String textRight, final int colSpanRight) {
		this.printColumns(AlignMode.LEFT, FontFormat.MEDIUM, false, LINE_WIDTH, textLeft, textCenter, textRight);
	}

	@Override
	public void bind(final BindListener bindListener) {
		PosDigital.register(this.context, new PosDigital.BindCallback() {
			@Override
			public void onDisconnected() {
				GetnetPrinter.this.service = null;
			}

			@Override
			public void onConnected() {
				PosDigital sdk = PosDigital.getInstance();
				GetnetPrinter.this.service = sdk != null ? sdk.getPrinter() : null;
				if(GetnetPrinter.this.service != null) {
					bindListener.onBound();
					return;
				}
				bindListener.onError(new IntegrationException("N\u00e3o foi poss\u00edvel conectar no servi\u00e7o da Getnet."));
			}

			@Override
			public void onError(Exception exception) {
				bindListener.onError(new IntegrationException("N\u00e3o foi poss\u00edvel conectar no servi\u00e7o da Getnet.", exception));
			}
		});
	}

	@Override
	public void feedLines(final int numberOfLines) {
		this.sendText(StringsKt.replace(new String(new char[numberOfLines]), "\u0000", "\n", false), FontFormat.MEDIUM, AlignMode.LEFT, false);
	}

	@Override
	public void printDivider() {
		this.printCondensed(DIVIDER);
	}

	@Override
	public void printLarge(final String text) {
		this.sendText(text, FontFormat.MEDIUM, AlignMode.CENTER, true);
	}

	@Override
	public void printLine(final String text) {
		this.sendText(text, FontFormat.MEDIUM, AlignMode.CENTER, false);
	}

	@Override
	public void connect() {
		try {
			if(this.service != null) {
				this.service.print(new IPrinterCallback.Stub() {
					@Override
					public void onError(int resultCode) {
						handleResult(resultCode);
					}

					@Override
					public void onSuccess() {
						handleResult(PrinterStatus.OK);
					}
				});
			}
			PosDigital.unregister(this.context);
		}
		catch (RemoteException exception) {
			this.handleRemoteError(exception);
		}
	}

	@Override
	public void printThreeColumns(final String textLeft, final String textCenter, final String textRight) {
		this.printAligned(textLeft, 1, textCenter, 1, textRight, 1);
	}

	@Override
	public void printTitle(final String text) {
		this.sendText(text, FontFormat.MEDIUM, AlignMode.LEFT, true);
	}

	@Override
	public void printTwoColumns(final String textLeft, final String textRight) {
		this.printAlignedTwoColumns(textLeft, 1, textRight, 1);
	}

	@Override
	public void printText(final String text) {
		this.sendText(text, FontFormat.MEDIUM, AlignMode.LEFT, false);
	}

	public void printCondensed(final String text) {
		this.sendText(text, FontFormat.SMALL, AlignMode.LEFT, false);
	}

	public void printAlignedTwoColumns(final String textLeft, final int colSpanLeft, final String textRight, final int colSpanRight) {
		this.printColumns(AlignMode.LEFT, FontFormat.MEDIUM, false, LINE_WIDTH, textLeft, textRight);
	}

	private static enum ResultCode {
		OK(PrinterStatus.OK, "OK"),
		PRINTING(PrinterStatus.PRINTING, "Imprimindo"),
		ERROR_NOT_INIT(PrinterStatus.ERROR_NOT_INIT, "Impressora n\u00e3o iniciada"),
		ERROR_OVERHEAT(PrinterStatus.ERROR_OVERHEAT, "Impressora superaquecida"),
		ERROR_BUFOVERFLOW(PrinterStatus.ERROR_BUFOVERFLOW, "Fila de impress\u00e3o muito grande"),
		ERROR_PARAM(PrinterStatus.ERROR_PARAM, "Parametros incorretos"),
		ERROR_LIFTHEAD(PrinterStatus.ERROR_LIFTHEAD, "Porta da impressora aberta!"),
		ERROR_LOWTEMP(PrinterStatus.ERROR_LOWTEMP, "Temperatura baixa demais para impress\u00e3o"),
		ERROR_LOWVOL(PrinterStatus.ERROR_LOWVOL, "Sem bateria suficiente para impress\u00e3o"),
		ERROR_MOTORERR(PrinterStatus.ERROR_MOTORERR, "Motor de passo com problemas"),
		ERROR_NO_PAPER(PrinterStatus.ERROR_NO_PAPER, "Sem bonina"),
		ERROR_PAPERENDING(PrinterStatus.ERROR_PAPERENDING, "Bobina acabando"),
		ERROR_PAPERJAM(PrinterStatus.ERROR_PAPERJAM, "Bobina travada"),
		UNKNOWN(PrinterStatus.UNKNOWN, "N\u00e3o foi possivel definir o erro"),
		UNKNOWN_RESULT_CODE(PrinterStatus.UNKNOWN, "C\u00f3digo do erro desconhecido");

		private final String message;
		private final int code;
		public static final GetnetPrinter.ResultCode.ResultCodeLookup lookup = new GetnetPrinter.ResultCode.ResultCodeLookup();

		private ResultCode(final int code, final String message) {
			this.code = code;
			this.message = message;
		}

		public final String getMessage() {
			return this.message;
		}

		public final int getCode() {
			return this.code;
		}

		public static final class ResultCodeLookup {
			public final GetnetPrinter.ResultCode fromCode(final int code) {
				for(ResultCode resultCode : ResultCode.values()) {
					if(code == resultCode.getCode()) {
						return resultCode;
					}
				}

				return ResultCode.UNKNOWN_RESULT_CODE;
			}

			private ResultCodeLookup() {
			}
		}
	}
}
