/*
 * Models a tree node that can be built from a ResponseBeans Category, Spec or Attribute and then
 * passed between Android components as a Parcelable. A Category node gets one child Type per spec
 * and one banner Type per attribute, each built by the matching constructor. writeToParcel and the
 * Parcel constructor must keep the same field order, and the child and banner lists are written
 * and read recursively as lists of Type.
 */
package com.sellero.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellero.shop.api.ResponseBeans;

import java.util.ArrayList;

public class Type implements Parcelable {

    private String id;
    private String category_name;
    private String category_parentID;
    private long arrchildid;
    private int category_sort;
    private int is_show;
    private String img;//图片
    private String title;
    private String url;
    private int lev;  //等级
    /**
     * Each constructor starts this as an empty list, but the Parcel constructor replaces it with
     * the list that readArrayList returns.
     */
    private ArrayList<Type> child;
    private ArrayList<Type> banner;

    public Type() {
        this.child = new ArrayList<>();
        this.banner = new ArrayList<>();
    }

    public Type(int lev, String img, int nid) {
        this.child = new ArrayList<>();
        this.banner = new ArrayList<>();
    }

    /**
     * Must read in the order writeToParcel writes: three strings, a long, two ints, img, title,
     * url, lev, then the two lists.
     */
    protected Type(Parcel in) {
        this.child = new ArrayList<>();
        this.banner = new ArrayList<>();

        id = in.readString();
        category_name = in.readString();
        category_parentID = in.readString();
        arrchildid = in.readLong();
        category_sort = in.readInt();
        is_show = in.readInt();
        img = in.readString();
        title = in.readString();
        url = in.readString();
        lev = in.readInt();
        child = new ArrayList<>();
        // readArrayList builds a new list from the Parcel and uses Type's class loader to find
        // CREATOR for each nested Type entry.
        child = in.readArrayList(Type.class.getClassLoader());

        banner = new ArrayList<>();
        // Read last because writeToParcel writes banner after child.
        banner = in.readArrayList(Type.class.getClassLoader());
    }

    /**
     * Maps Category fields into differently named slots: icon goes to id, name to category_name,
     * parentId to category_parentID and description to img. arrchildid, category_sort, is_show,
     * title, url and lev keep their defaults.
     */
    public Type(ResponseBeans.Category category) {
        this.child = new ArrayList<>();
        this.banner = new ArrayList<>();

        this.id = category.icon;
        this.category_name = category.name;
        this.category_parentID = category.parentId;
        this.img = category.description;

        // Iterated without a null check, so category.specs must not be null; three specs give
        // three child Types, in the same order.
        for (ResponseBeans.Spec spec : category.specs) {
            child.add(new Type(spec));
        }

        // attributes may be null or empty, which leaves banner empty; otherwise each attribute
        // becomes one banner Type, in array order.
        if(category.attributes != null && category.attributes.length > 0) {
            for (ResponseBeans.Attribute attribute : category.attributes) {
                this.banner.add(new Type(attribute));
            }
        }
    }

    /**
     * Builds a leaf with no children: value goes to id, specName to category_name, image to
     * category_parentID and price to img.
     */
    public Type(ResponseBeans.Spec spec) {
        this.child = new ArrayList<>();
        this.banner = new ArrayList<>();

        this.id = spec.value;
        this.category_name = spec.specName;
        this.category_parentID = spec.image;
        this.img = spec.price;
    }

    /**
     * Builds a banner entry: the attribute's id goes to title, icon to url and name to img, while
     * id and category_name stay null.
     */
    public Type(ResponseBeans.Attribute attr) {
        this.child = new ArrayList<>();
        this.banner = new ArrayList<>();

        this.title = attr.id;
        this.url = attr.icon;
        this.img = attr.name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_parentID() {
        return category_parentID;
    }

    public void setCategory_parentID(String category_parentID) {
        this.category_parentID = category_parentID;
    }

    public long getArrchildid() {
        return arrchildid;
    }

    public void setArrchildid(long arrchildid) {
        this.arrchildid = arrchildid;
    }

    public int getCategory_sort() {
        return category_sort;
    }

    public void setCategory_sort(int category_sort) {
        this.category_sort = category_sort;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    /**
     * Returns the stored list itself, so edits made through it change this node.
     */
    public ArrayList<Type> getChild() {
        return child;
    }

    public void setChild(ArrayList<Type> child) {
        this.child = child;
    }

    public ArrayList<Type> getBanner() {
        return banner;
    }

    /**
     * Used directly by createFromParcel callers and looked up for each nested Type while the child
     * and banner lists are being read.
     */
    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes each Type element through its own writeToParcel, so a deep tree is written
     * recursively; any change to the order here must be matched in Type(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        dest.writeString(category_parentID);
        dest.writeLong(arrchildid);
        dest.writeInt(category_sort);
        dest.writeInt(is_show);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(lev);
        dest.writeList(child);
        dest.writeList(banner);
    }
}
