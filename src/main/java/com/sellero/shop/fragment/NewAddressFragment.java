/*
 * Adds or edits a delivery address as the routed "newaddress" screen, built on
 * NewAddressFragment2, supplying view binding and the server calls. onCreate registers the
 * fragment with its own notifier, and onViewCreated binds every view field and then calls init.
 * submitAddress and submitEdit build an add_address request from the form fields, with the edit
 * request adding the sid of the address, and load it on a background thread. When the result code
 * is 1 the screen finishes with code RESULT_FIRST_USER + 5; otherwise the server's msg is toasted.
 */
package com.sellero.shop.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NewAddressBeanModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@com.github.mzule.activityrouter.annotation.Router(value = "newaddress")
public final class NewAddressFragment
    extends NewAddressFragment2
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and
     * findViewById then returns null.
     */
    private View contentView_;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current static notifier is swapped for this fragment's own while clearModels_
        // registers the fragment, then restored, so the registration lands on viewNotifier_ and
        // nowhere else.
        org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        clearModels_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_previous);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it supplies one and inflates fragment_newaddress only
        // otherwise.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_newaddress, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference so the destroyed hierarchy is not kept; onViewCreated binds
        // them again if the view is rebuilt.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        addressText = null;
        editLabel = null;
        goodsText = null;
        defaultSwitch = null;
        saveButton = null;
        nameInput = null;
        telInput = null;
        addressInput = null;
        radioGroup = null;
        tagLayout = null;
        checkBox = null;
        remarkInput = null;
    }

    private void clearModels_(Bundle state) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Nulls both models so that the getters load fresh ones for this instance.
        addModel = null;
        editModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound after super.onViewCreated, and onViewChanged then calls init(), so init always
        // sees the bound fields.
        viewNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static NewAddressFragmentBuilder newBuilder() {
        return new NewAddressFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        toolbar = ((ImageView) hasViews.findViewById(R.id.toolbar));
        addressText = ((TextView) hasViews.findViewById(R.id.mTvAddress));
        editLabel = ((TextView) hasViews.findViewById(R.id.bianji));
        goodsText = ((TextView) hasViews.findViewById(R.id.goods));
        defaultSwitch = ((Switch) hasViews.findViewById(R.id.button));
        saveButton = ((Button) hasViews.findViewById(R.id.buttion));
        nameInput = ((EditText) hasViews.findViewById(R.id.ed_name));
        telInput = ((EditText) hasViews.findViewById(R.id.ed_tel));
        addressInput = ((EditText) hasViews.findViewById(R.id.ed_address));
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroup));
        tagLayout = ((RelativeLayout) hasViews.findViewById(R.id.biaoqian));
        checkBox = ((CheckBox) hasViews.findViewById(R.id.checkBox));
        remarkInput = ((EditText) hasViews.findViewById(R.id.editText));
        init();
    }

    public NewAddressBeanModel_ getNewAddressModel() {
        // Starts the add request in the background and returns at once, so the first call normally
        // returns null. Later calls return the model once the load has finished.
        if (addModel == null) {
            // Example: uid 7 and ticket t start the query as add_address&uid=7&ticket=t&name=...,
            // with each form field appended as name=value in this fixed order.
            loadModel(getActivity(),"add_address&uid="+uid+"&ticket="+ticket+"&name="+name+"&tel="+phone+"&province="+province
                    +"&city="+city+"&area="+area+"&town="+town+"&is_on="+isDefault+"&address="+detailAddress+"&province_code="+ provinceCode
                    +"&city_code="+ cityCode +"&county_code="+ countyCode +"&town_code="+ townCode, "newaddress", "", null, null);
        }
        return addModel;
    }

        void loadModel(final Context context, final String url, final String tag, final String corporateUser, final Runnable done, final OnFailedRunnable faild) {
    // A null faild is replaced with an OnFailedRunnable whose run does nothing, so failures are
    // then passed only to that empty handler.
    final OnFailedRunnable failed = (faild != null)? faild : new OnFailedRunnable() {
        @Override
        public void run() {
        }
    };

    // Runs with no delay. The model fetch, modelInit_ and done all happen on the executor's
    // thread, and done runs only after addModel is assigned.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
        @Override
        public void execute() {
            try {
                addModel =  NewAddressBeanModel_.getModel_(context, url, tag, corporateUser, Arrays.asList(
                    Annotation.class,
                        Model.class ,
                        ServerModel.class
            ));
            addModel.modelInit_(url, tag, corporateUser);
            if(done != null) done.run();
            } catch (Throwable ex) {
                // Any Throwable from the fetch, the init or done lands here.
                if(failed != null) {
                    failed.onFailed(ex);
                } else {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }
        }
    });
    }

    public NewAddressBeanModel_ getEditAddressModel() {
        // Same lazy pattern as getNewAddressModel, but it fills editModel, uses the "editaddress"
        // tag and sets sid to addressId, the address being edited.
        if (editModel == null) {
            loadEditModel(getActivity(),"add_address&uid="+uid+"&ticket="+ticket+"&name="+name+"&tel="+phone+"&province="+province
                    +"&city="+city+"&area="+area+"&town="+town+"&is_on="+isDefault+"&address="+detailAddress+"&province_code="+ provinceCode
                    +"&city_code="+ cityCode +"&county_code="+ countyCode +"&town_code="+ townCode+"&sid="+addressId,
                    "editaddress", "", null, null);
        }
        return editModel;
    }

    /**
     * Mirror of loadModel that fills editModel instead of addModel.
     */
    void loadEditModel(final Context context, final String url, final String tag, final String corporateUser, final Runnable done, final OnFailedRunnable faild) {
        final OnFailedRunnable failed = (faild != null)? faild : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
            @Override
            public void execute() {
                try {
                    editModel =  NewAddressBeanModel_.getModel_(context, url, tag, corporateUser, Arrays.asList(
                            Annotation.class,
                            Model.class ,
                            ServerModel.class
                    ));
                    editModel.modelInit_(url, tag, corporateUser);
                    if(done != null) done.run();
                } catch (Throwable ex) {
                    if(failed != null) {
                        failed.onFailed(ex);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                    }
                }
            }
        });
    }

    /**
     * Sends the add request. The action holder is set up with the current addModel and given a
     * done callback, and its done and failed hooks are passed to loadModel before execute runs.
     */
    public void showAddressPicker() {
        LoadModelActionHolder_  $_$LoadModelActionHolder_ = null;
        $_$LoadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        $_$LoadModelActionHolder_.init(addModel);
        $_$LoadModelActionHolder_.build(new Runnable() {
            @Override
            public void run() {
                // Reads addModel at run time, after loadModel's background task has replaced it,
                // not the instance given to init.
                if (addModel.getCode() == 1) {
                    // RESULT_FIRST_USER is 1, so the caller gets result code 6.
                    finishWithResult(Activity.RESULT_FIRST_USER + 5);
                } else {
                    Toast.makeText(getActivity(), addModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

        }, null);
        loadModel(getActivity(),"add_address&uid="+uid+"&ticket="+ticket+"&name="+name+"&tel="+phone+"&province="+province
                +"&city="+city+"&area="+area+"&town="+town+"&is_on="+isDefault+"&address="+detailAddress+"&province_code="+ provinceCode
                +"&city_code="+ cityCode +"&county_code="+ countyCode +"&town_code="+ townCode, "newaddress", "", $_$LoadModelActionHolder_.getDone(), $_$LoadModelActionHolder_.getFailed());
        $_$LoadModelActionHolder_.execute();
    }

    @Override
    public void submitAddress() {
        showAddressPicker();
    }

    private void onStartup() {
    }

    /**
     * Same flow as showAddressPicker for the edit request, reading editModel in the callback.
     */
    public void submitEditAddress() {
        LoadModelActionHolder_  $_$LoadModelActionHolder_ = null;
        $_$LoadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        $_$LoadModelActionHolder_.init(editModel);
        $_$LoadModelActionHolder_.build(new Runnable() {
            @Override
            public void run() {
                if (editModel.getCode() == 1) {
                    finishWithResult(Activity.RESULT_FIRST_USER + 5);
                } else {
                    Toast.makeText(getActivity(), editModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

        }, null);
        // The query differs from the add one only by the trailing &sid=addressId and the
        // "editaddress" tag.
        loadEditModel(getActivity(),"add_address&uid="+uid+"&ticket="+ticket+"&name="+name+"&tel="+phone+"&province="+province
                +"&city="+city+"&area="+area+"&town="+town+"&is_on="+isDefault+"&address="+detailAddress+"&province_code="+ provinceCode
                +"&city_code="+ cityCode +"&county_code="+ countyCode +"&town_code="+ townCode+"&sid="+addressId,
                "editaddress", "", $_$LoadModelActionHolder_.getDone(), $_$LoadModelActionHolder_.getFailed());
        $_$LoadModelActionHolder_.execute();
    }

    @Override
    public void submitEdit() {
        submitEditAddress();
    }

        public static class NewAddressFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {
        /**
         * Returns the concrete fragment, typed as NewAddressFragment2, carrying the arguments
         * gathered by the builder.
         */
        public NewAddressFragment2 createFragment() {
            NewAddressFragment fragment_ = new NewAddressFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return createFragment();
        }
    }
}
