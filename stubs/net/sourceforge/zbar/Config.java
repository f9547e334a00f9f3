// Stand-in for ZBar's Config (the Android ZBar library, whose decoder is native code that does
// not load on this JVM): only the settings Barcode passes to ImageScanner.setConfig.
package net.sourceforge.zbar;

public class Config {
	public static final int ENABLE = 0;
	public static final int X_DENSITY = 1;
	public static final int Y_DENSITY = 2;
}
