/*
 * Builds request XML as plain strings and flattens response XML into a Hashtable. buildRequest
 * puts the declaration and a Request root around a Head built from a MessageHead and a Body built
 * from two parallel name and value arrays, with buildBody, buildElements and buildElement
 * producing the inner elements. parseResponse walks a pull parser over a Response root, copies the
 * text of each child of its Head, Body and Signature sections into one map keyed by element name,
 * and uses skipToEnd to pass over anything else.
 */
package com.renlelio.SecureCredential.agent.util;

import com.renlelio.SecureCredential.agent.message.model.MessageHead;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 功能描述：用于收发xml数据的函数帮助类
 * </pre>
 */
public final class XmlUtil {
	/**
	 * Log tag for parse errors sent through DebugLog.
	 */
	private static String tag = "XmlUtil.java";

	public final static String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
	public final static String REQUEST_START = "<Request>";
	public final static String REQUEST_END = "</Request>";
	public final static String HEAD_START = "<Head>";
	public final static String HEAD_END = "</Head>";
    public final static String BODY_START = "<Body>";
    public final static String BODY_END = "</Body>";

    /**
     * <pre>
     * 构造报文Head部分
     * </pre>
     * 
     * @param aMessageHead
     *            报文头的内容数值
     * @return 报文头的字符串
     */
    public static String buildHead(MessageHead aMessageHead) {
        StringBuffer sb = new StringBuffer(HEAD_START);
        // Head values are appended as they are returned, without the escaping that buildElement
        // applies.
        sb.append("<ActionCode>").append(aMessageHead.getActionCode()).append("</ActionCode>");
        sb.append("<TransactionID>").append(aMessageHead.getTransactionId()).append("</TransactionID>");
        sb.append("<Version>").append(aMessageHead.getVersion()).append("</Version>");
        sb.append("<ProcessTime>").append(aMessageHead.getProcessTime()).append("</ProcessTime>");
        sb.append("<MessageName>").append(aMessageHead.getMessageName()).append("</MessageName>");
        sb.append("<testAppFlag>").append(aMessageHead.getTestAppFlag()).append("</testAppFlag>");
        sb.append(HEAD_END);

        return sb.toString();
    }

    /**
     * <pre>
     * 构造请求数据包函数
     * </pre>
     * 
     * @param aMessageHead
     *            请求的报文头
     * @param aNameArray
     *            请求Body内元素名数组
     * @param aValueArray
     *            请求Body内元素值数组
     * @return 请求报文的字符串
     */
    public static String buildRequest(MessageHead aMessageHead, String[] aNameArray, String[] aValueArray) {
        StringBuffer sb = new StringBuffer(XML_DECLARATION);

        sb.append(REQUEST_START);
        sb.append(buildHead(aMessageHead));
        sb.append(buildBody(aNameArray, aValueArray));
        sb.append(REQUEST_END);

        return sb.toString();
    }

