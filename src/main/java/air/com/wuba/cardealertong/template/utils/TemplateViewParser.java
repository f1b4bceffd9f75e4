/*
 * Parses a template XML stream into a tree of TemplateViewVo nodes, one node per element, with the
 * element's attributes stored by name. A synthetic root collects the top-level elements, and parse
 * returns the first of them. Text, comments and other events are skipped.
 */
package air.com.wuba.cardealertong.template.utils;

import air.com.wuba.cardealertong.template.model.TemplateViewVo;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class TemplateViewParser
{
	/**
	 * Holds the synthetic root of the most recent parse. The elements hang under it as childViews,
	 * so getTemplateViewVo returns one level above what parse returns.
	 */
	private TemplateViewVo vo = new TemplateViewVo();

	public TemplateViewVo getTemplateViewVo()
	{
		return vo;
	}

	public TemplateViewVo parse(InputStream is)
	{

		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
		int eventType;
		vo = new TemplateViewVo();
		TemplateViewVo currentVo = vo;
		try
		{
			parser.setInput(is, "UTF-8"); //设置输入流 并指明编码方式  

			eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					// The node is linked upward now but added to its parent's childViews only at
					// its end tag. Siblings therefore appear in document order, each after its own
					// subtree is complete.
					TemplateViewVo temp = new TemplateViewVo();
					temp.parent = currentVo;
					temp.name = parser.getName();
					int len = parser.getAttributeCount();
					for (int i = 0; i < len; i++)
					{
						temp.properityMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					currentVo = temp;
					break;
				case XmlPullParser.END_TAG:
					// Only the synthetic root has no parent, so a stray end tag at the top level
					// changes nothing. For <LinearLayout><TextView/></LinearLayout>, TextView
					// joins LinearLayout and LinearLayout joins the root.
					if (currentVo.parent != null)
					{
						currentVo.parent.childViews.add(currentVo);
						currentVo = currentVo.parent;
					}
					break;
				}
				eventType = parser.next();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("Failed to parse template XML", e);
		}
		// Returns the first top-level element. A parse failure is rethrown with its cause. Each call
		// to parse builds on a new root.
		return vo.childViews.get(0);
	}
}
