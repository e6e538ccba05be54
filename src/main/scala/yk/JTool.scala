/*
 * Converts raw 16-bit little-endian image bytes into a matrix of pixel rows by band columns for
 * each of three interleave orders. It reduces each spectrum either to a class, by its mean, or to
 * its first band. It then writes the classes as a colour image and the stretched values as a gray
 * image.
 */
package yk

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

object JTool {

  // 16-bit little-endian sample number i.
  private def sample(data: Array[Byte], i: Int): Short = ((data(2 * i) & 0xff) | (data(2 * i + 1) << 8)).toShort

  def BtoS_Bsq(data: Array[Byte], pixel: Int, bands: Int): Array[Array[Short]] =
    // All pixels of band b come before those of band b + 1.
    Array.tabulate(pixel, bands)((p, b) => sample(data, b * pixel + p))

  def BtoS_Bil(data: Array[Byte], pixel: Int, col: Int, bands: Int): Array[Array[Short]] =
    Array.tabulate(pixel, bands)((p, b) => sample(data, (p / col * bands + b) * col + p % col))

  def BtoS_Bip(data: Array[Byte], pixel: Int, bands: Int): Array[Array[Short]] =
    Array.tabulate(pixel, bands)((p, b) => sample(data, p * bands + b))

  def compareValue(spectrum: Array[Short], t1: Double, t2: Double, t3: Double, t4: Double, bands: Int): Int = {
    val mean = spectrum.take(bands).map(_.toDouble).sum / bands
    // Counts thresholds at or below the mean, giving 0 to 4, which later indexes colours.
    Seq(t1, t2, t3, t4).count(mean >= _)
  }

  def selectFirstBand(spectrum: Array[Short]): Short = spectrum(0)

  def processtoint(values: Array[Short]): Array[Int] = {
    val min = values.min
    val max = values.max
    // Linear stretch to 0..255 with integer division, so 100, 200, 300 gives 0, 127, 255, and
    // equal values give all 0.
    values.map(v => if (max == min) 0 else (v - min) * 255 / (max - min))
  }

  private val colours = Array(0x000000, 0x0000ff, 0x00ff00, 0xffff00, 0xff0000)

  def writeImageFromArrayRGB(path: String, format: String, classes: Array[Int], width: Int, height: Int): Unit = {
    val image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    // Each class must be 0 to 4 to index colours, and pixels are laid out row by row with scan
    // width width.
    image.setRGB(0, 0, width, height, classes.map(colours), 0, width)
    ImageIO.write(image, format, new File(path))
  }

  def writeImageFromArrayGray(path: String, format: String, levels: Array[Int], width: Int, height: Int): Unit = {
    val image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY)
    image.getRaster.setPixels(0, 0, width, height, levels)
    ImageIO.write(image, format, new File(path))
  }
}
