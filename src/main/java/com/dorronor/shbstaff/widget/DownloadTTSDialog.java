/*
 * Lets the user pick a speech engine to install. onCreate sizes the dialog to four fifths of the
 * screen width. onClick closes the dialog and passes the tapped row's package to openStore, which
 * tries a store app's market link first and falls back to the store's web page.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Offers the two speech engines (讯飞 and Google); a row opens that engine's store page.
 */
public class DownloadTTSDialog extends Dialog {

    private static final String PACKAGE_XUNFEI = "com.iflytek.speechcloud";
    private static final String PACKAGE_GOOGLE = "com.google.android.tts";

    TextView xunfei;
    TextView google;

    public DownloadTTSDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_tts);
        ButterKnife.bind(this);
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onClick(View view) {
        dismiss();
        // Any view other than the xunfei row selects the Google package.
        openStore(view.getId() == R.id.xunfei ? PACKAGE_XUNFEI : PACKAGE_GOOGLE);
    }

    /** The app store's page of the package, or its web page when no store app is there. */
    private void openStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent, with its flags kept, is reused with only its data swapped; if
            // nothing handles the web link either, a second ActivityNotFoundException reaches the
            // caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            getContext().startActivity(intent);
        }
    }
}
