/*
 * Runs a Spark job that reads a hyperspectral image file described by a header and converts each
 * input record's bytes into per-pixel sample arrays according to the interleave layout. It then
 * passes the first record's pixels to DetectionSpark, which draws RGB and gray outputs. Header
 * values are broadcast so map tasks can read them.
 */
package yk

import org.apache.spark._
import Read.HSIInputFormat
import Read.HSIhdr
import org.apache.spark.rdd.RDD.rddToPairRDDFunctions

object DetectionMain {

  /**
   * Expects at least eleven arguments: master, job name, directory, base name, four doubles, two
   * output paths and a partition count.
   */
  def main(args: Array[String]): Unit = {

    //数据及数据参数

    val path = args(2)
    val filename = args(3)
    //处理参数
    val jobname = args(1)

    val tt1 = args(4).toDouble
    val tt2 = args(5).toDouble
    val tt3 = args(6).toDouble
    val tt4 = args(7).toDouble
    
    val rgboutpath = args(8)
    val grayoutpath = args(9)
    val slice = Integer.parseInt(args(10))
    val header = new HSIhdr(filename, path)
    val home = System.getenv("SPARK_HOME")
    val spark = new SparkContext(args(0), jobname, home)
    val bands = header.getBands()
    val row = header.getRow()
    val col = header.getCol()
    // Read below by position: _2 col, _3 bands, _4 datatype, _5 interleave.
    val bconf = spark.broadcast((header.getRow(), header.getCol(), header.getBands(), header.getDatatype(), header.getInter()));
    // The path is plain concatenation, so the directory argument needs its trailing separator.
    val file = spark.newAPIHadoopFile(path + filename + ".img", classOf[HSIInputFormat], classOf[Integer], classOf[Array[Byte]])

    val hsidata = file.map(pair => {
      // Bytes per sample by datatype code; other codes give 0, making the division below throw
      // ArithmeticException.
      val datasize: Short = bconf.value._4 match {
        case 1  => { 2 }
        case 4  => { 4 }
        case 2 | 12 => { 2 }
        case _  => { println("不支持该格式"); 0 };

      }
      val data = pair._2
      val len = data.length
      val col = bconf.value._2
      val bands = bconf.value._3
      // Pixels here: 4000 bytes / (10 * 2) = 200.
      val pixel = len / (datasize * bands)
      var t1 = System.currentTimeMillis();
      val s1 = bconf.value._5
      // The interleave name is matched case-sensitively, and any value other than bil, bip or bsq
      // yields null for that record.
      val sdata = if ("bil".equals(s1)) { JTool.BtoS_Bil(data, pixel, col, bands) } else if ("bip".equals(s1)) { JTool.BtoS_Bip(data, pixel, bands) } else if ("bsq".equals(s1)) { JTool.BtoS_Bsq(data, pixel, bands) } else { println(""); null }
      var t2 = System.currentTimeMillis();
      println("read  byte to short time:" + (t2 - t1))
      sdata
    }).cache()
    // Every converted record is pulled to the driver here, so all of them must fit in driver
    // memory.
    val temp1 = hsidata.collect()
    // Only the first record is kept; its per-pixel arrays are re-split into slice partitions.
    val hsidata1 = spark.makeRDD(temp1(0), slice)
    val ww = hsidata1.collect();
    var t1 = System.currentTimeMillis();
    val detect = new DetectionSpark(hsidata1, spark, tt1, tt2, tt3, tt4, bands, row * col, col, row,rgboutpath,grayoutpath);
    detect.drawRGB();
    detect.drawGray();
    var t2 = System.currentTimeMillis();
    // Reports seconds spent building the detector and running both drawing calls, in that order.
    println("detect time:" + (t2 - t1) * 1.0 / 1000)
  }
}
