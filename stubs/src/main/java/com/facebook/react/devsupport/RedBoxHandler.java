/* Stand-in for React Native (its JavaScript engine and native parts can't run here; the served 0.20.1 lacks the later API the code calls): only the members the app calls. */
package com.facebook.react.devsupport;

import android.content.Context;

import com.facebook.react.devsupport.interfaces.StackFrame;

/** Told of the JS errors a page shows (the red box) and asked to report them. */
public interface RedBoxHandler {

    enum ErrorType {
        JS,
        NATIVE
    }

    interface ReportCompletedListener {
        void onReportSuccess(CharSequence spannedString);

        void onReportError(CharSequence spannedString);
    }

    void handleRedbox(String title, StackFrame[] stack, ErrorType errorType);

    boolean isReportEnabled();

    void reportRedbox(Context context, String title, StackFrame[] stack, String sourceUrl,
                      ReportCompletedListener reportCompletedListener);
}
