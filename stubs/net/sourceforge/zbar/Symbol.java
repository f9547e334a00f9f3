// Stand-in for ZBar's Symbol: one decoded code, and the symbology numbers Barcode enables.
package net.sourceforge.zbar;

public class Symbol {
	public static final int NONE = 0;
	/**
	 * These differ from ZBar's numbers (QRCODE is 64 there) and stay small because ImageScanner
	 * indexes an array by them.
	 */
	public static final int EAN8 = 1;
	public static final int UPCE = 2;
	public static final int UPCA = 3;
	public static final int EAN13 = 4;
	public static final int QRCODE = 5;

	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
