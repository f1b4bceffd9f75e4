package com.android.hybrid.protocol.reader;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.hybrid.protocol.DialogProtocol;
import com.android.hybrid.protocol.element.ButtonElement;
import com.android.hybrid.protocol.element.ContentElement;
import com.android.hybrid.protocol.element.Elements;
import com.android.hybrid.protocol.element.TitleElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolFieldReaderTest {

    @Test
    public void missingEmptyOrBadFieldsGiveDefaults() {
        assertEquals("默认", ProtocolFieldReader.readTitleText(null, "默认"));
        assertEquals(Color.RED, ProtocolFieldReader.readThirdBtnTextColor(new DialogProtocol(), Color.RED));

        TitleElement title = new TitleElement();
        title.setText("");
        title.setColor("333333");
        Elements elements = new Elements();
        elements.setTitle(title);
        elements.setButton(new Elements.Buttons());
        DialogProtocol protocol = new DialogProtocol();
        protocol.setElements(elements);

        assertEquals("默认", ProtocolFieldReader.readTitleText(protocol, "默认"));
        assertEquals(Color.BLUE, ProtocolFieldReader.readTitleColor(protocol, Color.BLUE));
        assertEquals("cancel", ProtocolFieldReader.readFirstBtnExtra(protocol, "cancel"));
        assertEquals("1", ProtocolFieldReader.readViewType(protocol, "1"));

        ButtonElement second = new ButtonElement();
        second.setColor("#FF552E");
        elements.getButton().setSecondBtn(second);
        assertEquals(Color.parseColor("#FF552E"), ProtocolFieldReader.readSecondBtnTextColor(protocol, Color.BLUE));
    }

    @Test
    public void contentLinksFirstUrlText() {
        ContentElement content = new ContentElement("同意《服务协议》与《服务协议》", "#666666", "《服务协议》");
        Elements elements = new Elements();
        elements.setContent(content);
        DialogProtocol protocol = new DialogProtocol();
        protocol.setElements(elements);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };

        SpannableString text = ProtocolFieldReader.readContentText(protocol, span);

        assertEquals(2, text.getSpanStart(span));
        assertEquals(8, text.getSpanEnd(span));

        content.setUrltext("隐私");
        assertEquals(0, ProtocolFieldReader.readContentText(protocol, span).getSpans(0, 15, ClickableSpan.class).length);
    }
}
