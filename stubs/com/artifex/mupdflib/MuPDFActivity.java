// Stand-in for the PDF viewer com.artifex.mupdflib, a host service no registry serves: a plain screen
// that shows which document it was asked to open; it renders no PDF.
package com.artifex.mupdflib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        String name = getIntent().getStringExtra("docname");
        view.setText(name != null ? name : String.valueOf(getIntent().getData()));
        setContentView(view);
    }
}
