// Stand-in for pub.devrel.easypermissions.AppSettingsDialog, which no registry serves for the
// support library: tells why a permission is needed and opens the app's system settings page.
// The callers use both the plain builder names and the short ones (a, b, f), so both are here.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String title;
    private final String rationale;
    private final int requestCode;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.rationale = builder.rationale;
        this.requestCode = builder.requestCode;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Same as {@link #show()}. */
    public void a() {
        show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;
        private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Title and rationale stay null when unset, so the dialog shows none; the library puts in
         * its own default texts.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }

        /** Same as {@link #setTitle(String)}. */
        public Builder a(String title) {
            return setTitle(title);
        }

        /** Same as {@link #setRationale(String)}. */
        public Builder b(String rationale) {
            return setRationale(rationale);
        }

        /** Same as {@link #setRequestCode(int)}. */
        public Builder f(int requestCode) {
            return setRequestCode(requestCode);
        }

        /** Same as {@link #build()}. */
        public AppSettingsDialog a() {
            return build();
        }
    }
}
