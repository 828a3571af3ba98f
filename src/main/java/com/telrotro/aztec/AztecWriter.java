/*
 * Turns a string into a scaled Aztec barcode bitmap. encode reads the charset, error-correction
 * percent and layer count from the optional hints, falling back to defaults. encodeAztec checks
 * the format and passes the string's bytes to Encoder. renderMatrix then enlarges the resulting
 * module grid by one whole-number factor and centres it in the requested size.
 */
package com.telrotro.aztec;

import com.telrotro.common.BitMatrix;
import com.telrotro.encoder.AztecCode;
import com.telrotro.encoder.Encoder;
import com.telrotro.zxing.BarcodeFormat;
import com.telrotro.zxing.EncodeHintType;
import com.telrotro.zxing.Writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {
	  private static BitMatrix encodeAztec(String contents,
	      BarcodeFormat format,
	      int width,
	      int height,
	      Charset charset,
	      int eccPercent,
	      int layers) {
	    // Any format other than AZTEC is rejected before any encoding work is done.
	    if (format != BarcodeFormat.AZTEC) {
	      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
	    }

	    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);

	    return renderMatrix(aztec, width, height);
	  }

	  private static BitMatrix renderMatrix(AztecCode matrix, int width, int height) {
		    BitMatrix input = matrix.getMatrix();
		    if (input == null) {
		      throw new IllegalStateException();
		    }
		    int inputWidth = input.getWidth();
		    int inputHeight = input.getHeight();
		    // The output is never smaller than the symbol itself, so a requested width or height
		    // of 0 yields the symbol at one pixel per module.
		    int outputWidth = Math.max(width, inputWidth);
		    int outputHeight = Math.max(height, inputHeight);


		    // One integer scale for both axes keeps modules square; e.g. a 21x21 symbol in 100x80
		    // gives min(4, 3) = 3, a 63x63 image, left padding (100-63)/2 = 18 and top padding
		    // (80-63)/2 = 8.
		    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
		    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
		    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

		    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

		    // Each set module becomes a filled multiple-by-multiple block; unset modules stay
		    // clear.
		    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
		      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
		        if (input.get(inputX, inputY)) {
		          output.setRegion(outputX, outputY, multiple, multiple);
		        }
		      }
		    }
		    return output;
		  }
		  
	  @Override
	  public BitMatrix encode(String contents,
	      BarcodeFormat format,
	      int width,
	      int height,
	      Map hints) {

	    // Defaults used when there are no hints or a hint is absent.
	    Charset charset = StandardCharsets.ISO_8859_1;
	    int eccPercent = 33;
	    int layers = 0;
	    if (hints != null) {
	      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
	        // The hint is read through toString, so it must render as a charset name that
	        // Charset.forName accepts.
	        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
	      }
	      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
	        // Integer.parseInt throws NumberFormatException if the hint's text is not an integer;
	        // the same holds for the layers hint.
	        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
	      }
	      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
	        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
	      }
	    }

	    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
	  }
	
}
