/*
 * Reads the key = value lines of path + filename + ".hdr" into a map once, at construction, and
 * exposes the image size and format fields from it.
 */
package Read

import scala.io.Source

class HSIhdr(filename: String, path: String) {

  private val keys = {
    val source = Source.fromFile(path + filename + ".hdr")
    // Splits at the first = only, drops lines without one, and trims and lower-cases keys, so a
    // repeated key keeps its last value.
    try source.getLines().filter(_.contains("=")).map(_.split("=", 2)).map(kv => kv(0).trim.toLowerCase -> kv(1).trim).toMap
    finally source.close()
  }

  /**
   * Each getter throws if its key is absent or not a number.
   */
  def getRow(): Int = keys("lines").toInt
  def getCol(): Int = keys("samples").toInt
  def getBands(): Int = keys("bands").toInt
  def getDatatype(): Int = keys("data type").toInt
  def getInter(): String = keys("interleave").toLowerCase
}
