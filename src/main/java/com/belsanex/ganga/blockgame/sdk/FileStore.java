/*
 * Keeps a queue of event lines in the file statistics_events. append adds a line at the end,
 * readLines returns them all, and removeFirst drops handled lines by rewriting the file with the
 * rest. The methods lock the instance, so two stores on one directory do not share a lock.
 */
package com.belsanex.ganga.blockgame.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The recorded events waiting for upload, one line each, in a file under the given directory.
 * Sent lines are removed from the front; lines added meanwhile stay.
 */
public final class FileStore {

    private final File file;

    public FileStore(String dir) {
        file = new File(dir, "statistics_events");
    }

    public synchronized void append(String line) {
        try {
            // The directory is created on the first write; an I/O failure is only logged, and the
            // line is lost.
            file.getParentFile().mkdirs();
            Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
            // A line that itself holds a newline reads back as two.
            out.write(line + "\n");
            out.close();
        } catch (IOException e) {
            Logger.debug("FileStore append: " + e);
        }
    }

    public synchronized List<String> readLines() {
        List<String> lines = new ArrayList<String>();
        // A missing file reads as no lines, and a read error returns the lines read before it.
        if (!file.exists()) {
            return lines;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                lines.add(line);
            }
            in.close();
        } catch (IOException e) {
            Logger.debug("FileStore read: " + e);
        }
        return lines;
    }

    public synchronized void removeFirst(int count) {
        List<String> lines = readLines();
        StringBuilder rest = new StringBuilder();
        // Starting at count keeps lines appended after the caller's readLines; a count past the
        // end empties the file.
        for (int i = count; i < lines.size(); i++) {
            rest.append(lines.get(i)).append('\n');
        }
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
            out.write(rest.toString());
            out.close();
        } catch (IOException e) {
            Logger.debug("FileStore remove: " + e);
        }
    }
}
