/*
 * Holds the fields of a 44-byte PCM WAV header and serialises them in RIFF order, with tags as
 * single bytes and integers and shorts little-endian. Callers set the public fields first; toBytes
 * reads them and builds a fresh array on each call.
 */
package com.dortefen.vrcar.capture.wav

import java.io.ByteArrayOutputStream

class WavHeader {

    //    RIFF块
    // 文件中各个块数据大小的总和（所有大小相加，不包括“RIFF”和Wave size字段本身）
    // 代码运行中，当wav文件采集完毕后计算出来，当作参数传入
    private val riffTag = charArrayOf('R', 'I', 'F', 'F')
    var riffSize = 0

    //    Format块
    private val waveTag = charArrayOf('W', 'A', 'V', 'E')
    private val fmtTag = charArrayOf('f', 'm', 't', ' ')
    var fmtChunkSize = 0
    private val audioFormat: Short = 1// 固定值1，代表PCM
    var channels: Short = 0 // 单声道为1，拥有两个音轨的立体声为2，等等
    var sampleRate = 0// 采样频率(代表可以量化的模拟信号最高频率的两倍)，单位为Hz
    var byteRate = 0// 每秒字节数＝采样频率 * 声道数 声道乘以每次采样得到的样本位数/8,8比特等于1字节
    var blockAlign: Short = 0// 数据块对齐
    var bitsPerSample: Short = 0// 每次采样得到的样本位数（采样精度） 16 = 2byte 一般大部分有：4，8，12,16,24,32，但以8和16最为常见

    //    Data块
    private val dataTag = charArrayOf('d', 'a', 't', 'a')
    var dataSize = 0// 文件中数据的大小 == PCM文件大小，代码运行中，当pcm文件采集完毕后计算出来，当作参数传入

    /**
     * The write order fixes the byte offsets, so sampleRate lands at offset 24 and dataSize at 40;
     * reordering these calls changes the layout.
     */
    fun toBytes(): ByteArray {
        val baos = ByteArrayOutputStream()
        writeChars(baos, riffTag)
        writeIntLE(baos, riffSize)
        writeChars(baos, waveTag)
        writeChars(baos, fmtTag)
        writeIntLE(baos, fmtChunkSize)
        writeShortLE(baos, audioFormat.toInt())
        writeShortLE(baos, channels.toInt())
        writeIntLE(baos, sampleRate)
        writeIntLE(baos, byteRate)
        writeShortLE(baos, blockAlign.toInt())
        writeShortLE(baos, bitsPerSample.toInt())
        writeChars(baos, dataTag)
        writeIntLE(baos, dataSize)
        baos.flush()
        val wavHeaderData = baos.toByteArray()
        baos.close()
        return wavHeaderData
    }

    /**
     * 按照低位在前高位在后的原则
     */
    private fun writeShortLE(baos: ByteArrayOutputStream, value: Int) {
        val buffer: ByteArray = ByteArray(2)
        // Shifting left 16 then arithmetic right 24 isolates bits 8 to 15, so 44100 (0xAC44) is
        // written as 44 then AC.
        buffer[1] = (value shl 16 shr 24).toByte()
        buffer[0] = (value shl 24 shr 24).toByte()
        baos.write(buffer)
    }

    /**
     * 按照低位在前高位在后的原则
     */
    private fun writeIntLE(baos: ByteArrayOutputStream, value: Int) {
        val buffer: ByteArray = ByteArray(4)
        buffer[3] = (value shr 24).toByte()
        // Each shl/shr pair moves one byte to the bottom, and toByte keeps only those 8 bits,
        // least significant byte first.
        buffer[2] = (value shl 8 shr 24).toByte()
        buffer[1] = (value shl 16 shr 24).toByte()
        buffer[0] = (value shl 24 shr 24).toByte()
        baos.write(buffer)
    }

    private fun writeChars(baos: ByteArrayOutputStream, chars: CharArray) {
        for (c in chars) {
            // write(Int) stores only the low 8 bits of each char code, which is enough for these
            // ASCII tags.
            baos.write(c.code)
        }
    }


}
