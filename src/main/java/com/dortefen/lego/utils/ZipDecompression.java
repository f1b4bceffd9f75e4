/*
 * Writes a file or directory tree into a zip archive at destFile, walking the tree with an
 * explicit stack instead of recursion. Entry names are the file paths relative to the parent of
 * srcFile, so the top folder's own name leads each entry.
 */
package com.dortefen.lego.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipDecompression {


    public static void zipCompressionDirectory(String srcFile, String destFile) throws IOException {
        Logger.d("ZipDecompression", "srcFile %s ", srcFile);
        FileOutputStream destFileOutputStream = new FileOutputStream(destFile);// 创建保存压缩文件的File对象
        ZipOutputStream zipOutputStream = new ZipOutputStream(destFileOutputStream);// 创建zip压缩文件对象
        Stack<File> stack = new Stack<File>();// 创建文件栈：后进先出
        FileInputStream currentFileInputStream = null;
        byte[] buff = new byte[256];
        int len;
        File currentFile = new File(srcFile);
        Logger.d("ZipDecompression", "currentFile.getAbsolutePath(): %s ", currentFile.getAbsolutePath());
        // Offset just past the last separator: for srcFile "/data/logs" it is 6, and
        // "/data/logs/a.txt" is stored as "logs/a.txt". It is applied to absolute paths, so
        // srcFile must be absolute for the names to line up.
        int relativelyPosition = srcFile.lastIndexOf(File.separator) + 1;
        Logger.d("ZipDecompression", "relativelyPosition %s ", relativelyPosition);
        stack.push(currentFile);

        while (!stack.isEmpty()) {
            currentFile = stack.pop();
            // Directories add no entry of their own, so an empty directory does not appear in the
            // archive.
            if (currentFile.isDirectory()) {
                // 压缩文件如果是文件夹，获取后代文件，入栈
                File[] files = currentFile.listFiles();
                for (File file : files) {
                    stack.push(file);
                }
            } else {
                // 如果是文件：获取压缩文件路径名
                zipOutputStream.putNextEntry(new ZipEntry(currentFile.getAbsolutePath().substring(relativelyPosition)));
                Logger.d("ZipDecompression", "currentFile.getAbsolutePath().substring(relativelyPosition) %s ", currentFile.getAbsolutePath().substring(relativelyPosition));
                currentFileInputStream = new FileInputStream(currentFile);// 创建压缩文件输入流
                // Copies in 256-byte chunks until read returns -1 at end of file.
                while ((len = currentFileInputStream.read(buff)) > 0) {
                    // 读数据
                    zipOutputStream.write(buff, 0, len);// 写数据
                }
                currentFileInputStream.close();
            }
        }
        if (currentFileInputStream != null) {
            currentFileInputStream.close();
        }
        // finish writes the archive's closing directory and must come before the stream closes for
        // the zip to be readable.
        zipOutputStream.finish();// 执行完关闭
        zipOutputStream.close();// 关闭zip输出流，不能省略
        destFileOutputStream.flush();
        destFileOutputStream.close();
    }

}
