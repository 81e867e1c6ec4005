package com.selvevia.android.callmed.ui.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;

/**
 * Opens the phone's contacts app on a new contact, for the "set up contact" row of the contact page.
 */
final class ContactHelper {

    private ContactHelper() {
    }

    static void open(Activity activity) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showShortRes(activity, R.string.set_up_contact);
        }
    }
}
