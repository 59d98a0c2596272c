/*
 * Bottom guide menu. bind shows or hides the guide entries from a list of String codes, and each
 * tap sends a result code to the presenter's confirm. Tapping cancel, or the layout's own area
 * outside the entries, calls cancelAndClose instead, which reports onCancel and dismisses. An
 * empty list shows only the web entry; otherwise the web entry is hidden and each known code
 * reveals its entry.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_bottom_guide_layout)
public class GuidePopDialogView extends AutoRelativeLayout implements DialogView<List<String>>
{
    /**
     * Result codes sent through confirm; they differ from the input codes read in bind.
     */
    public static final int TYPE_BD_GUIDE = 1;
    public static final int TYPE_GD_GUIDE = 2;
    public static final int TYPE_TX_GUIDE = 3;
    public static final int TYPE_WEB_GUIDE = 4;
    @ViewById
    TextView cancelText;
    @ViewById
    TextView bdGuideText;
    @ViewById
    TextView gdGuideText;
    @ViewById
    TextView txGuideText;
    @ViewById
    TextView webGuideText;
    @ViewById
    View viewOne;
    @ViewById
    View viewTwo;

    /**
     * Set by setOnDialogEventListener; every click handler calls it with no null check, so it must
     * be set before the first tap.
     */
    DialogPresenter<List<String>, Object> listener;

    public GuidePopDialogView(Context context)
    {
        super(context);
    }

    @AfterViews
    void setupListeners()
    {
        bdGuideText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_BD_GUIDE);
            }
        });

        gdGuideText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_GD_GUIDE);
            }
        });
        txGuideText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_TX_GUIDE);
            }
        });
        webGuideText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_WEB_GUIDE);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.cancelAndClose();
            }
        });
        // A tap on the root layout itself, rather than on an entry, closes the menu as a cancel.
        this.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                listener.cancelAndClose();
            }
        });
    }

    @Override
    public void bind(List<String> data)
    {
        // data must not be null, since size() is called on it directly.
        if (data.size() == 0)
        {
            webGuideText.setVisibility(VISIBLE);
            gdGuideText.setVisibility(GONE);
            viewOne.setVisibility(GONE);
            bdGuideText.setVisibility(GONE);
            viewTwo.setVisibility(GONE);
            txGuideText.setVisibility(GONE);
        } else
        {
            // A non-empty list that holds none of "1", "2" or "3" hides every entry and leaves
            // only cancel, which bind never touches.
            webGuideText.setVisibility(GONE);
            // With data ["1", "3"], the gd entry, its divider and the tx entry show, while bd and
            // its divider hide; a tap on gd then sends 2.
            if (data.contains("1"))
            {
                gdGuideText.setVisibility(VISIBLE);
                viewOne.setVisibility(VISIBLE);
            } else
            {
                gdGuideText.setVisibility(GONE);
                viewOne.setVisibility(GONE);
            }
            // Code "2" reveals the bd entry, and a tap on that entry sends result 1.
            if (data.contains("2"))
            {
                bdGuideText.setVisibility(VISIBLE);
                viewTwo.setVisibility(VISIBLE);
            } else
            {
                bdGuideText.setVisibility(GONE);
                viewTwo.setVisibility(GONE);
            }
            if (data.contains("3"))
            {
                txGuideText.setVisibility(VISIBLE);
            } else
            {
                txGuideText.setVisibility(GONE);
            }
        }

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener)
    {
        this.listener = listener;
    }
}
