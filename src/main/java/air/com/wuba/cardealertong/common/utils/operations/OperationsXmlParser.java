/*
 * Turns an operations configuration XML string into an OperationsInfo tree of industries, where
 * each industry holds advertisements keyed by their type attribute. The constructor builds one
 * pull parser, and parse() reuses it, so one instance should not parse two strings at the same
 * time. parse() walks the events in a single loop. A start tag opens an industry or an
 * advertisement, leaf tags fill fields of the advertisement currently open, and end tags attach
 * the finished advertisement to its industry and the industry to the result. Any exception is
 * logged, and whatever was built up to that point is returned, which may be null.
 */
package air.com.wuba.cardealertong.common.utils.operations;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OperationsXmlParser {
    private static final String TAG = "OperationsXmlParser";
    
    /**
     * Stays null if the factory fails in the constructor; parse() then throws inside its try
     * block, logs the failure and returns null.
     */
    private XmlPullParser mParser;
    
    /**
     * Element and attribute names are matched exactly and case-sensitively, and attributes are
     * looked up with no namespace.
     */
    private static final String INDUSTRY_TAG = "industry";
    private static final String INDUSTRY_ATTR_ID = "industryid";    
    private static final String VERSION_TAG = "version";    
    
    private static final String ADVERTISEMENT_TAG = "advertisement";
    private static final String ADVERTISEMENT_ATTR_TYPE = "type";
    private static final String ISCLICK_TAG = "isclick";

    private static final String ACTION_TAG = "action";
    private static final String ON_TAG = "on";
    private static final String INTERVAL_TAG = "interval";
    private static final String TEXTTIP_TAG = "texttip";
    private static final String URL_TAG = "url";
    private static final String PIC_TAG = "pic";

    public OperationsXmlParser () {
        mParser = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory .newInstance();
            mParser = factory.newPullParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
    
    /**
     * Returns null when the parser could not be created, the input is null, or no START_DOCUMENT
     * event is ever seen.
     */
    public OperationsInfo parse(String operationsxml) {
        OperationsInfo operationsInfo = null;

        Logger.d(TAG, "OperationsXmlParser=" + operationsxml);
        try {
            mParser.setInput(new StringReader(operationsxml));            
            String currentTagName = null;
            // Right after setInput the current event is START_DOCUMENT, so the first pass of the
            // loop creates the result object.
            int eventType = mParser.getEventType();
            // Only one industry and one advertisement are tracked at a time, so a new industry
            // start tag replaces the open one instead of nesting.
            Industry mCurrentIndustry = null;
            Advertisement mCurrentAdvertisement = null;
            String industryId = null;
            String advertisementType = null;
            // The condition tests the event read at the top of the previous pass, so after next()
            // reaches END_DOCUMENT the loop makes one more pass, which falls into the END_DOCUMENT
            // case before the loop ends.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = mParser.getEventType(); 
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    operationsInfo = new OperationsInfo();
                    break;
                
                case XmlPullParser.START_TAG:
                    // Each leaf branch reads its text with nextText(), which leaves the parser on
                    // that element's END_TAG. The next() at the bottom then moves past it, so leaf
                    // end tags never reach the END_TAG case below.
                    currentTagName = mParser.getName();
                    
                    if (currentTagName != null && currentTagName.equals(INDUSTRY_TAG)) {
                        // getAttributeValue returns null when industryid is absent, and the
                        // industry is then dropped at its end tag.
                        industryId = mParser.getAttributeValue(null, INDUSTRY_ATTR_ID);
                        mCurrentIndustry = new Industry();
                    } else if (currentTagName != null && currentTagName.equals(ADVERTISEMENT_TAG)) {
                        advertisementType = mParser.getAttributeValue(null, ADVERTISEMENT_ATTR_TYPE);
                        mCurrentAdvertisement = new Advertisement();    
                    } else if (currentTagName != null && currentTagName.equals(ON_TAG)) {
                        // Leaf values that appear before any advertisement has started are
                        // skipped.
                        if (mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setOn(mParser.nextText());
                    } else if (currentTagName != null && currentTagName.equals(INTERVAL_TAG)) {
                        if (mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setInterval(mParser.nextText());
                    } else if (currentTagName != null && currentTagName.equals(TEXTTIP_TAG)) {
                        if (mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setTextTip(mParser.nextText());
                    } else if (currentTagName != null && currentTagName.equals(URL_TAG)) {
                        if (mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setLinkUrl(mParser.nextText());
                    } else if (currentTagName != null && currentTagName.equals(PIC_TAG)) {
                        if (mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setPicUrl(mParser.nextText());
                    }else if(currentTagName != null && currentTagName.equals(VERSION_TAG)){
                        if (mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setVersion(mParser.nextText());
                    }else if(currentTagName != null && currentTagName.equals(ISCLICK_TAG)){
                        if(mCurrentAdvertisement != null)
                            mCurrentAdvertisement.setIsclick(mParser.nextText());
                    }else if(currentTagName != null && currentTagName.equals(ACTION_TAG)){
                        if(mCurrentAdvertisement != null){
                            mCurrentAdvertisement.setAction(mParser.nextText());
                        }
                    }
                    
                    break;
                    
                case XmlPullParser.END_TAG:
                    String ct = mParser.getName();
                    
                    // An industry is added only if it carried an industryid. mCurrentIndustry is
                    // cleared either way, so advertisements after this point have no industry to
                    // join.
                    if (ct != null && ct.equals(INDUSTRY_TAG)) {
                        if (industryId != null && operationsInfo != null && mCurrentIndustry != null)
                            operationsInfo.addIndustry(industryId, mCurrentIndustry);
                        mCurrentIndustry = null;
                    } else if (ct != null && ct.equals(ADVERTISEMENT_TAG)) {
                        // Attached only when the advertisement had a type attribute and sits
                        // inside an open industry; what happens when two advertisements share a
                        // type depends on addAdvertisement.
                        if (advertisementType != null && mCurrentIndustry != null && mCurrentAdvertisement != null)
                            mCurrentIndustry.addAdvertisement(advertisementType, mCurrentAdvertisement);
                    }
                    
                    break;
                    
                case XmlPullParser.END_DOCUMENT:
                default:
                    break;
                }
                
                // Advances once for every event handled, including after a leaf tag was read with
                // nextText().
                mParser.next();
            } 
        } catch (Exception e) {
           // Errors are not rethrown, so the caller gets a partly filled result or null.
           Logger.e("Operations", "Parse Operations config fail ", e);
        }
        
        return operationsInfo;
    }    
    
}
