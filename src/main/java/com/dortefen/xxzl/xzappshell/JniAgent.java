package com.dortefen.xxzl.xzappshell;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JniAgent {
    private static final String TAG="XZJNIHelperJava";
    public static native void attachBaseContext(Context context, ClassLoader appcl, NullClassLoader shellClassLoader);
    static {
        System.loadLibrary("xzappshell");
    }
    public static native void onCreate(Context context);

    /**
     * Returns only regular files whose name ends with ext. A directory that cannot be listed gives
     * null, while an empty match gives an empty list.
     */
    public static List listFilesByType(String targetDir, final String ext){
        File cacheFile = new File(targetDir);
        File[] files= cacheFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if(file.isFile() && file.getName().endsWith(ext)){
                    return true;
                }
                return false;
            }
        });
        return files==null?null:Arrays.asList(files);
    }


    //解压到目录
    static List unzip(String zipFile, String targetDirectory){
        ZipFile archive = null;
        List extractedFiles = null;
        try {
            archive = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> iterator = archive.entries();

            // Null is returned if the archive cannot be opened. Any later failure also discards
            // the partial list and returns null, though files already written stay on disk.
            extractedFiles = new ArrayList<>();
            while (iterator.hasMoreElements()) {
                ZipEntry entry = iterator.nextElement();
                String zipEntryName = entry.getName();
                // Rejects any entry whose name contains "../" and aborts the whole extraction.
                if (zipEntryName.contains("../")) {
                    throw new IOException("invalid unzip path ../");
                }

                InputStream in = archive.getInputStream(entry);

                File file = new File(targetDirectory + "/" + zipEntryName);
                OutputStream out = new FileOutputStream(file);
                // Copies the entry through a 4 KB buffer. For example, a 10,000-byte entry takes
                // three reads of 4096, 4096 and 1808 bytes.
                byte [] buf = new byte[4*1024];
                int len;
                while((len = in.read(buf, 0, buf.length))!=-1){
                    out.write(buf,0,len);
                    out.flush();
                }
                out.close();
                in.close();
                // A size of -1 means the archive does not record one, so the length check is
                // skipped for that entry.
                if(entry.getSize()!=-1 && file.length()!=entry.getSize()){
                    throw new IOException("解压文件"+zipEntryName+"大小错误");
                }
                extractedFiles.add(file);
            }
        }catch (Exception e){
            e.printStackTrace();
            extractedFiles = null;
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException ignored) {
                }
            }
        }
        return extractedFiles;
    }

}
