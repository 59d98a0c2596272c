/*
 * Reads each phone row of the device's contacts into a bean of the caller's class, built by
 * reflection through a no-argument constructor and the setters setContactId, setContactName and
 * setPhoneNumber. load fills two lists in step: the beans, and a name and number pair for each
 * bean at the same position. findIndexesByTel reads the beans and search reads the pairs, so both
 * only see contacts after load has run. search keeps its matches as parcelable suggestions for the
 * floating search view.
 */
package com.sellero.base.search.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone's contacts into beans of the given class (through its setContactId,
 * setContactName and setPhoneNumber) and searches them by name or number.
 */
public class SearchHelper<T> {

    private final Context context;
    private final Class<T> beanClass;
    private final List<T> data = new ArrayList<>();
    /**
     * Holds the name and number of the bean at the same index in data, with a null name stored as
     * "".
     */
    private final List<String[]> entries = new ArrayList<>();
    private final List<SearchSuggestion> suggestions = new ArrayList<>();
    private SearchListener listener;

    public SearchHelper(Context context, Class<T> beanClass) {
        this.context = context;
        this.beanClass = beanClass;
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the contacts; tells the listener when they are loaded, or that they could not be
     * read (no permission).
     */
    public void load() {
        // Both lists are emptied first, so a second load replaces the contacts rather than adding
        // them twice.
        data.clear();
        entries.clear();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                // Spaces and hyphens are stripped, so "138 0000-1111" is stored as "13800001111",
                // and a missing number becomes "".
                String number = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[\\s-]", "");
                // Any failure here, such as a class without these setters, ends the loop; rows
                // read before it stay in both lists.
                T bean = beanClass.newInstance();
                beanClass.getMethod("setContactId", String.class).invoke(bean, id);
                beanClass.getMethod("setContactName", String.class).invoke(bean, name);
                beanClass.getMethod("setPhoneNumber", String.class).invoke(bean, number);
                data.add(bean);
                entries.add(new String[]{name == null ? "" : name, number});
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            // Returning here means only onLoadFailed is called, never onLoaded as well, while
            // finally still closes the cursor.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The positions in {@link #getData()} of the contacts whose number is {@code tel}, last
     * first, so that the caller can remove them one by one.
     */
    public List<Integer> findIndexesByTel(String tel) {
        List<Integer> indexes = new ArrayList<>();
        if (tel == null) {
            return indexes;
        }
        try {
            Method number = beanClass.getMethod("getPhoneNumber");
            // Walking from the end gives descending positions: matches at 2 and 5 come back as [5,
            // 2], and removing 5 first leaves 2 pointing at the same contact.
            for (int i = data.size() - 1; i >= 0; i--) {
                // This is an exact match against the stripped number, so a tel holding spaces or
                // hyphens finds nothing.
                if (tel.equals(number.invoke(data.get(i)))) {
                    indexes.add(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            return indexes;
        }
        return indexes;
    }

    /**
     * Keeps, as suggestions, the contacts whose name or number contains {@code query}.
     */
    public void search(String query) {
        suggestions.clear();
        // An empty or blank query leaves the suggestions empty rather than matching every contact.
        String key = query == null ? "" : query.trim();
        if (key.isEmpty()) {
            return;
        }
        for (String[] entry : entries) {
            // The match is case-sensitive, and the suggestion body is the name, a space and the
            // number.
            if (entry[0].contains(key) || entry[1].contains(key)) {
                suggestions.add(new ContactSuggestion(entry[0] + " " + entry[1]));
            }
        }
    }

    public List<SearchSuggestion> getSuggestions() {
        return suggestions;
    }

    /**
     * Told when the contacts are loaded.
     */
    public interface SearchListener {

        void onLoaded();

        void onLoadFailed();
    }

    /**
     * One line of the suggestion list: name and number.
     */
    static class ContactSuggestion implements SearchSuggestion {

        /**
         * Reads back the single string that writeToParcel writes, so both must keep the same
         * layout.
         */
        public static final Parcelable.Creator<ContactSuggestion> CREATOR = new Parcelable.Creator<ContactSuggestion>() {
            @Override
            public ContactSuggestion createFromParcel(Parcel in) {
                return new ContactSuggestion(in.readString());
            }

            @Override
            public ContactSuggestion[] newArray(int size) {
                return new ContactSuggestion[size];
            }
        };

        private final String body;

        ContactSuggestion(String body) {
            this.body = body;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(body);
        }
    }
}
