/*
 * Lets an object report its initial string through getInitial.
 */
package com.galnefen.janchor.view.common;

/**
 * 首字母获取接口
 */

public interface Abbreviated {
    String getInitial();
}
