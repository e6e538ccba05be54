/*
 * Reads each input file whole as a single record. The format refuses to split files, so the
 * reader's initialize loads the split's entire byte length into one array. The reader then hands
 * out exactly one pair, with key 0, before reporting the end.
 */
package Read

import org.apache.hadoop.fs.Path
import org.apache.hadoop.io.IOUtils
import org.apache.hadoop.mapreduce.{InputSplit, JobContext, RecordReader, TaskAttemptContext}
import org.apache.hadoop.mapreduce.lib.input.{FileInputFormat, FileSplit}

// A whole image file as one record: key 0, value all of its bytes.
class HSIInputFormat extends FileInputFormat[Integer, Array[Byte]] {
  override def isSplitable(context: JobContext, file: Path): Boolean = false
  override def createRecordReader(split: InputSplit, context: TaskAttemptContext): RecordReader[Integer, Array[Byte]] = new HSIRecordReader
}

class HSIRecordReader extends RecordReader[Integer, Array[Byte]] {
  private var value: Array[Byte] = _
  private var done = false

  override def initialize(split: InputSplit, context: TaskAttemptContext): Unit = {
    val file = split.asInstanceOf[FileSplit].getPath
    val in = file.getFileSystem(context.getConfiguration).open(file)
    // Because splitting is off, the split length is the whole file, and that length must fit in an
    // Int.
    value = new Array[Byte](split.getLength.toInt)
    try IOUtils.readFully(in, value, 0, value.length) finally in.close()
  }

  /**
   * Returns true on the first call only, so the single record is read once.
   */
  override def nextKeyValue(): Boolean = { val first = !done; done = true; first }
  override def getCurrentKey(): Integer = 0
  override def getCurrentValue(): Array[Byte] = value
  override def getProgress(): Float = if (done) 1 else 0
  override def close(): Unit = {}
}
