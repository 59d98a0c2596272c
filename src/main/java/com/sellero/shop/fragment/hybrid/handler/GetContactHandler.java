/*
 * Lets the web page ask for one phone contact. handle stores the bridge callback through the base
 * class, then asks for READ_CONTACTS. If the permission is granted, it opens the system contact
 * picker with request code 48. The picker's result comes back through onActivityResult, which
 * calls getPhoneContacts to read the name and a phone number, then returns them as JSON via
 * handlerCallBack. The launch and the result check both use request code 48, so they must change
 * together.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import rx.functions.Action1;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 获取联系人
 */
@EBean
public class GetContactHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject message, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        super.handle(message, responseCallback);
        checkReadContactPermission();
    }

    // 48: 选择联系人的请求码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pick launched with code 48 is handled. A cancelled pick, another request code
        // or a null Intent sends no reply to the page at all.
        if (requestCode == 48 && resultCode == Activity.RESULT_OK && data != null) {
            String[] user_con = getPhoneContacts(data.getData());
            if (user_con != null) {
                String name = user_con[0];
                // Spaces are removed, so "138 0000 0000" becomes "13800000000".
                String number = user_con[1].replace(" ", "");
                // JSONObject.quote escapes quotes and backslashes, so a name like A"B still gives
                // valid JSON: {"name":"A\"B","mobile":"123"}.
                String resultStr = "{\"name\":" + JSONObject.quote(name) + ",\"mobile\":" + JSONObject.quote(number) + "}";
                handlerCallBack(resultStr);
            }
        }
    }

    void checkReadContactPermission() {
        new RxPermissions((Activity) context)
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // aBoolean is true only when READ_CONTACTS was granted.
                        if (aBoolean) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(ContactsContract.Contacts.CONTENT_URI);
                            // Registers this handler as the receiver of the result, so its own
                            // onActivityResult sees code 48.
                            mBridgeInterface.startActivityForResult(GetContactHandler.this, intent, 48);
                        } else {
                            Toast.makeText(context, "读取通讯录权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns {name, phone number} for the picked contact Uri. It returns null when the query
     * yields no cursor or the contact has no phone row, so a non-null result always has index 1
     * set.
     */
    String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得所选联系人的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The picker Uri names a single contact, so only the first row is read.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
            Cursor phone = cr.query(Phone.CONTENT_URI,
                    null,
                    Phone.CONTACT_ID + "=" + ContactId,
                    null,
                    null);
            if (phone != null) {
                // Only the first phone row is used; any further numbers are ignored.
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(Phone.DATA1));
                }
            }
            phone.close();
            cursor.close();
            if (contact[1] == null) {
                return null;
            }
        } else {
            return null;
        }
        return contact;
    }

}
