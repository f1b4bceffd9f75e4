/*
 * Wraps a raw PCM file as a WAV file. It builds a WavHeader from AudioConfig values and the PCM
 * length, then serialises it to 44 bytes. It writes that header followed by a byte copy of the PCM
 * data into a new file. The result is 0 on success, and -1 if the PCM file is missing, the header
 * size is wrong or any I/O step throws.
 */
package com.dortefen.vrcar.capture.wav

import com.dortefen.vrcar.capture.result.AudioConfig
import com.dortefen.vrcar.capture.utils.CarLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class WavEncoder {
    companion object {
        /**
         * PCM文件转WAV文件
         * @param pcmFile      待转换的PCM文件
         * @return 处理结果
         */
        fun encode(savePath: String, fileName: String, pcmFile: File): Int {
            if (!pcmFile.exists()) {
                CarLog.debug("WavEncoder encode pcmFile 文件不存在，转码失败")
                return -1
            }

            val pcmSize = pcmFile.length()

            // 构建wav文件头
            val header = WavHeader().apply {
                // The RIFF size excludes the 8 bytes of the RIFF tag and the size field, so 1000
                // PCM bytes give 1036, for a 1044-byte file.
                riffSize = (36 + pcmSize).toInt() // 文件大小 = 36 + 音频数据字节数
                fmtChunkSize = AudioConfig.bitDepth // fmt块大小
                bitsPerSample = AudioConfig.bitDepth.toShort() // 编码位数
                channels = AudioConfig.channelCount.toShort() // 通道数
                sampleRate = 44100 // 采样数率HZ
                // With 2 channels at 16 bits this gives 4 bytes per frame, and byteRate becomes 4
                // * 44100 = 176400.
                blockAlign =
                    (channels * bitsPerSample / 8).toShort() // = （通道数 * 编码位数）/8 注意：所谓的“通道”，是指信号源的个数。单声道为1，立体声为2，4声道环绕声为4
                byteRate = blockAlign * sampleRate // = 通道数 * 编码位数 * 采样数率 / 8 注意：8bit=1字节
                dataSize = pcmSize.toInt() // 音频数据字节数
            }

            val headerBytes = header.toBytes()
            // The serialised fields are 16 tag bytes, five 4-byte ints and four 2-byte shorts, 44
            // bytes in all.
            if (headerBytes.size != 44) {
                CarLog.debug("WavEncoder encode headerSize error (${headerBytes.size})")
                return -1
            }
            val cacheBytes = ByteArray(4096)
            var readCount = 0
            try {
                // 保存路径，为空时使用PCM文件所在目录
                val path: String
                path = when {
                    savePath.isEmpty() -> {
                        pcmFile.parent
                    }

                    else -> {
                        savePath
                    }
                }

                val fileDir = File(path)
                fileDir.mkdirs()

                val fileNameNotNull = when {
                    fileName.isEmpty() -> {
                        // Without a name, the PCM file name minus its last extension is used, so
                        // rec.pcm gives rec.wav.
                        pcmFile.name.substringBeforeLast(".")
                    }

                    else -> {
                        fileName
                    }
                }

                // 创建WAV文件
                val wavFileUrl = "$path/$fileNameNotNull.wav"
                val wavFile = File(wavFileUrl)
                // wav文件如果存在，先删除
                if (wavFile.exists()) {
                    wavFile.delete()
                }
                BufferedOutputStream(FileOutputStream(wavFile)).use { stream ->
                    // 写入wav头
                    stream.write(headerBytes, 0, headerBytes.size)
                    // 写入wav文件内容
                    BufferedInputStream(FileInputStream(pcmFile)).use { ins ->
                        readCount = ins.read(cacheBytes)
                        // A read may fill less than the buffer, so only readCount bytes are
                        // written; -1 marks the end of data.
                        while (readCount != -1) {
                            stream.write(cacheBytes, 0, readCount)
                            readCount = ins.read(cacheBytes)
                        }
                    }
                }

            } catch (e: Exception) {
                CarLog.debug("WavEncoder stream input error, msg = ${e.message}")
                return -1
            }
            return 0
        }
    }
}
