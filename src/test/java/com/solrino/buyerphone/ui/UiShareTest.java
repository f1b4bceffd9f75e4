package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UiShareTest {

    @Test
    public void copyingPutsTheInvitationOnTheClipboard() throws Exception {
        SignIn.dealer("42", "dealer42", "13800000000");
        ToastUtil.reset();
        // Opened by class name, as the settings page opens it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.solrino.buyerphone.ui.UiShare");
        UiShare activity = Robolectric.buildActivity(UiShare.class, intent).setup().get();

        activity.findViewById(R.id.id_share_tv_copy).performClick();

        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我在使用车之选，也推荐给您，轻松购买二手车！下载地址：www.carapp.example", cm.getText().toString());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
