// Stand-in for ZBar's Image: holds one 8-bit grey ("Y800") frame for ImageScanner,
// the only format Barcode hands it.
package net.sourceforge.zbar;

public class Image {
	final int width;
	final int height;
	byte[] data;

	/**
	 * format is ignored here and data is always read as grey. ZBar keeps the format.
	 */
	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
