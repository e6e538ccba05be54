/*
 * Runs DetectionMain end to end on the sample data with four thresholds. It checks that both
 * written images are 6 by 4 and that each is brighter at the bottom-right pixel than at the
 * top-left.
 */
package yk

import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert._
import org.junit.Test

class DetectionMainTest {

  @Test def drawsClassesAndFirstBandOfSample(): Unit = {
    DetectionMain.main(Array("local[2]", "test", "data/", "sample", "5000", "10000", "15000", "20000", "target/rgb.jpg", "target/gray.jpg", "2"))
    val rgb = ImageIO.read(new File("target/rgb.jpg"))
    val gray = ImageIO.read(new File("target/gray.jpg")).getRaster
    for (image <- Seq(rgb.getRaster, gray)) {
      assertEquals(6, image.getWidth)
      assertEquals(4, image.getHeight)
    }
    // The 100-level margin requires a clear difference, not just a small rise.
    assertTrue(gray.getSample(0, 0, 0) + 100 < gray.getSample(5, 3, 0))
    // Class 0 is black, class 4 red.
    assertTrue((rgb.getRGB(0, 0) >> 16 & 0xff) + 100 < (rgb.getRGB(5, 3) >> 16 & 0xff))
  }
}
