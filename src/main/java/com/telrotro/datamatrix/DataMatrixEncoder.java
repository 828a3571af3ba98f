/*
 * Encodes a non-empty string as a Data Matrix barcode and returns it as a BitMatrix of at least
 * the requested size. encode checks its arguments, reads optional shape and size hints, encodes
 * the text into codewords, picks a symbol size from the encoded length, appends error correction
 * and places the codewords into a data-only grid. buildMatrix then surrounds each data region with
 * its border modules, and scaleMatrix enlarges the result by a whole-number factor and centres it.
 */
package com.telrotro.datamatrix;

import com.telrotro.barcode.BarcodeFormat;
import com.telrotro.barcode.BarcodeWriter;
import com.telrotro.barcode.Dimension;
import com.telrotro.barcode.EncodeHintType;
import com.telrotro.common.BitMatrix;
import com.telrotro.encoder.ErrorCorrection;
import com.telrotro.encoder.HighLevelEncoder;
import com.telrotro.encoder.ModulePlacement;
import com.telrotro.encoder.SymbolInfo;
import com.telrotro.encoder.SymbolShapeHint;
import com.telrotro.matrix.ByteMatrix;
import com.telrotro.util.Hints;

import java.util.Map;

public final class DataMatrixEncoder implements BarcodeWriter {

    /**
     * Uses the smaller whole-number ratio of the two axes so that modules stay square. For
     * example, a 14x14 symbol into 100x80 gives min(7, 5) = 5, a 70x70 image, left padding 15 and
     * top padding 5.
     */
    private static BitMatrix scaleMatrix(ByteMatrix bMatrix, int width, int height) {
        int matrixWidth = bMatrix.getWidth();
        int matrixHeight = bMatrix.getHeight();
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;
        BitMatrix bitMatrix;
        // If either requested dimension is smaller than the symbol, that axis's ratio is 1, so
        // multiple is 1. The output is then exactly symbol-sized with no padding, even if the
        // other dimension is large. A requested width or height of zero always ends up here.
        if (height < matrixHeight || width < matrixWidth) {
            bitMatrix = new BitMatrix(matrixWidth, matrixHeight);
            leftPadding = 0;
            topPadding = 0;
        } else {
            bitMatrix = new BitMatrix(width, height);
        }

        // Copy each module into the output as a multiple x multiple block, offset by the padding
        bitMatrix.clear();
        for (int y = 0, outputY = topPadding; y < matrixHeight; y++, outputY += multiple) {
            // Write the contents of this row of the bitmatrix
            for (int x = 0, outputX = leftPadding; x < matrixWidth; x++, outputX += multiple) {

                // Only a stored value of 1 draws a block; any other value leaves it unset.
                if (bMatrix.get(x, y) == 1) {
                    bitMatrix.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return bitMatrix;
    }

    /**
     * Copies data bits into a larger grid in which every matrixWidth x matrixHeight data region
     * gets a top row, a left column, a right column and a bottom row of border modules. x and y
     * walk the data grid, while matrixX and matrixY walk the full symbol and advance past each
     * border as it is written.
     */
    private static BitMatrix buildMatrix(ModulePlacement bits,
            SymbolInfo symbolInfo,
            int width,
            int height) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int y = 0; y < symbolHeight; y++) {
            // Fill the top edge with alternate 0 / 1
            int matrixX;
            // Runs before the first data row of each region. Here x counts across the full symbol
            // width, so the top row alternates starting with a set module.
            if ((y % symbolInfo.matrixHeight) == 0) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, (x % 2) == 0);
                    matrixX++;
                }
                matrixY++;
            }
            matrixX = 0;
            for (int x = 0; x < symbolWidth; x++) {
                // Fill the left edge with full 1
                if ((x % symbolInfo.matrixWidth) == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }

                matrix.set(matrixX, matrixY, bits.getBit(x, y));
                matrixX++;
                // Fill the right edge with alternate 0 / 1
                if ((x % symbolInfo.matrixWidth) == symbolInfo.matrixWidth - 1) {
                    // Alternates by data row, so the right column is set on even y.
                    matrix.set(matrixX, matrixY, (y % 2) == 0);
                    matrixX++;
                }
            }
            matrixY++;
            // Fill the bottom edge with full 1
            if ((y % symbolInfo.matrixHeight) == symbolInfo.matrixHeight - 1) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }
        return scaleMatrix(matrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents,
            BarcodeFormat format,
            int width,
            int height,
            Map hints) {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Zero is accepted and yields a symbol-sized matrix.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        }

        // Try to get force shape & min / max size
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        Dimension minSize = null, maxSize = null;

        if (hints != null) {
            // Throws ClassCastException if the hint holds a value of another type. Without hints,
            // the shape stays FORCE_NONE and both sizes stay null.
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            minSize = (Dimension) Hints.read(hints.get(EncodeHintType.MIN_SIZE));

            maxSize = (Dimension) Hints.read(hints.get(EncodeHintType.MAX_SIZE));
        }
        // 1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

        // 2. step: ECC generation
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(),
                shape,
                minSize,
                maxSize,
                true);
        // Uses the chosen symbol to decide how many error-correction codewords to append to the
        // encoded data.
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        // 3. step: module placement in matrix
        ModulePlacement bits = new ModulePlacement(codewords,
                symbolInfo.getSymbolDataWidth(),
                symbolInfo.getSymbolDataHeight());
        // Must run before buildMatrix reads bits, because getBit returns the placed layout.
        bits.place();
        return buildMatrix(bits, symbolInfo, width, height);
    }

}
