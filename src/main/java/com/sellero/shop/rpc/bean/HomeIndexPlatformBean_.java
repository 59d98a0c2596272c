/*
 * Wraps HomeIndexPlatformBean with an Android Context. getInstance_ builds an instance bound to a
 * context, and rebind swaps in another context later; both then run init_, which does nothing
 * here.
 */
package com.sellero.shop.rpc.bean;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class HomeIndexPlatformBean_
        extends HomeIndexPlatformBean
        implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    private Context context_;

    private HomeIndexPlatformBean_(Context context) {
        context_ = context;
        init_();
    }

    public HomeIndexPlatformBean_() {
    }

    public static HomeIndexPlatformBean_ getInstance_(Context context) {
        return new HomeIndexPlatformBean_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes nothing for this class, and readObject reads nothing, so context_ does not survive
     * serialization and a restored copy has a null context_ until rebind is called.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException
    {
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException
    {
    }

}
