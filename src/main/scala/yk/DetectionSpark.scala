/*
 * Renders an RDD of per-pixel band arrays as two JPEG images: a colour map from comparing each
 * pixel's bands against four thresholds, and a grayscale image from each pixel's first band. Each
 * path maps records through JTool, collects them to the driver in RDD order, then writes a
 * width-by-height image.
 */
package yk

import org.apache.spark._
import org.apache.spark.rdd.RDD
import org.apache.spark.rdd.RDD.rddToPairRDDFunctions

class DetectionSpark(val rdd: RDD[(Array[Short])], val spark: SparkContext,
                     val t1: Double, val t2: Double, val t3: Double, val t4: Double, val bands: Int, val pixel: Int,
                     val width: Int, val height: Int,val rgboutpath:String,val grayoutpath:String) {

  private def matchSpectural(): Array[Int] = {
    // Reading parameters from a broadcast, not from fields, keeps the closure from capturing this
    // class and its SparkContext.
    val bc = spark.broadcast((t1, t2, t3, t4, bands));
    val res = rdd.map(pair => {
      JTool.compareValue(pair, bc.value._1, bc.value._2, bc.value._3, bc.value._4, bc.value._5)
    }).collect()
    res
  }

  private def processPicture(): Array[Short] = {
    val res = rdd.map(pair => {
      JTool.selectFirstBand(pair)
    }).collect()
    res
  }

  def drawRGB(): Unit = JTool.writeImageFromArrayRGB(rgboutpath, "jpg", this.matchSpectural(), width, height)
  def drawGray(): Unit = {
    val res = this.processPicture()
    val arrayint = JTool.processtoint(res)
    JTool.writeImageFromArrayGray(grayoutpath, "jpg", arrayint, width, height)
  }

}
