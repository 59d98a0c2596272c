package com.sellero.shop.services;

import android.view.View;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

/**
 * J49: a scanned merchant code opens bwsc://wallet_pay with the merchant's name; the amount typed
 * there creates a code-pay order and opens its pay page.
 */
@RunWith(ShopTestRunner.class)
public class CodePayTest {

    @Test
    public void codePayShowsTheMerchantAndOpensThePayPage() {
        Social.login("13800000002", "abc123");
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://wallet_pay?collectionid=502&from=scan");
        View root = page.getWindow().getDecorView();
        Shop.waitForText(root, "付款给Hill Tea House");
        ((EditText) root.findViewById(R.id.et_pay_money)).setText("12.50");
        root.findViewById(R.id.tv_pay_sure).performClick();
        ShopServer.waitFor(() -> page.getTopFragment().getClass().getSimpleName().startsWith("OrderPayFragment"));
        Shop.waitForText(root, "12.50");
    }
}
