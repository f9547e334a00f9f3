// Stand-in for ZBar's ImageScanner: decodes a grey frame with ZXing, limited to the symbologies
// that setConfig turned on. The scan densities have no ZXing counterpart and are not used.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class ImageScanner {
	private static final BarcodeFormat[] FORMATS = new BarcodeFormat[Symbol.QRCODE + 1];
	static {
		FORMATS[Symbol.EAN8] = BarcodeFormat.EAN_8;
		FORMATS[Symbol.UPCE] = BarcodeFormat.UPC_E;
		FORMATS[Symbol.UPCA] = BarcodeFormat.UPC_A;
		FORMATS[Symbol.EAN13] = BarcodeFormat.EAN_13;
		FORMATS[Symbol.QRCODE] = BarcodeFormat.QR_CODE;
	}

	private final EnumSet<BarcodeFormat> enabled =
			EnumSet.of(BarcodeFormat.EAN_8, BarcodeFormat.UPC_E, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.QR_CODE);
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	/** Symbol.NONE stands for every symbology. */
	public void setConfig(int symbology, int config, int value) {
		if (config != Config.ENABLE) {
			return;
		}
		for (int s = 1; s < FORMATS.length; s++) {
			if (symbology == Symbol.NONE || symbology == s) {
				if (value != 0) {
					enabled.add(FORMATS[s]);
				} else {
					enabled.remove(FORMATS[s]);
				}
			}
		}
	}

	/** Returns how many codes were found in the frame; getResults then holds them. */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		if (!enabled.isEmpty()) {
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, enabled);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					image.data, image.width, image.height, 0, 0, image.width, image.height, false)));
			try {
				for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
					found.add(new Symbol(result.getText()));
				}
			} catch (NotFoundException e) {
				// no code in this frame
			}
		}
		results = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