    /**
     * <pre>
     * 构造单个元素函数
     * </pre>
     * 
     * @param aName
     *            请求Body内标签的名字
     * @param aValue
     *            请求Body内标签的内容
     * @return 元素的字符串
     */
    public static String buildElement(String aName, String aValue) {
        StringBuffer sb = new StringBuffer("<").append(aName).append(">");

        if (aValue == null) {
            aValue = "";
        }

        // Ampersands are escaped before '<' so that the ampersand of &lt; is not escaped again;
        // a<b&c becomes a&lt;b&amp;c. Element names are not escaped.
        sb.append(aValue.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(aName).append(">");

        return sb.toString();
    }

    /**
     * <pre>
     * 构造Body部分函数
     * </pre>
     * 
     * @param aNameArray
     *            请求Body内标签的名字数组
     * @param aValueArray
     *            请求Body内标签的内容数组
     * @return Body部分的字符串
     */
    public static String buildBody(String[] aNameArray, String[] aValueArray) {
        StringBuffer elements = new StringBuffer(BODY_START);
        String lElements=buildElements(aNameArray,aValueArray);
        // Null arrays or arrays of different lengths leave an empty <Body></Body>.
        if (lElements == null) {
        	lElements = "";
        }
        elements.append(lElements);
        elements.append(BODY_END);

        return elements.toString();
    }

    /**
     * <pre>
     * 构造多个元素连续摆放的函数
     * </pre>
     * 
     * @param aNameArray
     *            元素名数组
     * @param aValueArray
     *            元素值数组
     * @return 构造完成的元素串
     */
    public static String buildElements(String[] aNameArray, String[] aValueArray) {
        // The arrays pair up by index, and empty arrays give an empty string.
        if (aNameArray == null || aValueArray == null || aNameArray.length != aValueArray.length) {
            return null;
        }

        StringBuffer elements = new StringBuffer();

        for (int i = 0; i < aValueArray.length; i++) {
            elements.append(buildElement(aNameArray[i], aValueArray[i]));
        }

        return elements.toString();
    }

    /**
     * <pre>
     * 提取返回报文的正文函数
     * </pre>
     * 
     * @param aSoapResponse
     *            返回报文的解析器
     * @return 返回报文的哈希表
     * @throws IOException
     *             IO异常
     * @throws XmlPullParserException
     *             XML解析的异常
     */
    public static Hashtable parseResponse(XmlPullParser aSoapResponse) throws IOException, XmlPullParserException {
        // nextTag skips whitespace and must land on the Response start tag, matched ignoring case;
        // otherwise no map is returned.
        if (aSoapResponse.nextTag() != XmlPullParser.START_TAG || !("Response".equalsIgnoreCase(aSoapResponse.getName()))) {
        	return null;
        }

        Hashtable bodyItems = new Hashtable();

        // Loops over the children of Response until its end tag.
        while (aSoapResponse.nextTag() != XmlPullParser.END_TAG) {
            aSoapResponse.require(XmlPullParser.START_TAG, null, null);

            String name = aSoapResponse.getName();

            // Only these three sections are read, and their children all land in one map, so a
            // name that repeats keeps the last value read.
            if ("Head".equalsIgnoreCase(name) || "Body".equalsIgnoreCase(name) || "Signature".equalsIgnoreCase(name)) {
                while (aSoapResponse.nextTag() != XmlPullParser.END_TAG) {
                    aSoapResponse.require(XmlPullParser.START_TAG, null, null);
                    name = aSoapResponse.getName();

                    // AgentVersion is unwrapped one level, and its children are stored under their
                    // own names.
                    if ("AgentVersion".equalsIgnoreCase(name)) {
                        while (aSoapResponse.nextTag() != XmlPullParser.END_TAG) {
                            aSoapResponse.require(XmlPullParser.START_TAG, null, null);
                            name = aSoapResponse.getName();
                            bodyItems.put(name, aSoapResponse.nextText());
                        }
                    } else {
                    	// The depth is taken at the start tag so that a failed read can be skipped
                    	// to this element's own end tag.
                    	int depth = aSoapResponse.getDepth();
                    	try {
                    		// nextText throws when the element holds child elements rather than
                    		// plain text.
                    		bodyItems.put(name, aSoapResponse.nextText());
    					} catch (Exception e) {
    			           DebugLog.log(tag, "xmlParser:" + e.toString(), "E");
    			           skipToEnd(aSoapResponse, depth);
    					}
                    	
                    }
                }
            } else {
                // Unknown sections are skipped whole, which leaves the parser on their end tag for
                // the next nextTag.
                skipToEnd(aSoapResponse, aSoapResponse.getDepth());
            }
        }

        return bodyItems;

    }

    /**
     * Advances until it reaches the end tag at the given depth, which is the depth its start tag
     * reported, or until the document ends, so a truncated document cannot loop forever.
     */
    private static void skipToEnd(XmlPullParser aParser, int aDepth) throws IOException, XmlPullParserException {
        while (aParser.getEventType() != XmlPullParser.END_DOCUMENT
                && !(aParser.getEventType() == XmlPullParser.END_TAG && aParser.getDepth() == aDepth)) {
            aParser.next();
        }
    }
}
