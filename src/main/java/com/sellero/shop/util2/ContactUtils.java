/*
 * Looks up a contact from its URI in two queries: the contact row gives its id and display name,
 * then the phone table is searched by that id. Both cursors are closed in finally on every path.
 */
package com.sellero.shop.util2;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads a contact picked from the phone's address book.
 */
public class ContactUtils {

    /**
     * The picked contact's name and first phone number (without spaces and dashes), or null
     * when the contact can not be read.
     */
    public static String[] getContactInfo(Activity activity, Uri contactUri) {
        if (contactUri == null) {
            return null;
        }
        Cursor contact = null;
        Cursor phones = null;
        try {
            // The projection order fixes the columns: 0 is the id, 1 is the display name.
            contact = activity.getContentResolver().query(contactUri,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (contact == null || !contact.moveToFirst()) {
                return null;
            }
            String id = contact.getString(0);
            String name = contact.getString(1);
            phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            // A contact with no phone number yields null, not a name alone.
            if (phones == null || !phones.moveToFirst()) {
                return null;
            }
            // Takes the first row; with a null sort order, which number comes first is not fixed.
            String number = phones.getString(0);
            // Removes whitespace and hyphens, for example "138-0013 8000" becomes "13800138000"; a
            // null number becomes "".
            return new String[]{name, number == null ? "" : number.replaceAll("[\\s-]", "")};
        } catch (SecurityException e) {
            return null;
        } finally {
            if (contact != null) {
                contact.close();
            }
            if (phones != null) {
                phones.close();
            }
        }
    }
}
