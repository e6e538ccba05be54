/*
 * Tests JTool by encoding the same known values in all three interleave orders and checking that
 * each converter returns one matrix. It also checks the threshold count and the gray stretch at
 * their edges.
 */
package yk

import org.junit.Assert._
import org.junit.Test

class JToolTest {

  /**
   * Writes each value as two little-endian bytes, matching how JTool reads a sample.
   */
  private def bytes(values: Seq[Int]): Array[Byte] = values.flatMap(v => Seq(v.toByte, (v >> 8).toByte)).toArray

  @Test def convertersAgreeOnBsqBilAndBip(): Unit = {
    // 3 samples, 2 lines, 2 bands; pixel p band b holds 256 * p + b.
    val expected = Array.tabulate(6, 2)((p, b) => (256 * p + b).toShort).deep
    val bsq = for (b <- 0 until 2; p <- 0 until 6) yield 256 * p + b
    val bil = for (l <- 0 until 2; b <- 0 until 2; s <- 0 until 3) yield 256 * (3 * l + s) + b
    val bip = for (p <- 0 until 6; b <- 0 until 2) yield 256 * p + b
    assertEquals(expected, JTool.BtoS_Bsq(bytes(bsq), 6, 2).deep)
    assertEquals(expected, JTool.BtoS_Bil(bytes(bil), 6, 3, 2).deep)
    assertEquals(expected, JTool.BtoS_Bip(bytes(bip), 6, 2).deep)
  }

  @Test def compareValueCountsThresholdsReachedByMean(): Unit = {
    for ((t, k) <- Seq(10, 20, 30, 40).zipWithIndex) {
      // A mean of t - 0.5 falls just short of threshold t, so only the k lower thresholds count,
      // while a mean of exactly t reaches it and gives k + 1.
      assertEquals(k, JTool.compareValue(Array((t - 1).toShort, t.toShort), 10, 20, 30, 40, 2))
      assertEquals(k + 1, JTool.compareValue(Array(t.toShort, t.toShort), 10, 20, 30, 40, 2))
    }
  }

  @Test def processtointStretchesToGrayLevels(): Unit = {
    assertArrayEquals(Array(0, 127, 255), JTool.processtoint(Array[Short](100, 200, 300)))
    assertArrayEquals(Array(0, 0), JTool.processtoint(Array[Short](5, 5)))
  }
}
