/*
 * Collects a dialog's title, content, link text, view type and up to three button texts and colors
 * through chained setters, then build turns them into a DialogProtocol holding an Elements tree.
 * The setters only store values and check nothing. Fields that were never set reach build as null.
 * build marks the result as not hybrid, fixes its alert type to "dialog" and passes an empty
 * string as the title color.
 */
package car.wuba.saas.component.view.protocol.hybrid.builder;

import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.element.ButtonElement;
import car.wuba.saas.component.view.protocol.hybrid.element.ContentElement;
import car.wuba.saas.component.view.protocol.hybrid.element.Elements;
import car.wuba.saas.component.view.protocol.hybrid.element.TitleElement;

public class DialogProtocolBuilder {
    private String viewType;

    private String titleText;
    private String titleTextColor;

    private String contentText;
    private String contentTextColor;
    private String urlText;


    private String firstBtnText;
    private String firstBtnTextColor;
    private String secondBtnText;
    private String secondBtnTextColor;
    private String thirdBtnText;
    private String thirdBtnTextColor;

    public static DialogProtocolBuilder newBuilder(){
        return new DialogProtocolBuilder();
    }

    /**
     * Text and color are stored as a pair, so a second call replaces both values, even when the
     * new color is null.
     */
    public DialogProtocolBuilder setFirstBtnText(String text,String color){
        this.firstBtnTextColor = color;
        this.firstBtnText = text;
        return this;
    }

    public DialogProtocolBuilder setSecondBtnText(String text,String color){
        this.secondBtnText = text;
        this.secondBtnTextColor = color;
        return this;
    }

    public DialogProtocolBuilder setThirdBtnText(String text,String color){
        this.thirdBtnText = text;
        this.thirdBtnTextColor = color;
        return this;
    }

    public DialogProtocolBuilder setTitleBtnText(String text){
        this.titleText = text;
        return this;
    }

    public DialogProtocolBuilder setContentText(String text,String color){
        this.contentText = text;
        this.contentTextColor = color;
        return this;
    }

    /**
     * This text is kept apart from the content text; it goes into the content element as its url
     * text.
     */
    public DialogProtocolBuilder setContentUriText(String text){
        this.urlText = text;
        return this;
    }

    /**
     * Stored as a decimal string, so 3 becomes "3". If this is never called, build passes null as
     * the view type.
     */
    public DialogProtocolBuilder setViewType(int viewType){
        this.viewType = String.valueOf(viewType);
        return this;
    }

    /**
     * Each call makes new objects from the current fields, so one builder can be called again
     * after more setters. All three button slots are always filled with ButtonElement objects,
     * even when their text and color are null.
     */
    public DialogProtocol build(){
        DialogProtocol dialogProtocol = new DialogProtocol();
        dialogProtocol.setHybrid(false);
        dialogProtocol.setViewType(viewType);
        dialogProtocol.setAlertType("dialog");

        Elements elements = new Elements();
        elements.setTitle(new TitleElement(titleText,""));
        // The three-argument constructor leaves the content's click and data null.
        elements.setContent(new ContentElement(contentText,contentTextColor,urlText));

        Elements.Buttons buttons = new Elements.Buttons();
        buttons.setThirdBtn(new ButtonElement(thirdBtnText,thirdBtnTextColor));
        buttons.setSecondBtn(new ButtonElement(secondBtnText,secondBtnTextColor));
        buttons.setFirstBtn(new ButtonElement(firstBtnText,firstBtnTextColor));

        elements.setButton(buttons);
        dialogProtocol.setElements(elements);
        return dialogProtocol;
    }
}
