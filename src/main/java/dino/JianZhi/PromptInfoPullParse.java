package dino.JianZhi;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads promptinfo.xml with a pull parser. The file holds one element per prompt, each with its
 * text in a promptdesc child:
 * <pre>
 * &lt;promptinfos&gt;
 *     &lt;promptinfo&gt;&lt;promptdesc&gt;text 1&lt;/promptdesc&gt;&lt;/promptinfo&gt;
 *     ...
 * &lt;/promptinfos&gt;
 * </pre>
 */
public class PromptInfoPullParse {

	/**
	 * The prompts in file order. A missing stream gives an empty list, and a file that breaks
	 * off gives the prompts read before the break.
	 */
	public static ArrayList<PromptInfo> Parse(InputStream inputStream) {
		ArrayList<PromptInfo> promptInfos = new ArrayList<PromptInfo>();
		if (inputStream == null) {
			return promptInfos;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			PromptInfo promptInfo = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("promptinfo".equalsIgnoreCase(parser.getName())) {
						promptInfo = new PromptInfo();
					} else if ("promptdesc".equalsIgnoreCase(parser.getName()) && promptInfo != null) {
						promptInfo.setPromptDesc(parser.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG
						&& "promptinfo".equalsIgnoreCase(parser.getName()) && promptInfo != null) {
					promptInfos.add(promptInfo);
					promptInfo = null;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return promptInfos;
	}
}
