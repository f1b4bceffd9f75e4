package com.dortefen.xxzl.xzappshell;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NullClassLoader extends ClassLoader {
    private static final String TAG = "ShellClassLoader";

    public NullClassLoader(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        // Only the parent is kept. The path, directory and library arguments are accepted but not
        // stored.
        super(parent);

    }

    @Override
    protected Class findClass(String name) throws ClassNotFoundException {
        Class clazz = super.findClass(name);

        if (clazz == null) {
            // Class not found.
            List<Throwable> suppressedExceptions = new ArrayList<>();
            // The message names a fixed path label rather than a real search path. The suppressed
            // list is always empty here.
            ClassNotFoundException cnfe = new ClassNotFoundException("Didn't find class \"" + name + "\" on path: " + "xz shell path");
            for (Throwable t : suppressedExceptions) {
                cnfe.addSuppressed(t);
            }
            throw cnfe;
        }
        return null;
    }
}
