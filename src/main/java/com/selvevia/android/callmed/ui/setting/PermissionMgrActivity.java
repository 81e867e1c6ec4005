/*
 * Lists the app's permission groups, each with a granted or not-granted label, and sends a tap on
 * a row to the system settings page where that permission is changed. PERMISSIONS and LABELS are
 * parallel arrays read by the same row index. onResume rebuilds the rows every time the screen
 * comes back, so a change made in settings shows on return. A tap on the overlay row opens the
 * overlay-permission page, and any other row opens the app's details page.
 */
package com.selvevia.android.callmed.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings row "permission management": each permission the app asks for, whether it is granted, and a tap that
 * opens the system page where the driver changes it.
 */
public class PermissionMgrActivity extends AppThemeActivity {
    /**
     * Each inner array is one row, and the row counts as granted only when every permission in it
     * is. The order must match LABELS, because the list rows and the click handler both index this
     * array by position.
     */
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.ACCESS_FINE_LOCATION},
            {Manifest.permission.CAMERA},
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.SYSTEM_ALERT_WINDOW}};
    /**
     * Must have the same length and order as PERMISSIONS, because onResume reads LABELS[i] for
     * every index of PERMISSIONS and a shorter array would throw.
     */
    private static final int[] LABELS = {R.string.LOCATION, R.string.CAMERA, R.string.PHONE, R.string.STORAGE,
            R.string.MICROPHONE, R.string.overlay_permission};

    private ListView listView;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_permission_mgr);
    }

    @Override
    public void onContentAdded() {
        // A caller may pass its own title, and a null or empty extra keeps the default
        // permission_mgr title.
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.permission_mgr) : title);
        listView = findViewById(R.id.permission_list);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The list position maps straight into PERMISSIONS because the rows are built in that
            // order. Only the first entry of a group decides which settings page opens.
            boolean overlay = PERMISSIONS[position][0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW);
            startActivity(new Intent(overlay ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                    : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A row reads as the label, four spaces, then the granted or not-granted text; for
        // example, the camera row shows the CAMERA string followed by permission_granted when the
        // check passes.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            rows.add(getString(LABELS[i]) + "    " + getString(granted(PERMISSIONS[i]) ? R.string.permission_granted
                    : R.string.permission_not_granted));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            // SYSTEM_ALERT_WINDOW is a special permission: below API 23 it counts as granted, and
            // from 23 on Settings.canDrawOverlays decides. Every other permission goes through the
            // runtime check.
            boolean ok = Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    ? Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)
                    : ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            // The first missing permission ends the check, so a group is granted only if all of
            // its entries pass.
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
