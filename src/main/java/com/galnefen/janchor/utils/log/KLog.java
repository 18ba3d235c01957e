/*
 * Static logging front end that builds each message with the caller's class, line and method. It
 * prints the message through BaseLog, JsonLog or XmlLog according to a type code, then appends it
 * to a log file through one lazily created LogFileManager. Every public method funnels into
 * printLog, which does nothing once logging is switched off by init. wrapperContent reads the
 * caller from a fixed stack depth, so the chain from public method to printLog to wrapperContent
 * must keep its length.
 */
package com.galnefen.janchor.utils.log;

import android.content.Context;
import android.text.TextUtils;

import com.galnefen.janchor.utils.log.klog.BaseLog;
import com.galnefen.janchor.utils.log.klog.JsonLog;
import com.galnefen.janchor.utils.log.klog.XmlLog;

public class KLog {

    public static final String DEFAULT_MESSAGE = "execute";
    public static final String PARAM = "Param";
    public static final String NULL = "NULL";
    public static final String TAG_DEFAULT = "KLog";
    public static final String SUFFIX = ".java";

    public static final String NULL_TIPS = "";

    public static final String V = "V";
    public static final String D = "D";
    public static final String I = "I";
    public static final String W = "W";
    public static final String E = "E";
    public static final String A = "A";

    public static final String JSON = "JSON";
    public static final String XML = "XML";

    public static final int JSON_INDENT = 4;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Set only by init. When false, printLog returns before any console or file output.
     */
    private static boolean IS_SHOW_LOG = true;

    /**
     * Index of the stack frame that wrapperContent treats as the caller. It matches only the
     * current call depth from a public method through printLog.
     */
    private static final int STACK_TRACE_INDEX = 5;

    private static LogFileManager fileService = null;

    /**
     * Call this before the first log. LogFileManager fixes its folder path the first time the path
     * is computed, so a later init does not change it.
     */
    public static void init(boolean isShowLog, Context context) {
        IS_SHOW_LOG = isShowLog;
        LogFileManager.init(context);
    }

    public static void v() {
        printLog(V, null, DEFAULT_MESSAGE);
    }

    public static void v(Object msg) {
        printLog(V, null, msg);
    }

    public static void v(String tag, Object... objects) {
        printLog(V, tag, objects);
    }

    public static void d() {
        printLog(D, null, DEFAULT_MESSAGE);
    }

    /**
     * A single argument resolves here rather than to the tag overload. So d("x") logs x under the
     * caller's class-name tag.
     */
    public static void d(Object msg) {
        printLog(D, null, msg);
    }

    /**
     * With two or more arguments, the first is the tag and the rest are joined one per bracketed
     * line. A null tag also falls back to the caller's class name.
     */
    public static void d(String tag, Object... objects) {
        printLog(D, tag, objects);
    }

    public static void i() {
        printLog(I, null, DEFAULT_MESSAGE);
    }

    public static void i(Object msg) {
        printLog(I, null, msg);
    }

    public static void i(String tag, Object... objects) {
        printLog(I, tag, objects);
    }

    public static void w() {
        printLog(W, null, DEFAULT_MESSAGE);
    }

    public static void w(Object msg) {
        printLog(W, null, msg);
    }

    public static void w(String tag, Object... objects) {
        printLog(W, tag, objects);
    }

    public static void e() {
        printLog(E, null, DEFAULT_MESSAGE);
    }

    public static void e(Object msg) {
        printLog(E, null, msg);
    }

    public static void e(String tag, Object... objects) {
        printLog(E, tag, objects);
    }

    public static void a() {
        printLog(A, null, DEFAULT_MESSAGE);
    }

    public static void a(Object msg) {
        printLog(A, null, msg);
    }

    public static void a(String tag, Object... objects) {
        printLog(A, tag, objects);
    }

    /**
     * The string is passed through unchanged as the message and formatted by JsonLog. The tag-less
     * forms use the caller's class name as the tag.
     */
    public static void json(String jsonFormat) {
        printLog(JSON, null, jsonFormat);
    }

    public static void json(String tag, String jsonFormat) {
        printLog(JSON, tag, jsonFormat);
    }

    public static void xml(String xml) {
        printLog(XML, null, xml);
    }

    public static void xml(String tag, String xml) {
        printLog(XML, tag, xml);
    }

    private static void printLog(String type, String tagStr, Object... objects) {
        if (!IS_SHOW_LOG) {
            return;
        }

        // contents holds the tag, the message and the head string, in that order.
        String[] contents = wrapperContent(tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        switch (type) {
            case V:
            case D:
            case I:
            case W:
            case E:
            case A:
                // For the six plain levels the head string is prefixed to the message; the JSON
                // and XML printers receive it separately.
                BaseLog.printDefault(type, tag, headString + msg);
                break;
            case JSON:
                JsonLog.printJson(tag, msg, headString);
                break;
            case XML:
                XmlLog.printXml(tag, msg, headString);
                break;
        }

        // Created on first use, whether or not init was called. A type string outside the switch
        // is not printed but is still written to the file below.
        if(fileService == null) {
            fileService = new LogFileManager();
        }

        fileService.saveLog(android.os.Process.myPid(), android.os.Process.myTid(), type, tag , headString, msg);

    }

    //构造消息头
    private static String[] wrapperContent(String tagStr, Object... objects) {

        StackTraceElement caller = Thread.currentThread().getStackTrace()[STACK_TRACE_INDEX];
        String className = caller.getClassName();
        String callerClazzName = className;
        String[] clazz = callerClazzName.split("\\.");
        if (clazz.length > 0) {
            callerClazzName = clazz[clazz.length - 1] + SUFFIX;
        }
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        lineNumber = lineNumber<0? 0:lineNumber;

        if (tagStr == null) {
            tagStr = callerClazzName;
        }

        // An explicit empty tag, unlike a null one, becomes TAG_DEFAULT.
        String tag = (TextUtils.isEmpty(tagStr) ? TAG_DEFAULT : tagStr);
        String msg = (objects == null) ? NULL_TIPS : getObjectsString(objects);
        String headString = "[ (" + callerClazzName + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[]{tag, msg, headString};
    }

    //构造消息体
    private static String getObjectsString(Object... objects) {
        // For example, the objects a and null give a leading newline followed by [a] and [NULL],
        // each on its own line. A single object is returned as its toString, or as NULL when it is
        // null.
        if (objects.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                sb.append("[");
                if (object == null) {
                    sb.append(NULL);
                } else {
                    sb.append(object.toString());
                }
                sb.append("]");
                sb.append("\n");
            }
            return sb.toString();
        } else {
            Object object = objects[0];
            return object == null ? NULL : object.toString();
        }
    }

}
