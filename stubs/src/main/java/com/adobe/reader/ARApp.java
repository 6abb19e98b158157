package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

/**
 * Stand-in for the document reader's application class, which this build cannot have: the module
 * injects its static context and nothing calls it.
 */
public class ARApp {
    @Inject
    static Context _context;
}
