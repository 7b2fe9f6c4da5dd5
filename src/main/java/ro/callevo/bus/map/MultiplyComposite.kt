/*
 * Blends source pixels into the destination by multiplying each of the four channels, which
 * darkens it. The check requires int-packed rasters. It then reads both rasters one row at a time,
 * unpacks each pixel, multiplies channel by channel and writes the row back.
 */
package ro.callevo.bus.map

import java.awt.Composite
import java.awt.CompositeContext
import java.awt.RenderingHints
import java.awt.image.ColorModel
import java.awt.image.DataBuffer
import java.awt.image.Raster
import java.awt.image.WritableRaster

/**
 * The constructor is private, so callers share the single `default` instance.
 */
class MultiplyComposite private constructor() : Composite {

    override fun createContext(
        srcColorModel: ColorModel,
        dstColorModel: ColorModel,
        hints: RenderingHints
    ): CompositeContext {
        return object : CompositeContext {
            override fun compose(
                src: Raster,
                dstIn: Raster,
                dstOut: WritableRaster
            ) {
                // Throws IllegalStateException when any raster stores its pixels other than as
                // ints.
                check(src.sampleModel.dataType == DataBuffer.TYPE_INT &&
                        dstIn.sampleModel.dataType == DataBuffer.TYPE_INT &&
                        dstOut.sampleModel.dataType == DataBuffer.TYPE_INT) {
                    "Source and destination must store pixels as INT."
                }

                // Only the overlap of the source and destination is processed. Destination pixels
                // outside it are left unwritten.
                val width = minOf(src.width, dstIn.width)
                val height = minOf(src.height, dstIn.height)

                val srcPix = IntArray(4)
                val dstPix = IntArray(4)
                val srcPixels = IntArray(width)
                val dstPixels = IntArray(width)

                for (y in 0 until height) {
                    // The row buffers are reused across rows and hold one packed int per pixel.
                    src.getDataElements(0, y, width, 1, srcPixels)
                    dstIn.getDataElements(0, y, width, 1, dstPixels)

                    for (x in 0 until width) {
                        val srcValue = srcPixels[x]
                        // Treats each int as A in bits 24-31, R in 16-23, G in 8-15 and B in 0-7.
                        // The color models passed in are not consulted.
                        srcPix[0] = srcValue shr 16 and 0xFF // R
                        srcPix[1] = srcValue shr 8 and 0xFF  // G
                        srcPix[2] = srcValue and 0xFF        // B
                        srcPix[3] = srcValue shr 24 and 0xFF // A

                        val dstValue = dstPixels[x]
                        dstPix[0] = dstValue shr 16 and 0xFF
                        dstPix[1] = dstValue shr 8 and 0xFF
                        dstPix[2] = dstValue and 0xFF
                        dstPix[3] = dstValue shr 24 and 0xFF

                        val result = IntArray(4)
                        // Shifting right by 8 divides by 256 rather than 255. So 255 * 255 = 65025
                        // becomes 254, and full white over white comes out one step darker.
                        result[0] = srcPix[0] * dstPix[0] shr 8
                        result[1] = srcPix[1] * dstPix[1] shr 8
                        result[2] = srcPix[2] * dstPix[2] shr 8
                        result[3] = srcPix[3] * dstPix[3] shr 8

                        dstPixels[x] = (result[3] shl 24) or
                                (result[0] shl 16) or
                                (result[1] shl 8) or
                                result[2]
                    }

                    dstOut.setDataElements(0, y, width, 1, dstPixels)
                }
            }

            /**
             * No resources are held, so there is nothing to release.
             */
            override fun dispose() {}
        }
    }

    companion object {
        val default = MultiplyComposite()
    }
}
