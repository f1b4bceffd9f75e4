package com.dortefen.xxzl.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 后台把磁盘日志逐行追加到临时目录下的日志文件
 */
class WriterThread extends Thread {
    private static final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

    WriterThread() {
        super("xxzl-logger");
        setDaemon(true);
    }

    static void enqueue(String line) {
        queue.offer(line);
    }

    @Override
    public void run() {
        File file = new File(System.getProperty("java.io.tmpdir"), "xxzl-logger.log");
        while (true) {
            try {
                String line = queue.take();
                Writer w = new FileWriter(file, true);
                try {
                    w.write(line);
                    w.write('\n');
                } finally {
                    w.close();
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException ignored) {
            }
        }
    }
}
