/* Stand-in for React Native (its JavaScript engine and native parts can't run here; the served 0.20.1 lacks the later API the code calls): only the members the app calls. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** The bridge instance a bundle loads into; here it keeps the scripts loaded, in order (none runs). */
public class CatalystInstanceImpl {

    private final List<String> loadedScripts = new ArrayList<>();

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        loadedScripts.add(fileName);
    }

    public void loadScriptFromAssets(android.content.res.AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        loadedScripts.add(assetURL);
    }

    public List<String> getLoadedScripts() {
        return loadedScripts;
    }
}
